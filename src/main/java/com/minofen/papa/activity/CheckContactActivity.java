/*
 * Lists the user's emergency contacts. Each time the screen resumes, it requests the contact list
 * (request 102) and shows either the success or the failure layout depending on the reply. A
 * non-empty list starts ContactCheckTask on a new thread. An empty one shows the no-contact layout
 * and stores need_notify as false. The popup built in registerReceivers offers SMS or ShareAgent
 * sharing, and its buttons use this activity's onClick.
 */
package com.minofen.papa.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.Logger;
import com.minofen.papa.widget.NoSlideListView;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.appbasemodule.ui.ActionBarSidePanel;
import com.minofen.papa.R;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.ContactInfoList;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.util.ShareAgent;
import com.minofen.papa.widget.InformPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人检查页面
 *
 */
public class CheckContactActivity extends ZAActivityBase implements
		OnClickListener {

	NoSlideListView contactListView;
	List<ContactInfo> contacts;
	List<ContactInfo> validContacts;
	List<ContactInfo> invalidContacts;
	ContactAdapter contactAdapter;
	InvalidContactAdapter invalidAdapter;
	Intent intent;
	TextView addNewContactView;
	TextView addNewFullView;
	private ActionBarSidePanel actionBarPanel;
	private LinearLayout loadFailedLayout;
	private LinearLayout loadSuccessLayout;
	Handler contactHandler = new ContactHandler(this);
	private TextView retryView;
	private InformPopup informPopup;
	TextView invalidTextView;
	TextView invalidIntroView;
	NoSlideListView invalidListView;
	private LinearLayout noContactLayout;
	/**
	 * Target number for the popup's SMS option; onClick uses whatever value it holds at the time.
	 */
	String phone;
	/**
	 * This activity, used as the Context for the DAO, the popup and the SMS start.
	 */
	CheckContactActivity self;
	ContactDao contactDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleBarEnabled(false);
		super.onCreate(savedInstanceState);
		self = this;
		contactDb = ContactDao.getInstance(self);
		setTitle(getResources().getString(R.string.emergency_contacter));
		actionBarPanel = new ActionBarSidePanel(CheckContactActivity.this,
				PanelType.LEFT);
		actionBarPanel.addPanelItem(getResources().getDrawable(
				R.mipmap.back_arrow), null);
		setActionBarPanel(actionBarPanel, null,
				new CheckContactBackListener(this));
		// updateNoNetView looks up views in this layout, so it must run after this call.
		setContentView(R.layout.activity_check_contact);
		updateNoNetView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CheckContactActivity");
		MobclickAgent.onResume(this);
		// The list is requested again on every resume, so returning from AddContactActivity shows
		// the new contact.
		ProtocolClient.getInstance().queryContacts(protocolManager);
		showProgressDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CheckContactActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Binds views and listeners, and creates the valid and invalid contact lists empty.
	 */
	private void updateNoNetView() {
		loadSuccessLayout = (LinearLayout) findViewById(R.id.load_success_layout);
		loadFailedLayout = (LinearLayout) findViewById(R.id.load_failed_layout);
		retryView = (TextView) findViewById(R.id.contact_try_again);
		retryView.setOnClickListener(this);
		contactListView = (NoSlideListView) findViewById(R.id.list);
		validContacts = new ArrayList<ContactInfo>();
		invalidTextView = (TextView) findViewById(R.id.invalid_text);
		invalidIntroView = (TextView) findViewById(R.id.invalid_introduce);
		invalidListView = (NoSlideListView) findViewById(R.id.invalid_list);
		invalidContacts = new ArrayList<ContactInfo>();
		addNewContactView = (TextView) findViewById(R.id.add_new_contact);
		addNewFullView = (TextView) findViewById(R.id.add_new_contact_full);

		addNewContactView.setOnClickListener(this);
		noContactLayout = (LinearLayout) findViewById(R.id.no_contact);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_new_contact:
			intent = new Intent();
			intent.setClass(CheckContactActivity.this,
					AddContactActivity.class);
			startActivity(intent);
			break;
		case R.id.contact_try_again:
			ProtocolClient.getInstance().queryContacts(protocolManager);
			showProgressDialog();
			break;
		// inform_sms and inform_wechat live in the popup's view; registerReceivers attaches their
		// listeners.
		case R.id.inform_sms:
			// Opens the SMS app for phone with the sms_body text, then closes the popup.
			sendSms(phone,
					CheckContactActivity.this.getResources().getString(
							R.string.sms_body));
			informPopup.dismiss();
			break;
		case R.id.inform_wechat:
			updateNoGpsView();
			// The share payload is a Product whose name carries the same sms_body text.
			ShareAgent.create(CheckContactActivity.this).share(updateNoGpsView(),
					"weixin_text");
			informPopup.dismiss();
			break;
		}
	}

	/**
	 * Wraps the sms_body text in a Product, the type ShareAgent.share takes here.
	 */
	private Product updateNoGpsView() {
		Product product = new Product();
		product.setProductName(CheckContactActivity.this.getResources()
				.getString(R.string.sms_body));
		return product;
	}

	@Override
	public boolean handleProtocolResult(int requestObject, int resultCode,
			String resultMessage, Object resultObject) {
		boolean handled = true;
		switch (requestObject) {
		// Request 102 is the contact-list query from onResume or the retry button.
		case 102:
			if (resultCode == 0) {
				// When a successful result is null, neither layout changes; only the dismissal
				// after this if applies.
				if (resultObject != null) {
					addNewContactView.setVisibility(View.VISIBLE);
					showLoadState(true);
					contacts = ((ContactInfoList) resultObject).getReturnData();
					// A null or empty list shows the no-contact layout; only a non-empty list
					// starts the check task.
					if (contacts != null && contacts.size() != 0) {
						noContactLayout.setVisibility(View.GONE);
					} else {
						PrefsUtil.put(CheckContactActivity.this,
								"need_notify", false);
						noContactLayout.setVisibility(View.VISIBLE);
					}
					if (contacts != null) {
						if (contacts.size() > 0) {
							new Thread(new ContactCheckTask(this)).start();
						}
					}
					// this path dismisses the progress dialog and reports the result as handled
					dismissProgressDialog();
					break;
				}
			} else {
				// A failed query shows the failure layout with its retry button.
				showLoadState(false);
			}
			dismissProgressDialog();
			break;
		// Request 125 only logs on success and leaves the progress dialog alone.
		case 125:
			if (resultCode == 0) {
				Logger.log("========TELL_CONTACT");
			}
			break;

		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Shows exactly one of the success and failure layouts.
	 */
	private void showLoadState(boolean success) {
		if (success) {
			loadSuccessLayout.setVisibility(View.VISIBLE);
			loadFailedLayout.setVisibility(View.GONE);
		} else {
			loadSuccessLayout.setVisibility(View.GONE);
			loadFailedLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the inform popup at the bottom of the screen, sized from the screen width, and shows
	 * it; both of its buttons route back to onClick.
	 */
	public void registerReceivers() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		informPopup = new InformPopup(self,
				R.layout.view_inform_contact, Gravity.BOTTOM, false, 0,
				screenWidth);
		View parentView = informPopup.getContentView();
		parentView.findViewById(R.id.inform_sms).setOnClickListener(this);
		parentView.findViewById(R.id.inform_wechat).setOnClickListener(this);
		informPopup.show();
	}

	/**
	 * Opens the SMS app addressed to number, with msg prefilled as the body.
	 */
	public void sendSms(String number, String msg) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", msg);
		self.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
