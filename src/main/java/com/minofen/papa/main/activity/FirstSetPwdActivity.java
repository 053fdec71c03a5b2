package com.minofen.papa.main.activity;

/**
 * 设置安全密码 (first time): the mine tab opens it when no safe password is stored, so
 * SetSafePwdActivity starts at typing the new password twice (request 135, pref "safe_password").
 */
public class FirstSetPwdActivity extends SetSafePwdActivity {
}
