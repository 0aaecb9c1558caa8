/*
 * Shows one help article. initViews reads the title and id extras, configures the WebView and,
 * when an id is present, posts a detail request through the base presenter. onData then fills the
 * title, the time and the body. The body is wrapped in a minimal HTML page. When that page
 * finishes loading, PageWebViewClient runs two scripts: one stretches every image to full width,
 * the other makes a tap on an image call JsImageBridge, which opens ShowWebImageActivity with that
 * image's address.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpDetailBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 帮助详情界面
 */
public class HelpDetailActivity extends BaseActivity<HelpDetailBean> {
    @InjectView(R.id.act_message_info_title)
    TextView mTitle;
    @InjectView(R.id.act_message_info_time)
    TextView mTime;
    @InjectView(R.id.act_message_info_content)
    WebView mWebView;
    @InjectView(R.id.act_message_info_twrefreshLayout)
    TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Only tag 0 is ever posted here. A response with ok false changes nothing on screen.
     */
    @Override
    public void onData(int tag, HelpDetailBean data) {
        if (data.ok) {
            mMultiplestatusview.showContent();
            mTitle.setText(data.value.name);
            mTime.setText(data.value.createTime);
            // Passing a null base URL with utf-8 encoding loads the wrapped HTML string directly.
            // The page-finished callback then injects the image scripts.
            mWebView.loadDataWithBaseURL(null, wrapHtml(data.value.answer), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onRetry() {

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTwinklingRefreshLayout.setEnableOverScroll(true);
        setTitleText(getIntent().getStringExtra("title"));
        String id = getIntent().getStringExtra("id");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new PageWebViewClient());
        // imagelistner is the global name the click script calls, so the two strings must change
        // together.
        mWebView.addJavascriptInterface(new JsImageBridge(this), "imagelistner");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排版适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Without an id no request is sent, and the empty state is shown instead.
        if (TextUtils.isEmpty(id)) {
            mMultiplestatusview.showEmpty();
        } else {
            // Sends request tag 0 with no body parameters. The id is appended to the query string
            // as given, and the response is parsed into HelpDetailBean.
            presenter.post("https://www.galvano.cn/app/cms/help/queryDetail?id=" + id, 0, null, HelpDetailBean.class);
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_message_info, null);
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

    /**
     * Surrounds the raw answer HTML with a viewport that fixes the width to the device and
     * disables zoom, plus CSS that caps images at the container width. The content is inserted
     * unescaped.
     */
    private String wrapHtml(String content) {
        String header = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head><body>";
        String footer = "</body></html>";
        return header + content + footer;
    }

    /**
     * Sets an onclick on every img in the loaded page that passes the image's src to the bridge's
     * openImage. The images must already exist in the page, which is why onPageFinished calls
     * this.
     */
    private void addImageClickListener() {
        // js通信接口;
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");

    }

    /**
     * Overrides the width cap from wrapHtml by forcing every image to 100% width with proportional
     * height, so small images are stretched as well.
     */
    private void fitImagesToWidth() {
        // 图片宽度适应屏幕
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.width = '100%';   " +
                "    img.style.height = 'auto';   " +
                "}" +
                "})()");

    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            view.loadUrl(s);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            fitImagesToWidth();

            // 注入js函数监听
            addImageClickListener();
        }
    }

    /**
     * 与js通信接口;
     */
    public static class JsImageBridge {
        private Context context;

        public JsImageBridge(Context context) {
            this.context = context;
        }

        /**
         * The annotation exposes this method to page scripts. It only starts ShowWebImageActivity,
         * passing the image address under the extra key "image".
         */
        @JavascriptInterface
        public void openImage(String img) {
            CommonUtils.startActivityWithExtra(context, ShowWebImageActivity.class, "image", img);
        }
    }
}
