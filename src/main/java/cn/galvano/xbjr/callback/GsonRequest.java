/*
 * A NoHttp request whose reply body is decoded to a string and parsed by Gson into the class given
 * at construction. When the JSON msg field equals the fixed login-required text, it adds a login
 * header with value -1 and stores any x-auth-token from the reply under TOKENS. Any failure,
 * including a non-JSON body, is logged and the parse returns null.
 */
package cn.galvano.xbjr.callback;

import android.text.TextUtils;

import cn.galvano.xbjr.ui.adapter.StringTypeAdapters;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.google.gson.GsonBuilder;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONObject;

public class GsonRequest<T> extends RestRequest<T> {

    private Class<T> type;

    /**
     * Leaves both url and type null.
     */
    public GsonRequest() {
        this(null, null);
    }

    public GsonRequest(String url, Class<T> type) {
        this(url, RequestMethod.GET, type);
    }

    public GsonRequest(String url, RequestMethod requestMethod, Class<T> type) {
        super(url, requestMethod);
        this.type = type;
    }

    @Override
    public T parseResponse(Headers headers, byte[] responseBody) {
        String str = StringRequest.parseResponseString(headers,responseBody);
        T res = null;
        try {
            String msg = new JSONObject(str).optString("msg");
            if (!TextUtils.isEmpty(msg) && "未登录".equals(msg)) {
                headers.add("login", "-1");
                String token = headers.getValue("x-auth-token", 0);
                if (!TextUtils.isEmpty(token)) {
                    PreferenceHelper.putString(CommonUtils.getAppContext(), "TOKENS", token);
                }
            }
            // Parsing runs whether or not msg matched, with the string type adapter factory
            // registered.
            res = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapters.StringTypeAdapterFactory()).create()
                    .fromJson(str,type );
        }catch (Exception e) {
            Logger.e("NoHttp Error" + e);
        }
        return res;
    }
}
