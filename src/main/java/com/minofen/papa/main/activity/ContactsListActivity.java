/*
 * Lists the user's contacts, split into active and deleted entries, and offers adding, editing and
 * notifying them. Each onResume requests the list, and callBack with result 102 refills both
 * lists, records the deposit and pay state, and toggles the add row and the adapter's paid mode.
 * Adapter callbacks open the edit or add screens, or report a contact to the server and open a
 * bottom dialog to tell that contact by WeChat or SMS. onNewIntent relies on the depositState from
 * the latest response.
 */
package com.minofen.papa.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.ContactAdapter;
import com.minofen.papa.main.dialog.ContactVipGuideDialog;
import com.minofen.papa.myinfo.activity.SelectWayAddContactActivity;
import com.minofen.papa.myinfo.activity.UpdateContactActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.widget.BottomShareDialog;
import com.minofen.papa.widget.NestingListview;
import com.minofen.papa.widget.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表的查看页面
 */
public class ContactsListActivity extends ZAActivityBase implements View.OnClickListener, ContactAdapter.ContactActionListener {

    private LinearLayout addContactView;

    /**
     * Active contacts; callBack refills this same list object and then notifies the adapter that
     * was given it in onCreate.
     */
    private List<ContactInfo> contactList = new ArrayList<ContactInfo>();
    /**
     * Entries whose isDeleted is "1", kept apart from the active ones and passed to the adapter
     * separately.
     */
    private List<ContactInfo> deletedContacts = new ArrayList<>();
    private ContactAdapter contactAdapter;
    private BottomShareDialog shareDialog;
    /**
     * Deposit state from the latest 102 response; it is null until a response arrives, so
     * onNewIntent shows no dialog before then.
     */
    private String depositState;

