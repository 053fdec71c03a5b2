/*
 * Shows the stored "user_mobile" number in masked form and links to the security password check.
 * onCreate builds the action bar with a left back panel that finishes the activity, masks and
 * displays the number, and binds the protection row. onClick acts on that row only, starting
 * ValidateSafePwdActivity.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 手机安全 设置
 */
public class PhoneManagerActivity extends ZAActivityBase implements View.OnClickListener {

	@Override
	public boolean callBack(int apiNum, int resultCode, String resultMsg, Object data) {
		// Returns false for every apiNum; nothing in this screen sends a request.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.security_protection_setting_item:
			//进入安全密码验证页
			this.startActivity(new Intent(this, ValidateSafePwdActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		supportNewStatusBar(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_manager);
		setActionBarTitle(getResources().getString(R.string.bdss_title));
		ActionBarPanelAdapter actionBarPanelAdapterleft = new ActionBarPanelAdapter(this, PanelType.LEFT);

		actionBarPanelAdapterleft.addPanel(getResources().getDrawable(R.drawable.back), null);
		setActionBarPanel(actionBarPanelAdapterleft, null, new ActionBarPanelAdapter.PanelClickListener() {

			@Override
			public void onPanelClick(PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
				if (panelType == PanelType.LEFT) {
					finish();
				}
			}
		});
		findViewById(R.id.security_protection_setting_item).setOnClickListener(this);
		TextView phoneNumText = (TextView) findViewById(R.id.phone_manager_num_tv);
		String phoneNum = PreferenceUtil.getString(this, "user_mobile");
		// Keeps indices 0, 1, 2 and the last two, and masks the rest: "12345678901" (11 chars)
		// becomes "123******01". A number of 5 chars or fewer shows in full, because every index
		// falls into a kept branch.
		int phoneNumLength = phoneNum.length();
		StringBuffer sb = new StringBuffer();
		// 只显示前三位和后两位，其余用*代替
		for (int i = 0; i < phoneNumLength; i++) {
			if (i == 0) {
				sb.append(phoneNum.charAt(i));
			} else if (i == 1) {
				sb.append(phoneNum.charAt(i));
			} else if (i == 2) {
				sb.append(phoneNum.charAt(i));
			} else if (i == (phoneNumLength - 2)) {
				sb.append(phoneNum.charAt(i));
			} else if (i == (phoneNumLength - 1)) {
				sb.append(phoneNum.charAt(i));
			} else {
				sb.append("*");
			}
		}
		phoneNumText.setText(sb.toString());
	}

}
