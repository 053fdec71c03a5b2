/*
 * Lets the user edit and save a profile: real name, sex, birthday, height, weight, blood type,
 * allergy and special-case summaries, and an avatar image. Stored values are read from
 * PreferenceUtil into the views and edited through list dialogs, a date picker and two child
 * screens. On save, getUserInfo gathers them into a UserInfo, and ApiRequestSender sends it.
 * Server replies return through callBack, keyed by request code. Only a zero result code writes
 * the edited values back to preferences. The avatar goes from camera or gallery to a crop intent
 * that writes realhead.png, then to upload, then to a Glide reload.
 */
package com.minofen.papa.myinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.UploadRealImageBean;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.AllergyCodec;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.MaxLengthTextWatcher;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.widget.ZADialog;
import com.minofen.papa.widget.timepicker.TimePicker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//编辑个人信息页面
public class UpdateUserInfoActivity extends ZAActivityBase implements View.OnClickListener
{
    /**
     * Avatar, real-name and birthday rows; the avatar and birthday rows change clickability at
     * runtime and the real-name row changes background, so they are kept as fields.
     */
    private RelativeLayout rlHead, rlRealName, rlBirthday;

    /**
     * Target of Glide loads in loadRealHeadImage; it is reset to the default drawable when the
     * avatar is deleted.
     */
    private ImageView civRealHead;

    /**
     * Delete button for the avatar; it becomes visible only after a successful Glide load and is
     * hidden again on delete or load failure.
     */
    private ImageView ivRealDelete;

    private EditText etRealName;

    /**
     * Trimmed real-name text captured by isRealName and read by getUserInfo and
     * callbackModifyUser, so it holds the name as of the last validation, not the live edit box.
     */
    private String etRealUsername = "";

    /**
     * Camera output path set in startCameraPicCut and read back for request 1 in onActivityResult,
     * so the camera must be started before that result arrives.
     */
    private String headPath = "";

    private Resources resources;

    /**
     * Avatar source action sheet, built on the first tap of the avatar row and reused afterwards;
     * startCameraPicCut and startImageCapture dismiss it, so they expect it to exist.
     */
    private CDialog dialog;

    // 性别:
    private String sex = "";

    /**
     * Height, weight, birthday and blood hold the trimmed display text captured by getUserInfo;
     * callbackModifyUser encodes and stores them only after the server reports success.
     */
    private String height = "";

    private String weight = "";

    private String birthday;

    private String blood = "";

    /**
     * Age and the preset allergy and special-case strings are copied from preferences by
     * getUserInfo and written back as they are on success.
     */
    private String age;

    private String myAllergy;

    private String mySpecialCases;

    /**
     * Items of whichever list dialog is open; item listeners index into it at click time, which
     * stays consistent because isShowing lets only one list dialog open at a time.
     */
    private String[] keys;

    private EditText etAllergy, etSpecialCase;

    /**
     * tvAllergyNum and tvSickTextNum show the live character count of the two edit boxes.
     */
    private TextView tvSex, tvBirthday, tvHeight, tvWeight, tvBlood,
            tvAllergyNum, tvSickTextNum;

    /**
     * Display-only summaries of allergies and special cases, rebuilt from preferences on every
     * resume and cut to 20 or 40 characters.
     */
    private TextView tvAllergy, tvSpecialCases;

    /**
     * Filled by getUserInfo from the decoded preference rather than from tvAllergy, so the
     * shortened summary never reaches the request.
     */
    private String allergy = ""; // 过敏源显示的内容

    private String specialCases = ""; // 特殊病史显示的内容

    /**
     * resetText marks that the next text change is the watcher's own restore; inputAfterText holds
     * the text as it was before the latest user edit and is the restore value.
     */
    private boolean resetText;

    private String inputAfterText;

    /**
     * Same flag-and-saved-text pair, kept separate for the special-case edit box.
     */
    private boolean resetText1;

    private String inputAfterText1;

    // 记住 点击性别、身高、体重、血型 列表对话框是否在显示
    private boolean isShowing;// 默认为false，

    /**
     * Literal compared against list items and shown as the English male label; userSex is the
     * preference key read in isCanReturn.
     */
    private String male = "male";

    private String userSex = "user_sex";

