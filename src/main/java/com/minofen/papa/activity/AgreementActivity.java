/*
 * Shows the user agreement by loading a bundled HTML file from the app's assets into a WebView,
 * under a title bar with a back panel. Page start and end are recorded for analytics in onResume
 * and onPause.
 */
package com.minofen.papa.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.appbasemodule.ui.ActionBarSidePanel;
import com.minofen.papa.R;

/**
 * 用户协议页面
 *
 */
public class AgreementActivity extends ZAActivityBase {

	private ActionBarSidePanel actionBarPanel;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTitleBarEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		setTitle(getResources().getString(R.string.agreement_text));
		actionBarPanel = new ActionBarSidePanel(AgreementActivity.this,
				PanelType.LEFT);
		actionBarPanel.addPanelItem(getResources().getDrawable(
				R.mipmap.back_arrow), null);
		setActionBarPanel(actionBarPanel, null, new AgreementBackListener(this));
		webView = (WebView) findViewById(R.id.agreement_view);
		webView.loadUrl("file:///android_asset/agreement.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AgreementActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AgreementActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * No protocol requests are made here, so every result is reported as unhandled.
	 */
	@Override
	public boolean handleProtocolResult(int requestObject, int resultCode,
			String resultMessage, Object resultObject) {
		boolean handled = false;
		return handled;
	}
}
