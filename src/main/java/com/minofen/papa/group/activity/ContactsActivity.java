package com.minofen.papa.group.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: the phone's contacts, filtered by the search text (name or number). Tapping one invites
 * that person as a friend (request 137), then opens the SMS composer with the invitation text.
 * Reading the contacts needs permission 1031 from Android 6.0 on.
 */
public class ContactsActivity extends ZAActivityBase implements AdapterView.OnItemClickListener {

    /**
     * Contact names and numbers in the order they are listed: names[i] goes with mobiles[i].
     */
    private List<String> names = new ArrayList<>();
    private List<String> mobiles = new ArrayList<>();
    /**
     * Indexes into names/mobiles of the rows now shown.
     */
    private List<Integer> shown = new ArrayList<>();
    private ArrayAdapter<Integer> adapter;
    private EditText filterEdit;
    private TextView emptyText;
    private String selectedName;
    private String selectedMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_contacts);
        setActionBarTitle(getResources().getString(R.string.group_contacts_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                hideInputMethod();
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.tv_contacts_empty);
        filterEdit = (EditText) findViewById(R.id.filter_edit);
        ListView contactList = (ListView) findViewById(R.id.lv_contact_list);
        adapter = new ArrayAdapter<Integer>(this, R.layout.item_screensa_text, R.id.tv_item_text, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                int index = getItem(position);
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(getResources().getString(
                        R.string.group_contacts_item, names.get(index), mobiles.get(index)));
                return view;
            }
        };
        contactList.setAdapter(adapter);
        contactList.setOnItemClickListener(this);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterContacts(s.toString().trim());
            }
        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadContacts();
        } else {
            PermissionUtil.needPermission(this, 1031, Manifest.permission.READ_CONTACTS);
        }
    }

    @PermissionSuccess(requestCode = 1031)
    private void readContactsSuccess() {
        loadContacts();
    }

    @PermissionFail(requestCode = 1031)
    private void readContactsFail() {
        showToast(R.string.get_contact_fail);
        filterContacts("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void loadContacts() {
        names.clear();
        mobiles.clear();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Only the digits are kept: "+86 138-0013-8000" becomes "8613800138000".
                names.add(cursor.getString(0));
                mobiles.add(number.replaceAll("[^0-9]", ""));
            }
            cursor.close();
        }
        filterContacts(filterEdit.getText().toString().trim());
    }

    private void filterContacts(String filter) {
        shown.clear();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i) == null ? "" : names.get(i);
            if (TextUtils.isEmpty(filter) || name.contains(filter) || mobiles.get(i).contains(filter)) {
                shown.add(i);
            }
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = shown.get(position);
        selectedName = names.get(index);
        selectedMobile = mobiles.get(index);
        Member member = new Member();
        member.setMemberName(selectedName);
        member.setMobile(selectedMobile);
        showProgressDialog();
        ApiRequestSender.getInstance().generateGroup(dataMgr, member);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 137) {
            disMissProgressDialog();
            if (resultCode == 0) {
                showToast(R.string.group_contacts_invited);
                // The invitation text goes to the invited number, addressed by name.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:" + selectedMobile));
                intent.putExtra("sms_body", selectedName + "，" + getResources().getString(R.string.add_friend_sms)
                        + getResources().getString(R.string.add_friend_share_url));
                startActivity(intent);
            } else {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
