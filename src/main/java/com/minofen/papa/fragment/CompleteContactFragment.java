/*
 * Collects one emergency contact (name, number, relation) that the user types in, that is restored
 * from values cached in preferences, or that is picked from the phone's contacts. The contact is
 * then validated and sent as an add request when no contact_id is stored, or as an update request
 * carrying that id otherwise. handleResponse handles response types 103 and 104: on success both
 * cache the entered values and switch the host CompleteInfoActivity to its password fragment, and
 * 103 also stores the returned id, optionally texts the contact and saves it through ContactDao. A
 * receiver for the SMS-sent broadcast is registered with each view and removed in onDestroyView.
 */
package com.minofen.papa.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.myinfo.activity.RelationshipSetActivity;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.util.ClickAnimUtil;
import com.minofen.papa.util.NameValidator;

@SuppressWarnings("deprecation")
public class CompleteContactFragment extends ZAFragmentBase implements View.OnClickListener
{
    private LinearLayout notifyTaLayout;
    private CheckBox sendSmsCheck;

    private View addContactBtn;

    private EditText contactNameInput;
    private EditText contactNumberInput;
    private TextView relationText;

    ImageView nextStepBtn;

    /**
     * Created once per view in initViews and reused on every press of the next button, so a
     * relation set on an earlier attempt stays unless it is overwritten.
     */
    private ContactInfo contactInfo;

    /**
     * Fired as the "SENT_SMS_ACTION" broadcast for each SMS part sent; sentSmsReceiver listens for
     * that same action.
     */
    private PendingIntent sentSmsIntent;
    private BroadcastReceiver sentSmsReceiver;

    /**
     * contactName, contactNumber and relation are read from the inputs when next is pressed and
     * cached only after a successful response; contactNumber is also overwritten with the raw
     * picked number in onActivityResult.
     */
    private String contactName;
    private String contactNumber;
    private String relation;
    private String contactNameFromPhone;
    private Intent relationIntent;

