/*
 * Collects a name, mobile number and optional relationship for an emergency contact, either typed
 * in or filled from a picked phone contact, validates them, and sends them to the server as
 * request 103. On success the server's returned object gets the locally entered values, is saved
 * through ContactDao, and the screen closes. The contact picker and the relationship screen both
 * return through onActivityResult with request code 0, so the two are told apart by result code
 * alone.
 */
package com.minofen.papa.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.appbasemodule.ui.ActionBarSidePanel;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.util.PhoneValidator;

/**
 * 新增联系人页面
 *
 */
public class AddContactActivity extends ZAActivityBase implements
		OnClickListener {
	private Button completeButton;
	private TextView addContactButton;
	private EditText nameInput;
	private EditText numberInput;
	private ActionBarSidePanel actionBarPanel;
	private Intent intent;
	private Button relationButton;

	/**
	 * Created empty in updateNoNetView and filled on the complete click. It is replaced by the
	 * server's object when request 103 succeeds.
	 */
	private ContactInfo contactInfo;

	/**
	 * Captured at the last complete click and read again by handleProtocolResult when request 103
	 * returns, so they describe the request in flight.
	 */
	private String contactName;
	private String relation;
	private String mobile;
	/**
	 * Display name and raw number read from the last picked contact.
	 */
	private String pickedName;
	private String pickedPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleBarEnabled(false);
		setFullScreen(true);
		super.onCreate(savedInstanceState);
		setNavigationEnabled(true);
		setContentView(R.layout.activity_add_contact);
		setTitle(getResources()
				.getString(R.string.add_emergency_contacter));
		actionBarPanel = new ActionBarSidePanel(AddContactActivity.this,
				PanelType.LEFT);
		actionBarPanel.addPanelItem(getResources()
				.getDrawable(R.mipmap.back_arrow), null);
		setActionBarPanel(actionBarPanel, null,
				new AddContactBackListener(this));
		// Looks up views in the inflated layout, so it must follow setContentView.
		registerReceivers();
		// Creates the empty contactInfo and reads the relation button's initial text, the
		// placeholder that later comparisons check against.
		updateNoNetView();
	}

	private void registerReceivers() {
		addContactButton = (TextView) findViewById(R.id.btn_add_contact);
		addContactButton.setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.add_new_contact_name);
		numberInput = (EditText) findViewById(R.id.add_new_contact_number);
		completeButton = (Button) findViewById(R.id.add_complete_btn);
		completeButton.setOnClickListener(this);
		relationButton = (Button) findViewById(R.id.emergency_contact_relation);
		relationButton.setOnClickListener(this);
	}

	/**
	 * Seeds the state the complete click relies on: contactInfo must be non-null before onClick
	 * fills it.
	 */
	private void updateNoNetView() {
		contactInfo = new ContactInfo();
		relation = relationButton.getText().toString().trim();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddContactActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddContactActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean handleProtocolResult(int requestObject, int resultCode,
			String resultMessage, Object resultObject) {
		boolean handled = true;
		switch (requestObject) {
		// Request 103 is the add-contact call started from the complete click.
		case 103:
			if (resultCode == 0) {
				contactInfo = (ContactInfo) resultObject;
				contactInfo.setContactName(contactName);
				contactInfo.setMobile(mobile);
				contactInfo.setIsContacted("0");
				contactInfo.setIsDeleted("0");
				// If the relation button still shows the placeholder string, no relationship was
				// chosen, so an empty relation is stored instead of the placeholder text.
				if (getResources().getString(R.string.contact_relation)
						.equals(relation)) {
					contactInfo.setRelation("");
				} else {
					contactInfo.setRelation(relation);
				}
				ContactDao.getInstance(AddContactActivity.this).save(
						contactInfo);
				finish();
			} else {
				showToast(resultMessage);
			}
			// Dismissed on both success and failure.
			dismissProgressDialog();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, as on cancel, leaves every field unchanged.
		if (data != null) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					ContentResolver reContentResolverol = getContentResolver();
					Uri contactData = data.getData();
					// The picked contact's URI is queried for its name and id. If the cursor is
					// empty, getString throws CursorIndexOutOfBoundsException, which the first
					// catch turns into a toast.
					Cursor cursor = this.managedQuery(contactData, null, null,
							null, null);
					cursor.moveToFirst();
					pickedName = cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME));
					String contactId = cursor.getString(cursor
							.getColumnIndex(Phone._ID));
					// All phone rows for that contact id are read. Each row overwrites the inputs,
					// so when a contact has several numbers the last one remains.
					Cursor phone = reContentResolverol.query(
							Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = "
									+ contactId, null, null);
					while (phone.moveToNext()) {
						String phoneNumber = "";
						pickedPhone = phone.getString(phone
								.getColumnIndex(Phone.NUMBER));
						// keep only the digits of the stored number
						String[] splits = pickedPhone.split("[^0-9]");
						// Splitting on every non-digit and joining the pieces drops separators:
						// "+86 138-0013-8000" becomes "8613800138000".
						for (int i = 0; i < splits.length; i++) {
							phoneNumber += splits[i];
						}
						nameInput.setText(pickedName);
						numberInput.setText(phoneNumber);
					}
				} catch (CursorIndexOutOfBoundsException e) {
					e.printStackTrace();
					showToast("读取联系人权限未打开\n     请您打开后再试");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == PapaConstants.RELATIONSHIP_RESULT) {
				String relationshipResult = data.getStringExtra("relationship");
				relationButton.setText(relationshipResult);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_contact:
			updateNoGpsView();
			break;
		case R.id.emergency_contact_relation:
			// Uses the same request code 0 as the contact picker; onActivityResult distinguishes
			// them by result code.
			intent = new Intent();
			intent.setClass(AddContactActivity.this,
					RelationshipSetActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.add_complete_btn:
			contactName = nameInput.getText().toString().trim();
			mobile = numberInput.getText().toString().trim();
			relation = relationButton.getText().toString().trim();
			// Checks run in order and stop at the first failure: empty name, name format, a name
			// shorter than 2 characters, phone format, then a number equal to the user's own
			// stored under "menu_user_number".
			if (TextUtils.isEmpty(contactName)) {
				showToastResId(R.string.input_contact_name);
			} else if (!PhoneValidator.isValidName(contactName)) {
				showToastResId(R.string.input_wrong_type);
			} else if (contactName.length() < 2) {
				showToastResId(R.string.correct_length_name);
			} else if (!PhoneValidator.isValidPhone(mobile)) {
				showToastResId(R.string.input_correct_number);
			} else if (mobile.equals(PrefsUtil.get(
					AddContactActivity.this, "menu_user_number"))) {
				showToastResId(R.string.match_phone_number);
			} else {
				// While the button shows the placeholder, contactInfo's relation is left unset.
				if (!relation.equals(getResources().getString(
						R.string.contact_relation))) {
					contactInfo.setRelation(relation);
				}
				contactInfo.setContactName(contactName);
				contactInfo.setMobile(mobile);
				contactInfo.setContactPwd("无");
				contactInfo.setIsContacted("0");
				// The reply arrives in handleProtocolResult as request 103, which finishes the
				// activity on success.
				ProtocolClient.getInstance().addContact(protocolManager,
						contactInfo);
				showProgressDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the system contact picker; if no app handles ACTION_PICK, a toast is shown instead.
	 */
	private void updateNoGpsView() {
		Intent intent = null;
		try {
			intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			BaseApplication.getInstance().showToast("获取通讯录失败");
		}
	}

}
