// Stand-in for NoHttp (not served by a registry): a small working HTTP client written for this app;
// only what the app calls.
package com.yanzhenjie.nohttp.rest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * A request whose result is the body decoded as a picture. A body that is no picture fails the
 * request.
 */
public class ImageRequest extends RestRequest<Bitmap> {

    public ImageRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public Bitmap parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        Bitmap bitmap = null;
        if (responseBody != null && responseBody.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
        }
        if (bitmap == null) {
            throw new java.io.IOException("The body is no image: " + url());
        }
        return bitmap;
    }
}