    /**
     * Share payload for WeChat; only the product name is set, to the contact share text.
     */
    private Product createShareProduct() {
        Product product = new Product();
        product.setProductName(getResources().getString(R.string.share_contact_content));
        return product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));

        // Status bar styling: Meizu devices get dark icons through the Meizu helper, API levels
        // below 23 get a grey tint, and newer levels use the light-status-bar flag for dark icons
        // on the white bar.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(this.getWindow(), true);
        } else if (Build.VERSION.SDK_INT < 23) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
        } else {
            View deco = this.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            deco.setSystemUiVisibility(option);
        }

        setContentView(R.layout.activity_contact);
        showActionBar(false);

        findViewById(R.id.btn_contact_guide).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        addContactView = (LinearLayout) findViewById(R.id.contacts_add_linear);
        addContactView.setOnClickListener(this);

        NestingListview listview = (NestingListview) findViewById(R.id.list_contact);
        // The header image is chosen by language and added before setAdapter, as older ListView
        // versions require.
        View headerView = View.inflate(this, R.layout.layout_contact_header_view, null);
        ImageView imgPic = (ImageView) headerView.findViewById(R.id.img_contact_title);
        if (AppHelper.isChineseEnv()) {
            imgPic.setImageResource(R.drawable.img_contact_notice);
        } else {
            imgPic.setImageResource(R.drawable.img_contact_notice_oversea);
        }
        listview.addHeaderView(headerView);
        contactAdapter = new ContactAdapter(this, contactList, deletedContacts, this);
        listview.setAdapter(contactAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String types = intent.getStringExtra("fromType");
        // Shows the VIP guide when the activity is reopened with fromType "add" and the latest
        // deposit state is "0".
        if (!TextUtils.isEmpty(types) && "add".equals(types) && "0".equals(depositState)) {
            ContactVipGuideDialog contactVipGuideDialog = new ContactVipGuideDialog();
            contactVipGuideDialog.show(getSupportFragmentManager(), "ContactVipGuideDialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so changes made in the add or update screens appear; the
        // reply comes to callBack as 102.
        ApiRequestSender.getInstance().getContactsAlt(dataMgr);
    }

    @Override
    public boolean callBack(int attribute, int errorNo, String errorMsg, Object data) {
        switch (attribute) {
            case 102:
                // On an error or unexpected data the lists stay unchanged, but the result is still
                // consumed.
                if (errorNo == 0 && (data instanceof Contacts)) {
                    Contacts contacts = (Contacts) data;
                    depositState = contacts.getDepositState();
                    String contactStatus = contacts.getPayState();
                    contactList.clear();
                    deletedContacts.clear();
                    // This local list is the server's; this.contactList is the field the adapter
                    // displays.
                    List<ContactInfo> contactList = contacts.getContacts();
                    if (contactList != null && contactList.size() > 0) {
                        AnalyticsTracker.getInstance().trackEvent("2001001");
                        for (int i = 0; i < contactList.size(); i++) {
                            ContactInfo contactInfo = contactList.get(i);
                            // Every contact gets the pay state of the whole response. For example,
                            // entries with isDeleted "0", "1", "0" give two active contacts and
                            // one deleted, and contact_count becomes 2. With a null or empty list,
                            // contact_count is not written.
                            contactInfo.setPayState(contactStatus);
                            if ("1".equals(contactList.get(i).getIsDeleted())) {
                                deletedContacts.add(contactInfo);
                            } else {
                                this.contactList.add(contactInfo);
                            }
                        }
                        PreferenceUtil.putInt(this, "contact_count", this.contactList.size());
                    }
                    // Pay state "1" turns on paid mode, hides the add row and passes the remaining
                    // days to the adapter; any other value shows the add row.
                    if ("1".equals(contactStatus)) {
                        addContactView.setVisibility(View.GONE);
                        contactAdapter.setPaid(true);
                        contactAdapter.setRemainDay(contacts.getRemainDay());
                    } else {
                        addContactView.setVisibility(View.VISIBLE);
                        contactAdapter.setPaid(false);
                    }
                    contactAdapter.notifyDataSetChanged();
                }
                return true;
            // Result 125 is consumed with no action.
            case 125:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact_guide:
                startActivity(new Intent(this, VipPayActivity.class));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.contacts_add_linear:
                goAddContact();
                break;
        }
    }

    @Override
    public void onContactSelected(ContactInfo contactInfo) {
        // Selecting a contact clears need_notify, reports the contact to the server, and opens the
        // dialog for notifying them.
        PreferenceUtil.putBoolean(this, "need_notify", false);
        String phoneNumber = contactInfo.getMobile();
        ApiRequestSender.getInstance().tellContact(dataMgr, contactInfo);
        showShareDialog(phoneNumber);
    }

    public void sendSms(String phoneNumber, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The smsto: URI opens a messaging app addressed to the number with the body filled in;
        // the user still sends it.
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", content);

        startActivity(intent);
    }

    public void showShareDialog(final String phoneNumber) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The dialog spans the default display's width and sits at the bottom.
        int width = wm.getDefaultDisplay().getWidth();
        shareDialog = new BottomShareDialog(
                this,
                2131493494,
                Gravity.BOTTOM,
                false, 0, width,
                new BottomShareDialog.ShareDialogListener() {

                    @Override
                    public void onWeChatClick() {
                        // WeChat path: stores a share-type marker, then shares the contact text as
                        // plain text through ShareHelper2 and closes the dialog.
                        PreferenceUtil.putInt(ContactsListActivity.this, "papa_share_type_wechat", 1);
                        Analytics.getInstance().onEvent(ContactsListActivity.this, "菜单_添加_通知TA_微信");
                        createShareProduct();
                        new ShareHelper2(ContactsListActivity.this).share(createShareProduct(), "weixin_text");
                        shareDialog.dismiss();
                    }

                    @Override
                    public void onSmsClick() {
                        Analytics.getInstance().onEvent(ContactsListActivity.this, "菜单_添加_通知TA_短信");
                        // SMS path sends the same share text to the selected contact's number and
                        // closes the dialog.
                        sendSms(phoneNumber, getResources().getString(R.string.share_contact_content));
                        shareDialog.dismiss();
                    }
                }
        );
        shareDialog.showDialog();
    }

    @Override
    public void onContactEdit(ContactInfo contactInfo) {
        // Opens UpdateContactActivity with the contact under "contact_Info"; openUpdateContact
        // does the same thing.
        Intent intent = new Intent();
        intent.putExtra("contact_Info", contactInfo);
        intent.setClass(this, UpdateContactActivity.class);
        startActivity(intent);
    }

    @Override
    public void goAddContact() {

        // Both the add row and the adapter's add action lead to the screen for choosing how to add
        // a contact.
        Intent intent = new Intent(this, SelectWayAddContactActivity.class);
        startActivity(intent);
    }

    @Override
    public void openUpdateContact(ContactInfo contactInfo) {
        Intent intent = new Intent();
        intent.putExtra("contact_Info", contactInfo);
        intent.setClass(this, UpdateContactActivity.class);
        startActivity(intent);
    }
}
