/*
 * Lets the user hide their location from a group for 2, 8, 24 or 48 hours, or cancel hiding, for
 * the Member passed in the intent. Tapping an option moves the highlight at once, sends the
 * request and shows a progress dialog. callBack then either posts a MemberEvent and finishes, or
 * restores the earlier highlight. pendingHours names the highlighted option and currentHours the
 * one before it; resetHourOption and selectHourOption update these two fields along with the UI.
 */
package com.minofen.papa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.EventBusHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvisibleSettingActivity extends ZAActivityBase implements View.OnClickListener{

	private RelativeLayout backLayout, hours2Layout, hours8Layout, hours24Layout, hours48Layout;
	private ImageView hours2Icon, hours8Icon, hours24Icon, hours48Icon;
	private TextView cancelInvisibleView;
	private Member member;
	/**
	 * pendingHours is the option shown as selected and sent in the latest request; currentHours is
	 * the one selected before it, restored if that request fails. Both stay 0 until an option is
	 * known.
	 */
	private int currentHours, pendingHours;
	/**
	 * Local-time pattern for the moment hiding starts, used in the event posted by saveHiding.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		supportNewStatusBar(false);
		super.onCreate(savedInstanceState);
		showActionBar(false);
		setContentView(R.layout.activity_invisible_setting);
		initViews();
		initData();
	}

	private void initViews() {
		// 返回按钮
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		// 点击设置2小时隐形
		hours2Layout = (RelativeLayout) findViewById(R.id.rl_2hour);
		// 点击设置8小时隐形
		hours8Layout = (RelativeLayout) findViewById(R.id.rl_8hour);
		// 点击设置24小时隐形
		hours24Layout = (RelativeLayout) findViewById(R.id.rl_24hour);
		// 点击设置48小时隐形
		hours48Layout = (RelativeLayout) findViewById(R.id.rl_48hour);

		hours2Icon = (ImageView) findViewById(R.id.iv_2hour);
		hours8Icon = (ImageView) findViewById(R.id.iv_8hour);
		hours24Icon = (ImageView) findViewById(R.id.iv_24hour);
		hours48Icon = (ImageView) findViewById(R.id.iv_48hour);

		// 取消隐形
		cancelInvisibleView = (TextView) findViewById(R.id.tv_cancel_invisible);

		backLayout.setOnClickListener(this);
		hours2Layout.setOnClickListener(this);
		hours8Layout.setOnClickListener(this);
		hours24Layout.setOnClickListener(this);
		hours48Layout.setOnClickListener(this);
		cancelInvisibleView.setOnClickListener(this);
	}

	private void initData() {
		// Expects a Bundle extra named "bundle" holding the Member under "member"; without either,
		// nothing is preselected and the cancel link is not made visible here.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			member = (Member)bundle.get("member");
			if (member != null) {
				if (!TextUtils.isEmpty(member.getHidingHours())) {
					// parseInt throws NumberFormatException on non-numeric text. selectHourOption
					// with uiOnly false copies the value into pendingHours, so both fields start
					// equal; a value other than 2, 8, 24 or 48 highlights nothing.
					currentHours = Integer.parseInt(member.getHidingHours());
					selectHourOption(currentHours, false);
					// Only a positive stored duration counts as active hiding, so only then is the
					// cancel link shown.
					if (currentHours > 0) {
						cancelInvisibleView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public boolean callBack(int method, int resultCode,
			String errorMsg, Object result) {
		boolean pass = true;
		switch (method) {
		// Method 147 success posts the duration that was sent and leaves the screen.
		case 147:
			if (resultCode == 0) {
				saveHiding(pendingHours);
			} else {
				// Failure undoes the early highlight by clearing the option just tried and
				// re-highlighting the earlier one, both UI only, so the fields are untouched until
				// the next line.
				resetHourOption(pendingHours, true);
				selectHourOption(currentHours, true);
				// Swaps the two fields in one expression, evaluated left to right: old
				// pendingHours is added, pendingHours takes currentHours, and that new value is
				// subtracted. E.g. current 8, pending 24 gives current 24, pending 8, so
				// pendingHours again names the highlighted option.
				currentHours = pendingHours + (pendingHours = currentHours) - pendingHours;
				showToast(errorMsg);
			}
			disMissProgressDialog();
			break;
		case 148:
			if (resultCode == 0) {
				// Method 148 success removes the highlight, with currentHours taking that value,
				// before clearHiding posts the event and finishes.
				resetHourOption(pendingHours, false);
				clearHiding();
			} else {
				showToast(errorMsg);
			}
			disMissProgressDialog();
			break;

		default:
			// Methods not listed return false so they count as unhandled.
			pass = false;
			break;
		}
		return pass;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回
		case R.id.rl_back:
			this.finish();
			break;

		// 点击设置2小时隐形
		case R.id.rl_2hour:
			MobclickAgent.onEvent(this, "hideLocation", "点击隐身2小时");
			// Clears the highlighted option and records it in currentHours, then highlights 2 and
			// records it in pendingHours, so a failed reply can restore the earlier choice. With
			// pendingHours 0 the reset changes nothing.
			resetHourOption(pendingHours, false);
			selectHourOption(2, false);
			ApiRequestSender.getInstance().hidingGroup(dataMgr, member.getGroupId(), 2);
			showProgressDialog();
			break;

			// 点击设置8小时隐形
		case R.id.rl_8hour:
			MobclickAgent.onEvent(this, "hideLocation", "点击隐身8小时");
			resetHourOption(pendingHours, false);
			selectHourOption(8, false);
			ApiRequestSender.getInstance().hidingGroup(dataMgr, member.getGroupId(), 8);
			showProgressDialog();
			break;
			// 点击设置24小时隐形
		case R.id.rl_24hour:
			MobclickAgent.onEvent(this, "hideLocation", "点击隐身24小时");
			resetHourOption(pendingHours, false);
			selectHourOption(24, false);
			ApiRequestSender.getInstance().hidingGroup(dataMgr, member.getGroupId(), 24);
			showProgressDialog();
			break;
			// 点击设置48小时隐形
		case R.id.rl_48hour:
			MobclickAgent.onEvent(this, "hideLocation", "点击隐身48小时");
			resetHourOption(pendingHours, false);
			selectHourOption(48, false);
			ApiRequestSender.getInstance().hidingGroup(dataMgr, member.getGroupId(), 48);
			showProgressDialog();
			break;
		case R.id.tv_cancel_invisible:
			MobclickAgent.onEvent(this, "hideLocation", "点击取消隐身");
			// Cancel sends only the group id; the highlight stays until the reply arrives.
			ApiRequestSender.getInstance().cancelHiding(dataMgr, member.getGroupId());
			showProgressDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Removes the highlight for hours and, unless uiOnly, records that value in currentHours;
	 * values other than 2, 8, 24 and 48 change nothing.
	 */
	private void resetHourOption(int hours, boolean uiOnly){
		switch (hours) {
		case 2:
			hours2Icon.setVisibility(View.INVISIBLE);
			hours2Layout.setBackgroundResource(R.color.transparent);
			if (!uiOnly) {
				currentHours = 2;
			}
			break;
		case 8:
			hours8Icon.setVisibility(View.INVISIBLE);
			hours8Layout.setBackgroundResource(R.color.transparent);
			if (!uiOnly) {
				currentHours = 8;
			}
			break;
		case 24:
			hours24Icon.setVisibility(View.INVISIBLE);
			hours24Layout.setBackgroundResource(R.color.transparent);
			if (!uiOnly) {
				currentHours = 24;
			}
			break;
		case 48:
			hours48Icon.setVisibility(View.INVISIBLE);
			hours48Layout.setBackgroundResource(R.color.transparent);
			if (!uiOnly) {
				currentHours = 48;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Highlights the option for hours and, unless uiOnly, records that value in pendingHours;
	 * values other than 2, 8, 24 and 48 change nothing.
	 */
	private void selectHourOption(int hours, boolean uiOnly){
		switch (hours) {
		case 2:
			hours2Icon.setVisibility(View.VISIBLE);
			hours2Layout.setBackgroundResource(R.drawable.shape_big_circle_corner_light_blue_bg);
			if (!uiOnly) {
				pendingHours = 2;
			}
			break;
		case 8:
			hours8Icon.setVisibility(View.VISIBLE);
			hours8Layout.setBackgroundResource(R.drawable.shape_big_circle_corner_light_blue_bg);
			if (!uiOnly) {
				pendingHours = 8;
			}
			break;
		case 24:
			hours24Icon.setVisibility(View.VISIBLE);
			hours24Layout.setBackgroundResource(R.drawable.shape_big_circle_corner_light_blue_bg);
			if (!uiOnly) {
				pendingHours = 24;
			}
			break;
		case 48:
			hours48Icon.setVisibility(View.VISIBLE);
			hours48Layout.setBackgroundResource(R.drawable.shape_big_circle_corner_light_blue_bg);
			if (!uiOnly) {
				pendingHours = 48;
			}
			break;

		default:
			break;
		}
	}

	private void saveHiding(int hours){
		// The friends screen shows the group's card as hiding from now for these hours.
		MemberEvent memberEvent = new MemberEvent();
		// Type 4 carries a start time and a duration; clearHiding sends type 5 with both fields
		// empty.
		memberEvent.type = 4;
		memberEvent.groupId = member.getGroupId();
		memberEvent.hidingDateTime = dateFormat.format(new Date());
		memberEvent.hidingHours = String.valueOf(hours);
		EventBusHelper.getInstance().post(memberEvent);
		this.finish();
	}

	private void clearHiding(){
		MemberEvent memberEvent = new MemberEvent();
		memberEvent.type = 5;
		memberEvent.groupId = member.getGroupId();
		memberEvent.hidingDateTime = "";
		memberEvent.hidingHours = "";
		EventBusHelper.getInstance().post(memberEvent);
		this.finish();
	}
}
