// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST;
}
