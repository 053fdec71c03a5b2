/*
 * Lets the user edit the nickname and avatar stored in PreferenceUtil, and shows a masked copy of
 * the stored mobile number. The nickname is checked by pattern and by GBK byte length before
 * modifyUser is sent. Only the reply under processor 101 writes the nickname back to preferences
 * and closes the screen. The avatar passes through a chain of activity results: the camera
 * (request 1) or the gallery (request 2) feeds the crop activity (request 3), and the cropped
 * head.png is uploaded with modifyIcon. The reply under processor 122 stores the new image name
 * and reloads the picture. Leaving by the back panel with an unsaved nickname change opens a
 * confirm dialog instead of finishing.
 */
package com.minofen.papa.myinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.MaxLengthTextWatcher;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * 个人信息界面
 */
public class PersonalInformationActivity extends ZAActivityBase implements View.OnClickListener {

    /* Views */
    private ImageView civHead;
    private EditText etName;
    private TextView tvPhone;
    private ActionBarPanelAdapter leftPanel;
    private ActionBarPanelAdapter rightPanel;
    /**
     * Avatar source action sheet, created on the first tap of rlHead and reused after that;
     * startImageCapture and startCameraPicCut dismiss it, so they are only reached once it exists.
     */
    private CDialog dialog;
    /**
     * headPath is the camera output path set in startCameraPicCut and read back when request 1
     * returns; imageName mirrors the "image_name" preference after each refreshHead.
     */
    private String imageName = "", headPath = "";
    /**
     * Trimmed nickname from the last commitData that passed validation; callBack saves this value,
     * not the live field text, when the server accepts it.
     */
    private String userName = "";
    private RelativeLayout rlHead;
    /**
     * Discard-changes dialog, reused by showReturnDialog when it already exists and is hidden.
     */
    private CDialog isGiveUpCommitDialog;
    private Resources resources;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information);
        initViews();
        // 初始化actionbar左侧按钮
        leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.drawable.ic_back), null);
        // 初始化actionbar右侧按钮
        rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanel(null, getResources().getString(R.string.save));
        // 设置panel点击监听器
        setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType type, ActionBarPanelAdapter panel, View v, int position) {
                if (type == ActionBarPanel.PanelType.LEFT) {
                    // When the nickname differs from the stored one, isCanReturn has already
                    // opened the discard dialog and this branch does nothing more.
                    if (isCanReturn()) {
                        hideInputMethod();
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                } else if (type == ActionBarPanel.PanelType.RIGHT) {
                    // Save runs the full validation; the screen stays open until the 101 reply
                    // arrives.
                    commitData();
                }
            }

        });
        setActionBarTitle(getResources().getString(R.string.personal_information));
        // initData fills etName and tvPhone and loads into civHead, so it must run after initViews
        // has found those views.
        initData();
    }
    
    /**
     * 是否可以返回，昵称被修改时弹出确认框
     */
    private boolean isCanReturn() {
        // Compares the trimmed field text with the stored "user_name", so a stored "Tom" and a
        // field holding " Tom " count as unchanged.
        if (!TextUtils.equals(etName.getText().toString().trim(), PreferenceUtil.getString(this, "user_name"))) {
            showReturnDialog();
            return false;
        }
        return true;
    }
    /**
     * 提交数据
     */
    private void commitData() {
        UserInfo user = new UserInfo();
        userName = etName.getText().toString().trim();
        // Empty input stops here, so the later getBytes call returns null only when the GBK
        // charset is unsupported, and then the length checks are skipped.
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(PersonalInformationActivity.this, R.string.alert_name_null, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (AppHelper.isOverseasCountry(this) ? !StringUtils.isValidOverseasName(userName) : !StringUtils
                .isValidName(userName)) {
            showToast(R.string.alert_name_format);
            return;
        }
        // Length is measured in GBK bytes, where an ASCII letter takes 1 byte and a Chinese
        // character takes 2: "ab" is 2 bytes, and a two-character Chinese name is 4 bytes.
        byte[] gbk_userName = getBytes(userName);
        if (gbk_userName != null) {
            if (AppHelper.isOverseasCountry(this)) {
                // Overseas names must be 2 to 32 bytes, so "ab" passes.
                if (gbk_userName.length < 2 || gbk_userName.length > 32) {
                    showToast(R.string.name_length_prompt);
                    return;
                }
            } else if (gbk_userName.length < 4 || gbk_userName.length > 32) {
                showToast(R.string.user_name_length);
                return;
            }
        }
        user.setUsername(userName);
        // The name is stored only when the server accepts it (callBack, 101).
        ApiRequestSender.getInstance().modifyUser(dataMgr, user);
        // The progress dialog is dismissed in callBack on both success and error.
        showProgressDialog();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean callBack(int processor, int errCode, String err, Object data) {
        switch (processor) {
            // 上传头像
            case 122:
                if (errCode == 0) {
                    if (data != null) {
                        UserInfo userInfo = (UserInfo) data;
                        // The new image name is saved before refreshHead because refreshHead reads
                        // it from preferences to build the avatar URL.
                        PreferenceUtil.putString(this, "image_name", userInfo.getImageName());
                        refreshHead();
                    }
                    showToast(getResources().getString(R.string.modify_head_success));
                } else {
                    showToast(err);
                }
                // Runs on success and on error, closing the dialog opened for the upload.
                disMissProgressDialog();
                return true;
            // 修改用户信息
            case 101:
                if (errCode == 0) {
                    // finish() comes before the toast, so the confirmation shows as the screen
                    // closes.
                    PreferenceUtil.putString(this, "user_name", userName);
                    finish();
                    showToast(getResources().getString(R.string.info_save_success));
                } else {
                    showToast(err);
                }
                disMissProgressDialog();
                return true;
        }
        // Any other processor code is reported as not handled here.
        return false;
    }

    private void initViews() {
        civHead = (ImageView)this.findViewById(R.id.civ_head);
        etName = (EditText)this.findViewById(R.id.et_name);
        tvPhone = (TextView)this.findViewById(R.id.tv_phone);
        rlHead = (RelativeLayout)this.findViewById(R.id.rl_head);
        // Only the avatar row gets the click listener; the nickname is edited in place and the
        // phone is display only.
        rlHead.setOnClickListener(this);
    }

    private void initData() {
        resources = getResources();

        String nickname = PreferenceUtil.getStringWithDefault(this,
                "user_name", "");
        // The stored nickname is cut with the same limit of 32 that commitData enforces as its
        // upper bound in GBK bytes.
        etName.setText(AppHelper.truncateGbk(nickname, 32));
        MaxLengthTextWatcher textWatcher = new MaxLengthTextWatcher(etName, 32);
        etName.addTextChangedListener(textWatcher);
        String phone = PreferenceUtil.getString(this, "user_mobile");
        int len = phone.length();
        StringBuffer resultline = new StringBuffer();
        // Overseas numbers keep only the first and last character, so "12345678" becomes
        // "1******8".
        if (AppHelper.isOverseasCountry(this)) {
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    resultline.append(phone.charAt(i));
                } else if (i == len - 1) {
                    resultline.append(phone.charAt(i));
                } else {
                    resultline.append("*");
                }
            }
        } else {
            // Other numbers keep the first three and the last two characters, so "13812345678" (11
            // chars) becomes "138******78"; a number of five characters or fewer is shown in full.
            for (int i = 0; i < len; i++) {
                if (i == 0) {
                    resultline.append(phone.charAt(i));
                } else if (i == 1) {
                    resultline.append(phone.charAt(i));
                } else if (i == 2) {
                    resultline.append(phone.charAt(i));
                } else if (i == len - 2) {
                    resultline.append(phone.charAt(i));
                } else if (i == len - 1) {
                    resultline.append(phone.charAt(i));
                } else {
                    resultline.append("*");
                }
            }
        }
        
        tvPhone.setText(resultline.toString());
        refreshHead();
    }

    /**
     * 刷新头像
     */
    private void refreshHead() {
        // The user id and the image name together build the avatar URL, and the stored sex picks
        // the placeholder and error image.
        String userId = PreferenceUtil.getStringWithDefault(this,
                "user_id", "");
        imageName = PreferenceUtil.getStringWithDefault(this,
                "image_name", "");
        // A stored sex of "男" selects the man_portrait drawable; any other value, including empty,
        // selects woman_portrait.
        if (TextUtils.equals("男",
                PreferenceUtil.getStringWithDefault(this,
                        "user_sex", ""))) {
            // Glide shows the placeholder while loading and the error drawable if the URL fails;
            // dontAnimate removes the fade-in.
            com.bumptech.glide.DrawableTypeRequest<String> glideBuilder = Glide.with(this).load(
                    UrlUtils.getAvatarUrl(userId, imageName));
            glideBuilder.dontAnimate();
            glideBuilder.placeholder(R.drawable.man_portrait);
            glideBuilder.error(R.drawable.man_portrait);
            glideBuilder.into(civHead);
        } else {
            com.bumptech.glide.DrawableTypeRequest<String> glideBuilder = Glide.with(this).load(
                    UrlUtils.getAvatarUrl(userId, imageName));
            glideBuilder.dontAnimate();
            glideBuilder.placeholder(R.drawable.woman_portrait);
            glideBuilder.error(R.drawable.woman_portrait);
            glideBuilder.into(civHead);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands permission results to PermissionUtil; the methods below are tagged with request
        // code 1006, the code onClick passes to needPermission.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }
    /**
     * Runs after camera permission is granted on API 23+, continuing into the camera capture.
     */
    @PermissionSuccess(requestCode = 1006)
    private void grantPermissionSuccess() {
        startCameraPicCut();
    }

    @PermissionFail(requestCode = 1006)
    private void grantPersmissionFail() {
        showToast(getResources().getString(R.string.camera_permission_not_open));
    }

    /**
     * 返回dialog
     */
    private void showReturnDialog() {
        // An existing dialog that is hidden is resumed; when none exists yet, or one is already
        // showing, a new one is built.
        if (isGiveUpCommitDialog != null
                && !isGiveUpCommitDialog.isDialogShowing()) {
            isGiveUpCommitDialog.resumeDialog();
        } else {
            isGiveUpCommitDialog = new CDialog(this,
                    new CDialog.DialogClickListener() {

                        @Override
                        public void onCancel2() {
                            // The dialog is dismissed before saving, so any validation toast from
                            // commitData appears with it closed.
                            isGiveUpCommitDialog.dismissDialog();
                            commitData();
                        }

                        @Override
                        public void onConfirm() {
                            // Closes without saving and without setResult, unlike the back path
                            // taken when the nickname is unchanged.
                            PersonalInformationActivity.this.finish();
                        }
                    });
            isGiveUpCommitDialog.showDefaultDialog(
                    getResources().getString(R.string.give_up_modify_again),
                    getResources().getString(R.string.give_up_modify_prompt));
        }
    }

    private void startImageCapture() {
        dialog.dismissDialog();
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's Uri comes back in onActivityResult under request 2.
        startActivityForResult(intent, 2);
    }

    /**
     * 拍照后裁剪
     */
    private void startCameraPicCut() {
        dialog.dismissDialog();
        // The camera output goes under AppHelper.getImagesDir(), so capture is refused unless
        // external storage is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("camerasensortype", 2);
            // 设计启动自动对焦
            intent.putExtra("autofocus", true);
            intent.putExtra("fullScreen", false);
            intent.putExtra("showActionIcons", false);
            // With EXTRA_OUTPUT set, the camera writes to this file; headPath keeps the path for
            // the request 1 result.
            headPath = AppHelper.getImagesDir() + "original_head.png";
            File f = new File(headPath);
            Uri uri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        } else {
            showToast(getResources().getString(R.string.sdcard_not_exists));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        // A cancelled or failed step returns a result other than RESULT_OK, which ends the avatar
        // chain silently.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                // 拍照
                case 1:
                    // The camera returns no data Uri here, so the file written through
                    // EXTRA_OUTPUT is reopened from headPath.
                    uri = Uri.fromFile(new File(headPath));
                    startPhotoZoom(uri, 150);
                    break;
                // 相册
                case 2:
                    // The gallery supplies the chosen image as data.getData(); with no data,
                    // nothing happens.
                    if (data != null) {
                        uri = data.getData();
                        startPhotoZoom(uri, 150);
                    }
                    break;
                // 裁剪完成
                case 3:
                    // Uploads only if the crop really wrote head.png to the path that
                    // startPhotoZoom set.
                    File headImg = new File(AppHelper.getImagesDir() + "head.png");
                    if (headImg.exists()) {
                        showProgressDialog();
                        ApiRequestSender.getInstance()
                                .modifyIcon(dataMgr, headImg.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 剪切图片
     */
    private void startPhotoZoom(Uri uri, int size) {
        try {
            // Asks for a 1:1 crop scaled to size x size pixels and saved as PNG to head.png;
            // return-data false means the result comes back as that file, not as a Bitmap in the
            // Intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // This local headPath hides the field, so the field keeps the camera path.
            String headPath = AppHelper.getImagesDir() + "head.png";
            intent.putExtra("output", Uri.fromFile(new File(headPath)));
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("scale", true);
            startActivityForResult(intent,
                    3);
        } catch (Exception e) {
            // An exception while building or starting the crop, such as no activity handling the
            // crop action, is only printed, and the avatar stays unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_head) {
            // Same reuse rule as showReturnDialog: a hidden sheet is resumed, otherwise a new one
            // is built and shown.
            if (dialog != null && !dialog.isDialogShowing()) {
                dialog.resumeDialog();
            } else {
                dialog = new CDialog(this, new CDialog.ActionSheetListener() {

                    @Override
                    public void onSecondOption() {
                        startImageCapture();
                    }

                    @Override
                    public void onFirstOption() {
                        // Below API 23 the camera starts directly; from 23 on, CAMERA is requested
                        // first and grantPermissionSuccess continues the flow.
                        if (android.os.Build.VERSION.SDK_INT < 23) {
                            startCameraPicCut();
                        } else {
                            PermissionUtil.needPermission(
                                    PersonalInformationActivity.this,
                                    1006,
                                    Manifest.permission.CAMERA);
                        }
                    }

                    @Override
                    public void onCancel3() {
                        dialog.dismissDialog();
                    }
                });
                dialog.showActionSheet();
            }
        }
    }

    /**
     * Returns the GBK encoding of s, or null when s is empty or GBK is unsupported.
     */
    private byte[] getBytes(String s) {
        byte[] bytes = null;
        try {
            if (!TextUtils.isEmpty(s)) {
                bytes = s.getBytes("GBK");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
