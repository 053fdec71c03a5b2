/*
 * Edits one emergency contact passed in through the intent, and sends either an update or a delete
 * request to the server. onCreate reads the ContactInfo extra, builds the action bar and calls
 * updateNoNetView, which binds the views and prefills them. The right panel checks the inputs and
 * calls registerReceivers, which writes them into contactInfo and sends the update; the delete
 * button asks for confirmation before sending a delete. Replies arrive in callBack under message
 * ids 104 and 105, which change or remove the local ContactDao record and close the page. Picking
 * a relation opens RelationshipSetActivity, and its result replaces the relation button text.
 */
package com.minofen.papa.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.util.CDialog;

/**
 * 修改联系人页面
 */
public class UpdateContactActivity  extends ZAActivityBase implements View.OnClickListener{

    /**
     * The same object is edited by registerReceivers and read in callBack, so after a save its
     * mobile is the new number, not the one the page opened with.
     */
    ContactInfo contactInfo;
    private ActionBarPanelAdapter leftPanel;
    private ActionBarPanelAdapter rightPanel;
    EditText contacterNameInput;
    EditText contacterNumberInput;
    Button relationButton;
    private TextView deleteButton;
    private Intent intent;
    String contactName;
    String contactMobile;
    String relation;
    //原始联系人姓名、联系人电话、联系关系、已删除
    String originalName;
    String originalMobile;
    String originalRelation;
    String isDeleted;

    /**
     * Lets the anonymous callbacks and callBack reach this activity, for example as the context
     * for ContactDao.getInstance.
     */
    UpdateContactActivity self;
    /**
     * Kept as a field so the dialog's own listener methods can dismiss it.
     */
    CDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_contact);
        // May be null when the extra is missing; updateNoNetView then leaves the form and the
        // original values empty.
        contactInfo = (ContactInfo)getIntent().getSerializableExtra("contact_Info");
        self = this;
        //左边的模块
        leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(this.getResources().getDrawable(R.mipmap.back_arrow),null);
        //右边的模块
        rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanel(null,this.getResources().getString(R.string.save_new_contact));
        // Left closes the page; right checks the form and sends the update.
        setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    finish();
                } else {
                    // Trimming makes whitespace-only input count as empty, so it is rejected
                    // below; the relation text is taken as shown, placeholder included.
                    contactName = contacterNameInput.getText().toString().trim();
                    contactMobile = contacterNumberInput.getText().toString().trim();
                    relation = relationButton.getText().toString();
                    if (contactInfo == null || TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactMobile)) {
                        showToast(R.string.content_not_null);
                        return;
                    }
                    // Reached only after the checks above, so contactInfo, contactName and
                    // contactMobile are non-null here, as registerReceivers requires.
                    registerReceivers();
                }
            }
        });

        setActionBarTitle(this.getResources().getString(R.string.update_emergency_contacter));

        updateNoNetView();
    }

    /**
     * Copies the edited values into contactInfo and sends the update. contactInfo, relation,
     * contactName and contactMobile must all be non-null first.
     */
    final void registerReceivers() {

        // The placeholder text means no relation was chosen, so the stored relation is kept.
        if(!relation.equals(this.getResources().getString(R.string.contact_relation))){
            contactInfo.setRelation(relation);
        }
        contactInfo.setContactName(contactName);
        contactInfo.setMobile(contactMobile);


        //提交修改到服务端
        contactInfo.setContactPwd("无");
        //发送修改联系人协议
        ApiRequestSender.getInstance().updateContact(dataMgr, contactInfo);
        // Closed in callBack when the reply arrives, on success and on failure alike.
        showProgressDialog();
    }

    private void updateNoNetView(){
        contacterNumberInput = (EditText)findViewById(R.id.contacter_number);
        contacterNameInput = (EditText)findViewById(R.id.contacter_name);

        relationButton = (Button)findViewById(R.id.emergency_contact_relation);
        relationButton.setOnClickListener(this);
        deleteButton = (TextView)findViewById(R.id.delete_contact);
        deleteButton.setOnClickListener(this);

        // Prefills only for a contact with a name; otherwise the original values stay null.
        if(contactInfo != null && !TextUtils.isEmpty(contactInfo.getContactName())){
            originalName = contactInfo.getContactName();
            originalMobile = contactInfo.getMobile();
            originalRelation = contactInfo.getRelation();
            isDeleted = contactInfo.getIsDeleted();

            contacterNameInput.setText(originalName);
            //把光标移动到末尾
            contacterNameInput.setSelection(originalName.length());
            contacterNumberInput.setText(originalMobile);

            // An empty relation shows the placeholder, and originalRelation takes the placeholder
            // text so later comparisons against it line up.
            if(TextUtils.isEmpty(originalRelation)){
                originalRelation = this.getResources().getString(R.string.contact_relation);
                relationButton.setText(originalRelation);
            }else if(!TextUtils.isEmpty(originalRelation)){
                relationButton.setText(contactInfo.getRelation());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair up
        // as one page visit.
        MobclickAgent.onPageStart("UpdateContactActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateContactActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean callBack(int messageId, int result, String desc, Object data) {
        // Only ids 104 and 105 are handled and return true; any other id returns false.
        switch (messageId) {
            // On success the local record is looked up by contactInfo's mobile, which
            // registerReceivers has already set to the edited number.
            case 104:
                if (result == 0) {
                    // The record is marked with state "0"; if the mobile was changed, the lookup
                    // uses the new number.
                    ContactDao.getInstance(self).updateContactState(contactInfo.getMobile(), "0");
                    finish();
                } else {
                    showToast(desc);
                }
                // Runs after either branch, so the dialog opened in registerReceivers never stays
                // up after a reply.
                disMissProgressDialog();
                return true;
            case 105:
                if (result == 0) {
                    // Uses contactInfo's stored mobile, not the text fields, so unsaved edits in
                    // the form do not change which row is removed.
                    ContactDao.getInstance(self).deleteByMobile(contactInfo.getMobile());
                    finish();
                } else {
                    showToast(R.string.delete_failed);
                }
                disMissProgressDialog();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.emergency_contact_relation:
                intent = new Intent();
                intent.setClass(this, RelationshipSetActivity.class);
                // Request code 0; onActivityResult checks only the result code.
                startActivityForResult(intent,0);
                break;

            case R.id.delete_contact:
                // Confirm sends the delete request (method 105); cancel only closes the dialog.
                confirmDialog = new CDialog(this, new CDialog.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismissDialog();
                        // With no contact, confirming only closes the dialog and sends nothing.
                        if (contactInfo != null) {
                            ApiRequestSender.getInstance().deleteContact(dataMgr, contactInfo);
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onCancel2() {
                        confirmDialog.dismissDialog();
                    }
                });
                // Passes a title, the delete question and two button labels; which listener method
                // each button triggers is decided inside CDialog.
                confirmDialog.showFourTextDialog(this.getResources().getString(R.string.prompt),
                        this.getResources().getString(R.string.comfirm_delete),
                        this.getResources().getString(R.string.cancel),
                        this.getResources().getString(R.string.confirm));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the button text changes here. A cancelled pick leaves data null, so the button
        // keeps its text.
        if(data != null && resultCode == PapaConstants.RELATION_RESULT){
            // The chosen text is only shown for now; registerReceivers compares it with the
            // placeholder on save and copies it into contactInfo only when it differs.
            String selectedRelationship = data.getStringExtra("relationship");
            relationButton.setText(selectedRelationship);
        }
    }

}
