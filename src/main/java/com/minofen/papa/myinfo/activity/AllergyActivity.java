/*
 * Edits the user's allergies in two ways: a fixed set of tags, each toggled on the server at once,
 * and a free-text field sent with the whole profile. Selected tags live in a comma-separated
 * string in allergyBuilder, mirrored in AllergyCodec-encoded form in the user_allergiesCustom
 * preference. selectedTag carries the tapped tag from the select listener to callBack, which
 * updates the string and the preference only after the server confirms. The free text is saved to
 * user_allergies on back or after a successful submit. A text watcher reverts any edit that adds
 * an emoji.
 */
package com.minofen.papa.myinfo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.SpecialCasesInfo;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.AllergyCodec;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.flowlayout.FlowTagLayout;
import com.minofen.papa.widget.flowlayout.TagAdapter;
import com.minofen.papa.widget.flowlayout.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 过敏设置
 */
public class AllergyActivity extends ZAActivityBase {

    private ActionBarPanelAdapter leftPanel;
    private ActionBarPanelAdapter rightPanel;
    private FlowTagLayout tagLayout;
    private TagAdapter adapter;
    /**
     * Name of the last tapped tag, read in callBack; a second tap before the reply replaces it.
     */
    private String selectedTag;
    /**
     * Comma-separated selected tag names such as "dust,mites", rebuilt from each append or remove
     * result.
     */
    private StringBuilder allergyBuilder;
    private String customAllergies;
    /**
     * Tag names decoded at start, used once to mark which tags show as selected.
     */
    private String[] selectedItems;
    private UserInfo userInfo;
    private EditText allergyInput;