    /**
     * Unsaved-changes prompt, kept so a repeated back press can resume it instead of building
     * another.
     */
    private CDialog isGiveUpCommitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // 在setContentView()前设置状态栏
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_updateinfo);
        // initViews must run after setContentView so findViewById finds the layout, and before
        // initData, which writes into those views.
        initViews();

        // SETTING ACTIONBAR
        ActionBarPanelAdapter mLeftPanel = new ActionBarPanelAdapter(
                UpdateUserInfoActivity.this, ActionBarPanel.PanelType.LEFT);
        // The left panel is the back icon and the right panel is the save label; the click
        // listener tells them apart by panel type only.
        mLeftPanel.addPanel(getResources().getDrawable(
                R.drawable.btn_back), null);
        ActionBarPanelAdapter mRightPanel = new ActionBarPanelAdapter(
                UpdateUserInfoActivity.this, ActionBarPanel.PanelType.RIGHT);
        mRightPanel.addPanel(null, getResources().getString(R.string.save));
        setActionBarPanel(mLeftPanel, mRightPanel, new ActionBarPanelAdapter.PanelClickListener()
        {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType whichPanel, ActionBarPanelAdapter adapter,
                    View v, int index)
            {
                if (whichPanel == ActionBarPanel.PanelType.LEFT)
                {
                    // Back leaves only when isCanReturn finds nothing changed; otherwise
                    // isCanReturn has already opened the save prompt and the page stays open.
                    if(isCanReturn())
                    {
                        // 返回
                        hideInputMethod();
                        // At this point the views match the stored values, so the caller gets
                        // RESULT_OK with its own intent.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }

                }
                else if (whichPanel == ActionBarPanel.PanelType.RIGHT)
                {
                    // Save validates the name and sends the request; preferences change only when
                    // callbackModifyUser sees success.
                    commitData();
                }
            }
        });
        setActionBarTitle(getResources().getString(R.string.my_info));
        initData();
    }

    /**
     * Binds the views, routes every row tap to onClick and attaches the emoji-filter watchers. Sex
     * falls back to 女 when the preference is empty, so the height and weight lists start from the
     * female arrays.
     */
    private void initViews()
    {
        rlHead = (RelativeLayout)this.findViewById(R.id.rl_avatar);
        rlHead.setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        rlBirthday = (RelativeLayout)findViewById(R.id.rl_birthday);
        rlBirthday.setOnClickListener(this);
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_weight).setOnClickListener(this);
        findViewById(R.id.rl_blood).setOnClickListener(this);
        findViewById(R.id.rl_allergy).setOnClickListener(this);
        findViewById(R.id.rl_special).setOnClickListener(this);
        civRealHead = (ImageView) findViewById(R.id.iv_avatar);
        ivRealDelete = (ImageView) findViewById(R.id.iv_id_delete);
        ivRealDelete.setOnClickListener(this);
        etRealName = (EditText) findViewById(R.id.et_id_name);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_real_name);
        etAllergy = (EditText) this.findViewById(R.id.et_allergy);
        etSpecialCase = (EditText) this.findViewById(R.id.et_special);
        tvSex = (TextView) this.findViewById(R.id.tv_sex);
        tvBirthday = (TextView) this.findViewById(R.id.tv_birthday);
        tvHeight = (TextView) this.findViewById(R.id.tv_height);
        tvWeight = (TextView) this.findViewById(R.id.tv_weight);
        tvBlood = (TextView) this.findViewById(R.id.tv_blood);
        tvAllergyNum = (TextView) findViewById(R.id.tv_allergy_num);
        tvSickTextNum = (TextView) findViewById(R.id.tv_sick_text_num);
        tvAllergy = (TextView) findViewById(R.id.tv_allergy);
        tvSpecialCases = (TextView) findViewById(R.id.tv_specialcases);
        etAllergy.addTextChangedListener(allergyTextWatch);
        etSpecialCase.addTextChangedListener(specialCaseTextWatcher);
        sex = PreferenceUtil.getString(this, "user_sex", "");
        // 未设置性别时默认为女
        if (TextUtils.isEmpty(sex))
        {
            sex = "女";
        }
        tvSex.setText(sex);
    }

    /**
     * Fills the form from preferences. A certification status of "1" locks the real name and
     * birthday. Any other non-empty status leaves the name editable under a 32 limit. An empty
     * status attaches no limit watcher and leaves the name box as the layout set it.
     */
    private void initData()
    {
        resources = getResources();
        tvBirthday.setText(PreferenceUtil.getString(this, "user_birthday", ""));
        String certificationStatus = PreferenceUtil.getString(this,
                "user_certificationStatus");
        if (!TextUtils.isEmpty(certificationStatus))
        {
            // 已认证
            if ("1".equals(certificationStatus))
            {
                String realUsername = PreferenceUtil.getString(this,
                        "user_realUsername", "");
                // The shown name is capped at 32 by truncateGbk, the same 32 bound isRealName
                // applies to GBK bytes.
                etRealName.setText(AppHelper.truncateGbk(realUsername, 32));
                // A non-focusable box keeps the verified name from being typed over; isRealName
                // still reads and validates it on save.
                etRealName.setFocusable(false);
                rlRealName.setBackgroundColor(getResources().getColor(
                        R.color.bg_disable));
                String birthdayText = PreferenceUtil.getString(this,
                        "user_birthday", "");
                tvBirthday.setText(birthdayText);
                // Once certified, the birthday row no longer opens the date picker.
                rlBirthday.setClickable(false);
                rlBirthday.setBackgroundColor(getResources().getColor(
                        R.color.bg_disable));
            }
            else
            {
                String realUsername = PreferenceUtil.getString(this,
                        "user_realUsername", "");
                etRealName.setText(AppHelper.truncateGbk(realUsername, 32));
                etRealName.addTextChangedListener(new MaxLengthTextWatcher(
                        etRealName, 32));
            }
        }
        // This replaces the sex text set in initViews. In a Chinese environment the stored value
        // is shown as it is, even when empty. Otherwise "男" is shown as "male", and everything
        // else, empty included, as "Female".
        if (AppHelper.isChineseEnv()) {
            tvSex.setText(PreferenceUtil.getString(this, "user_sex", ""));
        } else {
            if ("男".equals(PreferenceUtil.getString(this, "user_sex", ""))) {
                tvSex.setText(male);
            } else {
                tvSex.setText("Female");
            }
        }
        // Blood, height and weight go through AllergyCodec decoders for display; getUserInfo runs
        // the matching encoders before sending.
        tvBlood.setText(AllergyCodec.decodeBlood(this,
                PreferenceUtil.getString(this, "user_bloodtype", "")));
        tvHeight.setText(AllergyCodec.decodeHeight(this,
                PreferenceUtil.getString(this, "user_height", "")));
        tvWeight.setText(AllergyCodec.decodeWeight(this,
                PreferenceUtil.getString(this, "user_weight", "")));
        refreshAllergyAndSpecicalCases();
    }

    // 刷新过敏源和特殊病
    private void refreshAllergyAndSpecicalCases()
    {
        // An empty custom value is right-aligned like a hint, and a filled one is left-aligned.
        String allergiesCustom = PreferenceUtil.getString(this,
                "user_allergiesCustom", "");
        // 文字内容为空，需要颜色区分文字提示，文字内容不为空，正常显示
        if (TextUtils.isEmpty(allergiesCustom)) {
            tvAllergy.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            tvAllergy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // The decoded text is cut to 20 characters in a Chinese environment or 40 otherwise, with
        // "..." appended; 25 decoded characters in Chinese become the first 20 plus "...", 23 in
        // all.
        if (AppHelper.isChineseEnv()) {
            if (AllergyCodec.decodeAllergies(this, allergiesCustom).length() > 20) {
                tvAllergy.setText(AllergyCodec.decodeAllergies(this,
                        allergiesCustom).substring(0, 20)
                        + "...");
            } else {
                tvAllergy.setText(AllergyCodec.decodeAllergies(this,
                        allergiesCustom));
            }
        } else {
            if (AllergyCodec.decodeAllergies(this, allergiesCustom).length() > 40) {
                tvAllergy.setText(AllergyCodec.decodeAllergies(this,
                        allergiesCustom).substring(0, 40)
                        + "...");
            } else {
                tvAllergy.setText(AllergyCodec.decodeAllergies(this,
                        allergiesCustom));
            }
        }

        String specialCasesCustom = PreferenceUtil.getString(this,
                "user_specialCasesCustom", "");
        // The special-case summary follows the same alignment and length rules as the allergy
        // summary.
        if (TextUtils.isEmpty(specialCasesCustom)) {
            tvSpecialCases.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            tvSpecialCases.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        if (AppHelper.isChineseEnv()) {
            if (AllergyCodec.decodeSpecialCases(this, specialCasesCustom)
                    .length() > 20) {
                tvSpecialCases.setText(AllergyCodec.decodeSpecialCases(this,
                        specialCasesCustom).substring(0, 20)
                        + "...");
            } else {
                tvSpecialCases.setText(AllergyCodec.decodeSpecialCases(this,
                        specialCasesCustom));
            }
        } else {
            if (AllergyCodec.decodeSpecialCases(this, specialCasesCustom)
                    .length() > 40) {
                tvSpecialCases.setText(AllergyCodec.decodeSpecialCases(this,
                        specialCasesCustom).substring(0, 40)
                        + "...");
            } else {
                tvSpecialCases.setText(AllergyCodec.decodeSpecialCases(this,
                        specialCasesCustom));
            }
        }
        // On each refresh, the blood, height and weight text already on screen is run through the
        // decoders again.
        tvBlood.setText(AllergyCodec.decodeBlood(this,
                tvBlood.getText().toString()));
        tvHeight.setText(AllergyCodec.decodeHeight(this,
                tvHeight.getText().toString()));
        tvWeight.setText(AllergyCodec.decodeWeight(this,
                tvWeight.getText().toString()));
    }

    /**
     * Updates the character count and rejects multi-character insertions that contain emoji by
     * restoring the text saved in beforeTextChanged; resetText keeps the restore itself from being
     * saved or checked.
     */
    TextWatcher allergyTextWatch = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count)
        {
            // The count updates on every change, including the restore, so it ends at the restored
            // length.
            tvAllergyNum.setText("" + s.length());
            if (!resetText)
            {
                String str = null;
                // Only insertions of two or more chars are checked, since an emoji outside the
                // Basic Multilingual Plane takes two UTF-16 chars. Single typed characters skip
                // the check. The inserted text is read from start, where the change begins in
                // the new text.
                if (count >= 2)
                {
                    // 这是输入的文字
                    str = s.subSequence(start, start + count).toString();
                    if (StringUtils.containsEmoji(str))
                    {
                        // The flag is set before setText because setText calls both callbacks
                        // again at once; beforeTextChanged then skips saving, and onTextChanged
                        // clears the flag.
                        resetText = true;
                        showToast(getResources().getString(
                                R.string.sensitive_word));
                        // 是表情符号就将文本还原为输入表情符号之前的内容
                        etAllergy.setText(inputAfterText);
                        // Moves the cursor to the end of the restored text so typing resumes after
                        // it.
                        CharSequence text = etAllergy.getText();
                        if (text instanceof Spannable)
                        {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            }
            else
            {
                // Consumes the flag on the restore's own change so the next user edit is checked
                // again.
                resetText = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            // Skipped while resetText is set, so the restore done by onTextChanged does not
            // overwrite the saved pre-edit text.
            if (!resetText)
            {
                // 这里用s.toString()而不直接用s是因为如果用s，
                // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                // inputAfterText也就改变了，那么表情过滤就失败了
                inputAfterText = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * Same logic as allergyTextWatch for the special-case box, with its own flag and saved text so
     * the two boxes never share restore state.
     */
    TextWatcher specialCaseTextWatcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count)
        {
            tvSickTextNum.setText("" + s.length());
            if (!resetText1)
            {
                String str1 = null;
                if (count >= 2)
                {
                    // 这是输入的文字
                    str1 = s.subSequence(start, start + count)
                            .toString();
                    if (StringUtils.containsEmoji(str1))
                    {
                        resetText1 = true;
                        showToast(getResources().getString(
                                R.string.sensitive_word));
                        // 是表情符号就将文本还原为输入表情符号之前的内容
                        etSpecialCase.setText(inputAfterText1);
                        CharSequence text = etSpecialCase.getText();
                        if (text instanceof Spannable)
                        {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }

                    }
                }
            }
            else
            {
                resetText1 = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            if (!resetText1)
            {
                // 这里用s.toString()而不直接用s是因为如果用s，
                // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                // inputAfterText也就改变了，那么表情过滤就失败了
                inputAfterText1 = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * Dispatches row taps by view id. The list rows share isShowing and keys, and the allergy and
     * special-case rows open their screens only after the name validates.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Clears the avatar on screen at once, before any server reply, and makes the avatar
            // row clickable again so a new image can be picked; callbackDeleteRealImage clears the
            // stored name again on success.
            case R.id.iv_id_delete:
                // 显示系统默认头像并给头像加入点击监听
                civRealHead.setImageResource(R.drawable.ico_default_avatar);
                ivRealDelete.setVisibility(View.GONE);
                rlHead.setClickable(true);

                // 用户头像编辑的
                PreferenceUtil.putString(UpdateUserInfoActivity.this,
                        "user_realImageName", "");
                ApiRequestSender.getInstance().deleteRealImage(dataMgr);
                break;
            case R.id.rl_avatar:

                // An existing sheet that is not showing is resumed; in every other case, the first
                // tap included, a new sheet is built and shown.
                if (dialog != null
                        && !dialog.isDialogShowing())
                {
                    dialog.resumeDialog();
                }
                else
                {
                    dialog = new CDialog(this,
                            new CDialog.ActionSheetListener()
                            {
                                @Override
                                public void onSecondOption()
                                { // 系统相册
                                    startImageCapture();
                                }

                                @Override
                                public void onFirstOption()
                                { // 照相机
                                    // Below API 23 there are no runtime permissions, so the camera
                                    // starts at once; from 23 up, PermissionUtil asks for CAMERA
                                    // with code 1006, which grantPermissionSuccess or
                                    // grantPersmissionFail answers.
                                    if (Build.VERSION.SDK_INT < 23)
                                    {
                                        startCameraPicCut();
                                    }
                                    else
                                    {
                                        PermissionUtil.needPermission(UpdateUserInfoActivity.this, 1006,
                                                Manifest.permission.CAMERA);
                                    }
                                }

                                @Override
                                public void onCancel3()
                                { // 取消
                                    dialog.dismissDialog();
                                }
                            });
                    dialog.showActionSheet();
                }
                break;
            case R.id.rl_sex: // 【性别】
                // isShowing stops a second list dialog from opening while one is shown; the
                // dismiss listener clears it.
                if (!isShowing)
                {
                    isShowing = true;
                    keys = resources.getStringArray(R.array.registSex);
                    final ZADialog builder = new ZADialog(this);
                    builder.setItems(keys, new ZADialog.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View arg1, int position,
                                long arg3)
                        {
                            // Negative positions are ignored, so nothing changes without a real
                            // item.
                            if (position > -1)
                            {
                                String str = keys[position];
                                // Both the Chinese label and "male" map to 男, and any other label
                                // maps to 女; the view keeps the list's own label text.
                                if ("男".equals(str) || male.equals(str))
                                {
                                    sex = "男";
                                }
                                else
                                {
                                    sex = "女";
                                }
                                tvSex.setText(str);
                                if (!"男".equals(sex) && !male.equals(sex))
                                {
                                    // Either choice clears height and weight, whose lists depend
                                    // on sex, and writes the new sex to preferences at once,
                                    // before any save.
                                    tvHeight.setText("");
                                    tvWeight.setText("");
                                    PreferenceUtil.putString(UpdateUserInfoActivity.this, "user_sex", "女");
                                }
                                else
                                {
                                    tvHeight.setText("");
                                    tvWeight.setText("");
                                    PreferenceUtil.putString(UpdateUserInfoActivity.this, "user_sex", "男");
                                }

                            }
                        }
                    });
                    // 消失回调关闭标记
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            isShowing = false;
                        }
                    });
                    builder.setButtons(true, R.string.cancel, false,
                            R.string.confirm);
                    builder.showDialog();
                }
                break;
            case R.id.rl_birthday: // 【出生日期】
                // The picker opens on the current date and allows 200 years either side.
                // Calendar.set with month 0 and day 0 is lenient, so for current year Y the start
                // rolls back to 31 December of Y-201 and the end to 31 December of Y+199.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                startDate.set(currentYear - 200, 0, 0);
                Calendar endDate = Calendar.getInstance();
                endDate.set(currentYear + 200, 0, 0);
                TimePicker.TimePickerBuilder tpb = new TimePicker.TimePickerBuilder(this,
                        new TimePicker.OnTimeSelectListener()
                        {
                            @Override
                            public void onTimeSelect(Date date, View v)
                            {
                                // Only the view changes here; getUserInfo reads tvBirthday when
                                // saving.
                                tvBirthday.setText(getTime(date));
                            }
                        });
                tpb.setType(new boolean[]
                {
                    true, true, true, false, false, false
                });
                // Only the first three labels, year, month and day, are filled, matching the three
                // true flags passed to setType.
                tpb.setLabel(getResources().getString(R.string.time_year),
                        getResources().getString(R.string.time_month),
                        getResources().getString(R.string.time_day), "", "", "");
                tpb.setOutSideCancelable(false);
                tpb.setDividerColor(Color.DKGRAY);
                tpb.setTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tpb.setTextCenter(true);
                tpb.setDate(selectedDate);
                tpb.setRangeDate(startDate, endDate);
                tpb.setBgColor(0xffffff);
                tpb.setDecorView(null);
                tpb.build().show();
                break;
            case R.id.rl_height: // 【身高】
                if (!isShowing)
                {
                    isShowing = true;
                    // Heights and weights come from sex-specific arrays; sex equals 男 only after a
                    // male choice or stored male value, so any other value uses the female arrays.
                    if ("男".equals(sex))
                    {
                        keys = resources.getStringArray(R.array.registMaleHeight);
                    }
                    else
                    {
                        keys = resources.getStringArray(R.array.registFemaleHeight);
                    }

                    final ZADialog builder2 = new ZADialog(this);
                    builder2.setItems(keys, new ZADialog.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View arg1, int position,
                                long arg3)
                        {
                            if (position > -1)
                            {
                                // The raw list label is stored; getUserInfo encodes it with
                                // AllergyCodec.encodeHeight when saving.
                                String str = keys[position];
                                tvHeight.setText(str);
                            }
                        }
                    });
                    // 消失回调关闭标记
                    builder2.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            isShowing = false;
                        }
                    });
                    builder2.setButtons(true, R.string.cancel, false,
                            R.string.confirm);
                    builder2.showDialog();
                }
                break;
            case R.id.rl_weight: // 【体重】
                if (!isShowing)
                {
                    isShowing = true;
                    if ("男".equals(sex))
                    {
                        keys = resources.getStringArray(R.array.registMaleWeight);
                    }
                    else
                    {
                        keys = resources.getStringArray(R.array.registFemaleWeight);
                    }
                    final ZADialog builder3 = new ZADialog(this);
                    builder3.setItems(keys, new ZADialog.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View arg1, int position,
                                long arg3)
                        {
                            if (position > -1)
                            {
                                String str = keys[position];
                                tvWeight.setText(str);
                            }
                        }
                    });
                    // 消失回调关闭标记
                    builder3.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            isShowing = false;
                        }
                    });
                    builder3.setButtons(true, R.string.cancel, false,
                            R.string.confirm);
                    builder3.showDialog();
                }
                break;
            case R.id.rl_blood: // 【血型】
                if (!isShowing)
                {
                    isShowing = true;
                    keys = resources.getStringArray(R.array.registBloodType);
                    final ZADialog builder4 = new ZADialog(this);
                    builder4.setItems(keys, new ZADialog.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(View arg1, int position,
                                long arg3)
                        {
                            if (position > -1)
                            {
                                String str = keys[position];
                                tvBlood.setText(str);
                            }
                        }
                    });
                    // 消失回调关闭标记
                    builder4.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            isShowing = false;
                        }
                    });
                    builder4.setButtons(true, R.string.cancel, false,
                            R.string.confirm);
                    builder4.showDialog();
                }
                break;
            case R.id.rl_allergy: // 【过敏源】
                // The name is validated first, so an invalid name blocks the child screen;
                // getUserInfo captures the current form into a UserInfo passed under key userInfo
                // inside an extra named bundle.
                if (isRealName())
                {
                    // 跳转过敏原界面
                    Intent intent3 = new Intent(this, AllergyActivity.class);
                    Bundle tbundle3 = new Bundle();

                    tbundle3.putSerializable("userInfo", getUserInfo());
                    intent3.putExtra("bundle", tbundle3);
                    startActivity(intent3);
                }
                break;
            case R.id.rl_special: // 【特殊病史】
                // Same hand-off as the allergy row, this time to SpecialCasesActivity.
                if (isRealName())
                {
                    // 跳转特殊病史界面
                    Intent intent5 = new Intent(this, SpecialCasesActivity.class);
                    Bundle tbundle5 = new Bundle();
                    tbundle5.putSerializable("userInfo", getUserInfo());
                    intent5.putExtra("bundle", tbundle5);
                    startActivity(intent5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置处理入口
     */
    @Override
    public boolean callBack(int requestCode, int resultCode, String msg,
            Object data)
    {
        // Routes server replies by request code; the three known codes return true from their
        // handlers, and any other code returns false.
        switch (requestCode)
        {
            case 101: // 进入到个人中心页面、编辑个人信息并发送请求修改
                return callbackModifyUser(requestCode, resultCode, msg, data);
            case 271: // 进入到个人中心页面、编辑个人信息页面，上传用户头像，自动返回用户头像
                return callbackUploadRealImage(requestCode, resultCode, msg,
                        data);
            case 272: // 进入到个人中心页面、编辑个人信息页面，移除用户头像请求回调函数
                return callbackDeleteRealImage(requestCode, resultCode, msg,
                        data);
            default:
                break;
        }
        return false;
    }

    private boolean callbackModifyUser(int requestCode, int resultCode,
            String msg, Object data)
    {
        // A zero result code is success; only then are the values captured by the last getUserInfo
        // call written to preferences, each through its matching encoder.
        if (resultCode == 0)
        {
            PreferenceUtil.putString(this, "user_realUsername",
                    etRealUsername); // 用户名
            PreferenceUtil.putString(this, "user_sex", sex); // 用户姓别
            PreferenceUtil.putString(this, "user_birthday", birthday); // 出生日期
            PreferenceUtil.putString(this, "user_height",
                    AllergyCodec.encodeHeight(this, height)); // 身高
            PreferenceUtil.putString(this, "user_weight",
                    AllergyCodec.encodeWeight(this, weight)); // 体重
            PreferenceUtil.putString(this, "user_bloodtype",
                    AllergyCodec.encodeBlood(this, blood)); // 血型
            PreferenceUtil.putString(this, "user_allergiesCustom",
                    AllergyCodec.encodeAllergies(this, allergy)); // 自定义过敏源
            PreferenceUtil.putString(this, "user_specialCasesCustom",
                    AllergyCodec.encodeSpecialCases(this, specialCases)); // 自定义特殊病史
            // The preset lists are stored exactly as they were read, with no encoding.
            PreferenceUtil.putString(this, "user_allergies", myAllergy); // 系统预设过敏源
            PreferenceUtil.putString(this, "user_specialCases", mySpecialCases); // 系统预设特殊病史
            PreferenceUtil.putString(this, "user_age", age); // 年龄
            // 统计个人信息修改成功事件
            AnalyticsTracker.getInstance().trackEvent("2001009");
            finish();
            showToast(getResources().getString(
                    R.string.set_userinfo_success));
        }
        else
        {
            showToast(msg);
        }
        // The progress dialog is hidden on both success and failure.
        disMissProgressDialog();
        return true;
    }

    private boolean callbackUploadRealImage(int requestCode, int resultCode,
            String msg, Object data)
    {
        if (resultCode == 0)
        {
            // A success reply with null data changes nothing; otherwise the new image name is
            // stored and loadRealHeadImage reloads the avatar from it.
            if (data != null)
            {
                UploadRealImageBean bean = (UploadRealImageBean) data;
                PreferenceUtil.putString(UpdateUserInfoActivity.this,
                        "user_realImageName", bean.getRealImageName());
                loadRealHeadImage(civRealHead);
            }
        }
        else
        {
            showToast(msg);
        }
        disMissProgressDialog();
        return true;
    }

    private boolean callbackDeleteRealImage(int requestCode, int resultCode,
            String msg, Object data)
    {
        // On failure only the message is shown, because onClick has already cleared the avatar on
        // screen and in preferences.
        if (resultCode == 0)
        {
            PreferenceUtil.putString(UpdateUserInfoActivity.this,
                    "user_realImageName", "");
        }
        else
        {
            showToast(msg);
        }
        disMissProgressDialog();
        return true;
    }

    /**
     * A new formatter on each call means no formatter state is shared; the yyyy-MM-dd pattern pads
     * month and day, so month 3, day 5 gives "-03-05".
     */
    private String getTime(Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds the request from the current views and preferences and stores each value in its field
     * for callbackModifyUser. Empty values are left unset on UserInfo rather than sent as empty
     * strings.
     */
    @NonNull
    private UserInfo getUserInfo()
    {
        UserInfo info = new UserInfo();
        info.setRealUsername(etRealUsername);
        // The display text is normalized: "男" or "male" gives 男, and anything else, "Female" or
        // empty included, gives 女, so the emptiness check below always passes.
        sex = tvSex.getText().toString().trim();
        if ("男".equals(sex) || male.equals(sex))
        {
            sex = "男";
        }
        else
        {
            sex = "女";
        }
        if (!TextUtils.isEmpty(sex))
        {
            info.setGender(sex);
        }
        birthday = tvBirthday.getText().toString().trim();
        if (!TextUtils.isEmpty(birthday))
        {
            info.setBirthday(birthday);
        }
        height = tvHeight.getText().toString().trim();
        if (!TextUtils.isEmpty(height))
        {
            info.setHeight(AllergyCodec.encodeHeight(this, height));
        }
        weight = tvWeight.getText().toString().trim();
        if (!TextUtils.isEmpty(weight))
        {
            info.setWeight(AllergyCodec.encodeWeight(this, weight));
        }
        blood = tvBlood.getText().toString().trim();
        if (!TextUtils.isEmpty(blood))
        {
            info.setBloodType(AllergyCodec.encodeBlood(this, blood));
        }
        // Custom allergies are read from preferences, decoded, trimmed and encoded again; the
        // shortened tvAllergy summary is never read.
        allergy = AllergyCodec.decodeAllergies(this, PreferenceUtil.getString(this,
                "user_allergiesCustom", "")).trim();
        if (!TextUtils.isEmpty(allergy))
        {
            info.setAllergiesCustom(AllergyCodec.encodeAllergies(this, allergy));
        }
        specialCases = AllergyCodec.decodeSpecialCases(this, PreferenceUtil.getString(this,
                "user_specialCasesCustom", "")).trim();
        if (!TextUtils.isEmpty(specialCases))
        {
            info.setSpecialCasesCustom(AllergyCodec.encodeSpecialCases(this,
                    specialCases));
        }
        // Age and the preset lists are passed on from preferences unchanged; this page never edits
        // them.
        age = PreferenceUtil.getString(this, "user_age", "");
        if (!TextUtils.isEmpty(age))
        {
            info.setAge(age);
        }
        myAllergy = PreferenceUtil
                .getString(this, "user_allergies", "");
        if (!TextUtils.isEmpty(myAllergy))
        {
            info.setAllergies(myAllergy);
        }
        mySpecialCases = PreferenceUtil.getString(this, "user_specialCases",
                "");
        if (!TextUtils.isEmpty(mySpecialCases))
        {
            info.setSpecialCases(mySpecialCases);
        }
        return info;
    }

    /**
     * Validation must pass before getUserInfo runs; the progress dialog shown here is hidden in
     * callbackModifyUser.
     */
    private void commitData()
    {
        if (isRealName())
        {
            UserInfo info = getUserInfo();
            ApiRequestSender.getInstance().modifyUser(dataMgr, info);
            showProgressDialog();
        }
    }

    // 加载真实用户头像
    private void loadRealHeadImage(ImageView appCompatImageView)
    {
        // Nothing is loaded when the stored image name is blank, so the view keeps whatever it
        // already shows.
        String uid = PreferenceUtil.getString(this, "user_id", "");
        String realImageName = PreferenceUtil.getString(this,
                "user_realImageName", "");
        if (!DensityUtil.isBlank(realImageName))
        {
            // The URL is built from user_id and the image name; the default avatar serves as both
            // placeholder and error drawable.
            DrawableTypeRequest<String> urlLoader = Glide.with(
                    this).load(
                    UrlUtils.getAvatarUrl(uid, realImageName));
            urlLoader.dontAnimate();
            urlLoader.placeholder(R.drawable.ico_default_avatar);

            urlLoader.listener(new RequestListener<String, GlideDrawable>()
            {
                @Override
                public boolean onException(Exception e, String model,
                        Target<GlideDrawable> target, boolean isFirstResource)
                {

                    ivRealDelete.setVisibility(View.GONE);
                    // 加载失败显示提示
                    showToast(
                            getResources().getString(
                                    R.string.load_fail1));
                    // Returning false lets Glide go on with its normal handling, so the error
                    // drawable is still applied.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource,
                        String model, Target<GlideDrawable> target,
                        boolean isFromMemoryCache, boolean isFirstResource)
                {
                    ivRealDelete.setVisibility(View.VISIBLE);
                    // While an avatar is shown the row is not clickable, so the delete button must
                    // be used before picking a new image.
                    rlHead.setClickable(false);
                    return false;
                }
            });
            urlLoader.error(R.drawable.ico_default_avatar);
            urlLoader.into(appCompatImageView);
        }
    }

    /**
     * Points the camera at original_head.png in the images directory through EXTRA_OUTPUT and
     * starts request 1; without mounted external storage it only shows a toast.
     */
    private void startCameraPicCut()
    {
        dialog.dismissDialog();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        { // 判断是否有SD卡
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("camerasensortype", 2);
            intent.putExtra("autofocus", true);// 自动对焦
            intent.putExtra("fullScreen", false);// 全屏
            intent.putExtra("showActionIcons", false);
            headPath = AppHelper.getImagesDir()
                    + "original_head.png";// 设定图片文件保存的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(headPath)));
            // The result returns to onActivityResult as request 1, which crops the file at
            // headPath.
            startActivityForResult(intent, 1);
        }
        else
        {
            showToast(getResources().getString(R.string.notsdcard));
        }
    }

    /**
     * Opens a picker over external images; the chosen Uri comes back as request 2.
     */
    private void startImageCapture()
    {
        dialog.dismissDialog();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode)
        {
            case 1: // 拍照
                // Camera files and gallery picks both go to the same crop at 180 by 240, which
                // matches the 3:4 aspect set in startPhotoZoom.
                startPhotoZoom(Uri.fromFile(new File(headPath)), 180, 240);
                break;
            case 2: // 打开图库
                // A gallery result without data skips the crop.
                if (data != null)
                {
                    // 得到图片的Uri
                    Uri uri = data.getData();
                    startPhotoZoom(uri, 180, 240);
                }
                break;
            case 3:
                // 生成一个File对象
                String realpath = AppHelper.getImagesDir() + "realhead.png";
                File file = new File(realpath);
                if (file.exists()) // 检测文件是否存在
                {
                    showProgressDialog();
                    ApiRequestSender.getInstance().uploadRealImage(dataMgr,
                            file.toString());
                }
                break;
        }
    }

    /**
     * 裁剪图片
     * @param outputX
     *            限制裁剪后图片的横向大小
     * @param outputY
     *            限制裁剪后图片的纵向大小
     */
    private void startPhotoZoom(Uri uri, int outputX, int outputY)
    {
        try
        {
            // Uses the CROP action on image data; any exception, such as no activity for the
            // action, is printed, and the flow stops without a message to the user.
            Intent intent3 = new Intent("com.android.camera.action.CROP");
            intent3.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent3.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent3.putExtra("aspectX", 3);
            intent3.putExtra("aspectY", 4);
            // 裁剪后保存
            String realpath = AppHelper.getImagesDir() + "realhead.png";
            intent3.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(realpath)));
            intent3.putExtra("outputX", outputX);
            intent3.putExtra("outputY", outputY);
            // With return-data false, the image is expected only in the output file and not in the
            // result intent.
            intent3.putExtra("return-data", false);
            intent3.putExtra("noFaceDetection", true);
            intent3.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());// 返回格式
            intent3.putExtra("scale", true);
            startActivityForResult(intent3, 3);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Raw results go to PermissionUtil; the methods annotated with request code 1006 below use
        // the same code passed to needPermission.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1006)
    private void grantPermissionSuccess()
    {
        LogUtil.log("----------UpdateUserInfoActivity---------获取拍照权限成功");
        // Once permission is granted, the camera starts exactly as it does on the below-23 path.
        startCameraPicCut();
    }

    @PermissionFail(requestCode = 1006)
    private void grantPersmissionFail()
    {
        // A denial only shows a toast, and the camera is not started.
        showToast(getResources().getString(R.string.camaer_cant_use));
        LogUtil.log("----------UpdateUserInfoActivity---------获取拍照权限失败");
    }

    /**
     **描述:  以GBK编码获取文字的字节，文字为空时返回null
     */
    private byte[] getBytes(String text)
    {
        // Also returns null when GBK is not supported; isRealName skips the length check whenever
        // it gets null.
        try
        {
            if (!TextUtils.isEmpty(text))
            {
                return text.getBytes("GBK");
            }
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Validates the trimmed name and stores it in etRealUsername; an empty name passes. Overseas
     * names must satisfy isValidEnglishName and be 2 to 32 GBK bytes. Other names must satisfy
     * isValidChineseName and be 4 to 32 bytes, and since each Chinese character takes two GBK
     * bytes, that is 2 to 16 characters.
     */
    private boolean isRealName()
    {
        etRealUsername = etRealName.getText().toString().trim();
        if(!TextUtils.isEmpty(etRealUsername))
        {
            if (AppHelper.isOverseasCountry(UpdateUserInfoActivity.this))
            {
                if (!StringUtils.isValidEnglishName(etRealUsername)) {
                    showToast(R.string.et_hint_realname);
                    return false;
                }
            }else {
                if (!StringUtils.isValidChineseName(etRealUsername)) {
                    showToast(R.string.et_hint_realname);
                    return false;
                }
            }
            // Length is counted in GBK bytes, not in characters.
            byte[] bytes = getBytes(etRealUsername);
            if(bytes != null) {

                if (AppHelper.isOverseasCountry(UpdateUserInfoActivity.this)) {
                    // An ASCII name uses one byte per character, so "Al" is 2 bytes and passes,
                    // while a single letter is 1 byte and fails.
                    if (bytes.length < 2 || bytes.length > 32) // 海外用户长度为32个字节
                    {
                        showToast(R.string.input_correct_realname);
                        return false;
                    }
                    return true;
                } else {
                    if (bytes.length < 4 || bytes.length > 32) // 其它国家用户长度为32个字节
                    {
                        showToast(R.string.realname_is_correct);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     ** 描述: 用户已修改信息，退出时提示用户是否保存已修改的内容，
     */
    private boolean isCanReturn()
    {
        // 判断 是否修改个人信息，如果修改 再提示是否需要保存序信息
        if (!TextUtils.equals(tvSex.getText().toString().trim(), AllergyCodec.decodeSex(this,
                    PreferenceUtil.getString(UpdateUserInfoActivity.this, userSex)))
                || !TextUtils.equals(tvBirthday.getText().toString().trim(),
                    PreferenceUtil.getString(UpdateUserInfoActivity.this, "user_birthday"))
                || !TextUtils.equals(tvHeight.getText().toString().trim(),
                    AllergyCodec.decodeHeight(this, PreferenceUtil.getString(UpdateUserInfoActivity.this, "user_height")))
                || !TextUtils.equals(tvWeight.getText().toString().trim(),
                    AllergyCodec.decodeWeight(this, PreferenceUtil.getString(UpdateUserInfoActivity.this, "user_weight")))
                || !TextUtils.equals(tvBlood.getText().toString().trim(),
                    AllergyCodec.decodeBlood(this,  PreferenceUtil.getString(UpdateUserInfoActivity.this, "user_bloodtype")))
                || !TextUtils.equals(tvAllergy.getText().toString().trim(),
                    AllergyCodec.decodeAllergies(this,  PreferenceUtil.getString(UpdateUserInfoActivity.this, "user_allergiesCustom")))
                || !TextUtils.equals(tvSpecialCases.getText().toString().trim(),
                    AllergyCodec.decodeSpecialCases(this,  PreferenceUtil.getString(UpdateUserInfoActivity.this, "user_specialCasesCustom")))
                )
        {
            // Any mismatch between the trimmed view text and the decoded stored value opens the
            // save prompt and blocks leaving; when every field matches, the caller may finish.
            showReturnDialog();
            return false;
        }
        return true;
    }

    /**
     * 提示用户 已修改个人信息内容，是否确认保存修改的内容
     *
     */
    private void showReturnDialog()
    {
        // 上次dialog未关闭 再次点击 恢复dialog显示
        if (isGiveUpCommitDialog != null && !isGiveUpCommitDialog.isDialogShowing())
        {
            // A dialog that exists but is hidden is resumed, and no new one is built.
            isGiveUpCommitDialog.resumeDialog();
            return;
        }
        isGiveUpCommitDialog = new CDialog(this, new CDialog.DialogClickListener()
        {
            @Override
            public void onConfirm()
            {
                // 放弃修改的内容 退出编辑新个人信息的页面
                finish();
            }

            @Override
            public void onCancel2()
            {
                // 确定保存修改的内容
                isGiveUpCommitDialog.dismissDialog();
                // If commitData fails validation, no request is sent and the page stays open.
                commitData();
            }
        });
        isGiveUpCommitDialog.showDefaultDialog(getResources().getString(
                R.string.dialog_tv), getResources().getString(
                R.string.dialog_btn_ok));
    }

    /**
     ** 描述页面跳转时 继续当前页面的数据显示
     */
    @Override
    protected void onResume()
    {
        // 加载用户头像
        loadRealHeadImage(civRealHead);
        // The avatar reload runs before super.onResume and only starts a Glide request; the
        // summary refresh after it picks up preferences changed by the child screens.
        super.onResume();
        // 操作修改 过敏源 和特殊病史来回时
        refreshAllergyAndSpecicalCases();
        // 友盟
        MobclickAgent.onPageStart("UpdateUserInfoActivity");
        // These analytics calls pair with onPageEnd and onPause in onPause, which use the same
        // page name.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // 友盟
        MobclickAgent.onPageEnd("UpdateUserInfoActivity");
        MobclickAgent.onPause(this);
    }
}
