/*
 * Edits the user's profile: nickname, sex, age, height and weight, plus the head picture. The
 * fields start from preferences, and the height and weight defaults depend on sex. Each row opens
 * an OptionPickerDialog built from a string array. The chosen strings wait in
 * newName/sex/age/height/weight until the right action-bar button sends them with modifyUserInfo.
 * A new head picture comes from the camera (request 1) or the gallery (request 2), goes through
 * the system crop (request 3), is written to head.png and uploaded. If no local head.png exists,
 * one is downloaded and decoded on a worker thread. handleProtocolResult writes the profile to
 * preferences only after the server accepts it.
 */
package com.minofen.papa.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.Logger;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.appbasemodule.ui.ActionBarButton;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.R;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.util.ConfirmDialog;
import com.minofen.papa.util.FileUtils;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.OptionPickerDialog;

import java.io.File;
import java.io.InputStream;

public class UpdateUserInfoActivity extends ZAActivityBase implements View.OnClickListener {
    private ActionBarButton leftPanel;
    private ActionBarButton rightPanel;

    EditText nameEdit;
    private TextView phoneText;
    TextView sexText;
    TextView ageText;
    TextView heightText;
    TextView weightText;
    CircleImageView headImage;

    private RelativeLayout sexLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout heightLayout;
    private RelativeLayout weightLayout;

    private Resources resources;

    String[] options;
    /**
     * Pending profile values. registerReceivers fills them from preferences, the pickers replace
     * them, the right button sends them, and a type 101 success saves them.
     */
    String newName,sex,age,height,weight;
    /**
     * File the camera writes its full picture to. updateNoGpsView sets it before starting the
     * camera, and request 1 reads it when the camera returns.
     */
    private String originalHeadPath;
    /**
     * Latest decoded, cropped or downloaded head bitmap. handler and the type 122 success branch
     * both display it.
     */
    Bitmap headBitmap;

    ConfirmDialog photoPicker;

    /**
     * Blocks opening a second picker while one is up. It is set true when a picker opens and
     * cleared by either picker button.
     */
    boolean pickerShowing;

    private OptionPickerDialog optionDialog;

