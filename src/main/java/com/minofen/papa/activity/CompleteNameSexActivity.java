/*
 * Collects a nickname and gender on a full-screen form, uploads them and moves on to the main
 * screen. onCreate binds views in registerReceivers and then fills the form from the launching
 * intent in updateNoNetView. That method also requests the head image and may add a server contact
 * to the address book once. Taps on the two gender rows update the sex field and the default
 * avatar, and the complete button validates the name and sends the update. handleProtocolResult
 * handles the replies: method 123 passes the downloaded image stream to a background task, and
 * method 127 stores the profile and opens MainActivity on success.
 */
package com.minofen.papa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.R;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.FileUtils;
import com.minofen.papa.util.PhoneValidator;
import com.minofen.papa.util.ServerContactHelper;
import com.minofen.papa.widget.CircleImageView;

import java.io.File;
import java.io.InputStream;

public class CompleteNameSexActivity extends ZAActivityBase implements View.OnClickListener {
    private LinearLayout boySexLayout, girlSexLayout;
    private EditText nameInput;
    private Button completeButton;
    /**
     * sex holds the display value "男" or "女" that is sent to the server, not the "1"/"2" codes
     * read from the intent. nickname is set only when the complete button is pressed and is read
     * again by the upload callback.
     */
    private String sex, nickname;
    CircleImageView avatarView;
    /**
     * While this is null, each gender change swaps the avatar to the matching default image. Once
     * it is set, the shown avatar is kept.
     */
    Bitmap avatarBitmap;
    Handler handler=new NameSexHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultStyleEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_name_sex);
        setFullScreen(true);
        setTranslucentStatusBar(true);
        setActionBarVisible(false);
        // Views must be bound here first, because updateNoNetView writes to them.
        registerReceivers();
        updateNoNetView();
    }

    private void registerReceivers() {
        avatarView = (CircleImageView) findViewById(R.id.civ_head);
        boySexLayout = (LinearLayout) findViewById(R.id.ll_sex_boy);
        boySexLayout.setOnClickListener(this);
        girlSexLayout = (LinearLayout) findViewById(R.id.ll_sex_girl);
        girlSexLayout.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.et_name);
        completeButton = (Button) findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
    }

    private void updateNoNetView() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("nickname");
        String userSex = intent.getStringExtra("sex");
        // handleProtocolResult treats method 123 as the downloaded image stream for this request.
        ProtocolClient.getInstance().downloadHeadImage(protocolManager);
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
        }
        // An intent sex of "2" selects girl and "1" selects boy. A missing or empty value defaults
        // to girl. Any other non-empty value leaves sex null and both rows unstyled.
        if (!TextUtils.isEmpty(userSex)) {
            if ("2".equals(userSex)) {
                girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_girl_selected);
                boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
                if (avatarBitmap == null) {
                    avatarView.setImageResource(R.mipmap.icon_inf_photo_girl);
                }
                sex = "女";
            } else if ("1".equals(userSex)) {
                boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_boy_selected);
                girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
                if (avatarBitmap == null) {
                    avatarView.setImageResource(R.mipmap.icon_inf_photo_boy);
                }
                sex = "男";
            }
        } else {
            girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_girl_selected);
            boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
            if (avatarBitmap == null) {
                avatarView.setImageResource(R.mipmap.icon_inf_photo_girl);
            }
            sex = "女";
        }
        // The "IsInsertContact" flag skips this on later launches. It is set only after an actual
        // insert, so if the contact already exists the check runs again next time.
        if (!PrefsUtil.getBoolean(CompleteNameSexActivity.this, "IsInsertContact", false)) {
            ServerContactHelper helper = new ServerContactHelper(CompleteNameSexActivity.this, getResources().getString(R
                    .string.papa_server), getResources().getString(R.string.papa_server_number));
            if (!helper.exists()) {
                helper.insert();
                PrefsUtil.put(CompleteNameSexActivity.this, "IsInsertContact",true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sex_boy:
                boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_boy_selected);
                girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
                if (avatarBitmap == null) {
                    avatarView.setImageResource(R.mipmap.icon_inf_photo_boy);
                }
                sex = "男";
                break;
            case R.id.ll_sex_girl:
                girlSexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_girl_selected);
                boySexLayout.setBackgroundResource(R.drawable.selector_circle_corner_button_sex_unselected);
                if (avatarBitmap == null) {
                    avatarView.setImageResource(R.mipmap.icon_inf_photo_girl);
                }
                sex = "女";
                break;
            case R.id.btn_complete:
                nickname = nameInput.getText().toString().trim();
                // Validation runs in order: empty, then PhoneValidator's character rules, then a
                // minimum of two characters after trimming. For example, " a " trims to "a" and,
                // if valid by character, is rejected for being one character long.
                if (TextUtils.isEmpty(nickname)) {
                    showToastRes(R.string.null_username);
                    return;
                }
                if (!PhoneValidator.isValidName(nickname)) {
                    showToastRes(R.string.input_wrong_type);
                    return;
                }
                if (nickname.length() < 2) {
                    showToastRes(R.string.correct_length_name);
                    return;
                }
                UserInfo userInfo = new UserInfo();
                userInfo.setUsername(nickname);
                userInfo.setGender(sex);
                // The progress dialog shown next is dismissed by the method 127 callback on both
                // success and failure.
                ProtocolClient.getInstance().updateUserInfo(protocolManager, userInfo);
                showProgressDialog();
                break;
        }
    }

    @Override
    public boolean handleProtocolResult(int method, int code, String message, Object extra) {
        // Returns true for methods 123 and 127, and false for any other method.
        boolean diff = true;
        switch (method) {
            case 123:// 保存头像数据
                InputStream inputStream = (InputStream) extra;
                // The stream is handled on a new thread so that saving the image does not block
                // the UI thread.
                new Thread(new AvatarSaveTask2(CompleteNameSexActivity.this, inputStream)).start();
                break;
            case 127:// 上传用户资料
                if (code == 0) {
                    // 将用户信息存入到sp
                    PrefsUtil.put(CompleteNameSexActivity.this, "menu_user_name", nickname);
                    PrefsUtil.put(CompleteNameSexActivity.this, "user_sex", sex);
                    MobclickAgent.onEvent(CompleteNameSexActivity.this,"inputName");
                    startActivity(new Intent(CompleteNameSexActivity.this, MainActivity.class));
                    finish();
                } else {
                    showToast(message);
                }
                dismissProgressDialog();
                break;
            default:
                diff = false;
                break;
        }
        return diff;
    }

    /**
     * 保存头像
     */
    private void saveAvatar(Bitmap bitmap) {
        // The path is the app directory string with "head.png" appended directly, so it depends on
        // getAppDirPath ending in a separator.
        File headFile = new File(FileUtils.getAppDirPath(CompleteNameSexActivity.this) + "head.png");
        FileUtils.saveBitmap(bitmap, headFile);
    }

}
