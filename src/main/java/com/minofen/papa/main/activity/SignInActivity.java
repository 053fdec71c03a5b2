/*
 * Hosts a sign-in web page in a WebView and acts as the native side of its jsbridge. Links with
 * the jsbridge scheme are caught in shouldOverrideUrlLoading and turned into native actions, and
 * other links are reloaded in place with a Referer header. A share request loads the image with
 * Glide and hands a Product to ShareHelper2 for the chosen channel. A bindOpenId request starts
 * WeChat authorization, which then flows through onWxAuthResp, requestWxAccessToken and callBack
 * to the token and bind requests. Failures and the bind result go back to the page as
 * javascript:bindAppBack with 1 or 0, and the stored token is written into a cookie before each
 * load of the page.
 */
package com.minofen.papa.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.login.activity.AgreementActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.protocol.bean.WxInfo;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.SocialLoginHelper;
import com.minofen.papa.util.group.GroupCache;
import com.minofen.papa.widget.SignInWebView;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives Weibo share results, login failures from SocialLoginHelper and WeChat auth responses.
 * oddNumber links the bindOpenId request to the bind call made later in callBack.
 */
public class SignInActivity extends ZAActivityBase implements WbShareCallback,
	SocialLoginHelper.QqAuthCallback, WXEntryActivity.WxAuthListener {

	private LinearLayout errorLayout;

	private FrameLayout webContainer;

	private SignInWebView webView;

	private WebSettings webSettings;

	private String url;

	/**
	 * Taken from the bindOpenId link and sent with the openid once the WeChat access token
	 * arrives; it stays null until such a link has been seen.
	 */
	private String oddNumber;

	private WbShareHandler shareHandler;

	/**
	 * Set just before a share starts and cleared in onLoadFailed, so the fallback share runs at
	 * most once per request; onResourceReady does not check it.
	 */
	private boolean shareRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// requestWindowFeature has to be called before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// 转变状态栏颜色
		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
		// The status bar takes one of three paths: the brand-specific dark-icon call, a gray tint
		// below 6.0 where light status-bar icons are unavailable, or from 6.0 on the
		// light-status-bar flag, which keeps the icons dark on the white bar.
		if (MzSystemUtils.isBrandMeizu(getApplicationContext())) { //魅族(Flyme系列)
			AppHelper.setMeizuStatusBarDark(getWindow(), true);
		} else if(currentapiVersion < Build.VERSION_CODES.M) { //Android 6.0以下
		    com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#808080"));  // 通知栏所需颜色
		} else { //Android 6.0及以上
		    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		setContentView(R.layout.activity_sign_in);
		showActionBar(false);

		errorLayout = (LinearLayout) findViewById(R.id.ll_loaderr_layout);
		webContainer = (FrameLayout) findViewById(R.id.fl_sign_in);

		// registerApp prepares the Weibo handler, whose results come back through onNewIntent and
		// the onWbShare methods.
		shareHandler = new WbShareHandler(this);
		shareHandler.registerApp();

		// An intent with no url or an empty one falls back to the built-in page address.
		url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			url = "http://h5.example/app/static/h5clock/index.html#/";
		}
		String _token = PreferenceUtil.getString(this, "token", "");
		// The cookie must be in place before the loadUrl at the end of onCreate, or the page would
		// load without the token.
		syncCookies(this, url, _token);
		errorLayout.setVisibility(View.GONE);
		// The WebView is built on the application context and added to the container in code;
		// onDestroy detaches and destroys it.
		webView = new SignInWebView(this.getApplicationContext());
		webContainer.addView(webView);
		webContainer.setVisibility(View.VISIBLE);

		webSettings = webView.getSettings();
		// 支持Javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		// 将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true);
		// 支持页面缩放
		webSettings.setSupportZoom(true);
		// 设置显示内置的缩放控件，默认值是false
		webSettings.setBuiltInZoomControls(true);
		// 设置原生的缩放控件是否显示，默认是true
		webSettings.setDisplayZoomControls(false);
		// 缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 文本编码
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);

		// 设置WebView属性
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop on, WebView blocks mixed content by default, and compatibility mode
			// lets some HTTP resources load inside an HTTPS page.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.verbose("------onPageStarted------");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.verbose("-----onPageFinished-------");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// WeChat pay links go to the system as a VIEW intent so the WeChat app handles
				// them, and returning true keeps the WebView from loading them.
				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					SignInActivity.this.startActivity(intent);
					return true;
				} else {
					LogUtil.debug("**************************url==" + url);
					Uri uri = Uri.parse(url);
					if ("jsbridge".equals(uri.getScheme())) {
						if (uri.getHost().equals("shareOption")) {
							showProgressDialog();
							// imgUrl and shareUrl are required here: if either is absent, trim
							// throws and no share is started.
							try {
								String title = uri.getQueryParameter("title");
								String content = uri.getQueryParameter("content");
								String imgUrl = uri.getQueryParameter("imgUrl").trim();
								// The id argument selects the share channel, 0 to 4, as handled in
								// shareProduct.
								String shareId = uri.getQueryParameter("id");
								String shareUrl = uri.getQueryParameter("shareUrl").trim();

								shareRequested = true;
								shareProduct(title, content, imgUrl, shareId, shareUrl);
							} catch (Exception e) {
								e.toString();
							}
						} else if (uri.getHost().equals("bindOpenId")) { //微信登录授权
							oddNumber = uri.getQueryParameter("oddNumber");
							LogUtil.debug("这儿执行啦！！！！");
							// setAuthCallback routes login failures to onAuthFail. The listener is
							// also registered with WXEntryActivity before startLogin so the WeChat
							// response reaches onWxAuthResp, and requestWxAccessToken clears it
							// again.
							SocialLoginHelper socialLogin = new SocialLoginHelper(SignInActivity.this);
							socialLogin.setAuthCallback(SignInActivity.this);
							WXEntryActivity.setAuthListener(SignInActivity.this);

							socialLogin.startLogin();
						} else if (uri.getHost().equals("closeWebView")) {
							SignInActivity.this.finish();
						} else if ("document".equals(uri.getHost())) { //跳转文档
							// type picks a native screen: 1 and 2 open AgreementActivity with that
							// type, 4 opens the VIP page, 7 to 9 open other sign screens, and 3, 5
							// and 6 do nothing.
							String type = uri.getQueryParameter("type");
							if ("1".equals(type)) {
								Intent intent = new Intent(SignInActivity.this, AgreementActivity.class);
								intent.putExtra("type", 1);
								startActivity(intent);
							} else if ("2".equals(type)) {
								Intent intent = new Intent(SignInActivity.this, AgreementActivity.class);
								intent.putExtra("type", 2);
								startActivity(intent);
							} else if ("3".equals(type)) {

							} else if ("4".equals(type)) {
								Intent intent = new Intent(SignInActivity.this, NormalWhiteActivity.class);
								intent.putExtra("url", "http://h5.example/app/static/vip/payVIP.html");
								startActivity(intent);
							} else if ("5".equals(type)) {

							} else if ("6".equals(type)) {

							} else if ("7".equals(type)) {
								startActivity(new Intent(SignInActivity.this, IntegralRulesActivity.class));
							} else if ("8".equals(type)) {
								startActivity(new Intent(SignInActivity.this, EveryOneSignActivity.class));
							}else if ("9".equals(type)) {
								// Type 9 passes the joined group ids as memberId, with signType 4,
								// to the location sign-in screen.
								String joinGroupIds = GroupCache.getInstance().joinGroupIds();
								Intent intent = new Intent(SignInActivity.this, LocationSignActivity.class);
								intent.putExtra("memberId", joinGroupIds);
								intent.putExtra("signType", "4");
								startActivity(intent);
							}
						}
						return true;
					} else {
						// Any other link is loaded in this WebView with a fixed Referer header,
						// because loadUrl with headers is how WebView can add one; returning true
						// stops the default load so the page is not fetched twice.
						Map<String, String> extraHeaders = new HashMap<>();
				        extraHeaders.put("Referer", "http://daily.example");
				        view.loadUrl(url, extraHeaders);
						return true;
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				LogUtil.verbose("errorCode==" + errorCode);
				// Error code 202 keeps the page visible, while any other error shows the
				// tap-to-retry layout and hides the container.
				if (errorCode == 202) {
					LogUtil.verbose("111111");
					errorLayout.setVisibility(View.GONE);
					webContainer.setVisibility(View.VISIBLE);
				} else {
					LogUtil.verbose("2222222");
					errorLayout.setVisibility(View.VISIBLE);
					webContainer.setVisibility(View.INVISIBLE);
				}
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

		});

		// Tapping the error layout rewrites the cookie and reloads url; an empty url shows a
		// message and closes the screen instead.
		errorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.verbose("-------onClick-----");
				if (TextUtils.isEmpty(url)) {
					showToast(getResources().getString(2131757044));
					finish();
				} else {
					String _token = PreferenceUtil.getString(SignInActivity.this, "token", "");
					syncCookies(SignInActivity.this, url, _token);
					webView.loadUrl(url);
				}
			}
		});
		webView.loadUrl(url);

	}

	/**
	 * Clears every existing cookie, session ones included, then sets papa_actv to the token for
	 * url, so the page sees only the current token. The sync call pushes the cookie to storage on
	 * platforms where CookieSyncManager is still in use.
	 */
	public void syncCookies(Context context, final String url, final String _token) {
		// 首先同步Cookie
		// Save the cookie to cookieManager
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();

		cookieManager.setCookie(url, "papa_actv=" + _token);
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * Handles two chained responses. Type 131 is the WeChat token result, whose openid is bound
	 * together with oddNumber; type 282 is the result of that bind, passed to the page as
	 * bindAppBack 1 or 0. Returning false leaves all other types to the caller.
	 */
	@Override
	public boolean callBack(int type, int retCode, String msg, Object info) {
		switch (type) {
		case 131: // 获取微信access_token
			if (retCode == 0) { //成功
				WxInfo wxInfo = (WxInfo)info;
				// A blank token or openid ends the chain here without any call to bindAppBack.
				if (!DensityUtil.isBlank(wxInfo.access_token) && !DensityUtil.isBlank(wxInfo.openid)) {
					ApiRequestSender.getInstance().signInBindWxOpenid(dataMgr, wxInfo.openid, oddNumber);
				}
			} else {
				webView.loadUrl("javascript:bindAppBack(0)");
				showToast("GET_WX_ACCESS_TOKEN " + retCode);
			}
			return true;
		case 282: // 绑定微信openid
			if (retCode == 0) {
				webView.loadUrl("javascript:bindAppBack(1)");
			} else {
				webView.loadUrl("javascript:bindAppBack(0)");
			}
			return true;
		}

		return false;
	}

	@Override
	public void onAuthFail() {
		webView.loadUrl("javascript:bindAppBack(0)");
	}

	/**
	 * Weibo share outcomes are not passed on to the page.
	 */
	@Override
	public void onWbShareSuccess() {
		
	}
	
	@Override
	public void onWbShareCancel() {
		
	}

	@Override
	public void onWbShareFail() {
		
	}
	
	/**
	 * Unregisters the WeChat listener first, so a later response does not reach this screen again.
	 * It then builds the OAuth token URL from the auth code and sends it, and the answer returns
	 * to callBack as type 131.
	 */
	private void requestWxAccessToken(SendAuth.Resp auth_resp) {
		WXEntryActivity.setAuthListener(null);
		String APPID = "YOUR_WX_APP_ID";
		String SECRET = "YOUR_WX_APP_SECRET";
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?"
				+ "appid=" + APPID 
				+ "&secret=" + SECRET 
				+ "&code=" + auth_resp.code 
				+ "&grant_type=authorization_code";
		
		LogUtil.info("getWxAccessToken------");
		ApiRequestSender.getInstance().getWxAccessToken(dataMgr, url);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back walks the WebView history first and finishes the activity only when there is no
		// earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.goBack(); // goBack()表示返回webView的上一页面
				return true;
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only QQ and Qzone share results are forwarded to the Tencent SDK, each time with the
		// listener of a new ShareHelper2.
		if (requestCode == Constants.REQUEST_QZONE_SHARE || requestCode == Constants.REQUEST_QQ_SHARE){
			Tencent.onActivityResultData(requestCode, resultCode, data, new ShareHelper2(this).getUiListener());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The WebView is detached from its parent and its loading and JavaScript are stopped
		// before destroy, so no page code keeps running against a view being torn down.
		if (webView != null) {
		    ViewParent viewParent = webView.getParent();
		    if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
			webView.stopLoading();
			webView.getSettings().setJavaScriptEnabled(false);
			webView.clearHistory();
			webView.clearView();
			webView.removeAllViews();
			webView.destroy();
		}
		
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers share results as a new intent to this activity, and doResultIntent turns
        // them into the onWbShare callbacks.
        shareHandler.doResultIntent(intent, this);
    }

	@Override
	public void onWxAuthResp(SendAuth.Resp resp) {
		// errCode 0 goes on to the token request and returns without a page callback. Each listed
		// failure code shows its own message, and every non-zero code ends with bindAppBack(0).
		switch (resp.errCode) {
		case 0:
			requestWxAccessToken(resp);
			return;
		case -2:
			showToast(getResources().getString(2131755985));
			break;
		case -3:
			showToast(getResources().getString(2131755986));
			break;
		case -4:
			showToast(getResources().getString(2131755326));
			break;
		case -6:
			showToast(getResources().getString(2131755919));
			break;
		case -1:
			showToast(getResources().getString(2131757053));
			break;
		case -5:
			showToast(getResources().getString(2131757054));
			break;
		
		default:
			break;
		}
		webView.loadUrl("javascript:bindAppBack(0)");
	}

	/**
	 * shareType is the page's id argument. On success the loaded Bitmap becomes the share picture
	 * and the channel sets the Product share type: 7 for WeChat, 8 for QQ, 2 for Weibo. On failure
	 * a bundled icon is used instead, once per request. An id outside 0 to 4 closes the dialog and
	 * shares nothing.
	 */
	private void shareProduct(final String title, final String content, final String imgUrl,
			final String shareType, final String shareUrl) {
		LogUtil.debug("imgUrl=" + imgUrl);
		Glide.with(this)
		.load(imgUrl.replaceAll(" ", ""))
		.asBitmap()
		.into(new SimpleTarget<Bitmap>() {
									   
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				disMissProgressDialog();
				if (shareRequested) {
					shareRequested = false;
					
					Product product = new Product();
					product.setProductName(title);
					product.setProductDesc(content);
					// In the fallback path the share type starts at 7 for every channel and only
					// Weibo changes it to 2, so QQ shares keep 7 here, unlike in onResourceReady.
					product.setShareType("7");
					product.setShareUrl(shareUrl);
					product.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.share_error_icon_45dp));
					product.setShareHandler(shareHandler);
					
					ShareHelper2 shareUtils = new ShareHelper2(SignInActivity.this);
					if ("0".equals(shareType)) { //0：分享到微信好友
						shareUtils.share(product, "wx_friend");
					} else if ("1".equals(shareType)) { // 1：分享到朋友圈
						shareUtils.share(product, "wx_moment");
					} else if ("2".equals(shareType)) { // 2：分享到qq好友
						shareUtils.share(product, "qq");
					} else if ("3".equals(shareType)) {
						shareUtils.share(product, "qq_space");
					} else if ("4".equals(shareType)) { // 4：分享到微博
						product.setShareType("2");
						shareUtils.share(product, "weibo_share");
					}
				}
			}

			@Override
			public void onResourceReady(
					Bitmap resource,
					GlideAnimation<? super Bitmap> transition) {
				disMissProgressDialog();
				Product product = new Product();
				product.setProductName(title);
				product.setProductDesc(content);
				product.setShareUrl(shareUrl);
				product.setBitmap(resource);
				product.setShareHandler(shareHandler);
				ShareHelper2 shareUtils = new ShareHelper2(SignInActivity.this);
				if ("0".equals(shareType)) { //0：分享到微信好友
					product.setShareType("7");
					shareUtils.share(product, "wx_friend");
				} else if ("1".equals(shareType)) { // 1：分享到朋友圈
					product.setShareType("7");
					shareUtils.share(product, "wx_moment");
				} else if ("2".equals(shareType)) { // 2：分享到qq好友
					product.setShareType("8");
					shareUtils.share(product, "qq");
				} else if ("3".equals(shareType)) {
					product.setShareType("8");
					shareUtils.share(product, "qq_space");
				} else if ("4".equals(shareType)) { // 4：分享到微博
					product.setShareType("2");
					shareUtils.share(product, "weibo_share");
				}
			}
		});
	}
	
}
