/*
 * Lets the user type or pick an emergency contact, checks it, and sends it to the server. When the
 * server accepts it, the server's record goes into the local contact table and the screen moves
 * on. Name and number come from typing or from the system contact picker, whose result returns in
 * onActivityResult. The relation comes from a separate relationship screen started with the same
 * request code 0, so the two results are told apart only by resultCode. Submit copies the form
 * into contactName, contactNumber and contactRelation, and callBack reads those same fields when
 * request 103 answers.
 */
package com.minofen.papa.myinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.StringUtils;

import java.io.UnsupportedEncodingException;

public class AddContactActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView btnAddContact;
    private EditText addNewContactName, addNewContactNumber;
    private Button add_new_contact_btn, emergencyContactRelation;
    /**
     * Built empty in initData and filled in place on submit; replaced by the server's returned
     * object when request 103 succeeds.
     */
    private ContactInfo info;
    /**
     * Read from the launching intent's isFromDialog extra. When true, the description text shows
     * and a successful save closes this screen instead of opening the next one.
     */
    private boolean isFromDialog;
    /**
     * Raw number from the last picked phone row, before non-digits are stripped.
     */
    private String usernumber;
    private String username;

    private CDialog dialog;

    private ActionBarPanelAdapter left_panel;

    private Intent intent;
    /**
     * Snapshot of the form taken when submit is pressed; callBack uses these rather than rereading
     * the views, so the stored record matches what was sent.
     */
    private String contactName, contactNumber, contactRelation;
    private TextView tv_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        setActionBarTitle(getResources().getString(R.string.add_emergency_contact));
        left_panel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        left_panel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(left_panel, null, new ActionBarPanelAdapter.PanelClickListener() {

            @Override
            public void onPanelClick(ActionBarPanel.PanelType which, ActionBarPanelAdapter panel, View panelItem, int viewId) {
                if (which == ActionBarPanel.PanelType.LEFT) {
                    AddContactActivity.this.finish();
                }

            }
        });


        // initView must run first, because initData reads the relation button, which stays null
        // until initView finds it.
        initView();
        initData();
    }

    private void initData() {
        info = new ContactInfo();
        contactRelation = emergencyContactRelation.getText().toString().trim();
    }

    private void initView() {
        btnAddContact = (TextView) findViewById(R.id.add_contact);
        tv_description = (TextView) findViewById(R.id.tv_description);
        // Wraps the label in underline tags so it reads like a link.
        btnAddContact.setText(Html.fromHtml("<u>" + getResources().getString(R.string.byContact) + "<u/>"));
        btnAddContact.setOnClickListener(this);
        addNewContactName = (EditText) findViewById(R.id.contact_name);
        addNewContactNumber = (EditText) findViewById(R.id.contact_number);
        add_new_contact_btn = (Button) findViewById(R.id.add_new_contact_btn);
        add_new_contact_btn.setOnClickListener(this);
        emergencyContactRelation = (Button) findViewById(R.id.emergencyContactRelation);
        emergencyContactRelation.setOnClickListener(this);
        isFromDialog = getIntent().getBooleanExtra("isFromDialog", false);
        if (isFromDialog) {
            tv_description.setVisibility(View.VISIBLE);
        } else {
            tv_description.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent carries nothing to read, so it is ignored whatever its code.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                ContentResolver cr = getContentResolver();
                // managedQuery ties the cursor to this activity's lifecycle. If the cursor has no
                // row, getString throws CursorIndexOutOfBoundsException, which is caught below and
                // shown as the empty-contact toast.
                Cursor cursor = this.managedQuery(uri, null, null, null, null);
                cursor.moveToFirst();
                // 取得联系人名字
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME); //获取某一列的名称，此处需要的是ContactsContract.PhoneLookup.DISPLAY_NAME（联系人名称）
                username = cursor.getString(nameFieldColumnIndex);//根据这一列的名称获得对应的值
                // 取得电话号码
                String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + ContactId, null, null);
                // Each phone row overwrites both fields, so with several numbers the form shows
                // the last one returned; with none, the fields keep their old text.
                while (phone.moveToNext()) {
                    usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    String number = "";
                    //去掉号码中所有非数字字符，如“-”、“+”和空格
                    String[] s = usernumber.split("[^0-9]");
                    for (int i = 0; i < s.length; i++) {
                        number += s[i];
                    }
                    addNewContactName.setText(username);
                    addNewContactNumber.setText(number);

                }

            } catch (CursorIndexOutOfBoundsException e) {
                e.printStackTrace();
                showToast(getResources().getString(R.string.contact_null_tip));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == PapaConstants.RELATION_RESULT) {
            String relationship = data.getStringExtra("relationship");
            emergencyContactRelation.setText(relationship);
        }

    }

    private void startContactListActivity() {
        try {
            // The picked contact's URI comes back as the result's data in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException ActivityNotFoundException) {
            ActivityNotFoundException.printStackTrace();
            BaseApplication.getInstance().showToast("获取通讯录失败");
        }
    }

    // 保存联系人响应回
    @Override
    public boolean callBack(int requestId, int statusCode, String message, Object obj) {
        // Returns true only for request 103, the save-contact reply; any other id returns false as
        // not handled here.
        switch (requestId) {
            case 103:
                if (statusCode == 0) {
                    Analytics.getInstance().onEvent(AddContactActivity.this, "菜单_添加紧急联系人成功");
                    Analytics.getInstance().onEvent(AddContactActivity.this, "菜单_添加_通过手机号_添加成功");
                    // The server's object becomes the record; the submitted snapshot is copied
                    // onto it with both flags set to "0" before the local insert.
                    info = (ContactInfo) obj;
                    info.setContactName(contactName);
                    info.setMobile(contactNumber);
                    info.setIsContacted("0");
                    info.setIsDeleted("0");
                    // The placeholder label R.string.rules means no relation was chosen, and it is
                    // stored as empty text.
                    if (getResources().getString(R.string.rules).equals(contactRelation)) {
                        info.setRelation("");
                    } else {
                        info.setRelation(contactRelation);
                    }

                    ContactDao.getInstance(AddContactActivity.this).insert(info);
                    // From the dialog path, the contact_count preference becomes 1 and the screen
                    // closes. Otherwise the next screen depends on AppHelper.isOverseasCountry,
                    // and this screen stays open underneath.
                    if (isFromDialog) {
                        PreferenceUtil.putInt(AddContactActivity.this, "contact_count", 1);
                        finish();
                    } else {
                        if (AppHelper.isOverseasCountry(this)) {
                            Intent intent = new Intent(AddContactActivity.this, CheckContactActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AddContactActivity.this, ContactsListActivity.class);
                            intent.putExtra("fromType", "add");
                            startActivity(intent);
                        }
                    }
                } else {
                    showToast(message);
                }
                // Closes the progress dialog opened on submit, on success and on failure alike.
                disMissProgressDialog();
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_contact:
                // Runtime permissions exist only from M, so earlier versions open the picker
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startContactListActivity();
                } else {
                    String[] permissionCheck = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission
                            .WRITE_CONTACTS};
                    // The annotated success and fail handlers below carry the same request code
                    // 1003.
                    PermissionUtil.needPermission(AddContactActivity.this, 1003,
                            permissionCheck);
                }


                break;
            case R.id.add_new_contact_btn: {

                // Checks run in this order and stop at the first failure: empty name, allowed name
                // characters, GBK byte length, number format, then the number saved as
                // user_mobile.
                contactName = addNewContactName.getText().toString().trim();
                contactNumber = addNewContactNumber.getText().toString().trim();
                contactRelation = emergencyContactRelation.getText().toString().trim();
                if (TextUtils.isEmpty(contactName)) {
                    showToast(R.string.contact_name);
                    return;
                }
                if (!StringUtils.isValidName(contactName)) {
                    showToast(R.string.name_check);
                    return;
                }
                // Length is counted in GBK bytes, where a Chinese character takes two and an ASCII
                // letter one. Two Chinese characters make 4 bytes and pass, "a" makes 1 and fails,
                // and up to 8 Chinese or 16 ASCII characters fit. getBytes returns null only for
                // empty text, which is already rejected above.
                if (getBytes(contactName).length < 2 || getBytes(contactName).length > 16) {
                    showToast(R.string.name_unqualified);
                    return;
                }
                if (!StringUtils.isMobileNumber(contactNumber)) {
                    showToast(R.string.phone_number_error);
                    return;
                }
                if (contactNumber.equals(PreferenceUtil.getString(AddContactActivity.this, "user_mobile"))) {
                    showToast(R.string.can_not_add_self);
                    return;
                }
                // While the placeholder is still shown, the relation on info is left as it was.
                if (!contactRelation.equals(getResources().getString(R.string.rules))) {
                    info.setRelation(contactRelation);
                }
                info.setContactName(contactName);
                info.setMobile(contactNumber);
                info.setContactPwd("无");
                info.setIsContacted("0");
                // Prefix and nation code are fixed whatever number was entered.
                info.setMobilePrefix("86");
                info.setNationCode("3166-2:CN");

                // The reply arrives later in callBack, which also closes the progress dialog shown
                // next.
                ApiRequestSender.getInstance().addContact(dataMgr, info);
                showProgressDialog();
            }
            break;

            case R.id.emergencyContactRelation: {
                // Comes back through onActivityResult with RELATION_RESULT and a relationship
                // extra.
                intent = new Intent();
                intent.setClass(AddContactActivity.this, RelationshipSetActivity.class);
                startActivityForResult(intent, 0);
            }
            break;


            default:
                break;
        }
    }

    /**
     * 获取中文字符串的字节长度
     */
    private byte[] getBytes(String content) {
        try {
            return !TextUtils.isEmpty(content) ? content.getBytes("GBK") : null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause under the same page name.
        com.umeng.analytics.MobclickAgent.onPageStart("AddContactActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("AddContactActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Runs for request 1003 once the contact permissions are granted.
     */
    @PermissionSuccess(requestCode = 1003)
    private void grantPermissionSuccess() {
        startContactListActivity();
    }

    @PermissionFail(requestCode = 1003)
    private void grantPersmissionFail() {
        showToast(getResources().getString(R.string.permission_hint_contact));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Hands the result to PermissionUtil so that the handlers annotated with 1003 can run.
        PermissionUtil.onRequestPermissionsResult(AddContactActivity.this, requestCode, permissions,
                grantResults);
    }


}
