/*
 * Shows a bottom-anchored confirmation dialog that clears the chat history of one private
 * conversation. newInstance puts the conversation id into the arguments, onCreate reads it back,
 * and onAttach keeps the context that onCreateDialog uses to build the view. Confirm starts both a
 * remote history clean and a local message clear. Only the local clear's result reaches the UI: it
 * toasts, and on success it also sets a result on FriendSettingActivity and dismisses. Cancel logs
 * an analytics event and dismisses.
 */
package com.minofen.papa.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.main.activity.FriendSettingActivity;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.CDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ClearChatDialog extends ZABaseDialogFragment implements View.OnClickListener {

    private Context context;
    private View dialogView;
    private String conversationId;

    /**
     * The id is stored in the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment; onCreate reads it back under the same "id" key.
     */
    public static ClearChatDialog newInstance(String conversationId) {
        Bundle args = new Bundle();
        args.putString("id",conversationId);
        ClearChatDialog fragment = new ClearChatDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateDialog runs after attach and relies on this context to create the Dialog and
        // inflate its layout.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                Analytics.getInstance().trackEvent(getActivity(),"清空聊天记录弹窗_取消");
                dismiss();
                break;
            case R.id.tv_confirm:
                // Both clears start here, one after the other, without waiting on each other. The
                // remote clean's callbacks do nothing, so only the local clearMessages callback
                // decides what the user sees.
                Analytics.getInstance().trackEvent(getActivity(),"清空聊天记录弹窗_确认");
                //1.清除服务端的历史消息
                RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, conversationId, 0, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        //成功
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        //失败
                    }
                });
                //2.将本地的消息清空掉
                RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, conversationId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The result code 101 is set only when the host is FriendSettingActivity,
                        // so that screen can hand it back to the activity that started it.
                        if (getActivity() instanceof FriendSettingActivity) {
                            ((FriendSettingActivity) getActivity()).setResult(101);
                        }
                        Toast.makeText(getActivity(),"清除成功",Toast.LENGTH_SHORT).show();
                        // The dialog closes only after the local clear succeeds; on error it shows
                        // a toast and stays open, so confirm can be pressed again.
                        dismiss();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(getActivity(),"清除失败",Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment was built without newInstance,
        // conversationId stays null.
        if(getArguments() != null){
            conversationId = getArguments().getString("id");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = new Dialog(context, R.style.normal_dialog);
        // The layout must contain both tv_cancel and tv_confirm, because both are looked up and
        // wired to onClick here.
        dialogView = View.inflate(context, R.layout.dialog_call_off, null);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        builder.setContentView(dialogView);
        CDialog.setDialogWidth(builder, context, 0);
        // The dialog is pinned to the bottom edge and uses the bottom enter and exit animation
        // style.
        CDialog.setDialogGravity(builder, Gravity.BOTTOM, R.style.dialog_bottom_enter_exit);
        return builder;
    }
}
