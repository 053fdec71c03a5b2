package com.minofen.papa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.ui.ActionBarPanel;
import com.minofen.papa.R;
import com.minofen.papa.application.PapaConstants;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.util.ConfirmDialog;

/**
 * 修改联系人页面
 */
public class UpdateContactActivity  extends ZAActivityBase implements View.OnClickListener{

    ContactInfo contactInfo;
    private ActionBarPanel leftPanel;
    private ActionBarPanel rightPanel;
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

    UpdateContactActivity self;
    ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCheckNetwork(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_contact);
        // May be null when the extra is missing; updateNoNetView then leaves the form and the
        // original values empty.
        contactInfo = (ContactInfo)getIntent().getSerializableExtra("contact_Info");
        self = this;
        //左边的模块
        leftPanel = new ActionBarPanel(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanelItem(this.getResources().getDrawable(R.mipmap.back_arrow),null);
        //右边的模块
        rightPanel = new ActionBarPanel(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanelItem(null,this.getResources().getString(R.string.save_new_contact));
        setActionBarPanel(leftPanel, rightPanel, new UpdateContactActionListener(this));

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
        ProtocolClient.getInstance().updateContact(protocolManager, contactInfo);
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
    public boolean handleProtocolResult(int messageId, int result, String desc, Object data) {
        switch (messageId) {
            // On success the local record is looked up by contactInfo's mobile, which
            // registerReceivers has already set to the edited number.
            case 104:
                if (result == 0) {
                    ContactDao.getInstance(self).updateContactState(contactInfo.getMobile(), "0");
                    finish();
                } else {
                    showToast(desc);
                }
                dismissProgressDialog();
                return true;
            case 105:
                if (result == 0) {
                    ContactDao.getInstance(self).deleteContact(contactInfo.getMobile());
                    finish();
                } else {
                    showToastResId(R.string.delete_failed);
                }
                dismissProgressDialog();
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
                confirmDialog = new ConfirmDialog(this, new DeleteConfirmListener(this));
                confirmDialog.showPromptDialog(this.getResources().getString(R.string.prompt),
                        this.getResources().getString(R.string.comfirm_delete));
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
        if(data != null && resultCode == PapaConstants.RESULT_RELATIONSHIP){
            String selectedRelationship = data.getStringExtra("relationship");
            relationButton.setText(selectedRelationship);
        }
    }

}
