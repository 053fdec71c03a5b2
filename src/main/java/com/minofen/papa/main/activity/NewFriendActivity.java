/*
 * Lists incoming friend invitations with pull-to-refresh and load-more paging, and lets each row
 * accept or refuse. Refresh and load-more each wait 2 s, then request a page from offset 0 or from
 * nextOffset. callBack then either replaces or appends to the friendList shared with the adapter,
 * according to loadMode. Accepting or refusing shows a progress dialog, and a successful response
 * to either action starts a new refresh.
 */
package com.minofen.papa.main.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.InviteFriendAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.InviteFriendListBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友
 */
public class NewFriendActivity extends ZAActivityBase implements View.OnClickListener, InviteFriendAdapter.FriendActionListener {

    private ListView listView;
    private InviteFriendAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * loadMode records which kind of request was sent last, so callBack knows whether to replace
     * or append; a response is read by the mode set most recently.
     */
    private int loadMode = 1;//1:pulldown 2:pullup
    /**
     * Offset for the next load-more request, advanced by pageSize after each non-empty page.
     */
    private int nextOffset = 0;
    private int pageSize = 10;

    private List<InviteFriendListBean.MessagesBean> friendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // The status bar is white, so dark status icons are requested: through the brand check's
        // helper, a grey tint below API 23, or the light-status-bar flag from API 23 on.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(),true);
        } else if (Build.VERSION.SDK_INT<23) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#808080"));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_new_friend);

        // The view with this id is the only one whose clicks onClick handles, and it closes the
        // activity.
        findViewById(2131296826).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lv_friend_request);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The request is sent after a 2000 ms delay, and the load-more indicator closes
                // right after sending, not when the response arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMode = 2;
                        ApiRequestSender.getInstance().loadInviteFriendsInfoPaged(dataMgr, nextOffset, pageSize);
                        NewFriendActivity.this.refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always asks for offset 0, so the list restarts from the first
                        // page.
                        loadMode = 1;
                        ApiRequestSender.getInstance().loadInviteFriendsInfoPaged(dataMgr, 0, pageSize);
                        NewFriendActivity.this.refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        adapter = new InviteFriendAdapter(this, friendList, this);
        listView.setAdapter(adapter);
        // Triggers onRefresh, which loads the first page once the screen opens.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296826:
                finish();
                break;
        }
    }

    @Override
    public boolean callBack(int category, int errorcode, String errorInfo, Object responseData) {
        switch (category) {
            case 387:
                if (errorcode == 0) {
                    if (responseData instanceof InviteFriendListBean) {
                        InviteFriendListBean inviteFriendListBean = (InviteFriendListBean) responseData;
                        List<InviteFriendListBean.MessagesBean> messages = inviteFriendListBean.getMessages();
                        // An empty load-more page changes nothing: the list, the offset and the
                        // adapter stay as they were. A refresh always replaces the list.
                        if (messages.size() > 0 || 1 == loadMode) {
                            // For example, a refresh of 10 items sets nextOffset to 10, and the
                            // next load-more asks from 10 and moves it to 20. A partial page, say
                            // 4 items, still advances it by the full pageSize.
                            if (1 == loadMode) {
                                friendList.clear();
                                friendList.addAll(messages);
                                nextOffset = pageSize;
                            } else {
                                friendList.addAll(messages);
                                nextOffset += pageSize;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showToast(errorInfo);
                }
                return true;

            case 391:
                // Both action responses close the progress dialog and, on success, reload the list
                // from the first page.
                disMissProgressDialog();
                if (errorcode == 0) {
                    refreshLayout.autoRefresh();
                } else {
                    showToast(errorInfo);
                }
                return true;

            case 390:
                disMissProgressDialog();
                if (errorcode == 0) {
                    refreshLayout.autoRefresh();
                } else {
                    showToast(errorInfo);
                }
                return true;
        }
        return false;
    }

    @Override
    public void acceptFriend(String id, String actCaption) {
        // The progress dialog stays up until the action's response reaches callBack.
        showProgressDialog();
        ApiRequestSender.getInstance().joinGroupAlt(dataMgr, id, actCaption);
    }

    @Override
    public void refuseFriend(String id, String actCaption) {
        showProgressDialog();
        ApiRequestSender.getInstance().rejectJoinGroup(dataMgr, id, actCaption);
    }
}
