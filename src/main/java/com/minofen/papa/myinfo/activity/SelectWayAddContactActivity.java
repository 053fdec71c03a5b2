/*
 * Offers three ways to invite or add a contact: QQ, WeChat or a phone number. The QQ and WeChat
 * rows first ask the server for an invitation link. The reply arrives in callBack, where a Product
 * carrying that link is passed to a new ShareHelper2 aimed at "qq" or "wx_friend". QQ's own
 * results come back through onActivityResult and are handed to Tencent with that helper's
 * listener. The phone row opens AddContactActivity directly.
 */
package com.minofen.papa.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AddContactsLinkBean;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.ShareHelper2;

public class SelectWayAddContactActivity extends ZAActivityBase implements View.OnClickListener {

    /**
     * Replaced by a new helper on each successful link reply; onActivityResult uses whichever one
     * is current.
     */
    private ShareHelper2 shareHelper;

    private ActionBarPanelAdapter leftPanel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享回调
        if (requestCode == 10103 || requestCode == 10104) {
            // When no share has built a helper yet, one is made so that Tencent always gets a
            // listener.
            if (shareHelper == null) {
                shareHelper = new ShareHelper2(this);
            }
            // Hands the QQ result to the Tencent SDK, which reports it to the helper's listener.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    shareHelper.getUiListener());
        }
    }

    @Override
    public boolean callBack(int processor, int errCode, String err, Object data) {
        switch (processor) {
            // QQ邀请链接
            case 206:
                if (errCode == 0) {
                    if (data != null) {
                        // Code 206 is shared to the "qq" target.
                        Analytics.getInstance().trackEvent(this, "菜单_添加_通过QQ添加_邀请成功");
                        Product product = new Product();
                        product.setProductName(getResources().getString(R.string.invite_contacts_qq_title));
                        product.setProductDesc(getResources().getString(R.string.invite_contacts_qq_desc));
                        product.setShareType("1");
                        // The server's AddContactsLinkBean URL becomes the share link; the title
                        // and description are the invite_contacts_qq strings.
                        product.setShareUrl(((AddContactsLinkBean) data).getUrl());
                        // A new helper is kept in the field so a later QQ result reaches its
                        // listener.
                        shareHelper = new ShareHelper2(this);
                        shareHelper.share(product, "qq");
                    }
                } else {
                    // On error only the server message is shown, and nothing is shared.
                    showToast(err);
                }
                return true;
            // 微信邀请链接
            case 205:
                // Code 205 uses the same title and description but shares to "wx_friend".
                if (errCode == 0) {
                    if (data != null) {
                        Analytics.getInstance().trackEvent(this, "菜单_添加_通过微信添加_邀请成功");
                        Product product = new Product();
                        product.setProductName(getResources().getString(R.string.invite_contacts_qq_title));
                        product.setProductDesc(getResources().getString(R.string.invite_contacts_qq_desc));
                        product.setShareType("1");
                        product.setShareUrl(((AddContactsLinkBean) data).getUrl());
                        shareHelper = new ShareHelper2(this);
                        shareHelper.share(product, "wx_friend");
                    }
                } else {
                    showToast(err);
                }
                return true;
        }
        // Any other processor code is reported as not handled.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qq_add:
                Analytics.getInstance().trackEvent(this, "菜单_添加_通过QQ添加");
                // No progress dialog is shown; sharing starts only when the link reply reaches
                // callBack.
                ApiRequestSender.getInstance()
                        .createInviteContactsUrl(dataMgr);
                break;
            case R.id.ll_weixin_add:
                Analytics.getInstance().trackEvent(this, "菜单_添加_通过微信添加");
                ApiRequestSender.getInstance()
                        .createInviteContactsLink(dataMgr);
                break;
            case R.id.ll_call_add:
                Analytics.getInstance().trackEvent(this, "菜单_添加_通过手机号添加");
                // The phone number route needs no server link and opens AddContactActivity at
                // once.
                Intent intent = new Intent();
                intent.setClass(SelectWayAddContactActivity.this, AddContactActivity.class);
                SelectWayAddContactActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact_way);
        setActionBarTitle(getResources().getString(R.string.contacts_add));
        // 初始化actionbar左侧按钮
        leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.drawable.ic_back), null);

        // 设置panel点击监听器
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType type, ActionBarPanelAdapter panel, View v, int position) {
                if (type == ActionBarPanel.PanelType.LEFT) {
                    finish();
                }
            }

        });
        // The ids wired here are the same ones onClick switches on.
        this.findViewById(R.id.ll_weixin_add).setOnClickListener(this);
        this.findViewById(R.id.ll_qq_add).setOnClickListener(this);
        this.findViewById(R.id.ll_call_add).setOnClickListener(this);
    }

}
