/*
 * Collects a feedback message and sends it through the feedback agent's default conversation.
 * onCreate builds the title bar and restores the shared draft in PapaConstants.feedbackContent, or
 * shows a hint instead. It also reads the stored user name and mobile and picks a contact value.
 * On send, the trimmed text and network state are checked, and a contact string goes up as user
 * info. The upload then starts, the draft is cleared, the text is added as a reply and synced, and
 * the screen finishes.
 */
package com.minofen.papa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;
import com.minofen.appbasemodule.DeviceUtil;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends ZAActivityBase implements View.OnClickListener{
    private Activity activity;
    private Conversation defaultConversation;
    private Button sendButton;
    private LinearLayout feedbackTextLayout;
    private EditText contentEdit;
    /**
     * userName and userNumber come from stored preferences; contact is chosen from device values
     * in onCreate.
     */
    private String userName,userNumber,contact;
    private CheckBox needFeedbackCheck;
    private LinearLayout needFeedbackLayout;
    /**
     * Put in front of the contact string when the "needs reply" box is ticked.
     */
    private String needReplyHint = "（需回复）";
    private TextWatcher contentWatcher = new FeedbackTextWatcher(this);
    FeedbackAgent feedbackAgent;  // 意见反馈代理

    @Override
    public void onCreate(final Bundle savedInstanceState) {
    	setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ActionBarPanelAdapter titleBar = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
		titleBar.addPanel(getResources().getDrawable(R.mipmap.back_arrow), null);
		setActionBarPanel(titleBar, null, new ActionBarClickListener(this));
		setActionBarTitle("意见反馈");
        activity = this;
        feedbackAgent = new FeedbackAgent(activity);
        defaultConversation = feedbackAgent.getDefaultConversation();
        sendButton = (Button) findViewById(R.id.fb_send_btn);
        sendButton.setOnClickListener(this);
        feedbackTextLayout = (LinearLayout) findViewById(R.id.feedback_text_layout);
        feedbackTextLayout.setOnClickListener(this);
	    contentEdit = (EditText) findViewById(R.id.fb_send_content);
	    contentEdit.addTextChangedListener(contentWatcher);
        needFeedbackLayout = (LinearLayout) findViewById(R.id.ll_need_feedback);
        needFeedbackCheck = (CheckBox) findViewById(R.id.need_feedback);
        needFeedbackLayout.setOnClickListener(this);
        userName = PreferenceUtil.getString(this, "user_name");
        userNumber = PreferenceUtil.getString(this, "user_mobile");
	    // The draft is a static shared across screen instances. An empty draft shows the hint;
	    // otherwise its text is restored, and it is emptied again after sending.
	    if("".equals(PapaConstants.feedbackContent)){
		    contentEdit.setHint(R.string.feedback_description);
        }else{
	        contentEdit.setText(PapaConstants.feedbackContent);
        }
        String phone = DeviceUtil.getPhoneNumber(activity);
        String wechat = DeviceUtil.getWechatId(activity);
        String qq = DeviceUtil.getQqNumber(activity);
        // 依次取第一个不为空的联系方式
        if(!TextUtils.isEmpty(phone)){
            contact = phone;
        }else{
            if(!TextUtils.isEmpty(wechat)){
                contact = wechat;
            }else{
               contact = qq;
            }
        }
    }

    /**
     * Syncs the default conversation, with FeedbackSyncCallback receiving the result. It is called
     * only after a reply has been added.
     */
    private void registerReceivers() {
        defaultConversation.sync(new FeedbackSyncCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_need_feedback:
                needFeedbackCheck.toggle();
            break;
            case R.id.fb_send_btn:
                // Trimming makes whitespace-only text count as empty. Empty text and a missing
                // network each toast and stop before anything is sent.
                String content = contentEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    showToast(R.string.content_not_null);
                    return;
                }
                if (!isNetworkEnable()) {
                    showToast("提交失败，请检查网络后重试");
                    return;
                }
                /**
                 * 自动上传用户信息
                 */
                UserInfo userInfo = new UserInfo();
                Map<String, String> contactMap = new HashMap<String, String>();
                // Joins the fields with "@". For example, "A", "138" and "x" give "A@138@x", or
                // the reply hint followed by that when the box is ticked. A null field appears as
                // "null".
                String userDes = userName+"@"+userNumber+"@"+contact;
                if(needFeedbackCheck.isChecked())
                	contactMap.put("contact", needReplyHint + userDes);
                else
                	contactMap.put("contact", userDes);
                userInfo.setContact(contactMap);
                feedbackAgent.setUserInfo(userInfo);

                // The upload runs on its own thread. The editor and the shared draft are cleared
                // at once, so reopening the screen starts empty.
                Thread upLoadThread = new Thread(new FeedbackUploadRunnable(this));
                upLoadThread.start();
                contentEdit.getEditableText().clear(); // 置空
	            PapaConstants.feedbackContent = "";//清空常量值
                Toast.makeText(this, R.string.feedback_reply, Toast.LENGTH_SHORT).show();

                /**
                 * 若内容不为空，则自动上传
                 */
                if(!TextUtils.isEmpty(content)){
                    try{
                        defaultConversation.addUserReply(content);
                        registerReceivers();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                this.finish();
            break;
            case R.id.feedback_text_layout:
            break;
        }
    }

	/**
	 * No protocol actions are handled on this screen.
	 */
	@Override
	public boolean callBack(int action, int resultStatus, String reason, Object data) {
		return false;
	}
}
