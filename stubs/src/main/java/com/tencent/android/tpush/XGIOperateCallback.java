// Stand-in for the XG push SDK (not served by a registry): a plain stand-in written for this app
// that lets the code run with no push service; only what the app calls.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