    boolean smsEnabled = true;
    boolean contactSaved = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Analytics page tracking, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("CompleteContactFragment");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("CompleteContactFragment");
    }

    @Override
    public void onDestroyView()
    {
        // Pairs with the registration in initViews; the field is nulled so a second call does not
        // unregister again.
        if (sentSmsReceiver != null)
        {
            getActivity().unregisterReceiver(sentSmsReceiver);
            sentSmsReceiver = null;
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent, so layout attributes on the layout's root are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_complete_contact, null);
        initViews(view);
        return view;
    }

    private void initViews(View view)
    {
        contactInfo = new ContactInfo();

        contactNameInput = (EditText) view.findViewById(R.id.emergency_contact_name);
        contactNumberInput = (EditText) view.findViewById(R.id.emergency_contact_number);
        relationText = (TextView) view.findViewById(R.id.emergency_contact_relation);
        relationText.setOnClickListener(this);

        sendSmsCheck = (CheckBox) view.findViewById(R.id.check_send_sms);
        sendSmsCheck.setChecked(true);

        nextStepBtn = (ImageView) view.findViewById(R.id.next_step_btn);
        nextStepBtn.setOnClickListener(this);

        contactNameInput.addTextChangedListener(new ContactNameWatcher(this));
        contactNumberInput.addTextChangedListener(new ContactNumberWatcher(this));

        // Restores values cached after an earlier successful submit, so coming back to this step
        // shows the previous contact; empty entries leave the layout's own text in place.
        String contactName = PreferenceUtil.getString(getActivity(), "cache_contact_name");
        String contactNumber = PreferenceUtil.getString(getActivity(), "cache_contact_number");
        String contactRelation = PreferenceUtil.getString(getActivity(), "cache_contact_relation");
        if(!TextUtils.isEmpty(contactName)) {
            contactNameInput.setText(contactName);
        }
        if(!TextUtils.isEmpty(contactNumber)) {
            contactNumberInput.setText(contactNumber);
        }
        if(!TextUtils.isEmpty(contactRelation)) {
            relationText.setText(contactRelation);
        }

        addContactBtn = view.findViewById(R.id.btn_add_contact);
        addContactBtn.setOnClickListener(this);

        notifyTaLayout = (LinearLayout) view.findViewById(R.id.notify_ta);
        notifyTaLayout.setOnClickListener(this);

        // The receiver is registered on the host activity rather than the fragment, which is why
        // onDestroyView must unregister it for each view created here.
        Intent sentSmsIntent = new Intent("SENT_SMS_ACTION");
        this.sentSmsIntent = PendingIntent.getBroadcast(getActivity(), 0, sentSmsIntent, 0);
        sentSmsReceiver = new SentSmsReceiver(this);
        getActivity().registerReceiver(sentSmsReceiver, new IntentFilter("SENT_SMS_ACTION"));
    }

    @Override
    public boolean handleResponse(int type, int errorCode, String msg, Object obj)
    {
        // Only types 103 and 104 are consumed and any other type returns false; both close the
        // progress dialog whether or not the request succeeded, and on failure only the server
        // message is shown.
        boolean consumed = true;
        switch (type)
        {
            case 103:
                if (errorCode == 0)
                {
                    ContactInfo info = (ContactInfo) obj;
                    // Once contact_id is stored, the next submit in onClick takes the update path
                    // instead of add.
                    PreferenceUtil.put(getActivity(), "contact_id", info.getId());
                    PreferenceUtil.put(getActivity(), "contact_count", 1);
                    PreferenceUtil.put(getActivity(), "schedule", 50);
                    MobclickAgent.onEvent(getActivity(), "completeContact");

                    PreferenceUtil.put(getActivity(), "cache_contact_name", contactName);
                    PreferenceUtil.put(getActivity(), "cache_contact_number", contactNumber);
                    PreferenceUtil.put(getActivity(), "cache_contact_relation", relation);

                    //发短信
                    if(sendSmsCheck.isChecked()) {
                        try {
                            SmsManager smsManager = SmsManager.getDefault();
                            // divideMessage splits the text into parts that each fit one SMS, and
                            // each part is sent separately and reported through sentSmsIntent. Any
                            // exception, such as a SecurityException when SMS permission is
                            // denied, is printed, and the flow still goes on to save the contact
                            // and navigate.
                            List<String> divideContents = smsManager.divideMessage("我在使用“怕怕”安全软件，把你设置为紧急联系人。我危险时，怕怕会联系你并告诉你我在哪~请惠存怕怕客服号码：010-55501234.");
                            for (String text : divideContents) {
                                if(contactNumber != null) {
                                    smsManager.sendTextMessage(contactNumber, null, text, sentSmsIntent, null);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // 缓存Contact
                    ContactDao.getInstance(getActivity()).insert(info);
                    ((CompleteInfoActivity) getActivity()).showFragment("password_fragment");
                }
                else
                {
                    showToast(msg);
                }
                dismissProgressDialog();
                break;
            case 104:
                if (errorCode == 0)
                {
                    // Unlike type 103, success here sends no SMS and stores neither an id nor a
                    // local copy of the contact.
                    PreferenceUtil.put(getActivity(), "cache_contact_name", contactName);
                    PreferenceUtil.put(getActivity(), "cache_contact_number", contactNumber);
                    PreferenceUtil.put(getActivity(), "cache_contact_relation", relation);
                    ((CompleteInfoActivity) getActivity()).showFragment("password_fragment");
                }
                else
                {
                    showToast(msg);
                }
                dismissProgressDialog();
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }

    @Override
    public void onClick(View v)
    {
        // The contact picker and the relation screen both use request code 0; onActivityResult
        // tells them apart by resultCode.
        switch (v.getId())
        {
            case R.id.btn_add_contact:
                pickContact();
                break;
            case R.id.emergency_contact_relation:
                relationIntent = new Intent();
                relationIntent.setClass(getActivity(), RelationshipSetActivity.class);
                startActivityForResult(relationIntent, 0);
                break;
            // Tapping the row toggles the checkbox, which decides both whether an SMS is sent
            // after success and the isContacted value.
            case R.id.notify_ta:
                if(sendSmsCheck.isChecked())
                {
                    sendSmsCheck.setChecked(false);
                }
                else
                {
                    sendSmsCheck.setChecked(true);
                }
                break;
            case R.id.next_step_btn:
                ClickAnimUtil.playClickAnimation(nextStepBtn);
                // The inputs are trimmed, and the checks below run in order; the first one that
                // fails shows its message and returns before any request is sent.
                contactName = contactNameInput.getText().toString().trim();
                contactNumber = contactNumberInput.getText().toString().trim();
                relation = relationText.getText().toString().trim();

                if (TextUtils.isEmpty(contactName))
                {
                    showToastResId(R.string.input_contact_name);
                    return;
                }
                if (TextUtils.isEmpty(contactNumber))
                {
                    showToastResId(R.string.input_contact_number);
                    return;
                }

                if (!NameValidator.isValidName(contactName))
                {
                    showToastResId(R.string.input_wrong_type);
                    return;
                }
                // A one-character name that passes the validator is still rejected here.
                if (contactName.length() < 2)
                {
                    showToastResId(R.string.correct_length_name);
                    return;
                }
                // The contact may not be the user's own number as stored under "user_mobile"; this
                // is an exact match on the trimmed text.
                if (contactNumber.equals(PreferenceUtil.getString(getActivity(), "user_mobile")))
                {
                    showToastResId(R.string.match_phone_number);
                    return;
                }
                if (!NameValidator.isValidPhone(contactNumber))
                {
                    showToastResId(R.string.input_correct_number);
                    return;
                }
                // The relation is set only when the text differs from the contact_relation
                // placeholder string, meaning the user has chosen one.
                if(!relation.equals(getResources().getString(R.string.contact_relation))) {
                    contactInfo.setRelation(relation);
                }
                contactInfo.setContactName(contactName);
                contactInfo.setMobile(contactNumber);
                contactInfo.setContactPwd("无");

                // When checked, the contact will be texted on success, so isContacted is "1" and
                // need_notify false; when unchecked, need_notify is true. The preference is
                // written before the request result is known.
                if (sendSmsCheck.isChecked())
                {
                    contactInfo.setIsContacted("1");
                    PreferenceUtil.put(getActivity(), "need_notify", false);
                }
                else
                {
                    contactInfo.setIsContacted("0");
                    PreferenceUtil.put(getActivity(), "need_notify", true);
                }

                String contactID = PreferenceUtil.getString(getActivity(), "contact_id");
                //第一次设置联系人
                if (TextUtils.isEmpty(contactID))
                {
                    ApiRequestSender.getInstance().addContact(getRequestManager(), contactInfo);
                }
                //修改联系人
                else
                {
                    contactInfo.setId(contactID);
                    ApiRequestSender.getInstance().updateContact(getRequestManager(), contactInfo);
                }
                // The dialog is closed in handleResponse when the 103 or 104 response arrives.
                showProgressDialog();
                break;
        }
    }

    /**
     * 选择联系人
     */
    private void pickContact()
    {
        try
        {
            // ACTION_PICK on the Contacts URI returns the chosen contact's URI in onActivityResult
            // with RESULT_OK.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);// 采用forResult打开
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            BaseApplication.getInstance().showToast("获取通讯录失败");
        }
    }

    /**
     * 选择联系人之后对授权结果进行处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that carry no data are ignored entirely.
        if (data != null)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // 选择联系人进行跳转
                try
                {
                    // 得到ContentResolver对象
                    ContentResolver cr = getActivity().getContentResolver();
                    // 取得电话本中开始一项的光标
                    Uri contactData = data.getData();
                    // managedQuery leaves the cursor's lifecycle to the activity. If the result is
                    // empty, getString after moveToFirst throws CursorIndexOutOfBoundsException,
                    // which the handler below reports as the contacts permission being off.
                    Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    // 取得联系人名字
                    int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    contactNameFromPhone = cursor.getString(nameFieldColumnIndex);
                    // 取得联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // 取得电话号码(可能不止一个)
                    Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    // Each phone row overwrites the inputs, so when a contact has several numbers
                    // the last one returned is kept. Digits are extracted by splitting on every
                    // non-digit and joining the pieces, e.g. "(010) 123-45" becomes "01012345"; a
                    // contact with no numbers leaves the inputs unchanged.
                    while (phone.moveToNext())
                    {
                        contactNumber = phone.getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String[] numbers = contactNumber.split("[^0-9]");
                        String number = "";
                        for (int i = 0; i < numbers.length; i++)
                        {
                            number += numbers[i];
                        }
                        // 注意，电话本中一个联系人可能有多个号码
                        contactNameInput.setText(contactNameFromPhone);
                        contactNumberInput.setText(number.replaceAll(" ", ""));
                    }
                }
                catch (CursorIndexOutOfBoundsException e)
                {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "读取联系人权限未打开\n     请您打开后再试", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if (resultCode == PapaConstants.RELATION_RESULT)
            {
                // The relationship picked in RelationshipSetActivity arrives in the "relationship"
                // extra with resultCode RELATION_RESULT.
                String relationshipName = data.getStringExtra("relationship");
                relationText.setText(relationshipName);
            }
        }
    }
}
