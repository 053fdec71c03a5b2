/*
 * Collects a nickname and gender after sign-up, sends them to the server and then opens the main
 * screen. initData fills in the nickname, avatar and gender from preferences, using third-party
 * login values when they exist. Each gender change writes "cache_user_sex" to preferences, and
 * submitUserInfo reads that preference rather than the radio group. A text watcher keeps the
 * nickname at or under 32 GBK bytes, and updateConfirmEnabled switches the confirm button on or
 * off. submitUserInfo checks the name and sends the request; on result 127, callBack saves the
 * values and starts the main activity for the user's region.
 */
package com.minofen.papa.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.widget.CircleImageView;

import java.io.UnsupportedEncodingException;

/**
 * 完善用户信息
 */
public class CompleteUserInfoActivity extends ZAActivityBase implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup sexGroup;

    private TextView confirmButton;
    private CircleImageView avatarView;

    private EditText nickEdit;
    /**
     * Trimmed nickname: set from the third-party nick, replaced on submit, and saved to
     * preferences only after the server accepts it.
     */
    private String nickname;
    /**
     * Gender sent with the request, copied from "cache_user_sex" at submit so that callBack saves
     * exactly the value that was sent.
     */
    private String sex;
    /**
     * Third-party gender: "1" selects male, and any other value selects female.
     */
    private String thirdSex;
    /**
     * Third-party avatar file name; when it is empty no remote avatar is loaded and the gender
     * placeholder is shown.
     */
    private String imageName;
    private Boolean isFromThird;

    // 昵称超长时用于恢复的文本与光标位置
    private String lastText;
    private int lastSelection;
    /**
     * True while the watcher is restoring lastText itself, so the callbacks fired by that setText
     * neither overwrite lastText nor check the length again; onTextChanged resets it.
     */
    private boolean ignoreTextChange;
    /**
     * Set only by the Glide callbacks; while it is false, a gender change can replace the avatar
     * background with the placeholder.
     */
    private Boolean avatarLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complete_userinfo);

        showActionBar(false);
        // initView must run first, because initData uses its views and its sexGroup.check calls
        // need the gender listener it registers.
        initView();
        initData();
    }

    private void initView() {
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar_complete_info);
        nickEdit = (EditText) findViewById(R.id.tv_nickname_complete);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex_complete);
        sexGroup.setOnCheckedChangeListener(this);

        confirmButton = (TextView) findViewById(R.id.btn_complete_next);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitUserInfo();
            }
        });
        nickEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field checks the button state again from the trimmed text.
                updateConfirmEnabled(nickEdit.getText().toString().trim());
            }
        });
    }

    /**
     * Enables confirm when the nickname is 1 to 33 GBK bytes long; four Chinese characters, for
     * example, are 8 bytes and enable it. getBytes returns null for empty text, so an empty
     * nickname leaves the button in its previous state.
     */
    private void updateConfirmEnabled(String nick) {
        if (getBytes(nick) != null) {
            int count = getBytes(nick).length;
            if (count >= 1 && count <= 33) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    }

    private void initData() {

        // Fills in the third-party nickname and puts the cursor at its end; the analytics
        // attribute records whether a default nickname existed.
        String st = PreferenceUtil.getString(this, "third_nick", "");
        if (!TextUtils.isEmpty(st)) {
            nickname = st;
            nickEdit.setText(st);
            nickEdit.setSelection(nickname.length());
            Analytics.getInstance().onEventWithAttribute(this, "新手引导_完善信息_pv", "属性", "默认昵称");
        } else {
            Analytics.getInstance().onEventWithAttribute(this, "新手引导_完善信息_pv", "属性", "无默昵称");
        }
        //字数提示
        nickEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String nick = s.toString();
                updateConfirmEnabled(nick);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text and cursor before each user edit so that an edit that makes the
                // name too long can be rolled back.
                if (!ignoreTextChange) {
                    lastText = s.toString();
                    lastSelection = nickEdit.getSelectionEnd();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    if (!ignoreTextChange) {
                        String sText = s.toString();
                        // Length is counted in GBK bytes: ASCII takes 1 byte and common Chinese
                        // characters take 2. So 16 Chinese or 32 Latin characters fit, and a 17th
                        // Chinese character makes 34 bytes and the edit is undone.
                        int changedLength = sText.getBytes("GBK").length;
                        if (changedLength > 32) {
                            // The flag is set before setText because setText runs this watcher
                            // again at once; that nested onTextChanged clears the flag instead of
                            // checking the length.
                            ignoreTextChange = true;
                            nickEdit.setText(lastText);
                            Editable sEditable = nickEdit.getText();
                            // The cursor is restored only when there is text, since lastSelection
                            // is a position in lastText.
                            if (!TextUtils.isEmpty(sEditable)) {
                                Selection.setSelection(sEditable, lastSelection);
                            }
                        }
                    } else {
                        ignoreTextChange = false;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        /*
            第三方登录显示性别 头像
         */
        thirdSex = PreferenceUtil.getString(this, "third_sex", "");
        imageName = PreferenceUtil.getString(this, "image_name", "");
        isFromThird = PreferenceUtil.getBoolean(this, "isFromThird", false);
        String user_id = PreferenceUtil.getString(this, "user_id", "");
        String user_sex = PreferenceUtil.getString(this, "user_sex", "");
        //第三方登录昵称头像
        //第三方登录登录  已有数据
        if (isFromThird && !TextUtils.isEmpty(imageName)) {
            DrawableTypeRequest<String> thumbnailRequest = Glide
                    .with(this)
                    .load(UrlUtils.getAvatarUrl(user_id, imageName));

            thumbnailRequest.dontAnimate();
            thumbnailRequest.placeholder(R.drawable.bg_my_female);
            thumbnailRequest.override(DensityUtil2.dip2px(this, 80.0F), DensityUtil2.dip2px(this, 80.0F));
            thumbnailRequest.centerCrop();
            thumbnailRequest.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onLoadFailed(Exception arg0, Drawable arg1) {
                    avatarView.setBackgroundResource(R.drawable.bg_my_female);
                    avatarLoaded = false;
                }

                @Override
                public void onResourceReady(GlideDrawable arg0, GlideAnimation<? super GlideDrawable> arg1) {
                    avatarView.setImageDrawable(arg0);
                    avatarLoaded = true;
                }
            });

            // Checking a button fires onCheckedChanged, which stores "cache_user_sex"; because
            // avatarLoaded is still false at this point, it also sets the gender placeholder
            // background.
            if ("1".equals(thirdSex)) {
                sexGroup.check(R.id.rb_man_complete);
            } else {
                sexGroup.check(R.id.rb_woman_complete);
            }

        } else {
            // Without third-party data, the stored "user_sex" decides the gender, and any value
            // other than "男" selects female.
            if ("男".equals(user_sex)) {
                sexGroup.check(R.id.rb_man_complete);
                avatarView.setBackgroundResource(R.drawable.bg_my_male);
            } else {
                sexGroup.check(R.id.rb_woman_complete);
                avatarView.setBackgroundResource(R.drawable.bg_my_female);
            }
        }

        // Checks the button state again one second later on the main thread, using whatever text
        // the field holds then.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                updateConfirmEnabled(nickEdit.getText().toString().trim());
            }
        }, 1000);
    }

    private void submitUserInfo() {
        Analytics.getInstance().onEvent(this, "新手引导_完善信息_下一步");

        // Checks run in this order: empty name, then the regional character rule, then the GBK
        // length of 1 to 32 bytes. Each failure shows a toast and returns without sending.
        nickname = nickEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(R.string.toast_no_nickname);
            return;
        } else {
            if (AppHelper.isOverseasCountry(this)) {
                if (!StringUtils.isValidOverseasName(nickname)) {
                    showToast(R.string.toast_name_illegal);
                    return;
                }
            } else {
                if (!StringUtils.isValidName(nickname)) {
                    showToast(R.string.toast_name_illegal);
                    return;
                }
            }
        }
        // The name is non-empty at this point, so getBytes returns null only if GBK is
        // unsupported, and then the length check is skipped.
        byte[] tmpNicknameByte = getBytes(nickname);
        if (tmpNicknameByte != null) {
            if (AppHelper.isOverseasCountry(this)) {
                if (tmpNicknameByte.length < 1 || tmpNicknameByte.length > 32) {
                    showToast(R.string.toast_nickname_hint_oversea);
                    return;
                }
            } else {
                if (tmpNicknameByte.length < 1 || tmpNicknameByte.length > 32) {
                    showToast(R.string.toast_nickname_hint);
                    return;
                }
            }
        }
        // Gender comes from the preference written by onCheckedChanged, and defaults to "女" if
        // none was stored.
        String sexShared = PreferenceUtil.getString(this, "cache_user_sex", "女");
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(nickname);
        sex = sexShared;
        userInfo.setGender(sex);
        // The reply arrives later in callBack as attribute 127, where the progress dialog shown
        // next is dismissed.
        ApiRequestSender.getInstance().modifyUserGender(dataMgr, userInfo);
        MobclickAgent.onEvent(this, "ImmediateUse", "click");
        showProgressDialog();
    }

    @Override
    public boolean callBack(int attribute, int errorNo, String errorMsg, Object data) {
        // Handles only result 127. On success it saves the nickname and gender, updates the
        // analytics profile, opens the overseas or domestic main activity and finishes this one.
        // On failure it shows the server message. In both cases the dialog closes and true is
        // returned; any other attribute returns false.
        switch (attribute) {
            case 127: {
                if (errorNo == 0) {
                    PreferenceUtil.putString(this, "user_name", nickname);
                    PreferenceUtil.putString(this, "user_sex", sex);
                    Analytics.getInstance().setUserProfile(this, PreferenceUtil.getString(this, "user_mobile"), PreferenceUtil.getString(this, "user_age"), sex, PreferenceUtil.getString(this, "user_birthday"));
                    Analytics.getInstance().onEvent(this, "基础信息填写完成");
                    MobclickAgent.onEvent(this, "ImmediateUse", "success");
                    if (AppHelper.isOverseasCountry(this)) {
                        startActivity(new Intent(this, MainActivityOversea.class));
                    } else {
                        startActivity(new Intent(this, MainActivity300.class));
                    }
                    finish();
                } else {
                    showToast(errorMsg);
                }

                disMissProgressDialog();
                return true;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Encodes the string as GBK and returns null for null or empty input, or when the encoding is
     * unsupported, so callers must check for null.
     */
    private byte[] getBytes(String stringName) {
        try {
            if (!TextUtils.isEmpty(stringName)) {
                return stringName.getBytes("GBK");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, hides the keyboard when an EditText has focus and the touch lands
        // outside it; the event is still passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) { //执行隐藏键盘动作
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyboard(IBinder token) {
        // A null token, as when no view has focus, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Compares the touch point with the view's bounds in the window; the strict comparisons count
     * a touch exactly on an edge as outside. Returns false when the focused view is null or not an
     * EditText.
     */
    public boolean isTouchOutsideEditText(View eventTarget, MotionEvent ev) {
        if (eventTarget != null && (eventTarget instanceof EditText)) {
            int location[] = {0, 0};
            eventTarget.getLocationInWindow(location);
            int left = location[0], top = location[1], right = left + eventTarget.getWidth(), bottom = top + eventTarget.getHeight();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                // 点击到EditText本身 以外
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the chosen gender for submitUserInfo and shows the matching placeholder unless a
     * remote avatar has already loaded.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_woman_complete:
                PreferenceUtil.putString(this, "cache_user_sex", "女");
                if (TextUtils.isEmpty(imageName) || !avatarLoaded) {
                    avatarView.setBackgroundResource(R.drawable.bg_my_female);
                }
                break;
            case R.id.rb_man_complete:
                PreferenceUtil.putString(this, "cache_user_sex", "男");
                if (TextUtils.isEmpty(imageName) || !avatarLoaded) {
                    avatarView.setBackgroundResource(R.drawable.bg_my_male);
                }
                break;
        }
    }
}
