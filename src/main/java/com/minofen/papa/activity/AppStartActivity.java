/*
 * Shows the full-screen launch layout and, two seconds after creation, runs NavigateRunnable to
 * move on, ignoring the back key meanwhile. Before scheduling, PapaConstants.NEXT_PAGE is reset.
 */
package com.minofen.papa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.canstants.PapaConstants;

/**
 * 启动页
 */

public class AppStartActivity extends ZAActivityBase {

	Intent nextIntent;
	/**
	 * Delay in milliseconds before NavigateRunnable runs.
	 */
	private int delayMillis = 2000;
	/**
	 * Created with the activity on the main thread, so the posted runnable runs there.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleBarEnabled(false);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		super.onCreate(savedInstanceState);
		setNavigationEnabled(false);
		setContentView(R.layout.appstart_layout);
		registerReceivers();
		updateNoNetView();

	}

	private void registerReceivers() {

	}

	private void updateNoNetView() {
		nextIntent = new Intent();
		PapaConstants.NEXT_PAGE = "";
		updateNoGpsView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AppStartActivity");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AppStartActivity");
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	public boolean handleProtocolResult(int requestObject, int resultCode,
			String resultMessage, Object resultObject) {
		boolean handled = false;
		return handled;
	}

	/**
	 * The empty override keeps back from closing the splash before the delayed navigation runs.
	 */
	@Override
	public void onBackPressed() {

	}

	private void updateNoGpsView() {
		handler.postDelayed(new NavigateRunnable(AppStartActivity.this),
				delayMillis);
	}

}
