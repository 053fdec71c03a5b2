/*
 * Lets the user set a new six-digit safety password. The layout shows a masked placeholder for the
 * current password. The right action-bar button checks the entry and sends it through
 * ProtocolClient. handleProtocolResult stores that value in preferences once a type 101 reply
 * comes back with no error. The value typed at the latest click is kept in safePwd between the
 * click and the reply, so the reply handler saves that value.
 */
package com.minofen.papa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.appbasemodule.ui.ActionBarButton;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.R;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.UserInfo;

public class UpdateSafepwdActivity extends ZAActivityBase {

    EditText newPasswordEdit;
    private TextView passwordView;
    private ActionBarButton leftPanel;
    private ActionBarButton rightPanel;
    UserInfo userInfo;
    /**
     * Set on every right-button click, valid or not. handleProtocolResult writes it under
     * "safe_password", so it must hold the sent value before the request goes out.
     */
    String safePwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPreCreateFlag(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_safepwd);

        userInfo = new UserInfo();

        registerReceivers();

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
                if (view.getId() == Constants.ACTION_BAR_RIGHT){
                    safePwd = newPasswordEdit.getText().toString();
                    // matches needs the whole string to be exactly six ASCII digits. "123456"
                    // passes, while "12345", "1234567" or "12a456" fail and only show a toast.
                    if (safePwd.matches("[0-9]{6}")){
                        ProtocolClient.getInstance().modifySafePassword(protocolManager, safePwd);
                    }else{
                        showToast("请输入正确的安全密码");
                    }

                }

            }
        });

        /**
         * 设置Action Bar标题
         */
        setActionBarTitle(getResources().getString(R.string.safe_pwd));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdateSafepwdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateSafepwdActivity");
        MobclickAgent.onPause(this);
    }


  @Override
  public boolean handleProtocolResult(int type, int errCode, String errMsg, Object userData) {
    switch (type) {
      case 101:
        // On success the new password is saved and the screen closes. On failure the server
        // message is shown and the screen stays open. In both cases the progress dialog is
        // dismissed and true marks the result as handled. Other types fall through and return
        // false.
        if (errCode == 0) {
            PrefsUtil.putString(this, "safe_password", safePwd);
            showToast("修改成功");
          finish();
        } else {
          showToast(errMsg);
        }
        dismissProgressDialog();
        return true;

      default:
        break;
    }
    return false;
  }

    /**
     * 初始化视图
     */
    private void registerReceivers() {
        passwordView = (TextView) findViewById(R.id.safe_password);
        PrefsUtil.getString(this, "safe_password");
        // The field shows four asterisks whatever is stored, so the current password is never
        // displayed.
        passwordView.setText("****");
        newPasswordEdit = (EditText) findViewById(R.id.new_safe_password);
    }

}
