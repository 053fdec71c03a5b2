package com.minofen.papa.myinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.myinfo.activity.RelationshipSetActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.StringUtils;

/**
 * The first step of CompleteInfoActivity: one emergency contact (name, mobile, relationship) is
 * added (request 103), then the password step follows ("schedule" 50). The relationship comes back
 * through the activity, which hands its results on to this fragment.
 */
public class ContactFragment extends ZABaseFragment implements View.OnClickListener {

    private EditText nameInput;
    private EditText numberInput;
    private Button relationButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_contact, container, false);
        nameInput = (EditText) view.findViewById(R.id.et_complete_contact_name);
        numberInput = (EditText) view.findViewById(R.id.et_complete_contact_number);
        relationButton = (Button) view.findViewById(R.id.btn_complete_contact_relation);
        relationButton.setOnClickListener(this);
        view.findViewById(R.id.btn_complete_contact_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete_contact_relation) {
            getActivity().startActivityForResult(new Intent(getActivity(), RelationshipSetActivity.class), 0);
            return;
        }
        String name = nameInput.getText().toString().trim();
        String number = numberInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.contact_name);
        } else if (!StringUtils.isValidName(name)) {
            showToast(R.string.name_check);
        } else if (!StringUtils.isMobileNumber(number)) {
            showToast(R.string.phone_number_error);
        } else if (number.equals(PreferenceUtil.getString(getActivity(), "user_mobile"))) {
            showToast(R.string.can_not_add_self);
        } else {
            ContactInfo info = new ContactInfo();
            info.setContactName(name);
            info.setMobile(number);
            String relation = relationButton.getText().toString();
            info.setRelation(relation.equals(getString(R.string.rules)) ? "" : relation);
            info.setContactPwd("无");
            info.setIsContacted("0");
            info.setMobilePrefix("86");
            info.setNationCode("3166-2:CN");
            showProgressDialog();
            ApiRequestSender.getInstance().addContact(serviceDataMgr, info);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == PapaConstants.RELATION_RESULT && data != null) {
            relationButton.setText(data.getStringExtra("relationship"));
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode != 103) {
            return false;
        }
        disMissProgressDialog();
        if (resultCode == 0) {
            PreferenceUtil.putInt(getActivity(), "contact_count", 1);
            PreferenceUtil.putInt(getActivity(), "schedule", 50);
            ((CompleteInfoActivity) getActivity()).showFragment("password_fragment");
        } else {
            showToast(msg);
        }
        return true;
    }
}
