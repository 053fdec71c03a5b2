/*
 * Shows the phone's contacts in a letter-indexed, searchable list and invites a picked contact
 * into a group. onCreate binds views, then updateNoNetView wires the side bar, list click and
 * filter listeners before starting LoadContactsTask. buildContacts turns phone numbers into list
 * items with a sort letter, and filterContacts narrows and sorts them for the adapter. Picking a
 * contact sends a group request. callBack method 137 then records the new member, posts an event
 * and opens an SMS draft with an invite message.
 */
package com.minofen.papa.group.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.activity.ActionBarClickListener;
import com.minofen.papa.adapter.ContactAdapter;
import com.minofen.papa.adapter.ContactSelectListener;
import com.minofen.papa.adapter.InviteCallback;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ContactItem;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.widget.PinyinComparator;
import com.minofen.papa.widget.SideBar;
import com.minofen.papa.widget.sidebarlistview.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This activity provides a list view of existing contacts.
 */
public class ContactsActivity extends ZAActivityBase implements ContactSelectListener {

    ContactAdapter contactAdapter;
    ListView contactList;
    private EditText filterEdit;
    SideBar sideBar;
    private TextView dialogText;
    private ActionBarPanelAdapter actionBarPanel;
    /**
     * Keyed by phone number with the contact name as the value, as buildContacts reads it.
     */
    Map<String, String> nameToPhoneMap;
    /**
     * The full unfiltered list. filterContacts always works from it, so it must be set before the
     * filter text changes.
     */
    List<ContactItem> contacts;
    private CharacterParser characterParser;
    PinyinComparator pinyinComparator;
    /**
     * Saved when a contact is picked and used later in callBack for the SMS and the success
     * callback. A second pick before the response arrives overwrites them.
     */
    private InviteCallback inviteCallback;
    private String selectedName;
    private String selectedMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(false);
        super.onCreate(savedInstanceState);
        showActionBar(true);
        setContentView(R.layout.activity_contact);
        setActionBarTitle((CharSequence) "通讯录");
        actionBarPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        actionBarPanel.addPanel(getResources().getDrawable(R.mipmap.back_arrow), null);
        setActionBarPanel(actionBarPanel, null, new ActionBarClickListener(this));
        registerReceivers();
        // Views must be bound by registerReceivers first, since this method attaches listeners to
        // them.
        updateNoNetView();
    }

    private void registerReceivers() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        contactList = (ListView) findViewById(R.id.lv_contact_list);
        filterEdit = (EditText) findViewById(R.id.filter_edit);
    }

    private void updateNoNetView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(ContactsActivity.this));
        contactList.setOnItemClickListener(new ContactItemClickListener(ContactsActivity.this));
        // 根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new FilterTextWatcher(ContactsActivity.this));
        showProgressDialog();
        new LoadContactsTask(ContactsActivity.this).execute();
    }

    /** 通讯录列表回调接口 */
    @Override
    public void onContactSelected(ContactItem item, InviteCallback callback) {
        this.inviteCallback=callback;
        selectedMobile = item.getMobile();
        selectedName = item.getName();
        // A number that fails StringUtils.isMobileNumber only produces a toast, and no request or
        // progress dialog follows.
        if (!StringUtils.isMobileNumber(selectedMobile)) {
            showToast("这不是正确的手机号码");
        } else {
            Member member = new Member();
            member.setMemberName(selectedName);
            member.setMobile(selectedMobile);
            ApiRequestSender.getInstance().generateGroup(dataMgr, member);
            showProgressDialog();
        }
    }

    @SuppressLint("DefaultLocale")
    List<ContactItem> buildContacts(String[] names) {
        List<ContactItem> contacts = new ArrayList<ContactItem>();
        for (int i = 0; i < names.length; i++) {
            ContactItem contactItem = new ContactItem();
            contactItem.setName(nameToPhoneMap.get(names[i]));
            contactItem.setMobile(names[i]);
            String pinyin = characterParser.getPinyin(nameToPhoneMap.get(names[i]));
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                contactItem.setSortLetters(sortString.toUpperCase());
            } else {
                contactItem.setSortLetters("#");
            }
            contacts.add(contactItem);
        }
        return contacts;
    }

    void filterContacts(String filterStr) {
        List<ContactItem> filterContacts = new ArrayList<ContactItem>();
        // An empty filter uses the full list object itself, so the sort below reorders
        // this.contacts in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterContacts = this.contacts;
        } else {
            filterContacts.clear();
            for (ContactItem sortModel : this.contacts) {
                String name = sortModel.getName();
                // A contact matches if the filter appears anywhere in its name or is a prefix of
                // its pinyin. For example, "zh" matches a name whose pinyin is "zhangsan". Both
                // checks are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getPinyin(name).startsWith
                        (filterStr.toString())) {
                    filterContacts.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterContacts, pinyinComparator);
        contactAdapter.updateListView(filterContacts);
    }

    @Override
    public boolean callBack(int method, int code, String message, Object extra) {
        boolean diff = true;
        switch (method) {
            // On code 0 with a non-null Group, a Member is built from the group's user fields with
            // status "0". It is posted as a type-1 MemberEvent and saved through MemberDao before
            // the SMS is opened.
            case 137:
                if (code == 0) {
                    if (extra != null) {
                        Group rep = (Group) extra;
                        Member mem = new Member();
                        mem.setMobile(rep.getUserMobile());
                        mem.setMemberName(rep.getUserName());
                        mem.setGroupId(rep.getGroupId());
                        mem.setStatus("0");
                        MemberEvent memberEvent = new MemberEvent();
                        memberEvent.type = 1;
                        memberEvent.member = mem;
                        EventBusHelper.getInstance().post(memberEvent);
                        MemberDao.getInstance(ContactsActivity.this).saveMember(mem);
                        showToast("邀请成功");
                        // The SMS text is the selected name, a full-width comma, then the invite
                        // text and share link from resources.
                        sendSms(selectedMobile, selectedName + "，" + getResources().getString(R.string.add_friend_sms) +
                                getResources().getString
                                (R.string.add_friend_share_url));
                        inviteCallback.onInviteSuccess(ContactsActivity.this);
                        BaseApplication.getInstance().refreshGroupData();
                    }
                } else if (code == 104) {
                    showToast(message);
                } else {
                    showToast(message);
                }
                // The dialog is dismissed on every outcome, including code 0 with a null extra.
                disMissProgressDialog();
                break;
            default:
                diff = false;
                break;
        }

        return diff;
    }

    public void sendSms(String mobile, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an smsto: URI opens a messaging draft addressed to the number rather
        // than sending it, and sms_body prefills the text.
        intent.setData(Uri.parse("smsto:" + mobile));//设置接收地址
        intent.putExtra("sms_body", content);//设置短信內容
        startActivity(intent);
    }
}
