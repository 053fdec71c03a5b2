package com.minofen.papa.main.activity;

/**
 * 设置新安全密码: once the bound phone has been confirmed with a code (PhoneValidateActivity), a new
 * safe password is typed twice and saved without the current one.
 */
public class SetNewSafePwdActivity extends SetSafePwdActivity {

    @Override
    protected boolean asksCurrentPassword() {
        return false;
    }
}
