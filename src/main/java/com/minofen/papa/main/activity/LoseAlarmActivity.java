/*
 * Lets the user switch three anti-loss settings: the alarm's lost-sound, a phone lost-notice and a
 * phone lost-sound. Each toggle starts from the "1"/"0" strings held by the PapaDevice. The alarm
 * toggle sends its command through the bound BleBlueToothService, and the result arrives in
 * onSetVoiceSuccessed or onSetVoiceFailed. The phone toggles update the device object and send
 * setBbpOperation requests, whose replies come back to callBack as message 189 or 190. On success
 * the toggle's position is saved to preferences; on failure the toggle is flipped back and the
 * device and preferences are set to the restored value.
 */
package com.minofen.papa.main.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.bluetooth.BleBlueBaseActivity;
import com.minofen.papa.bluetooth.BleBlueToothService;
import com.minofen.papa.bluetooth.BleDevice;
import com.minofen.papa.bluetooth.PapaDevice;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

public class LoseAlarmActivity extends BleBlueBaseActivity {
	/**
	 * Snapshots of a toggle's position, taken when a reply arrives.
	 */
	private boolean alarmVoiceChecked, mobileNoticeChecked, mobileVoiceChecked;
	/**
	 * Raw switch values read from the device in initView: "1" turns the toggle on, and anything
	 * else, including null, turns it off.
	 */
	private String alarmLoseVoiceSwitch, mobileLoseNoticeSwitch, mobileLoseVoiceSwitch;
	private ActionBarPanelAdapter actionBarPanel;
	private PapaDevice device;
	private ProtocolClient protocolClient;