    private ArrayList<SpecialCasesInfo> specialCases;
    /**
     * Set just before the watcher restores text itself, so the change that setText causes is
     * skipped; that same change then clears it.
     */
    private boolean ignoreChange;
    /**
     * Text before the latest user edit, written back when an emoji is rejected.
     */
    private String lastText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergy_set);
        leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanel(null, getResources().getString(R.string.header_submit));
        setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {

            @Override
            public void onPanelClick(ActionBarPanel.PanelType which, ActionBarPanelAdapter panel, View panelItem, int
                    viewId) {
                if (which == ActionBarPanel.PanelType.LEFT) {
                    // Back keeps the typed text locally without sending it to the server.
                    PreferenceUtil.putString(AllergyActivity.this, "user_allergies", allergyInput.getText().toString
                            ());
                    AllergyActivity.this.finish();
                }else if(which == ActionBarPanel.PanelType.RIGHT){
                    // userInfo comes from the launching intent; without it there is nothing to
                    // submit.
                    if(userInfo==null)
                    {
                        return;
                    }
                    showProgressDialog();
                    userInfo.setAllergies(allergyInput.getText().toString());
                    // Special cases are taken from the preference, not from this screen, so the
                    // profile goes out with the stored value.
                    userInfo.setSpecialCases(PreferenceUtil.getString(AllergyActivity.this, "user_specialCases"));
                    // The reply is handled by the 197 branch of callBack, which closes the screen
                    // on success.
                    ApiRequestSender.getInstance().modifyUserProfile(dataMgr,userInfo);
                }
            }
        });
        setActionBarTitle(getResources().getString(R.string.history_allergy));
        tagLayout = (FlowTagLayout) findViewById(R.id.cml_allergy_tag);

        allergyInput = (EditText) findViewById(R.id.allergyInput);
        // Attached before initData sets the saved text, so that loaded text is checked for emoji
        // too.
        allergyInput.addTextChangedListener(textWatcher);
        initData();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int
                after) {
            if (!ignoreChange) {
                // The text before the edit is kept for the restore.
                lastText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!ignoreChange) {

                // Lowercased with spaces removed before comparing, so "Nexus 6P" becomes
                // "nexus6p".
                String deviceInfo = DensityUtil.getDeviceType().toLowerCase().replaceAll(" ", "");
                if(TextUtils.equals("nexus6p", deviceInfo)||
                        TextUtils.equals("sm-g9008w", deviceInfo)||
                        TextUtils.equals("pixel2xl", deviceInfo)||
                        TextUtils.equals("sm-g9350", deviceInfo)){
                    // On these devices, the check looks at the last count characters of the whole
                    // text rather than the range starting at start.
                    if (StringUtils.containsEmoji(s.subSequence(s.length()-count, s.length()).toString())) {
                        // Set before setText so the nested change event is skipped.
                        ignoreChange = true;
                        showToast(getResources().getString(R.string.allergy_filter_tip));
                        allergyInput.setText(lastText);
                        CharSequence text = allergyInput.getText();
                        // Moves the cursor to the end of the restored text.
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                } else{
                    //其他机型
                    if (count >= 2) {
                        //表情符号的字符长度最少为2
                        CharSequence input = s.subSequence(start, start + count);
                        // Only the inserted range from start to start+count is tested.
                        if (StringUtils.containsEmoji(input.toString())) {

                            ignoreChange = true;
                            showToast(getResources().getString(R.string.allergy_filter_tip));

                            allergyInput.setText(lastText);
                            CharSequence text = allergyInput.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                }


            } else {
                // This is the change caused by the restore; clearing the flag here lets the next
                // user edit be checked.
                ignoreChange = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initData() {
        // Requires the launching intent to carry a bundle extra named "bundle"; a missing userInfo
        // only leaves the field null.
        userInfo = (UserInfo) getIntent().getBundleExtra("bundle").get("userInfo");
        String allergies = PreferenceUtil.getStringOrDefault(AllergyActivity.this, "user_allergiesCustom", "");
        customAllergies = allergies;
        allergyBuilder = new StringBuilder(AllergyCodec.decodeAllergies(AllergyActivity.this, allergies));
        // The same stored string is decoded again and split on commas into names that are compared
        // with each tag's text.
        selectedItems = AllergyCodec.decodeAllergies(AllergyActivity.this, customAllergies).split(",");

        initSpecialCases();
        // Marks each tag whose text equals one of the stored names before the adapter receives the
        // list.
        for (SpecialCasesInfo specialCasesInfo : specialCases) {
            for (int i = 0; i < selectedItems.length; i++) {
                if (TextUtils.equals(selectedItems[i], specialCasesInfo.getText())) {
                    specialCasesInfo.setSelect(true);
                }
            }
        }

        adapter = new TagAdapter<>(this);
        tagLayout.setAdapter(adapter);
        tagLayout.setTagCheckedMode(2);
        adapter.setItems(specialCases);
        // Each tap sends a server request at once; the local string changes only when callBack
        // sees success.
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagUnselected(FlowTagLayout parent, View view, boolean isSelected) {
                TextView cbText = (TextView) view.findViewById(R.id.tagview_content);
                selectedTag = cbText.getText().toString();
                showProgressDialog();
                // Sends the code that AllergyCodec.nameToCode gives for the shown name.
                ApiRequestSender.getInstance().removeAllergy(dataMgr,true,AllergyCodec.nameToCode(selectedTag));
            }

            @Override
            public void onTagSelected(FlowTagLayout parent, View view, boolean isSelected) {
                TextView cbText = (TextView) view.findViewById(R.id.tagview_content);
                selectedTag = cbText.getText().toString();
                showProgressDialog();
                ApiRequestSender.getInstance().addAllergy(dataMgr,true,AllergyCodec.nameToCode(selectedTag));
            }

            @Override
            public void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList) {
            }
        });
        // Loads the free text last; this passes through the text watcher like any edit.
        allergyInput.setText(PreferenceUtil.getString(AllergyActivity.this, "user_allergies"));
    }

    private void initSpecialCases() {
        // Tag order here is the display order, and each tag's text is what gets stored and
        // matched.
        specialCases = new ArrayList<>();
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_dust), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_mites), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_seafood), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_milk), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_drug), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_egg), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_pollen), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_meat), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_soy), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_nut), false));
        specialCases.add(new SpecialCasesInfo(getResources().getString(R.string.allergy_fruit), false));
    }

    @Override
    public boolean callBack(int requestId, int statusCode, String message, Object obj) {
        switch (requestId) {
            case 195:
                // 标签选中成功，追加到本地记录
                if (statusCode == 0) {
                    // Only a confirmed select changes the stored string, which is re-encoded and
                    // saved so the next opening sees it.
                    String newValue = appendTag(allergyBuilder, selectedTag);
                    allergyBuilder = new StringBuilder(newValue);
                    PreferenceUtil.putString(AllergyActivity.this, "user_allergiesCustom", AllergyCodec
                        .encodeAllergies(AllergyActivity.this, newValue));
                } else {
                    showToast(message);
                }
                disMissProgressDialog();
                return true;
            case 196:
                // 标签取消成功，从本地记录中移除
                if (statusCode == 0) {
                    String newValue = removeTag(allergyBuilder, selectedTag);
                    allergyBuilder = new StringBuilder(newValue);
                    PreferenceUtil.putString(AllergyActivity.this, "user_allergiesCustom", AllergyCodec
                        .encodeAllergies(AllergyActivity.this, newValue));
                } else {
                    showToast(message);
                }
                disMissProgressDialog();
                return true;

            case 197:
                // 用户资料提交成功
                if (statusCode == 0) {
                    PreferenceUtil.putString(AllergyActivity.this, "user_allergies", allergyInput.getText()
                        .toString());
                    AllergyActivity.this.finish();
                } else {
                    showToast(message);
                }
                disMissProgressDialog();
                return true;
        }
        // Other request ids are not handled here.
        return false;
    }

    private String appendTag(StringBuilder sb, String tag) {
        // Example: adding "mites" to "dust" gives "dust,mites", and an empty builder gets the tag
        // with no comma. Presence is checked by substring search.
        if (sb.length() > 0) {
            int index = sb.indexOf(tag);
            // 如果已经存在该标签则不添加
            if (index == -1) {
                sb.append(",");
                sb.append(tag);
            }
        } else {
            sb.append(tag);
        }

        return sb.toString();
    }

    private String removeTag(StringBuilder sb, String tag) {
        // Examples: from "a,b,c", removing "c" returns "a,b" by cutting before its comma, and
        // removing "b" deletes "b," to give "a,c". From "a", removing "a" returns "". A tag not
        // found returns the text unchanged.
        int index = sb.indexOf(tag);
        // 如果已经存在该标签则删除
        if (sb.length() > 0 && index != -1) {
            if (index > 0 && sb.length() == index + tag.length()) {
                // 删除的是最后一个
                return sb.substring(0, index - 1);
            } else if (sb.length() == tag.length()) {
                // 只有一个标签
                return "";
            } else {
                // 删除该标签及其后的逗号
                sb.delete(index, index + tag.length() + 1);
            }
        }
        return sb.toString();
    }
}
