/*
 * Runs the real-name certification screen. initView reads the cached status, name and ID number
 * from preferences and switches between a read-only certified view with a masked ID and an
 * editable form. Two TextWatchers undo pasted text that contains emoji and keep nameValid and
 * idCardValid current, and submit is enabled only while both are true. A submit click re-validates
 * the input, shows a progress dialog and sends the request through dataMgr. callBack then either
 * caches the typed name, ID and birthday and calls initView again, or shows an appeal dialog or a
 * toast.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.protocol.bean.CertificateResult;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.util.PreferenceUtil;

public class CertificateActivity extends ZAActivityBase implements View.OnClickListener,View.OnFocusChangeListener {
    private EditText realNameInput;
    private EditText idCardInput;

    private TextView certifiedStatusView;
    private TextView unverifiedStatusView;

    private TextView submitButton;
    private TextView insertXButton;

    private TextView realNameView;
    private TextView idCardView;

    private LinearLayout certifiedInfoLayout;
    private CDialog appealDialog;

    private ActionBarPanelAdapter iActionBarPanel;

    /**
     * Written only by the two watchers' afterTextChanged, and each watcher enables submit only
     * when both flags are true, so typing in either field re-evaluates the pair.
     */
    private boolean nameValid = false;
    private boolean idCardValid = false;

    /**
     * onFocusChange is registered only on idCardInput, so this flag tracks that field's focus and
     * gates the insert-X button.
     */
    private boolean idCardFocused = false;

    /**
     * Builds the screen from preferences, so it runs in onCreate and again after a successful
     * certification. Only status "1" or "0"/"3" change any views; a null, empty or other status
     * leaves every view as the layout defines it.
     */
    private void initView() {
        String realName = PreferenceUtil.getString(this,"user_realname");
        String idCardNo = PreferenceUtil.getString(this,"user_idCardNo");

        String certificationStatus = PreferenceUtil.getString(this,"user_certificationStatus");
        if("1".equals(certificationStatus)){
            certifiedInfoLayout.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(realName)){
                realNameView.setText(realName);
            }

            if(!TextUtils.isEmpty(idCardNo)){
                // Keeps the first and last characters and masks the rest, e.g. "ABC123" becomes
                // "A****3". A one-character ID stays as it is, and a two-character ID is shown
                // unmasked.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < idCardNo.length(); i++) {
                    if(i==0){
                        buffer.append(idCardNo.charAt(i));
                    }else if(i == idCardNo.length()-1){
                        buffer.append(idCardNo.charAt(i));
                    }else {
                        buffer.append("*");
                    }
                }

                idCardView.setText(buffer);
            }

            certifiedStatusView.setVisibility(View.VISIBLE);
            unverifiedStatusView.setVisibility(View.GONE);

            submitButton.setVisibility(View.GONE);
        }else if("0".equals(certificationStatus) || "3".equals(certificationStatus)){
            realNameInput.setEnabled(true);
            idCardInput.setEnabled(true);

            certifiedStatusView.setVisibility(View.GONE);
            unverifiedStatusView.setVisibility(View.VISIBLE);

            submitButton.setVisibility(View.VISIBLE);

            certifiedInfoLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_activity);

        setActionBarTitle(getResources().getString(R.string.certificate_center_entry));
        iActionBarPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
        iActionBarPanel.addPanel(drawable, null);
        // The only panel added is the left back icon, so a LEFT click hides the keyboard before
        // finishing.
        setActionBarPanel(iActionBarPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType type, ActionBarPanelAdapter adapter, View panel,
                                     int index) {
                if (type == ActionBarPanel.PanelType.LEFT) {
                    hideInputMethod();
                    finish();
                }
            }
        });


        realNameInput = (EditText) findViewById(R.id.et_realname);
        idCardInput = (EditText) findViewById(R.id.et_idcard);

        certifiedStatusView = (TextView) findViewById(R.id.tv_certified);
        unverifiedStatusView = (TextView) findViewById(R.id.tv_unverified);

        submitButton = (TextView) findViewById(R.id.bt_submit);

        insertXButton = (TextView) findViewById(R.id.tv_insert_X);

        realNameView = (TextView) findViewById(R.id.tv_realname);
        idCardView = (TextView) findViewById(R.id.tv_idcard);

        certifiedInfoLayout = (LinearLayout) findViewById(R.id.certified_info);

        //初始化信息
        initView();

        realNameInput.addTextChangedListener(nameWatcher);
        StringUtils.applyInputFilter(realNameInput);

        idCardInput.addTextChangedListener(idCardWatcher);
        StringUtils.applyInputFilter(idCardInput);

        insertXButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        idCardInput.setOnFocusChangeListener(this);


        // Appeal dialog shown for result code 402: confirm only closes it; the other button opens
        // the dialer and then closes it.
        appealDialog = new CDialog(this, new CDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                appealDialog.dismissDialog();
            }

            @Override
            public void onCancel2() {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:01012345678"));
                startActivity(intent);


                appealDialog.dismissDialog();
            }
        });

    }

    @Override
    public boolean callBack(int stamp, int resultCode, String errorMsg, Object obj) {
        switch (stamp){
            case 192:
                disMissProgressDialog();
                // The dialog title comes from R.string.invalid_picker_hint, with "我要申诉" and "否" as
                // the two button labels.
                if (resultCode == 402) {
                    appealDialog.showTitleDialog(getResources().getString(R.string.invalid_picker_hint), "我要申诉", "否");
                } else if (resultCode == 0) {//成功
                    CertificateResult result = (CertificateResult) obj;

                    // The name and ID that get cached are read back from the input fields, not
                    // from the result object, so they are whatever the fields hold when the reply
                    // arrives.
                    String realName = realNameInput.getText().toString().trim();
                    String idCard = idCardInput.getText().toString().trim();
                    if ("1".equals(result.getCertificationStatus())) {
                        Analytics.getInstance().onEvent(this, "实名认证_认证成功");

                        PreferenceUtil.putBoolean(this, "new_certificate_tips", false);

                        PreferenceUtil.putString(this, "user_realname", realName);
                        PreferenceUtil.putString(this, "user_realUsername", realName);
                        PreferenceUtil.putString(this, "user_idCardNo", idCard);

                        PreferenceUtil.putString(this, "user_certificationStatus", "1");

                        // Takes the eight characters after the first six and formats them as a
                        // date. For example, "123456199003071234" gives "19900307", which becomes
                        // "1990-03-07" and is stored as user_birthday.
                        idCard = idCard.substring(6, 14);
                        String year = idCard.substring(0, 4);
                        String month = idCard.substring(4,6);
                        String day = idCard.substring(6);
                        idCard = year + "-" + month + "-" + day;

                        PreferenceUtil.putString(this, "user_birthday", idCard);

                        // The status is now "1", so initView switches to the certified layout and
                        // hides submit.
                        initView();

                        AnalyticsTracker.getInstance().trackEvent("2001005");
                    } else if ("2".equals(result.getCertificationStatus())) {
                        Analytics.getInstance().onEvent(this, "认证失败");

                        showToast(getResources().getString(R.string.certification_fail_hint));
                    }
                } else {
                    showToast(errorMsg);
                }
                return true;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Re-checks the input with StringUtils, because the watchers only check lengths.
                // The first failing field shows its toast and nothing is sent.
                String realName = realNameInput.getText().toString().trim();
                if (!StringUtils.isValidName(realName)) {
                    showToast(getResources().getString(R.string.enter_valid_username));
                    return;
                }
                String idCard = idCardInput.getText().toString().trim();
                if (!StringUtils.isValidIdCard(idCard)) {
                    showToast(getResources().getString(R.string.enter_valid_idcard));
                    return;
                }
                showProgressDialog(getResources().getString(R.string.certificating_hint));
                // The progress dialog shown above stays open until callBack's 192 branch dismisses
                // it.
                ApiRequestSender.getInstance().realnameCertificate(dataMgr, realName, idCard);
                break;
            case R.id.tv_insert_X:
                // Inserts at the selection start without replacing any selected text, and does
                // nothing unless the ID field has focus.
                if(idCardFocused){
                    int cursorPos = idCardInput.getSelectionStart();
                    idCardInput.getText().insert(cursorPos,"X");
                }

                break;
        }
    }



    /**
     * 身份证号输入框文本内容变化监听器
     */
    TextWatcher idCardWatcher = new TextWatcher() {
        // Snapshot taken in beforeTextChanged: the old cursor position marks where onTextChanged
        // expects the new text to begin, and the old text is restored if that new text contains
        // emoji.
        private int cursorPos;
        private String beforeText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // While the flag is set, the edit came from the watcher's own setText, so no new
            // snapshot is taken.
            if (idCardSkipChange)//跳过文本变化后的响应
            {
                return;
            }

            cursorPos = idCardInput.getSelectionEnd();//记录光标位置
            beforeText = s.toString();//记录文本原来的内容串
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (idCardSkipChange)//跳过文本变化后的响应
            {
                // Clearing the flag here lets the watcher skip exactly one change: its own setText
                // call.
                idCardSkipChange = false;
                return;
            }
            // Single-character edits and deletions are not scanned; only insertions of two or more
            // characters are.
            if (count < 2) {
                return;
            }
            // Prevents subSequence from running past the end, e.g. when the change did not begin
            // at the saved cursor position.
            if ((cursorPos + count) > s.length()) {
                return;
            }
            CharSequence input = s.subSequence(cursorPos, cursorPos + count);//获取新添加内容(中间键入)
            if (StringUtils.containsEmoji(input.toString())) {//新增内容带有表情（偷懒，不判断是否在段落中间，有可能删除了替代掉了别的正常字符）
                // The flag must be set before setText, because setText fires this watcher again;
                // without it the restore would be checked and acted on again.
                idCardSkipChange = true;
                showToast(getResources().getString(R.string.emoji_not_supported));
                idCardInput.setText(beforeText);//重设文本内容
                Editable etext = idCardInput.getText();
                if (etext instanceof Spannable) {
                    // After the restore, the cursor is moved to the end of the text.
                    Selection.setSelection(etext, etext.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String etNum = s.toString().trim();
            if(!TextUtils.isEmpty(etNum)){
                // Only the length is checked here: 15 or 18 characters after trimming. The
                // stricter format check happens on submit.
                if(etNum.length() == 15 || etNum.length() == 18){
                    idCardValid = true;
                }else {
                    idCardValid = false;
                }
            }else {
                idCardValid = false;
            }

            if(nameValid && idCardValid){
                submitButton.setEnabled(true);
            }else {
                submitButton.setEnabled(false);
            }
        }
    };

    /**
     * Same skip, cursor and snapshot scheme as the ID watcher, but held as activity fields instead
     * of fields of the watcher.
     */
    private boolean nameSkipChange;//跳过文本变更后的响应（防死循环）
    private int nameCursorPos;
    private String nameBeforeText;

    private boolean idCardSkipChange;//跳过文本变更后的响应（防死循环）


    /**
     * 姓名输入框文本内容变化监听器
     */
    TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (nameSkipChange)//跳过文本变化后的响应
            {
                return;
            }

            nameCursorPos = realNameInput.getSelectionEnd();//记录光标位置
            nameBeforeText = s.toString();//记录文本原来的内容串
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (nameSkipChange)//跳过文本变化后的响应
            {
                nameSkipChange = false;
                return;
            }
            // Same filters as the ID watcher: short edits return early, and so do ranges past the
            // end of the text.
            if (count < 2) {
                return;
            }
            LogUtil.log("s==" + s);
            LogUtil.log("cursorPos==" + nameCursorPos);
            LogUtil.log("count==" + count);
            if ((nameCursorPos + count) > s.length()) {
                return;
            }
            CharSequence input = s.subSequence(nameCursorPos, nameCursorPos + count);//获取新添加内容(中间键入)
            LogUtil.log("input==" + input);

            if (StringUtils.containsEmoji(input.toString())) {//新增内容带有表情（偷懒，不判断是否在段落中间，有可能删除了替代掉了别的正常字符）

                nameSkipChange = true;
                showToast(getResources().getString(R.string.emoji_not_supported));

                realNameInput.setText(nameBeforeText);//重设文本内容
                Editable etext = realNameInput.getText();
                if (etext instanceof Spannable) {
                    Selection.setSelection(etext, etext.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable etBody) {
            String etNum = etBody.toString().trim();
            if(!TextUtils.isEmpty(etNum)){
                // Middle dots are not counted: "阿·布" becomes "阿布", which has length 2 and is
                // valid. The accepted range is 2 to 18 characters.
                String tempName = etBody.toString().trim().replaceAll("·","");
                if (tempName.length() > 1 && tempName.length() < 19) {
                    nameValid = true;
                }else {
                    nameValid = false;
                }
            }else {
                nameValid = false;
            }

            if(nameValid && idCardValid){
                submitButton.setEnabled(true);
            }else {
                submitButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Sets the flag to match hasFocus.
        if (hasFocus) {
            idCardFocused = true;
        } else {
            idCardFocused = false;
        }
    }
}
