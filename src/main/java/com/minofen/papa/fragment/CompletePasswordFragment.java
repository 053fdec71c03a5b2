package com.minofen.papa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.ClickAnimUtil;

import java.util.ArrayList;
import java.util.List;

public class CompletePasswordFragment extends ZAFragmentBase implements View.OnClickListener {
    private TextView tipView;
    private TextView textView;
    private TextView password1;
    private TextView password2;
    private TextView password3;
    private TextView password4;
    private TextView passwordDot1;
    private TextView passwordDot2;
    private TextView passwordDot3;
    private TextView passwordDot4;
    private TextView number1;
    private TextView number2;
    private TextView number3;
    private TextView number4;
    private TextView number5;
    private TextView number6;
    private TextView number7;
    private TextView number8;
    private TextView number9;
    private TextView number0;
    private ImageView finishButton;
    private LinearLayout removePreLayout;
    private List<Integer> pressedNumbers;
    private String firstPassword;
    private String secondPassword;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_complete_password,
                null);
        bindViews(viewRoot);
        initPasswordList();
        return viewRoot;
    }

    private void bindViews(View viewRoot) {
        tipView = (TextView) viewRoot.findViewById(R.id.tv_complete_password_tip);
        textView = (TextView) viewRoot.findViewById(R.id.tv_text);
        password1 = (TextView) viewRoot.findViewById(R.id.input_password_1);
        password2 = (TextView) viewRoot.findViewById(R.id.input_password_2);
        password3 = (TextView) viewRoot.findViewById(R.id.input_password_3);
        password4 = (TextView) viewRoot.findViewById(R.id.input_password_4);
        passwordDot1 = (TextView) viewRoot.findViewById(R.id.input_password_dot_1);
        passwordDot2 = (TextView) viewRoot.findViewById(R.id.input_password_dot_2);
        passwordDot3 = (TextView) viewRoot.findViewById(R.id.input_password_dot_3);
        passwordDot4 = (TextView) viewRoot.findViewById(R.id.input_password_dot_4);
        number0 = (TextView) viewRoot.findViewById(R.id.input_number_0);
        number0.setOnClickListener(this);
        number1 = (TextView) viewRoot.findViewById(R.id.input_number_1);
        number1.setOnClickListener(this);
        number2 = (TextView) viewRoot.findViewById(R.id.input_number_2);
        number2.setOnClickListener(this);
        number3 = (TextView) viewRoot.findViewById(R.id.input_number_3);
        number3.setOnClickListener(this);
        number4 = (TextView) viewRoot.findViewById(R.id.input_number_4);
        number4.setOnClickListener(this);
        number5 = (TextView) viewRoot.findViewById(R.id.input_number_5);
        number5.setOnClickListener(this);
        number6 = (TextView) viewRoot.findViewById(R.id.input_number_6);
        number6.setOnClickListener(this);
        number7 = (TextView) viewRoot.findViewById(R.id.input_number_7);
        number7.setOnClickListener(this);
        number8 = (TextView) viewRoot.findViewById(R.id.input_number_8);
        number8.setOnClickListener(this);
        number9 = (TextView) viewRoot.findViewById(R.id.input_number_9);
        number9.setOnClickListener(this);
        finishButton = (ImageView) viewRoot.findViewById(R.id.iv_finish);
        finishButton.setOnClickListener(this);
        removePreLayout = (LinearLayout) viewRoot.findViewById(R.id.ll_remove_pre);
        removePreLayout.setOnClickListener(this);
    }

    private void initPasswordList() {
        pressedNumbers = new ArrayList<Integer>();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CompletePasswordFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompletePasswordFragment"); 
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_number_0:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(0);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_1:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(1);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_2:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(2);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_3:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(3);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_4:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(4);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_5:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(5);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_6:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(6);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_7:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(7);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_8:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(8);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.input_number_9:
                if (pressedNumbers.size() < 4) {
                    pressedNumbers.add(9);
                    updateDisplay();
                } else {
                    showToast("安全密码只能设置四位");
                }

                break;
            case R.id.ll_remove_pre:
                deleteLast();
                break;
            case R.id.iv_finish:
                ClickAnimUtil.playClickAnimation(finishButton);
                StringBuffer stringBuffer = new StringBuffer("");
                for (int i = 0; i < pressedNumbers.size(); i++) {
                    stringBuffer.append(pressedNumbers.get(i));
                }
                if (TextUtils.isEmpty(firstPassword)) {
                    firstPassword = stringBuffer.toString();
                    onConfirmResult(true);
                } else {
                    secondPassword = stringBuffer.toString();
                    if (TextUtils.equals(firstPassword, secondPassword)) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setPassword(secondPassword);
                        ApiRequestSender.getInstance().modifyUserPassword(getRequestManager(),userInfo);
                        showProgressDialog();
                    } else {
                        onConfirmResult(false);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 更新输入的密码显示
     */
    public void updateDisplay() {
        if (pressedNumbers.size() == 4) {
            finishButton.setImageResource(R.mipmap.btn_fnish_n);
            finishButton.setClickable(true);
        } else {
            finishButton.setImageResource(R.mipmap.btn_fnish_d);
            finishButton.setClickable(false);
        }
        switch (pressedNumbers.size()) {
            case 1:
                password1.setText("" + String.valueOf(pressedNumbers.get(0)));
                passwordDot1.setVisibility(View.GONE);
                break;
            case 2:
                password2.setText("" + String.valueOf(pressedNumbers.get(1)));
                passwordDot2.setVisibility(View.GONE);
                break;
            case 3:
                password3.setText("" + String.valueOf(pressedNumbers.get(2)));
                passwordDot3.setVisibility(View.GONE);
                break;
            case 4:
                password4.setText("" + String.valueOf(pressedNumbers.get(3)));
                passwordDot4.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 删除最后输入的一位密码
     */
    public void deleteLast() {
        if (pressedNumbers.size() != 0) {
            switch (pressedNumbers.size()) {
                case 1:
                    password1.setText("");
                    passwordDot1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    password2.setText("");
                    passwordDot2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    password3.setText("");
                    passwordDot3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    password4.setText("");
                    passwordDot4.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            pressedNumbers.remove(pressedNumbers.size() - 1);
            finishButton.setImageResource(R.mipmap.btn_fnish_d);
            finishButton.setClickable(false);
        }
    }

    private void onConfirmResult(boolean valid) {
        if (valid) {
            secondPassword = "";
            tipView.setText(R.string.complete_password_validate_tip);
            textView.setVisibility(View.INVISIBLE);
        } else {
            firstPassword = "";
            secondPassword = "";
            tipView.setText(R.string.complete_password_tip);
            textView.setVisibility(View.VISIBLE);
            showToast("两次输入密码不一致，请重新设置");
        }

        pressedNumbers.clear();
        finishButton.setImageResource(R.mipmap.btn_fnish_d);
        finishButton.setClickable(false);
        password1.setText("");
        passwordDot1.setVisibility(View.VISIBLE);
        password2.setText("");
        passwordDot2.setVisibility(View.VISIBLE);
        password3.setText("");
        passwordDot3.setVisibility(View.VISIBLE);
        password4.setText("");
        passwordDot4.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean handleResponse(int type, int errCode, String msg, Object response) {
        boolean handled = false;
        switch (type) {
            case 135:
                if (errCode == 0) {
                    PreferenceUtil.put(getActivity(), "safe_password", firstPassword);
                    PreferenceUtil.put(getActivity(), "schedule", Integer.valueOf(100));
                    MobclickAgent.onEvent(getActivity(),"inputPassword");
                    PreferenceUtil.put(getActivity(), "cache_username", "");
                    PreferenceUtil.put(getActivity(), "cache_contact_name", "");
                    PreferenceUtil.put(getActivity(), "cache_contact_number", "");
                    PreferenceUtil.put(getActivity(), "cache_contact_relation", "");
                    PreferenceUtil.put(getActivity(), "contact_id", "");
                    showToast(msg);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.translate_from_up,R.anim.translate_to_up);
                } else {
                    showToast(msg);
                }
                dismissProgressDialog();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }
}
