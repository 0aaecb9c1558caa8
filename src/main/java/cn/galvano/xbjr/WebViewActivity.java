/*
 * Hosts a cookie-aware web view that loads a page named by intent extras, a push notification's
 * payload or saved state, and can send the first request as a POST. Page JavaScript calls methods
 * exposed under the name "app" to open native screens, start sharing, or close the activity. The
 * page client hides the loading animation when a page finishes. While post data is pending, it
 * also sends that body itself with the stored session token. Share completions are reported to the
 * server, and onData either reloads the page or shows the reply's message. File-chooser requests
 * from the page go out as a content picker, and onActivityResult answers them.
 */
package cn.galvano.xbjr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.model.net.ShareModel;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.activity.EncashmentActivity2;
import cn.galvano.xbjr.ui.activity.IdentificationActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.activity.TransferSuccess;
import cn.galvano.xbjr.ui.adapter.StringTypeAdapters;
import cn.galvano.xbjr.ui.views.CookieWebView;
import cn.galvano.xbjr.utils.PreferenceHelper;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.GsonBuilder;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.nohttp.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
	/**
	 * Created in initViews rather than injected; onDestroy destroys it and sets it to null.
	 */
	public CookieWebView webView;
	@InjectView(R.id.act_webview_container)
	FrameLayout mContainer;
	private ImageView loadingIcon;
	private View loadingView;
	private String url;
	private String title;
	/**
	 * Pending request body: while non-empty, the page client's interceptor sends the next request
	 * as a POST itself and then clears it.
	 */
	private String postData;
	/**
	 * Holds the page's upload callback between openFileChooser and onActivityResult.
	 */
	private ValueCallback<Uri> fileCallback;
	/**
	 * Only read in onActivityResult, where a null value skips the camera-file fallback.
	 */
	private String cameraFilePath = null;


	@Override
	protected View createContentView() {
		return View.inflate(this, R.layout.activity_webview, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mFlClose.setVisibility(View.VISIBLE);
		// The web view is added before the loading overlay, so the overlay sits above it in the
		// FrameLayout.
		webView = new CookieWebView(this);
		mContainer.addView(webView);

		loadingView = View.inflate(this, R.layout.view_webview_loading, null);
		loadingIcon = (ImageView) loadingView.findViewById(R.id.view_loading_iv);
		((AnimationDrawable) loadingIcon.getDrawable()).start();
		mContainer.addView(loadingView);

		// loadPage is not called on this path, so the clients and the JavaScript bridge are
		// attached here before restoreState.
		if (savedInstanceState != null) {
			url = savedInstanceState.getString("url");
			title = savedInstanceState.getString("title");
			setTitleText(title);
			webView.setWebChromeClient(chromeClient);
			webView.setWebViewClient(pageClient);
			webView.addJavascriptInterface(this, "app");
			webView.restoreState(savedInstanceState);
		} else {
			title = getIntent().getStringExtra("title");
			url = getIntent().getStringExtra("url");
			// If either extra is missing nothing loads here, and onResume finishes the activity
			// unless a push payload supplies both.
			if (url != null && title != null) {
				loadPage();
			}
		}
	}

	@Override
	protected boolean hasContent() {
		return false;
	}

	private void loadPage() {
		setTitleText(title);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(pageClient);
		webView.addJavascriptInterface(this, "app");
		// Read before loading so the interceptor sees it during the load started below.
		postData = getIntent().getStringExtra("postData");
		if (!TextUtils.isEmpty(postData)) {
			webView.postUrl(url, EncodingUtils.getBytes(postData, "base64"));
		} else {
			webView.loadUrl(url, null);
		}
	}

	private WebViewClient pageClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView wv, String url) {
			// Navigations reported here load in this same web view and are marked handled.
			wv.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			((AnimationDrawable) loadingIcon.getDrawable()).stop();
			loadingView.setVisibility(View.GONE);
		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			if (!TextUtils.isEmpty(postData)) {
				// Copying and clearing the field first limits this path to one request per pending
				// body; later requests fall through to the default handling.
				String postData = WebViewActivity.this.postData;
				WebViewActivity.this.postData = null;
				HttpURLConnection conn = null;
				try {
					URL urlLink = new URL(url);
					String tokens = PreferenceHelper.getString(CommonUtils.getAppContext(), "TOKENS", "");
					conn = (HttpURLConnection) urlLink.openConnection();
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("X-Requested-With", "XMLHttpRequest");
					// The token stored under TOKENS is sent as the SESSION cookie so the server
					// sees the logged-in session.
					conn.setRequestProperty("cookie", "SESSION=" + tokens);

					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					out.write(postData.getBytes());
					out.flush();
					out.close();
					WebViewActivity.this.postData = null;
					// The response stream goes to the web view, so the connection stays open on
					// success.
					return new WebResourceResponse("text/html", conn.getContentEncoding(), conn.getInputStream());
				} catch (Exception e) {
					// On failure the connection is closed and the default handling below serves
					// the URL.
					e.printStackTrace();
					if (conn != null) {
						conn.disconnect();
					}
				} finally {
					WebViewActivity.this.postData = null;
				}
			}
			return super.shouldInterceptRequest(view, url);
		}
	};


	@Override
	protected void onResume() {
		super.onResume();
		// Consuming this flag reloads the current url once, so the page sees a login finished
		// elsewhere.
		if (MyApplication.ISWEBVIEWLOGIN) {
			MyApplication.ISWEBVIEWLOGIN = false;
			webView.stopLoading();
			webView.loadUrl(url, null);
		}
		// Also registers the activity with the push client. A non-null result means a notification
		// opened it, and its custom content is JSON carrying url and title.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {// 判断是否来自信鸽的打开方式
			String customContent = click.getCustomContent();
			try {
				JSONObject jsonObject = new JSONObject(customContent);
				// opt returns null for a missing key, so url or title may become null here.
				url = (String) jsonObject.opt("url");
				title = (String) jsonObject.opt("title");
				loadPage();
			} catch (JSONException e) {
				Logger.e(e);
			}
		} else {
			// With nothing to show, the activity closes itself.
			if (url == null && title == null) {
				finish();
			}
		}
	}

	@JavascriptInterface
	public void doLogin() {
		// JavaScript interface methods run off the UI thread, so the activity start is posted to
		// it.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.startActivityWithExtra(WebViewActivity.this, LoginActivity.class, "classType", "webview_login");
			}
		});
	}

	@JavascriptInterface
	public void doPullnewWithdraw() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.startActivity(WebViewActivity.this, EncashmentActivity2.class);
			}
		});
	}

	@JavascriptInterface
	public void doReg() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.startActivityWithExtra(WebViewActivity.this, LoginActivity.class, "type", "1");
			}
		});
	}

	@JavascriptInterface
	public void doInvest() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The indexType sent to MainActivity differs per method: 1 here, 2 in toMall, 0 in
				// doIndex.
				CommonUtils.startActivityWithExtra(WebViewActivity.this, MainActivity.class, "indexType", "1");
			}
		});
	}

	// 跳转至商城
	@JavascriptInterface
	public void toMall() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.startActivityWithExtra(WebViewActivity.this, MainActivity.class, "indexType", "2");
			}
		});
	}

	@JavascriptInterface
	public void doIndex() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.startActivityWithExtra(WebViewActivity.this, MainActivity.class, "indexType", "0");
			}
		});
	}

	@JavascriptInterface
	public void doOpenAccount() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.startActivity(WebViewActivity.this, IdentificationActivity.class);
			}
		});
	}

	@JavascriptInterface
	public void callback(String r) {
		// The argument is not read; the activity closes and a success toast is shown.
		finish();
		CommonUtils.showToast("操作成功!");
	}

	@JavascriptInterface
	public void shareCallback(String data) {
		// The registered factory adapts string fields while parsing the page's JSON, and the
		// result opens the share sheet with no fixed platform.
		ShareModel m = new GsonBuilder().registerTypeAdapterFactory(new StringTypeAdapters.StringTypeAdapterFactory()).create().fromJson(data, ShareModel.class);
		showShareDialog(null, m);
	}

	private void showShareDialog(String platform, final ShareModel m) {
		final OnekeyShare oks = new OnekeyShare();
		// A null platform leaves the choice of target to the user in the share sheet.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.disableSSOWhenAuthorize();
		oks.setTitle(m.title);
		oks.setTitleUrl(m.link);
		oks.setText(m.desc);
		oks.setImageUrl(m.imgUrl);
		oks.setUrl(m.link);
		oks.setComment(m.desc);
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				// collectParams is not declared here; clearing it keeps entries from earlier posts
				// out of this report.
				collectParams.clear();
				// The channel comes from the platform's string form, and anything other than the
				// two matched names is reported as QQ.
				if (platform.toString().contains("cn.sharesdk.wechat.friends.Wechat")) {
					collectParams.put("channel", "Wechat");
				} else if (platform.toString().contains("cn.sharesdk.wechat.moments.WechatMoments")) {
					collectParams.put("channel", "WechatMoments");
				} else {
					collectParams.put("channel", "QQ");
				}
				collectParams.put("device", "Android");
				// Only two page titles send a report, each to its own endpoint with token 0, and
				// onData handles the reply.
				if (title.equals("签到")) {
					presenter.post("https://www.lending-platform.example/app/user/sign/do/share", 0, collectParams, ReInfoBean.class);

				} else if (title.equals("赚赏金")) {

					presenter.post("https://www.lending-platform.example/app/reward/pullnew/user/do/share", 0, collectParams, ReInfoBean.class);
				}
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		oks.show(this);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the web history before leaving the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@OnClick(R.id.act_base_close)
	public void onCLoseClick() {
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so initViews can restore url and title, which onResume needs to avoid finishing.
		outState.putString("url", url);
		outState.putString("title", title);
		webView.saveState(outState);
	}

	@Override
	public void onData(int token, Object obj) {
		// Both posts made in this class request ReInfoBean, the type this cast expects.
		ReInfoBean bean = (ReInfoBean) obj;
		if (bean.ok) {
			// A successful report reloads the page; otherwise the server's message is shown.
			webView.reload();
		} else {
			CommonUtils.showToast(bean.msg);
		}
	}

	@Override
	public void onRetry() {

	}

	@Override
	protected void onDestroy() {
		try {
			// The null check lets a repeated call skip teardown, and the view is detached from its
			// container before destroy.
			if (webView != null) {
				mContainer.removeAllViews();
				webView.stopLoading();
				webView.removeAllViews();
				webView.destroy();
				webView = null;
				mContainer = null;
			}
		} catch (Exception e) {
			Logger.e(e);
		}
		// Closing a page with this title opens the transfer result screen; concatenating an empty
		// string passes the text "null" when the type extra is missing.
		if ("转让".equals(title)) {
			CommonUtils.startActivityWithExtra(this, TransferSuccess.class, "type", getIntent().getStringExtra("type") + "");
		}
		super.onDestroy();
	}

	/**
	 * 选择文件回调
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
		                            String acceptType, String capture) {
			if (uploadMsg != null) {
				// Kept for onActivityResult, and request code 1 links the two.
				fileCallback = uploadMsg;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(
						Intent.createChooser(intent, "File Chooser"), 1);
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {

			if (null != fileCallback) {
				// A cancelled pick or an absent intent gives null, which is still delivered to the
				// page.
				Uri result = data == null || resultCode != RESULT_OK ? null
						: data.getData();
				// When a successful result carries no intent, an existing file at cameraFilePath
				// is used instead and the media scanner is told about it.
				if (result == null && data == null
						&& resultCode == RESULT_OK && cameraFilePath != null) {
					File cameraFile = new File(cameraFilePath);
					if (cameraFile.exists()) {
						result = Uri.fromFile(cameraFile);
						// 更新相册
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
					}
				}

				// Answered once, then cleared, so a later result with code 1 does nothing.
				fileCallback.onReceiveValue(result);
				fileCallback = null;
			}
		}
	}
}