    /**
     * The Handler is created with the activity, so handleMessage runs on that thread. The download
     * thread sends it an empty message so that headImage is only touched there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            headImage.setImageBitmap(headBitmap);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPreCreateFlag(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_userinfo);

        leftPanel = new ActionBarButton(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.setContent(getResources().getDrawable(R.mipmap.back_arrow), null);

        rightPanel = new ActionBarButton(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.setContent(null, getResources().getString(R.string.complete_button));

        /**
         * 添加左右侧的Action Panel以及Click事件监听器
         */
        setActionBarPanels(leftPanel, rightPanel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == Constants.ACTION_BAR_LEFT) {
                    finish();
                }
                if(view.getId()==Constants.ACTION_BAR_RIGHT){
                    newName = nameEdit.getText().toString();
                    // Only the nickname is checked, and an empty one gives a toast. Sex, age,
                    // height and weight are sent as they stand, whether or not the user changed
                    // them.
                    if (!TextUtils.isEmpty(newName)){
                        showProgressDialog();
                        ProtocolClient.getInstance().modifyUserInfo(protocolManager,newName,sex,age,height,weight);
                    }else{
                        showToast("请输入用户昵称");

                    }

                }
            }
        });

        /**
         * 设置Action Bar标题
         */
        setActionBarTitle(getResources().getString(R.string.user_info));

        /**
         * 初始化视图
         */
        registerReceivers();

        /**
         * 加载用户资料与头像
         */
        updateNoNetView();

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("UpdateUserInfoActivity");
        MobclickAgent.onPause(this);
    }


    private void registerReceivers() {
        findViewById(R.id.rl_head).setOnClickListener(this);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        sexLayout.setOnClickListener(this);
        ageLayout = (RelativeLayout) findViewById(R.id.rl_age);
        ageLayout.setOnClickListener(this);
        heightLayout = (RelativeLayout) findViewById(R.id.rl_height);
        heightLayout.setOnClickListener(this);
        weightLayout = (RelativeLayout) findViewById(R.id.rl_weight);
        weightLayout.setOnClickListener(this);

        headImage = (CircleImageView) findViewById(R.id.civ_head);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        sexText = (TextView) findViewById(R.id.tv_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        heightText = (TextView) findViewById(R.id.tv_height);
        weightText = (TextView) findViewById(R.id.tv_weight);

        resources = getResources();

       // An empty stored sex becomes the female value. That value then picks the female height and
       // weight defaults below, and any value other than the male one makes the height and weight
       // pickers use the women's arrays.
       sex = PrefsUtil.getString(UpdateUserInfoActivity.this, "user_sex", "");
        if (TextUtils.isEmpty(sex)){
            sex = "女";
        }
        sexText.setText(sex);
        ageText.setText(PrefsUtil.getString(UpdateUserInfoActivity.this, "user_age", "80后"));

        if("女".equals(sex)){
            heightText.setText(PrefsUtil.getString(UpdateUserInfoActivity.this, "user_height", "165-170cm的御姐"));
            weightText.setText(PrefsUtil.getString(UpdateUserInfoActivity.this, "user_weight", "105-120斤婀娜多姿"));
        }else{
            heightText.setText(PrefsUtil.getString(UpdateUserInfoActivity.this, "user_height", "170-175cm"));
            weightText.setText(PrefsUtil.getString(UpdateUserInfoActivity.this, "user_weight", "120-150斤相貌堂堂"));
        }
        // The pending values are read back from the views. With nothing stored, the defaults on
        // screen are therefore what modifyUserInfo would send.
        age = ageText.getText().toString();
        height = heightText.getText().toString();
        weight = weightText.getText().toString();

    }

    private void updateNoNetView() {
       String name = PrefsUtil.getString(UpdateUserInfoActivity.this,"menu_user_name");

        nameEdit.setText(name);
        // setSelection uses name.length(), so getString must return a non-null value here. The
        // cursor is placed after the last character.
        nameEdit.setSelection(name.length());
        phoneText.setText(PrefsUtil.getString(UpdateUserInfoActivity.this,"menu_user_number"));
        // head.png in the app file directory is the local copy of the head picture; saveHead
        // writes to the same path.
        String headPath = FileUtils.getFileDir(this) + "head.png";

        File file = new File(headPath);

        // If the cached file exists, its bitmap is shown at once. Otherwise downloadHead is
        // requested and the picture arrives later as a type 123 result.
        if (file.exists()) {
            Logger.log("-----------本地找到头像了-------------");
            headBitmap = FileUtils.decodeBitmap(headPath);
            headImage.setImageBitmap(headBitmap);
        } else {
            Logger.log("-----------本地没找到，去服务器下载-------------");
            file.delete();
            ProtocolClient.getInstance().downloadHead(protocolManager);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("UpdateUserInfoActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                // The left button takes a photo and the right button picks from the gallery. Each
                // handler dismisses photoPicker first.
                photoPicker = new ConfirmDialog(this, new ConfirmDialog.ButtonsClickListener() {
                    @Override
                    public void onLeftButtonClicked(Dialog dialog) {
                        updateNoGpsView();
                    }

                    @Override
                    public void onRightButtonClicked(Dialog dialog) {
                        showNoNetView();
                    }
                });
                photoPicker.showDialog();
                break;
            case R.id.rl_sex:
                if(!pickerShowing){
                    pickerShowing = true;
                    // Resetting the index means an untouched picker counts as no selection, and
                    // the OK handler then falls back to the first option.
                    SelectedIndex = -1;
                    options =  resources.getStringArray(R.array.sexList);
                    optionDialog = new OptionPickerDialog(UpdateUserInfoActivity.this);
                    optionDialog.setOptions(options,new OptionPickerDialog.OnNoNetClick() {
                        @Override
                        public void onClick(int i) {
                            SelectedIndex = i;
                        }
                    });

                    optionDialog.setButtonsClickListener(new OptionPickerDialog.ButtonsClickListener() {
                        @Override
                        public void onLeftButtonClicked(Dialog dialog) {
                            // Cancel keeps the previous sex value and clears pickerShowing so
                            // another picker can open.
                            SelectedIndex = -1;
                            pickerShowing = false;
                        }

                        @Override
                        public void onRightButtonClicked(Dialog dialog) {
                            // If no option was tapped, index -1 becomes 0, so pressing OK without
                            // a choice takes options[0], the first entry of sexList.
                            if (SelectedIndex == -1) {
                                SelectedIndex = 0;
                            }
                            // options is a shared field. It still holds this picker's array
                            // because pickerShowing stops any other picker from replacing it until
                            // this one closes.
                            sex = options[SelectedIndex];
                            sexText.setText(sex);
                            optionDialog.dismiss();
                            pickerShowing = false;
                        }
                    });
                    optionDialog.setButtons(true, R.string.cancel, false, R.string.ok);
                    optionDialog.showDialog();
                }

                break;
            case R.id.rl_age:
                if(!pickerShowing){
                    pickerShowing = true;
                    SelectedIndex = -1;
                    options =  resources.getStringArray(R.array.ageList);
                    optionDialog = new OptionPickerDialog(UpdateUserInfoActivity.this);
                    optionDialog.setOptions(options, new OptionPickerDialog.OnNoNetClick() {
                        @Override
                        public void onClick(int i) {
                            SelectedIndex = i;
                        }
                    });

                    optionDialog.setButtonsClickListener(new OptionPickerDialog.ButtonsClickListener() {
                        @Override
                        public void onLeftButtonClicked(Dialog dialog) {
                            SelectedIndex = -1;
                            pickerShowing = false;
                        }

                        @Override
                        public void onRightButtonClicked(Dialog dialog) {
                            if (SelectedIndex == -1) {
                                SelectedIndex = 0;
                            }
                            age = options[SelectedIndex];
                            ageText.setText(age);
                            optionDialog.dismiss();
                            pickerShowing = false;
                        }
                    });
                    optionDialog.setButtons(true, R.string.cancel, false, R.string.ok);
                    optionDialog.showDialog();
                }
                break;
            case R.id.rl_height:
                if(!pickerShowing) {
                    pickerShowing = true;
                    SelectedIndex = -1;
                    // Height options follow the current sex. Only the male value selects
                    // manHeightList; any other value, including the default, selects
                    // womenHeightList. Changing sex later does not alter a height already chosen.
                    if("男".equals(sex)){
                        options = resources.getStringArray(R.array.manHeightList);
                    }else{
                        options = resources.getStringArray(R.array.womenHeightList);
                    }
                    optionDialog = new OptionPickerDialog(UpdateUserInfoActivity.this);
                    optionDialog.setOptions(options, new OptionPickerDialog.OnNoNetClick() {
                        @Override
                        public void onClick(int i) {
                            SelectedIndex = i;
                        }
                    });

                    optionDialog.setButtonsClickListener(new OptionPickerDialog.ButtonsClickListener() {
                        @Override
                        public void onLeftButtonClicked(Dialog dialog) {
                            SelectedIndex = -1;
                            pickerShowing = false;
                        }

                        @Override
                        public void onRightButtonClicked(Dialog dialog) {
                            if (SelectedIndex == -1) {
                                SelectedIndex = 0;
                            }

                            height = options[SelectedIndex];
                            heightText.setText(height);
                            optionDialog.dismiss();
                            pickerShowing = false;
                        }
                    });
                    optionDialog.setButtons(true, R.string.cancel, false, R.string.ok);
                    optionDialog.showDialog();
                }
                break;
            case R.id.rl_weight:
                if(!pickerShowing) {
                    pickerShowing = true;
                    SelectedIndex = -1;
                    // Same sex-based choice as height: the male value gives manWeightList and
                    // anything else gives womenWeightList.
                    if("男".equals(sex)){
                        options = resources.getStringArray(R.array.manWeightList);
                    }else{
                        options = resources.getStringArray(R.array.womenWeightList);
                    }
                    optionDialog = new OptionPickerDialog(UpdateUserInfoActivity.this);
                    optionDialog.setOptions(options, new OptionPickerDialog.OnNoNetClick() {
                        @Override
                        public void onClick(int i) {
                            SelectedIndex = i;
                        }
                    });

                    optionDialog.setButtonsClickListener(new OptionPickerDialog.ButtonsClickListener() {
                        @Override
                        public void onLeftButtonClicked(Dialog dialog) {
                            SelectedIndex = -1;
                            pickerShowing = false;
                        }

                        @Override
                        public void onRightButtonClicked(Dialog dialog) {
                            if (SelectedIndex == -1) {
                                SelectedIndex = 0;
                            }
                            weight = options[SelectedIndex];
                            weightText.setText(weight);
                            optionDialog.dismiss();
                            pickerShowing = false;
                        }
                    });
                    optionDialog.setButtons(true, R.string.cancel, false, R.string.ok);
                    optionDialog.showDialog();
                }
                break;
        }
    }

    /**
     * Index tapped in the open picker, or -1 when none. All four pickers share it, which is sound
     * because only one can be open at a time.
     */
    int SelectedIndex =-1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("------------resultCode------------" + resultCode);
        // Cancelled results are ignored. Request codes form a chain: 1 and 2 both lead to
        // cropImage, and 3 receives the cropped bitmap.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍照
                    // The camera wrote to originalHeadPath through EXTRA_OUTPUT, so the crop reads
                    // from that file and not from the result data.
                    cropImage(Uri.fromFile(new File(originalHeadPath)), 150);
                    break;

                case 2://相册
                    if (data != null) {
                        cropImage(data.getData(), 150);
                    }
                    break;

                case 3://裁剪
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The crop was started with return-data, so the bitmap comes back in
                            // the "data" extra. saveHead with true then stores and uploads it.
                            headBitmap = extras.getParcelable("data");
                            if (headBitmap != null) {
                                saveHead(headBitmap, true);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 处理照相
     */
    final void updateNoGpsView() {
        photoPicker.dismissDialog();
        // The camera starts only when external storage is mounted; otherwise a toast asks the user
        // to check the SD card.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("camerasensortype", 2);
            intent.putExtra("autofocus", true);
            intent.putExtra("fullScreen", false);
            intent.putExtra("showActionIcons", false);

            // Same directory as head.png. The camera writes the full picture here, and request 1
            // then crops from this file.
            originalHeadPath = FileUtils.getFileDir(this) + "original_head.png";

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(originalHeadPath)));
            startActivityForResult(intent, 1);
        } else {
            showToast("请确认已经插入SD卡");
        }
    }

    /**
     * 处理相册
     */
    final void showNoNetView() {

        photoPicker.dismissDialog();

        // ACTION_PICK on the external images collection returns the chosen image's Uri as the
        // result data, which request 2 passes on to cropImage.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intent, 2);
    }

    /**
     * 调用系统裁剪
     */
    private void cropImage(Uri uri, int size) {

        // size becomes both outputX and outputY, so with 150 the crop returns a 150x150 square in
        // the result extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 3);

    }

    /**
     * 保存头像图片
     */
    private void saveHead(Bitmap bitmap, boolean isUpdate) {

        // The bitmap overwrites head.png. It is uploaded only when the write succeeds and isUpdate
        // is true, so a downloaded head (isUpdate false) is cached without being sent back.
        File headFile = new File(FileUtils.getFileDir(this) + "head.png");
        if (FileUtils.saveBitmap(bitmap, headFile)) {
            if (isUpdate) {
                //更新头像发送给服务器
                showProgressDialog();
                ProtocolClient.getInstance().uploadHead(protocolManager, headFile.toString());
            }
        }
    }

    @Override
    public boolean handleProtocolResult(int type, int errCode, String errMsg, Object userData) {
        switch (type) {
            case 101:
                if (errCode == 0) {
                    // Preferences change only after the server accepts the update, so a failed
                    // request leaves the stored profile as it was. RESULT_OK goes to the caller
                    // before the screen finishes.
                    PrefsUtil.putString(UpdateUserInfoActivity.this, "menu_user_name", newName);
                    PrefsUtil.putString(UpdateUserInfoActivity.this, "user_sex", sex);
                    PrefsUtil.putString(UpdateUserInfoActivity.this, "user_age", age);
                    PrefsUtil.putString(UpdateUserInfoActivity.this, "user_height", height);
                    PrefsUtil.putString(UpdateUserInfoActivity.this, "user_weight", weight);
                    this.setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    showToast(errMsg);
                }
                dismissProgressDialog();
                return true;
            case 122:
                if (errCode == 0) {
                    // On a type 122 success the bitmap that was just uploaded is shown. On failure
                    // the server message appears and the old image stays.
                    headImage.setImageBitmap(headBitmap);
                } else {
                    showToast(errMsg);
                }
                dismissProgressDialog();
                return true;
            case 123://有图片返回
                // userData is cast to the downloaded stream. Decoding and writing the file run off
                // the main thread, and the display goes back through handler.
                final InputStream is = (InputStream) userData;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        saveHead(bitmap, false);
                        // headBitmap is assigned before the message is sent, so the handler shows
                        // the new picture.
                        headBitmap = bitmap;
                        handler.sendMessage(new Message());
                    }
                }).start();
                return true;
            default:
                break;
        }
        return false;
    }

 @Override
 public void onBackPressed() {
     // Back also reports RESULT_OK, so the caller gets the same result code whether or not the
     // profile was saved.
     this.setResult(RESULT_OK, getIntent());
     super.onBackPressed();

 }

}
