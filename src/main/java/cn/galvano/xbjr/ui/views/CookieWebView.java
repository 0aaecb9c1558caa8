/*
 * A WebView from the com.tencent.smtt SDK that enables scripts, zoom, DOM storage and multiple
 * windows at construction. loadUrl(url) delegates to the two-argument loadUrl, which before each
 * load tries to push the stored TOKENS value to the cookie manager as a session cookie and adds an
 * X-Requested-With header.
 */
package cn.galvano.xbjr.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CookieWebView extends WebView {

    public CookieWebView(Context context) {
        this(context, null);
    }

    public CookieWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
        getView().setClickable(true);
    }

    private void configureSettings() {
        final WebSettings settings = getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages are fetched from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void loadUrl(String url) {
        // Passing null lets the two-argument overload build the header map.
        loadUrl(url, null);
    }

    /**
     * 访问网页，手动设置cookie
     */
    @SuppressLint("NewApi")
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            if (additionalHttpHeaders == null) {
                additionalHttpHeaders = new HashMap<>();
            }
            // A URL that fails to parse leaves uri null: the error is logged and the page still
            // loads, but without the cookie or the extra header.
            URI uri = null;
            try {
                uri = new URI(url);
            } catch (URISyntaxException e) {
                Logger.e(e);
            }
            // 同步Cookie
            CookieManager cookieManager = CookieManager.getInstance();
            if (uri != null) {
                cookieManager.setAcceptCookie(true);
                String cookie = PreferenceHelper.getString(CommonUtils.getAppContext(), "TOKENS", "");
                // With no stored token no cookie is set, yet the header is still added.
                if (!TextUtils.isEmpty(cookie)) {
                    cookieManager.setCookie("https://www.lending.example/", "SESSION=" + cookie);
                }

                additionalHttpHeaders.put("X-Requested-With", "XMLHttpRequest");

                // Flushes the cookie manager's state before super.loadUrl runs.
                CookieSyncManager.createInstance(NoHttp.getContext()).sync();
            }
            // 开始加载页面
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
            // Any runtime failure, including in super.loadUrl, is only logged, so the caller gets
            // no error and the page may stay unloaded.
            Logger.e(e);
        }
    }
}
