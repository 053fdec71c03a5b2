/*
 * Lets a user confirm a display name and pick one of two sexes, submits them, and opens
 * MainActivity once the server accepts. onCreate finds the views before initData runs. initData
 * fills the name from the "nickname" extra, preselects a sex from the "sex" extra, loads the
 * avatar with Glide, and can add a service contact to the address book. The sex field is set by
 * initData and changed by the two sex-layout clicks. The complete click stores username and sends
 * the request. callBack later saves those same two fields to preferences, so they must not change
 * while a request is pending.
 */
package com.minofen.papa.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.MainActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.MaxLengthTextWatcher;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ServerContactHelper;
import com.minofen.papa.util.NameValidator;
import com.minofen.papa.widget.CircleImageView;

public class CompleteNameSexActivity extends ZAActivityBase implements
		View.OnClickListener {

	private Button completeButton;
	private LinearLayout boySexLayout;
	private LinearLayout girlSexLayout;
	private CircleImageView headImage;
	private String sex;
	private EditText nameEdit;
	private String username;
	private String imageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setSwipeBackEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_name_sex);
		setBackButtonVisible(true);
		setTitleBarVisible(true);
		setTitleBarOverlay(false);

		initViews();
		initData();
	}

	private void initViews() {
		headImage = (CircleImageView) findViewById(R.id.civ_head);
		boySexLayout = (LinearLayout) findViewById(R.id.ll_sex_boy);
		boySexLayout.setOnClickListener(this);

		girlSexLayout = (LinearLayout) findViewById(R.id.ll_sex_girl);
		girlSexLayout.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.et_name);
		completeButton = (Button) findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(this);
		nameEdit.addTextChangedListener(new MaxLengthTextWatcher(nameEdit, 32));
	}

	private void initData() {
		Intent intent = getIntent();
		String nickname = intent.getStringExtra("nickname");
		String sexFromServer = intent.getStringExtra("sex");
		if (!TextUtils.isEmpty(nickname)){
			nameEdit.setText(nickname);
		}

		String userId = PreferenceUtil.getString(this, "user_id", "");
		imageName = PreferenceUtil.getString(this, "image_name", "");
		LogUtil.info("------------userId------------------" + userId);
		LogUtil.info("------------image_name------------------" + imageName);
		
		// Only an extra exactly equal to "男" picks the boy branch. Anything else, including a
		// missing extra, picks the girl branch, so sex is never null once initData has run.
		if (TextUtils.equals("男", sexFromServer)){
			

			// Both branches load the same avatar URL and differ only in placeholder and error
			// image, so a missing or failing avatar shows the icon of the preselected sex.
			Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName))
			.dontAnimate()
			.placeholder(R.mipmap.icon_inf_photo_boy)
			.error(R.mipmap.icon_inf_photo_boy)
			.into(headImage);
			
			boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_boy_selected);
			girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
			sex = "男";
		} else {

			Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName))
			.dontAnimate()
			.placeholder(R.mipmap.icon_inf_photo_girl)
			.error(R.mipmap.icon_inf_photo_girl)
			.into(headImage);
			girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_girl_selected);
			boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
			sex = "女";
		}

		// Add the service contact to the address book only once
		if (!PreferenceUtil.getBoolean(this,
				"IsInsertContact", false)) {
			// The flag is written only when an insert happens. If the contact already exists the
			// flag stays false, and the exists check repeats on the next visit.
			ServerContactHelper contactInserter = new ServerContactHelper(
					CompleteNameSexActivity.this,
					getResources().getString(R.string.papa_server),
					getResources().getString(R.string.papa_server_number));
			if (!contactInserter.exists()) {
				contactInserter.insert();
				PreferenceUtil.put(this,
						"IsInsertContact", true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sex_boy:
			boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_boy_selected);
			girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
			// The default icon is swapped only when no image_name was stored, so a user with a
			// saved avatar keeps it when switching sex.
			if (TextUtils.isEmpty(imageName)) {
				headImage.setImageResource(R.mipmap.icon_inf_photo_boy);
			}
			sex  = "男";

			break;

		case R.id.ll_sex_girl:
			girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_girl_selected);
			boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
			if (TextUtils.isEmpty(imageName)) {
				headImage.setImageResource(R.mipmap.icon_inf_photo_girl);
			}
			sex = "女";

			break;

		case R.id.btn_complete:
			// The name is trimmed, then checked in order: empty, then NameValidator, then fewer
			// than 2 characters. For example "  a " becomes "a" and is rejected for length if
			// NameValidator accepts it.
			username = nameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				showToast(R.string.null_username);
			}else if(!NameValidator.isValidName(username)){
				showToast(R.string.input_wrong_type);
			} 
			else if(username.length() < 2){
				showToast(R.string.correct_length_name);
			}else {
				UserInfo userInfo = new UserInfo();
				userInfo.setUsername(username);
				userInfo.setGender(sex);
				ApiRequestSender.getInstance().modifyUserGender(dataMgr, userInfo);
				MobclickAgent.onEvent(this, "ImmediateUse", "click");
				// The dialog stays up until callBack dismisses it for apiId 127.
				showProgressDialog();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean callBack(int apiId, int status, String errorMsg,
			Object data) {
		boolean processed = false;
		switch (apiId) {
		// When status is 0, the code saves exactly the username and sex that were sent, then
		// replaces this screen with MainActivity. Any other status shows errorMsg and keeps the
		// screen open. Both paths mark the reply processed and dismiss the dialog.
		case 127:
			if (status == 0) {
				PreferenceUtil.put(this, "user_name", username);
				PreferenceUtil.put(this, "user_sex", sex);
				MobclickAgent.onEvent(this, "ImmediateUse", "success");
				startActivity(new Intent(this, MainActivity.class));
				finish();
			} else {
				showToast(errorMsg);
			}
			processed = true;
			disMissProgressDialog();
			break;
		default:
			break;
		}
		return processed;
	}
}
