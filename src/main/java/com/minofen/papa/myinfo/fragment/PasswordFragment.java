package com.minofen.papa.myinfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.PreferenceUtil;

/**
 * The second step of CompleteInfoActivity: the 4-digit safe password, typed twice, is saved
 * (request 135); the wizard is then done ("schedule" 100) and closes.
 */
public class PasswordFragment extends ZABaseFragment implements View.OnClickListener {

    private EditText passwordInput;
    private EditText againInput;
    private String password;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_password, container, false);
        passwordInput = (EditText) view.findViewById(R.id.et_complete_password);
        againInput = (EditText) view.findViewById(R.id.et_complete_password_again);
        view.findViewById(R.id.btn_complete_password_done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        password = passwordInput.getText().toString().trim();
        if (password.length() != 4 || !TextUtils.isDigitsOnly(password)) {
            showToast(R.string.safe_pwd_four_digits);
        } else if (!password.equals(againInput.getText().toString().trim())) {
            showToast(R.string.safe_pwd_not_same);
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setPassword(password);
            showProgressDialog();
            ApiRequestSender.getInstance().modifyUserPassword(serviceDataMgr, userInfo);
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode != 135) {
            return false;
        }
        disMissProgressDialog();
        if (resultCode == 0) {
            PreferenceUtil.putString(getActivity(), "safe_password", password);
            PreferenceUtil.putInt(getActivity(), "schedule", 100);
            hideInputMethod();
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.translate_from_up, R.anim.translate_to_up);
        } else {
            showToast(msg);
        }
        return true;
    }
}
