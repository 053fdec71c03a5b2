/*
 * Lets the user add, resend, edit or delete one overseas contact, with a name, a phone number and
 * a country. onCreate reads an optional ContactInfo extra and settles the country code, then
 * initView uses the contact's validation status to choose which fields are editable and which
 * buttons show. Two text watchers keep the isName and isPhone flags current, and those flags turn
 * the confirm button on or off. onClick checks the input and sends a request to ApiRequestSender
 * with dataMgr, and callBack handles each reply by reqType: it updates ContactDao, shows a toast
 * and finishes. onActivityResult fills the fields from a contact picked in the address book, or
 * from a country picked in CountryActivity.
 */
package com.minofen.papa.myinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.login.activity.CountryActivity;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PhoneRegionUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.util.PreferenceUtil;

import java.io.UnsupportedEncodingException;

/**
 * The screen is driven by a status string on the incoming contact, and its server replies come
 * back through callBack.
 */
public class OverseasAddContactActivity extends ZAActivityBase implements OnClickListener {
    private RelativeLayout rl_address_book;
    private EditText et_name, et_number;
    private LinearLayout ll_region;
    private TextView tv_region;
    private TextView tv_region_number;
    private TextView tv_description;
    private TextView tv_confirm;
    private TextView tv_delete;
    private ActionBarPanelAdapter leftPanel;
    /**
     * These hold the name and the digits-only number of the last contact picked from the address
     * book.
     */
    private String username, usernumber;
    /**
     * These are captured when confirm is tapped and read again in callBack when the reply arrives,
     * so they must not change while a request is pending.
     */
    private String contactName, contactNumber, mobilePrefix;
    /**
     * contactInfo is the contact passed in through the intent, and info is the record built and
     * sent on confirm.
     */
    private ContactInfo contactInfo, info;
    /**
     * Shared with getIsName and both text watchers; the confirm button is enabled only when this
     * and isPhone are both true.
     */
    private boolean isName;// 名称是否合法
    private boolean isPhone;// 手机号是否合法
    private CDialog dialog;
    /**
     * ISO country code used for the region labels, the phone check and the saved nation code; the
     * country picker replaces it.
     */
    private String countryISO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        rl_address_book = (RelativeLayout) findViewById(R.id.rl_address_book);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_invite_number);
        ll_region = (LinearLayout) findViewById(R.id.ll_region);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_region_number = (TextView) findViewById(R.id.tv_region_number);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        rl_address_book.setOnClickListener(this);
        ll_region.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Null when the screen is opened with no "contact_Info" extra.
        contactInfo = (ContactInfo) getIntent().getSerializableExtra("contact_Info");
        setActionBarTitle(getResources().getString(R.string.str_add_contact));
        leftPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.drawable.background_actionbar_back), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(PanelType type, ActionBarPanelAdapter parent, View child, int panelId) {
                if (type == PanelType.LEFT) {
                    hideInputMethod();
                    finish();
                }
            }
        });
        // A stored nation code on the passed-in contact takes priority; otherwise the device's
        // country from AppHelper is used.
        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getNationCode())) {
            countryISO = contactInfo.getNationCode();
        } else {
            countryISO = AppHelper.getCountryIso(this);
        }
        tv_region.setText(PhoneRegionUtil.getTextResId(countryISO));
        // Shows the dialing code in the form "(+NN)", and the confirm handler later slices the
        // digits back out of this label.
        tv_region_number.setText("(" + "+" + PhoneRegionUtil.getCountryCode(countryISO) + ")");
        initView();
        // Created here and filled only on confirm; callBack may later replace it with the object
        // returned by the request.
        info = new ContactInfo();
    }

    /**
     * Each status string sets up the form in its own way. "0" locks the fields and shows both
     * confirm and delete. "1" locks the fields and shows delete only. "2" unlocks and fills the
     * fields and works out the valid flags. "3" unlocks empty fields with a grey save button. Any
     * other value leaves the layout defaults.
     */
    private void initView() {
        if (TextUtils.equals("0", contactInfo.getIsValidated())) {
            tv_confirm.setText(getResources().getString(R.string.confirm));
            tv_confirm.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            // Locked states stop the address-book row, both text fields and the region row from
            // taking input, and grey out the text.
            rl_address_book.setClickable(false);
            et_name.setFocusable(false);
            et_number.setFocusable(false);
            ll_region.setClickable(false);
            et_name.setTextColor(Color.parseColor("#cccccc"));
            et_number.setTextColor(Color.parseColor("#cccccc"));
            et_number.setText(contactInfo.getMobile());
            et_name.setText(contactInfo.getContactName());
            tv_region.setText(PhoneRegionUtil.getTextResId(countryISO));
            tv_region_number.setText("(" + "+" + PhoneRegionUtil.getCountryCode(countryISO) + ")");
            tv_description.setText(getResources().getString(R.string.str_pending_confirmed));
        } else if (TextUtils.equals("1", contactInfo.getIsValidated())) {
            tv_confirm.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
            rl_address_book.setClickable(false);
            et_name.setFocusable(false);
            et_number.setFocusable(false);
            ll_region.setClickable(false);
            et_name.setTextColor(Color.parseColor("#cccccc"));
            et_number.setTextColor(Color.parseColor("#cccccc"));
            et_number.setText(contactInfo.getMobile());
            et_name.setText(contactInfo.getContactName());
            tv_region.setText(PhoneRegionUtil.getTextResId(countryISO));
            tv_region_number.setText("(" + "+" + PhoneRegionUtil.getCountryCode(countryISO) + ")");
            tv_description.setText(getResources().getString(R.string.str_pending_accept));
        } else if (TextUtils.equals("2", contactInfo.getIsValidated())) {
            tv_confirm.setText(getResources().getString(R.string.save));
            tv_delete.setVisibility(View.GONE);
            rl_address_book.setClickable(true);
            et_name.setFocusable(true);
            et_number.setFocusable(true);
            ll_region.setClickable(true);
            et_name.setTextColor(Color.parseColor("#666666"));
            et_number.setTextColor(Color.parseColor("#666666"));
            et_number.setText(contactInfo.getMobile());
            et_name.setText(contactInfo.getContactName());
            // Both flags are set from the stored values so the button state is right before the
            // user types anything.
            isName = getIsName(contactInfo.getContactName());
            // isPhone is judged only by the stored number's length (4 to 15 characters), not by
            // its region.
            int length = contactInfo.getMobile().length();
            isPhone = getIsPhone(length);
            tv_region.setText(PhoneRegionUtil.getTextResId(countryISO));
            tv_region_number.setText("(" + "+" + PhoneRegionUtil.getCountryCode(countryISO) + ")");
            tv_description.setText(getResources().getString(R.string.str_contact_rejected));
        } else if (TextUtils.equals("3", contactInfo.getIsValidated())) {
            tv_confirm.setText(getResources().getString(R.string.save));
            tv_confirm.setBackgroundResource(R.drawable.background_cccccc_btn);
            tv_delete.setVisibility(View.GONE);
            rl_address_book.setClickable(true);
            et_name.setFocusable(true);
            et_number.setFocusable(true);
            ll_region.setClickable(true);
            et_name.setTextColor(Color.parseColor("#666666"));
            et_number.setTextColor(Color.parseColor("#666666"));
            tv_region.setText(PhoneRegionUtil.getTextResId(countryISO));
            tv_region_number.setText("(" + "+" + PhoneRegionUtil.getCountryCode(countryISO) + ")");
            tv_description.setText(getResources().getString(R.string.maximum_support_three_people_at_the_same_time));
        }
        // Limits the name to 32 bytes in GBK, where ASCII characters take one byte and Chinese
        // characters take two. For example, 16 Chinese characters fit, but a 17th is refused.
        et_name.addTextChangedListener(new TextWatcher() {
            private int cursorPos;
            private String beforeStr;
            // Set while the watcher restores the old text; without it, that nested setText would
            // record the too-long text as the new state.
            private boolean resetText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text and the cursor are recorded only on user edits, so a rejected edit can
                // be rolled back to exactly this point.
                if (!resetText) {
                    beforeStr = s.toString();
                    cursorPos = et_name.getSelectionEnd();
                }
            }

            public void afterTextChanged(Editable s) {
                // The return value is ignored because getIsName also updates the isName field,
                // which is what isCanConfirm reads.
                getIsName(et_name.getText().toString());
                isCanConfirm(isName, isPhone);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!resetText) {
                        // If the new text is over 32 GBK bytes, the text from before the edit is
                        // put back and the cursor returns to where it was.
                        if (s.toString().getBytes("GBK").length > 32) {
                            resetText = true;
                            et_name.setText(beforeStr);
                            Editable mEditable = et_name.getText();
                            if (mEditable instanceof Spannable) {
                                Selection.setSelection(mEditable, cursorPos);
                            }
                        }

                    } else {
                        // This is the nested call caused by the restoring setText; clearing the
                        // flag lets the next user edit be checked again.
                        resetText = false;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the character count is checked while typing; the full regional check runs
                // when confirm is tapped.
                int length = s.toString().length();
                isPhone = getIsPhone(length);
                isCanConfirm(isName, isPhone);
            }
        });
    }

    /**
     * Encodes the text as GBK. It returns null both for empty input and when the encoding fails,
     * so callers must check for null before using length.
     */
    private static byte[] getBytes(String s) {
        byte[] bytes = null;
        try {
            if (!TextUtils.isEmpty(s)) {
                bytes = s.getBytes("GBK");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 判断名称是否可用
     */
    private boolean getIsName(String name) {
        // For empty input getBytes returns null, so isName keeps its previous value rather than
        // turning false.
        if (getBytes(name) != null) {
            int length = getBytes(name).length;
            // A range of 2 to 32 bytes means a single ASCII character (1 byte) fails, while a
            // single Chinese character (2 bytes) passes.
            if (length >= 2 && length <= 32) {
                isName = true;
            } else {
                isName = false;
            }
        }
        return isName;
    }

    /**
     * 判断手机号是否可用
     */
    private boolean getIsPhone(int length) {
        // Bounds are inclusive, so 4 and 15 characters both pass while 3 and 16 fail.
        if (length >= 4 && length <= 15) {
            isPhone = true;
        } else {
            isPhone = false;
        }
        return isPhone;
    }

    /**
     * 是否可以确定
     */
    private void isCanConfirm(boolean isName, boolean isPhone) {
        // Clickability and styling change together, so a disabled button also looks disabled.
        if (isName && isPhone) {
            tv_confirm.setClickable(true);
            tv_confirm.setTextColor(getResources().getColor(R.color.white));
            tv_confirm.setBackgroundResource(R.drawable.background_fccb0a_btn);
        } else {
            tv_confirm.setClickable(false);
            tv_confirm.setTextColor(Color.parseColor("#80fefefe"));
            tv_confirm.setBackgroundResource(R.drawable.background_cccccc_btn);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address_book:
                // Below API level 23, permissions are granted at install time, so the picker opens
                // at once; on newer versions it opens only after the 1003 grant callback.
                if (Build.VERSION.SDK_INT < 23) {
                    startContactListActivity();
                } else {
                    PermissionUtil.needPermission(this, 1003, Manifest.permission.READ_CONTACTS);
                }
                break;
            case R.id.ll_region:
                // Request code 99; the picked country comes back in onActivityResult with result
                // code 66.
                startActivityForResult(new Intent(this, CountryActivity.class), 99);
                break;
            // The checks run in order, and the first failing one shows its toast and stops: empty
            // name, name characters, name byte length, phone validity for countryISO, then the
            // user's own stored number.
            case R.id.tv_confirm:// 点击邀请
                contactName = et_name.getText().toString().trim();
                contactNumber = et_number.getText().toString().trim();
                if (TextUtils.isEmpty(contactName)) {
                    showToast(R.string.entry_name_invited_contacts);
                    return;
                }
                boolean validName = StringUtils.isValidOverseasName(contactName);
                if (!validName) {
                    showToast(R.string.str_contacts_name_content);
                    return;
                }
                // This repeats the 2 to 32 GBK byte rule here, because the watcher's flag can keep
                // a stale value when the field is cleared.
                boolean isRight = (getBytes(contactName).length >= 2 && getBytes(contactName).length <= 32) ? true : false;
                if (!isRight) {
                    showToast(R.string.str_contacts_name_contant);
                    return;
                }
                if (!PhoneRegionUtil.isValidPhone(countryISO, contactNumber)) {
                    showToast(R.string.phone_number_illegal);
                    return;
                }
                // The comparison uses the trimmed local number only, without the country prefix.
                if (contactNumber.equals(PreferenceUtil.getString(this, "user_mobile"))) {
                    showToast(R.string.can_not_add_yourself_to_your_emergency_contact);
                    return;
                }
                info.setContactName(contactName);
                info.setMobile(contactNumber);
                info.setContactPwd("无");
                info.setIsContacted("0");
                // Removes the "(+" at the front and the ")" at the end of the region label. For
                // "(+44)", length 5, substring(2, 4) gives "44".
                mobilePrefix = tv_region_number.getText().toString().substring(2, tv_region_number.getText().toString().length() - 1);
                info.setMobilePrefix(mobilePrefix);
                info.setNationCode(countryISO);
                // A status "0" contact is sent to getValidateUrl, and a status "2" contact to
                // updateContact. Any other status, or no contact at all, falls through to
                // addContact.
                if (contactInfo != null) {
                    info.setId(contactInfo.getId());
                    if (TextUtils.equals("0", contactInfo.getIsValidated())) {
                        ApiRequestSender.getInstance().getValidateUrl(dataMgr, info);
                        showProgressDialog();
                        return;
                    } else if (TextUtils.equals("2", contactInfo.getIsValidated())) {
                        ApiRequestSender.getInstance().updateContact(dataMgr, info);
                        showProgressDialog();
                        return;
                    }
                }
                ApiRequestSender.getInstance().addContact(dataMgr, info);
                showProgressDialog();
                break;
            case R.id.tv_delete:
                // A status "0" contact is deleted at once; a status "1" contact must first go
                // through a dialog. No other status has a delete action here.
                if (contactInfo != null && TextUtils.equals("0", contactInfo.getIsValidated())) {
                    ApiRequestSender.getInstance().deleteContact(dataMgr, contactInfo);
                    showProgressDialog();
                } else if (contactInfo != null && TextUtils.equals("1", contactInfo.getIsValidated())) {
                    dialog = new CDialog(this, new CDialog.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onCancel2() {
                            dialog.dismissDialog();
                            // When the contact's isDeleted is "0" and the stored contact_count is
                            // 1, deletion is refused with a toast; otherwise the delete request is
                            // sent.
                            if ("0".equals(contactInfo.getIsDeleted())) {
                                if (PreferenceUtil.getInt(OverseasAddContactActivity.this, "contact_count") == 1) {
                                    showToast(getResources().getString(R.string.delete_contact_error_tips));
                                } else {
                                    ApiRequestSender.getInstance().deleteContact(dataMgr, contactInfo);
                                    showProgressDialog();
                                }
                            } else {
                                ApiRequestSender.getInstance().deleteContact(dataMgr, contactInfo);
                                showProgressDialog();
                            }
                        }
                    });
                    dialog.showDefaultDialog(getResources().getString(R.string.refuse_to_add),
                            getResources().getString(R.string.cancel));
                }
                break;
            default:
                break;
        }
    }

    private void startContactListActivity() {
        try {
            // Request code 0; the chosen contact URI comes back through the RESULT_OK branch of
            // onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Covers devices with no activity that can handle the contacts pick intent.
            BaseApplication.getInstance().showToast("获取通讯录失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result that carries data is read as a contact pick, whatever its request
        // code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                ContentResolver reContentResolverol = getContentResolver();
                // If the picked URI gives no rows, reading the first row throws
                // CursorIndexOutOfBoundsException, which shows the no-phone-number toast below.
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                cursor.moveToFirst();
                username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                // For a contact with several numbers, each row overwrites the fields, so the last
                // number returned is the one left.
                while (phone.moveToNext()) {
                    usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                    // 截取数字
                    String[] usernumberArr = usernumber.split("[^0-9]");
                    String num = "";
                    for (int i = 0; i < usernumberArr.length; i++) {
                        num += usernumberArr[i];
                    }
                    // Setting the text fires both watchers, so the name length limit and the valid
                    // flags are applied to the picked values too.
                    et_name.setText(username);
                    et_number.setText(num);
                }
            } catch (CursorIndexOutOfBoundsException e) {
                e.printStackTrace();
                showToast(getResources().getString(R.string.no_phone_number));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 66 && data != null) {
            // result from CountryActivity carries the selected ISO code as the action
            countryISO = data.getAction();
            // The labels are refreshed, but the number already typed is not checked again until
            // confirm.
            tv_region.setText(PhoneRegionUtil.getTextResId(data.getAction()));
            tv_region_number.setText("(" + "+" + PhoneRegionUtil.getCountryCode(data.getAction()) + ")");
        }
    }

    @Override
    public boolean callBack(int reqType, int packetType, String message, Object requester) {
        switch (reqType) {
            case 103:// 获取验证链接
                if (packetType == 0) {
                    // The returned object replaces info, so the fields entered on this screen are
                    // copied onto it again before it is saved locally.
                    info = (ContactInfo) requester;
                    info.setContactName(contactName);
                    info.setMobile(contactNumber);
                    info.setIsContacted("0");
                    info.setIsDeleted("0");
                    info.setNationCode(mobilePrefix);
                    info.setNationCode(countryISO);
                    Analytics.getInstance().onEvent(OverseasAddContactActivity.this, "添加紧急联系人请求发送成功_海外版");
                    // Stored in the local ContactDao before the screen closes.
                    ContactDao.getInstance(this).insert(info);
                    finish();
                } else {
                    showToast(message);
                }
                disMissProgressDialog();
                return true;
            case 104:
                if (packetType == 0) {
                    finish();
                } else {
                    showToast(message);
                }
                disMissProgressDialog();
                return true;
            case 105:
                if (packetType == 0) {
                    // The local row is removed by the mobile number of the contact passed in, not
                    // by the number currently shown in the field.
                    ContactDao.getInstance(OverseasAddContactActivity.this).deleteByMobile(contactInfo.getMobile());
                    finish();
                } else {
                    showToast(R.string.str_contacts_delete_failure);
                }
                disMissProgressDialog();
                return true;
            case 201:
                if (packetType == 0) {
                    showToast(getResources().getString(R.string.invative_str_right_prompt));
                    finish();
                } else {
                    showToast(message);
                }
                disMissProgressDialog();
                return true;
        }
        return false;
    }

    /**
     * Runs through PermissionUtil when READ_CONTACTS is granted for request code 1003, the code
     * passed to needPermission in onClick.
     */
    @PermissionSuccess(requestCode = 1003)
    private void grantPermissionSuccess() {
        startContactListActivity();
    }

    /**
     * Runs through PermissionUtil when the READ_CONTACTS request under code 1003 is denied.
     */
    @PermissionFail(requestCode = 1003)
    private void grantPersmissionFail() {
        showToast(getResources().getString(R.string.str_getcontactslist_fail));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the platform's permission result to PermissionUtil, which selects the annotated
        // success or fail method by request code.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
