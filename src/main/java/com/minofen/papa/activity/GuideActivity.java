/*
 * Entry guide screen that shows GuideFragment and keeps login and phone-binding fragments ready,
 * which fragments fetch through the getters. It clears the activity stack on create and again
 * before its final exit, and reports page start and end to Umeng analytics. The "isGuideActivity"
 * preference is set true on each resume and false on destroy.
 */
package com.minofen.papa.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.base.ActivityBase;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.fragment.GuideFragment;
import com.minofen.papa.fragment.PhoneBindFragment;
import com.minofen.papa.fragment.PhoneLoginFragment;
import com.minofen.papa.util.TencentHelper;

/**
 * 引导页
 * 
 */
public class GuideActivity extends ActivityBase
{
	private FragmentManager		fragmentManager;
	private FragmentTransaction	fragmentTransaction;
	private GuideFragment		guideFragment;
	private PhoneLoginFragment	phoneLoginFragment;
	private PhoneBindFragment	phoneBindFragment;
	long lastBackPressTime;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setActionBarEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		setActionBarVisible(false);
		BaseApplication.getInstance().clearActivityStack();
		guideFragment = new GuideFragment();
		phoneLoginFragment = new PhoneLoginFragment();
		phoneBindFragment = new PhoneBindFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.guide_fragment_container, guideFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuideActivity");
		MobclickAgent.onResume(this);
		PrefsUtil.put(this, "isGuideActivity", true);
		ContactDao.getInstance(this).refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuideActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Not calling super skips saving fragment state. A recreated activity therefore starts from
	 * onCreate's fresh GuideFragment instead of restoring old fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result goes to the Tencent SDK with a newly built helper listener, and super is
		// not called.
		Tencent.onActivityResultData(requestCode,resultCode,data,new TencentHelper(this).getUiListener());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		PrefsUtil.put(this, "isGuideActivity", false);
	}

	@Override
	public Resources getResources()
	{
		// Resets the configuration to defaults on each call, so system settings such as font scale
		// do not reach this screen's resources.
		Resources r = super.getResources();
		Configuration c = new Configuration();
		c.setToDefaults();
		r.updateConfiguration(c, r.getDisplayMetrics());
		return r;
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		// Every activity launched from here slides in from the right.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onBackPressed()
	{
		// 有返回栈时先弹出，否则两秒内连按两次返回键退出
		long currentTime = System.currentTimeMillis();
		if(fragmentManager.getBackStackEntryCount() > 0)
		{
			fragmentManager.popBackStack();
		}
		else if(currentTime - lastBackPressTime > 2000L)
		{
			// lastBackPressTime starts at 0, so the first press only shows the toast. A second
			// press within 2000 ms, for example 1500 ms later, exits. A press 2500 ms later shows
			// the toast again and restarts the window.
			lastBackPressTime = currentTime;
			Toast.makeText(this, R.string.app_quit, Toast.LENGTH_SHORT).show();
		}
		else
		{
			BaseApplication.getInstance().clearActivityStack();
			finish();
		}
	}

	public PhoneLoginFragment getPhoneLoginFragment()
	{
		return phoneLoginFragment;
	}

	public PhoneBindFragment getPhoneBindFragment()
	{
		return phoneBindFragment;
	}
}