	/**
	 * Both fields are set by serviceConnection. service stays null until onServiceConnected runs,
	 * and the alarm toggle listener calls it.
	 */
	private boolean serviceBound;
	private BleBlueToothService service;
	private ToggleButton alarmLoseVoiceToggle, mobileLoseNoticeToggle, mobileLoseVoiceToggle;
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceBound = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			serviceBound = true;
			service = ((BleBlueToothService.LocalBinder) binder).getService();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lose_alarm);
		alarmLoseVoiceToggle = (ToggleButton) findViewById(R.id.alarmLoseVoiceToggle);
		mobileLoseNoticeToggle = (ToggleButton) findViewById(R.id.mobileLoseNoticeToggle);
		mobileLoseVoiceToggle = (ToggleButton) findViewById(R.id.mobileLoseVoiceToggle);
		protocolClient = ClientHolder.getInstance();
		device = BleDevice.getInstance().getPapaDevice();
		// With no held device a blank PapaDevice is used, so initView and the listeners always
		// have an object to read and write.
		if (device == null) device = new PapaDevice();
		// BIND_AUTO_CREATE creates the service if it is not running. onDestroy undoes this bind.
		bindService(new Intent(this, BleBlueToothService.class), serviceConnection, BIND_AUTO_CREATE);
		setActionBarTitle(getResources().getString(R.string.anti_lost_alert));
		actionBarPanel = new ActionBarPanelAdapter(LoseAlarmActivity.this, PanelType.LEFT);
		actionBarPanel.addPanel(getResources().getDrawable(R.drawable.return_arrow), null);
		setActionBarPanel(actionBarPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
			@Override
			public void onPanelClick(PanelType type, ActionBarPanelAdapter panel, View panelView, int panelIndex) {
				if (type == PanelType.LEFT) {
					LoseAlarmActivity.this.finish();
				}
			}
		});
		initView();
	}

	private void initView() {
		// 初始化状态
		if (device != null) {
			alarmLoseVoiceSwitch = device.getAlarmLoseVoiceSwitch();
			if ("1".equals(alarmLoseVoiceSwitch)) {
				alarmLoseVoiceToggle.setToggleOn();
			} else {
				alarmLoseVoiceToggle.setToggleOff();
			}

			mobileLoseNoticeSwitch = device.getMobileLoseNoticeSwitch();
			if ("1".equals(mobileLoseNoticeSwitch)) {
				mobileLoseNoticeToggle.setToggleOn();
			} else {
				mobileLoseNoticeToggle.setToggleOff();
			}

			mobileLoseVoiceSwitch = device.getMobileLoseVoiceSwitch();
			if ("1".equals(mobileLoseVoiceSwitch)) {
				mobileLoseVoiceToggle.setToggleOn();
			} else {
				mobileLoseVoiceToggle.setToggleOff();
			}
		}

		alarmLoseVoiceToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					// The command is sent only when the connection state equals 7. Any other state
					// shows a reconnect hint and puts the toggle back to its previous position.
					if (BleDevice.getInstance().getConnectState() == 7) {
						MobclickAgent.onEvent(LoseAlarmActivity.this, "alarmLoseSoundOpen", "报警器防丢声音打开");
						showProgressDialog(getResources().getString(R.string.waitmoment));
						service.setAlarmLoseVoice(true); // 开启
					} else {
						showToast(getResources().getString(R.string.connect_device_again_hint));
						alarmLoseVoiceToggle.setToggleOff();
					}
				} else {
					if (BleDevice.getInstance().getConnectState() == 7) {
						MobclickAgent.onEvent(LoseAlarmActivity.this, "alarmLoseSoundClose", "报警器防丢声音关闭");
						showProgressDialog(getResources().getString(2131756303));
						service.setAlarmLoseVoice(false); // 关闭
					} else {
						showToast(getResources().getString(R.string.connect_device_again_hint));
						alarmLoseVoiceToggle.setToggleOn();
					}
				}
			}
		});


		mobileLoseNoticeToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					// The device field is set before the request so the request carries the new
					// value. Request ID 189 is answered in callBack, which flips the value back on
					// failure.
					MobclickAgent.onEvent(LoseAlarmActivity.this, "phoneLoseNoticeOpen", "手机防丢通知打开");
					device.setMobileLoseNoticeSwitch("1");
					showProgressDialog(getResources().getString(R.string.waitmoment));
					// setBbp
					ApiRequestSender.getInstance().setBbpOperation(189, null, null, null, device.getMobileLoseNoticeSwitch(), protocolClient);
				} else {
					MobclickAgent.onEvent(LoseAlarmActivity.this, "phoneLoseNoticeClose", "手机防丢通知关闭");
					device.setMobileLoseNoticeSwitch("0");
					showProgressDialog(getResources().getString(2131756303));
					// setBbp
					ApiRequestSender.getInstance().setBbpOperation(189, null, null, null, device.getMobileLoseNoticeSwitch(), protocolClient);
				}
			}
		});

		mobileLoseVoiceToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					MobclickAgent.onEvent(LoseAlarmActivity.this, "phoneLoseSoundOpen", "手机防丢声音打开");
					device.setMobileLoseVoiceSwitch("1");
					showProgressDialog(getResources().getString(R.string.waitmoment));

					// Request 190 carries the voice value in the fourth argument, where the notice
					// request uses the fifth.
					ApiRequestSender.getInstance().setBbpOperation(190, null, null, device.getMobileLoseVoiceSwitch(), null, protocolClient);
				} else {
					MobclickAgent.onEvent(LoseAlarmActivity.this, "phoneLoseSoundClose", "手机防丢声音关闭");
					device.setMobileLoseVoiceSwitch("0");
					showProgressDialog(getResources().getString(2131756303));
					ApiRequestSender.getInstance().setBbpOperation(190, null, null, device.getMobileLoseVoiceSwitch(), null, protocolClient);
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the bindService call made in onCreate.
		unbindService(serviceConnection);
	}

	@Override
	public boolean callBack(int msgID, int ret, String msg, Object object) {
		// Routes replies by request ID, and a ret of 0 means success. Both cases dismiss the
		// progress dialog shown by the toggle listener.
		switch (msgID) {
			case 189:
				disMissProgressDialog();
				if (ret == 0) {
					mobileNoticeChecked = mobileLoseNoticeToggle.isToggleOn();
					if (mobileNoticeChecked)
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseNotice", "1");
					else
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseNotice", "0");
				} else {
					// On failure the toggle is flipped back. For example, a user who turned the
					// notice on sees it switched off again, with "0" stored in both the preference
					// and the device.
					mobileNoticeChecked = mobileLoseNoticeToggle.isToggleOn();
					if (mobileNoticeChecked) {
						mobileLoseNoticeToggle.setToggleOff();
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseNotice", "0");
						device.setMobileLoseNoticeSwitch("0");
					} else {
						mobileLoseNoticeToggle.setToggleOn();
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseNotice", "1");
						device.setMobileLoseNoticeSwitch("1");
					}
				}
				break;
			case 190:
				disMissProgressDialog();
				if (ret == 0) {
					mobileVoiceChecked = mobileLoseVoiceToggle.isToggleOn();
					if (mobileVoiceChecked)
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseVoice", "1");
					else
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseVoice", "0");
				} else {
					mobileVoiceChecked = mobileLoseVoiceToggle.isToggleOn();
					if (mobileVoiceChecked) {
						mobileLoseVoiceToggle.setToggleOff();
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseVoice", "0");
						device.setMobileLoseVoiceSwitch("0");
					} else {
						mobileLoseVoiceToggle.setToggleOn();
						PreferenceUtil.putString(LoseAlarmActivity.this, "spMobileLoseVoice", "1");
						device.setMobileLoseVoiceSwitch("1");
					}
				}
				break;
		}
		// Returns false in every case, including unmatched IDs.
		return false;
	}

	@Override
	public void onSetVoiceSuccessed() {
		// Stores the alarm toggle's current position in the device object and under
		// "spAlarmLoseVoice".
		disMissProgressDialog();
		alarmVoiceChecked = alarmLoseVoiceToggle.isToggleOn();
		if (alarmVoiceChecked) {
			device.setAlarmLoseVoiceSwitch("1");
			PreferenceUtil.putString(LoseAlarmActivity.this, "spAlarmLoseVoice", "1");
		} else {
			device.setAlarmLoseVoiceSwitch("0");
			PreferenceUtil.putString(LoseAlarmActivity.this, "spAlarmLoseVoice", "0");
		}

	}

	@Override
	public void onSetVoiceFailed() {
		// Flips the alarm toggle back and stores the restored position in the device object and
		// the preference.
		disMissProgressDialog();
		alarmVoiceChecked = alarmLoseVoiceToggle.isToggleOn();
		if (alarmVoiceChecked) {
			alarmLoseVoiceToggle.setToggleOff();
			device.setAlarmLoseVoiceSwitch("0");
			PreferenceUtil.putString(LoseAlarmActivity.this, "spAlarmLoseVoice", "0");
		} else {
			alarmLoseVoiceToggle.setToggleOn();
			device.setAlarmLoseVoiceSwitch("1");
			PreferenceUtil.putString(LoseAlarmActivity.this, "spAlarmLoseVoice", "1");
		}
	}
}
