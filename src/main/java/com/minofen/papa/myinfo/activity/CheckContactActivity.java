/*
 * Shows the user's contacts, loaded through a server request, either as a three-column grid when
 * AppHelper.isOverseasCountry is true or as two lists, active and deleted, with an add button and
 * an empty-state tip. onResume, the refresh button and a ConfirmEvent each call getContactsAlt and
 * show a progress dialog. The reply arrives in callBack with type 102, which switches layouts,
 * writes counts to preferences and, for a non-empty list, starts a thread that saves the contacts
 * through ContactDao. In the domestic case that thread posts message 1 to handler, which splits
 * the list on the main thread and rebuilds both adapters. Row taps open UpdateContactActivity, or
 * send a tell-contact request and then offer a WeChat or SMS share.
 */
package com.minofen.papa.myinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.db.BaseContactAdapter;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.event.bus.ConfirmEvent;
import com.minofen.papa.main.adapter.OverseasContactAdapter;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.NumberFormatUtil;
import com.minofen.papa.widget.BottomShareDialog;
import com.minofen.papa.widget.NoSlideListView;

import java.util.ArrayList;
import java.util.List;

public class CheckContactActivity extends ZAActivityBase implements
        android.view.View.OnClickListener {

    /**
     * Set to this in onCreate and used as the Context by the handler, the inner adapters and the
     * listeners.
     */
    private CheckContactActivity activity;
    private ActionBarPanelAdapter actionBarPanel;
    private TextView addButton;
    private NoSlideListView contactListView;
    private ContactListAdapter contactAdapter;
    private NoSlideListView deletedListView;
    private DeletedContactAdapter deletedAdapter;
    /**
     * Shared by onClick and both row listeners; each click replaces it with a new Intent before
     * starting an activity.
     */
    private Intent intent;
    /**
     * Latest list from the server, replaced on each successful type 102 reply, then read by the
     * background save thread and by handler.
     */
    List<ContactInfo> contacts;
    /**
     * Created once in initViews and only cleared and refilled afterwards, so the adapters built
     * over it and normalContacts always point at live lists.
     */
    List<ContactInfo> deletedContacts;
    List<ContactInfo> normalContacts;
    private TextView deletedTitle;
    /**
     * Set by ContactInviteClickListener just before the share dialog opens, so the dialog's SMS
     * option knows whom to address.
     */
    private String selectedMobile;
    private BottomShareDialog shareDialog;
    private ContactDao contactDao;
    private LinearLayout emptyTipLayout;
    private LinearLayout domesticLayout;
    private LinearLayout overseasLayout;
    private RecyclerView overseasList;
    private LinearLayout emptyLayout;
    private TextView refreshButton;
    private OverseasContactAdapter overseasAdapter;
    private TextView moreContactsHint;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * activity, the main thread, which lets it touch views for the background save thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; the save thread sends it only outside the overseas case,
            // once contacts are stored.
            if (msg.what == 1) {
                if (normalContacts.size() != 0) {
                    normalContacts.clear();
                }
                if (deletedContacts.size() != 0) {
                    deletedContacts.clear();
                }
                // Only the string "1" marks a contact as deleted; any other value, including null,
                // counts as active. For example, values "0", "1", null give two active contacts
                // and one deleted.
                for (int i = 0; i < contacts.size(); i++) {
                    if ("1".equals(contacts.get(i).getIsDeleted())) {
                        deletedContacts.add(contacts.get(i));
                    } else {
                        normalContacts.add(contacts.get(i));
                    }
                }
                // Stores the active count, not the total, under "contact_count".
                PreferenceUtil.putInt(activity, "contact_count", normalContacts.size());

                if (deletedContacts.size() == 0) {
                    deletedTitle.setVisibility(View.GONE);
                } else {
                    deletedTitle.setVisibility(View.VISIBLE);
                }
                // Three or more active contacts hide the add button and show the hint instead. For
                // example, 3 hides it and 2 keeps it visible.
                if (normalContacts.size() == 3 || normalContacts.size() > 3) {
                    addButton.setVisibility(View.GONE);
                    moreContactsHint.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                    moreContactsHint.setVisibility(View.GONE);
                }
                // 正常的联系人
                contactAdapter = new ContactListAdapter(activity, normalContacts);
                contactListView.setAdapter(contactAdapter);
                contactAdapter.notifyDataSetChanged();
                // 注销的联系人
                deletedAdapter = new DeletedContactAdapter(activity, deletedContacts);
                deletedListView.setAdapter(deletedAdapter);
                deletedAdapter.notifyDataSetChanged();

                // Closes the progress dialog once the split lists are shown; callBack has already
                // called it when the reply arrived.
                disMissProgressDialog();
            }

        }

    };


    /**
     * Only the product name is set, taken from the share_msg string, which is the text shared
     * through WeChat.
     */
    private Product createProduct() {
        Product product = new Product();
        Resources r = getResources();
        product.setProductName(r.getString(R.string.share_msg));
        return product;
    }

    /**
     * 是否展示联系人界面
     */
    private void showContactLayout(boolean showContact) {
        // True makes only the region's layout visible and hides the empty layout; false hides both
        // contact layouts and shows the empty one.
        if (showContact) {
            if(AppHelper.isOverseasCountry(this)){
                overseasLayout.setVisibility(View.VISIBLE);
            } else{
                domesticLayout.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.GONE);
        } else{
            domesticLayout.setVisibility(View.GONE);
            overseasLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView, and before any reply reaches callBack or handler, because it
     * creates normalContacts and deletedContacts, which both of them clear and fill.
     */
    private void initViews() {
        // 展示联系人view
        domesticLayout = (LinearLayout) findViewById(R.id.domesticLayout);
        // 无联系人view
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        refreshButton = (TextView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);

        // 正常的联系人
        contactListView = (NoSlideListView) findViewById(R.id.friend_list);
        normalContacts = new ArrayList<ContactInfo>();

        // 注销的联系人
        deletedTitle = (TextView) findViewById(R.id.invalid_contact_title);
        deletedListView = (NoSlideListView) findViewById(R.id.invalid_friend_list);
        deletedContacts = new ArrayList<ContactInfo>();

        addButton = (TextView) findViewById(R.id.add_contact);
        moreContactsHint = (TextView) findViewById(R.id.more_contacts_hint);
        addButton.setOnClickListener(this);

        //备注
        emptyTipLayout = (LinearLayout) findViewById(R.id.empty_tip_layout);

        //海外跟进
        overseasLayout = (LinearLayout) findViewById(R.id.overseasLayout);
        overseasList = (RecyclerView) findViewById(R.id.overseasList);
        // The overseas contacts appear in a grid of three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        overseasList.setLayoutManager(layoutManager);

    }

    /**
     *通过短信息发送产品名称
     */
    public void sendSms(String phoneNumber,String message){
        // ACTION_SENDTO with an smsto URI opens an SMS composer for that number, with the text
        // prefilled through the "sms_body" extra.
        Intent intent=new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"+phoneNumber));
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }


    public void showShareDialog() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is given the full display width and anchored at the bottom of the screen.
        int width = wm.getDefaultDisplay().getWidth();

        shareDialog = new BottomShareDialog(activity, R.layout.dialog_bottom_share, Gravity.BOTTOM, false, 0, width, new BottomShareDialog.ShareDialogListener() {
            @Override
            public void onWeChatClick() {
                // Records in preferences that WeChat sharing was used, as the value 1.
                PreferenceUtil.putInt(activity, "papa_share_type_wechat", 1);
                Analytics.getInstance().onEvent(CheckContactActivity.this, "菜单_添加_通知TA_微信");
                Product product = createProduct();

                // Shares a freshly built product with the "weixin_text" share type, then closes
                // the dialog.
                ShareHelper2 shareHelper2 = new ShareHelper2(activity);
                shareHelper2.share(createProduct(), "weixin_text");
                shareDialog.dismiss();
            }
            @Override
            public void onSmsClick() {
                Analytics.getInstance().onEvent(CheckContactActivity.this, "菜单_添加_通知TA_短信");
                // Relies on selectedMobile having been set by the invite click that opened this
                // dialog.
                sendSms(selectedMobile,getResources().getString(R.string.share_msg));
                shareDialog.dismiss();
            }
        });
        shareDialog.showDialog();
    }


    /**
     * Type 102 carries the contacts reply, and a result of 0 is taken as success; type 125 is
     * consumed with no action, and any other type returns false.
     */
    @Override
    public boolean callBack(int type, int result, String msg, Object data) {
        switch (type) {
            case 102:
                if (result == 0) {
                    // A successful reply with null data changes no layout; only the progress
                    // dialog is closed.
                    if (data != null) {
                        Contacts contactsschedstructure = (Contacts) data;
                        contacts = contactsschedstructure.getContacts();

                        //展示联系人页面
                        showContactLayout(true);

                        // The overseas branch fills the grid from a copy of the list and stores
                        // the total count; for a null or empty list it stores 0 and the grid shows
                        // nothing.
                        if(AppHelper.isOverseasCountry(this)){
                            //海外跟进
                            if (contacts != null && contacts.size() > 0) {
                                PreferenceUtil.putInt(activity, "contact_count_overseas", contacts.size());
                            } else{
                                PreferenceUtil.putInt(activity, "contact_count_overseas", 0);
                            }
                            List<ContactInfo> dates = new ArrayList<>();
                            if (contacts != null) {
                                dates.addAll(contacts);
                            }
                            overseasAdapter = new OverseasContactAdapter(this, dates);
                            overseasList.setAdapter(overseasAdapter);
                        }else{
                            // Shown here on every domestic reply; handler hides it again once
                            // three or more active contacts are found.
                            addButton.setVisibility(View.VISIBLE);

                            //无联系人时的显示
                            if (contacts == null || contacts.size() == 0) {
                                PreferenceUtil.putBoolean(activity, "need_notify", Boolean.FALSE);
                                emptyTipLayout.setVisibility(View.VISIBLE);
                                deletedTitle.setVisibility(View.GONE);
                                if (normalContacts.size() != 0) {
                                    normalContacts.clear();
                                }
                                if (deletedContacts.size() != 0) {
                                    deletedContacts.clear();
                                }
                                // 正常联系人
                                contactAdapter = new ContactListAdapter(this, normalContacts);
                                contactListView.setAdapter(contactAdapter);
                                contactAdapter.notifyDataSetChanged();
                                // 注销联系人
                                deletedAdapter = new DeletedContactAdapter(this, deletedContacts);
                                deletedListView.setAdapter(deletedAdapter);
                                deletedAdapter.notifyDataSetChanged();
                            } else {
                                // With contacts present, the tip is hidden; the lists are filled
                                // later by handler after the save thread finishes.
                                emptyTipLayout.setVisibility(View.GONE);
                                AnalyticsTracker.getInstance().trackEvent("2001001");
                            }
                        }

                        // Saving runs off the main thread; any UI work afterwards goes through
                        // handler, because views cannot be changed from this thread.
                        if (contacts != null && contacts.size() > 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // 联系人存储
                                    contactDao.saveContacts(contacts);
                                    Message msg = new Message();
                                    if (!AppHelper.isOverseasCountry(CheckContactActivity.this)) {
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    } else{
                                        // Overseas, only contacts whose isValidated is "1" are
                                        // counted, and the count goes under the same
                                        // "contact_count" key the domestic handler fills with
                                        // active contacts.
                                        List<ContactInfo> cons = new ArrayList<>();
                                        for (ContactInfo contact: contacts) {
                                            if(TextUtils.equals("1",contact.getIsValidated())){
                                                cons.add(contact);
                                            }
                                        }
                                        //联系人数量
                                        PreferenceUtil.putInt(activity, "contact_count", cons.size());
                                    }
                                }
                            }).start();
                        }
                    }
                }else {
                    //不展示联系人页面
                    showContactLayout(false);
                }
                // Reached for every type 102 reply, success or not, so the dialog opened by the
                // request is always closed.
                disMissProgressDialog();
                return true;
            case 125:
                return true;
            default:
                return false;
        }
    }

    /**
     * 刷新通讯录列表
     */
    @com.squareup.otto.Subscribe
    public void handleConfirmEvent(ConfirmEvent event) {
        ApiRequestSender.getInstance().getContactsAlt(dataMgr);
        showProgressDialog();
    }


    @Override
    public void onClick(View v) {
        // Adding a contact logs two analytics events and opens SelectWayAddContactActivity; the
        // new contact appears when onResume reloads the list on return.
        switch (v.getId()) {
            case R.id.add_contact:
                Analytics.getInstance().onEvent(this, "菜单_添加新的联系人_点击");
                Analytics.getInstance().onEvent(this, "菜单_添加新的紧急联系人_点击");
                intent = new Intent();
                intent.setClass(this, SelectWayAddContactActivity.class);
                startActivity(intent);
                break;
            case R.id.refresh:
                ApiRequestSender.getInstance().getContactsAlt(dataMgr);
                showProgressDialog();
                break;
        }
    }

    /**
     * 正常的联系人列表
     */
    public class ContactListAdapter extends
            BaseContactAdapter {

        /**
         * Kept so getView can index the list it was given.
         */
        private final List<ContactInfo> contacts;

        public ContactListAdapter(Context context,
                                  List<ContactInfo> contacts) {
            super(context, contacts);

            this.contacts = contacts;

        }

        private LayoutInflater inflater = CheckContactActivity.this.getLayoutInflater();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int po = position;
            final ContactInfo contact = contacts.get(po);

            View view = inflater.inflate(R.layout.contact_list_item, null);
            LinearLayout layout = (LinearLayout) view
                    .findViewById(R.id.card_list);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (contact != null) {
                        intent = new Intent();
                        intent.putExtra("contact_Info", contact);
                        intent.setClass(activity, UpdateContactActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });

            TextView rank = (TextView) view.findViewById(R.id.contact_rank);
            TextView name = (TextView) view.findViewById(R.id.contact_telehpone);
            TextView hint = (TextView) view.findViewById(R.id.notice);
            // The notice is shown only when isContacted is exactly "0"; for any other value it
            // keeps its layout default.
            if ("0".equals(contact.getIsContacted())) {
                hint.setVisibility(View.VISIBLE);
            }

            Button inform = (Button) view.findViewById(R.id.contact_button);
            inform.setOnClickListener(new ContactInviteClickListener(hint, po, contact));

            // In a Chinese environment the label joins contact_rank, the formatted number and
            // contact_alert; otherwise it reads like "NO1: " for position 0.
            if (AppHelper.isChineseEnv()) {
                String s1 = activity.getResources().getString(R.string.contact_rank);
                String s2 = NumberFormatUtil.format(String.valueOf((po + 1)));
                String s3 = activity.getResources().getString(R.string.contact_alert);

                rank.setText(s1 + s2 + s3);
            } else {
                String s1 = "NO";
                String s2 = String.valueOf(po + 1);
                String s3 = ": ";

                rank.setText(s1 + s2 + s3);
            }

            name.setText(contact.getContactName());

            return view;
        }


    }

    /**
     * 已注销的联系人列表
     */
    public class DeletedContactAdapter extends
            BaseContactAdapter {


        public DeletedContactAdapter(Context context,
                                     List<ContactInfo> contacts) {
            super(context, contacts);

        }

        private LayoutInflater inflater = CheckContactActivity.this.getLayoutInflater();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int po = position;
            // Indexes the activity's deletedContacts field directly; both places that build this
            // adapter pass that same list.
            final ContactInfo contactInfo = deletedContacts.get(po);
            View view = inflater.inflate(R.layout.delete_contact_list_item, null);
            TextView contactStatus = (TextView) view
                    .findViewById(R.id.contact_deleted_status);
            TextView contactName = (TextView) view
                    .findViewById(R.id.contact_deleted_name);
            TextView hint = (TextView) view.findViewById(R.id.deleted_notice);
            //查看数据库中此联系人的状态
            String contactStatusAlt = contactDao.getShownFlag(contactInfo.getMobile());
            if (TextUtils.isEmpty(contactStatusAlt) || "0".equals(contactStatusAlt)) {
                hint.setVisibility(View.VISIBLE);
            }

            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.deleted_item);
            layout.setOnClickListener(new ContactEditClickListener(hint, po, contactInfo));

            contactStatus.setText(CheckContactActivity.this.getResources().getString(R.string.invalid_contact));

            contactName.setText(deletedContacts.get(po)
                    .getContactName());

            return view;
        }
    }

    /**
     * 邀请联系人按钮的监听
     */
    private class ContactInviteClickListener implements
            android.view.View.OnClickListener {
        //“没收到邀请”标志
        TextView badgeView;

        private final ContactInfo contact;

        public ContactInviteClickListener(TextView vI,
                                          int pos, ContactInfo contact) {
            this.badgeView = vI;
            this.contact = contact;
        }

        @Override
        public void onClick(View v) {
            //remove标志
            badgeView.setVisibility(View.GONE);
            PreferenceUtil.putBoolean(activity, "need_notify", Boolean.FALSE);
            // 通知ta主接口
            selectedMobile = contact.getMobile();
            ApiRequestSender.getInstance().tellContact(dataMgr, contact);
            //shareDialog
            showShareDialog();
        }

    }

    /**
     * 注销联系人编辑的监听
     */
    private class ContactEditClickListener implements
            android.view.View.OnClickListener {
        TextView badgeView;

        private final ContactInfo contact;

        public ContactEditClickListener(TextView vI,
                                        int pos, ContactInfo contact) {
            this.badgeView = vI;
            this.contact = contact;
        }

        @Override
        public void onClick(View v) {
            //remove标志
            badgeView.setVisibility(View.GONE);
            if (contact != null) {
                // 点击注销的联系人，标志变为已曾显示
                contactDao.setShownFlag(contact.getMobile(), "1");
                intent = new Intent();
                intent.putExtra("contact_Info", contact);
                intent.setClass(activity, UpdateContactActivity.class);
                activity.startActivity(intent);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, as the base class's status-bar setup expects.
        supportNewStatusBar(true);

        super.onCreate(savedInstanceState);

        // Registered before any views exist; onDestroy removes the registration.
        EventBusHelper.getInstance().register(CheckContactActivity.this);

        activity = this;
        contactDao = ContactDao.getInstance(activity);

        setActionBarTitle(getResources().getString(
                R.string.physical_pay_details));
        actionBarPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        actionBarPanel.addPanel(getResources().getDrawable(R.mipmap.ic_titleback), null);
        setActionBarPanel(actionBarPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panelAdapter, View panelView, int panelIndex) {
                // The back panel hides the keyboard and closes the screen.
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    hideInputMethod();
                    finish();
                }
            }
        });
        // The layout must be set before initViews looks up its views; loading starts later, in
        // onResume.
        setContentView(R.layout.contacts_alt);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so the bus stops delivering ConfirmEvent to a
        // destroyed activity.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page session that onResume starts.
        MobclickAgent.onPageEnd("CheckContactActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onEvent(this, "联系人设置", "页面", "页面加载成功");
        MobclickAgent.onPageStart("CheckContactActivity");
        MobclickAgent.onResume(this);

        // Reloading on every resume refreshes the list after returning from the add and update
        // screens.
        ApiRequestSender.getInstance().getContactsAlt(dataMgr);
        showProgressDialog();
    }
}
