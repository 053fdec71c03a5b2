/*
 * Shows the user's points total and an expandable list of point-earning task groups, fetched
 * through ApiRequestSender and delivered back to callBack. A request-216 result fills the header
 * totals and the shared kinds list that the adapter renders. For the group whose kind id is "2",
 * it keeps every task in allTasks and the tasks whose state isn't "1" in pendingTasks, so the two
 * filter buttons can swap between them. Results 217 and 218, and an activity result with request
 * code 5555 and result code 1000, trigger a refetch. A "shareFriend" broadcast whose type is
 * "doTask" opens the share dialog, which uses the Weibo handler created in onCreate.
 */
package com.minofen.papa.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.IntegralTaskAdapter;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.TaskListResult;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareDialogHelper;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.IntegralListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分
 */
public class IntegralActivity extends ZAActivityBase implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, ProtocolClient.EventCallback {

    private TextView totalIntegralView;
    /**
     * Compact points label that onOffsetChanged shows only while the app bar is fully collapsed.
     */
    private TextView titleIntegralView;
    private IntegralListView taskListView;
    private IntegralTaskAdapter taskAdapter;
    /**
     * Same list instance handed to the adapter in onCreate, so it is only ever changed in place
     * with clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<TaskListResult.KindBean> kinds = new ArrayList<>();
    private ShareDialogHelper shareHelper;
    private BroadcastReceiver shareReceiver;
    private com.sina.weibo.sdk.share.WbShareHandler weiboShareHandler;
    /**
     * Both lists are rebuilt from each request-216 result and hold only tasks of the kind "2"
     * group; pendingTasks is the subset whose state isn't "1".
     */
    private List<TaskListResult.KindBean.ListBean> allTasks = new ArrayList<>();
    private List<TaskListResult.KindBean.ListBean> pendingTasks = new ArrayList<>();

    private CircleImageView avatarView;

    /**
     * Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when it
     * isn't found, so the result is then 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * On Lollipop and later it colors the real status bar and makes the first content child fit
     * system windows so the layout starts below it. On KitKat the bar can only be made
     * translucent, so a view of status-bar height in the same color is pinned to the top of the
     * decor view. Below KitKat nothing changes.
     */
    private void applyStatusBarColor() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#3E3C38"));
                // The content root has a child only after setContentView, which is why onCreate
                // calls this afterwards.
                if (contentView.getChildAt(0) != null) {
                    ViewCompat.setFitsSystemWindows(contentView.getChildAt(0), true);
                }
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                View statusBarTintView = new View(window.getContext());
                int statusBarHeight = getStatusBarHeight(window.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                params.gravity = Gravity.TOP;
                statusBarTintView.setLayoutParams(params);
                statusBarTintView.setBackgroundColor(Color.parseColor("#3E3C38"));
                decorView.addView(statusBarTintView);
            }
        }
    }

    /**
     * Builds the avatar URL from the stored user id and image name. The stored sex "男" picks the
     * boy default, and any other value, including the empty default, picks the girl one; that
     * drawable serves as both placeholder and error image.
     */
    private void loadAvatar(CircleImageView avatarView) {
        final String uid = PreferenceUtil.getString(this, "user_id", "");
        String iname = PreferenceUtil.getString(this, "image_name", "");
        int id = "男".equals(PreferenceUtil.getString(this, "user_sex", "")) ?
                R.mipmap.pic_default_boy : R.mipmap.pic_default_girl;
        DrawableTypeRequest<String> load = Glide.with(this).load(UrlUtils.getAvatarUrl(uid, iname));
        load.dontAnimate();
        load.placeholder(id);
        load.error(id);
        load.into(avatarView);
    }

    /**
     * The dialog helper is created on first use and reused; the overseas check picks which share
     * dialog appears.
     */
    public void showShareDialog() {
        if (shareHelper == null) {
            shareHelper = new ShareDialogHelper(this);
        }
        if (AppHelper.isOverseasCountry(this)) {
            shareHelper.showAppShareOverseas();
        } else {
            shareHelper.showAppShareDialog(weiboShareHandler);
        }
    }

    /**
     * Requests 216, 313 and 314 return true; 217, 218 and any other id return false.
     */
    @Override
    public boolean callBack(int requestApi, int errCode, String errMsg, Object obj) {
        switch (requestApi) {
            // integral task list
            case 216:
                // Example: kind "2" has three tasks with states "1", "0" and "0". Then allTasks
                // gets all three, pendingTasks gets the two others, and the group's list is cut to
                // those two with open set to true. If every state is "1", pendingTasks stays
                // empty, the list keeps all three and open is false.
                if (errCode == 0 && obj != null) {
                    TaskListResult taskListResult = (TaskListResult) obj;
                    totalIntegralView.setText(taskListResult.getTotalIntegral());
                    titleIntegralView.setText(getResources().getString(R.string.pts) + taskListResult.getTotalIntegral());
                    for (int i = 0; i < taskListResult.getKind().size(); i++) {
                        if ("2".equals(taskListResult.getKind().get(i).getKindId())) {
                            pendingTasks.clear();
                            allTasks.clear();
                            // allTasks must be filled before the group's list is cleared and
                            // refilled below, because that list object is the one being replaced.
                            allTasks.addAll(taskListResult.getKind().get(i).getList());
                            List<TaskListResult.KindBean.ListBean> listBean = taskListResult.getKind().get(i).getList();
                            for (int m = 0; m < listBean.size(); m++) {
                                if (!"1".equals(listBean.get(m).getStates())) {
                                    pendingTasks.add(listBean.get(m));
                                }
                            }
                            if (pendingTasks.size() != 0) {
                                taskListResult.getKind().get(i).getList().clear();
                                taskListResult.getKind().get(i).getList().addAll(pendingTasks);
                                taskListResult.getKind().get(i).setOpen(true);
                            } else {
                                taskListResult.getKind().get(i).setOpen(false);

                            }

                        }
                    }
                    kinds.clear();
                    kinds.addAll(taskListResult.getKind());

                    taskAdapter.notifyDataSetChanged();
                    // Collapsing then expanding every group redraws each with its new children;
                    // group taps are swallowed in onCreate, so groups stay expanded.
                    for (int j = 0; j < kinds.size(); j++) {
                        taskListView.collapseGroup(j);
                        taskListView.expandGroup(j);
                    }

                }
                return true;
            // On success the task list is fetched again so totals and task states refresh.
            case 217:
                if (errCode == 0) {
                    com.minofen.papa.protocol.ApiRequestSender.getInstance().getIntegralTaskList(dataMgr);
                }
                return false;
            case 218:
                if (errCode == 0) {
                    com.minofen.papa.protocol.ApiRequestSender.getInstance().getIntegralTaskList(dataMgr);
                }
                return false;
            // Success broadcasts "openFreeze"; failure shows the server's message. Request 314
            // only reports failures.
            case 313:
                if (errCode == 0) {
                    sendBroadcast(new Intent("openFreeze"));
                } else {
                    showToast(errMsg);
                }
                return true;
            case 314:
                if (errCode != 0) {
                    showToast(errMsg);
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10103 and 10104 are passed to the Tencent SDK along with a listener from a
        // new ShareHelper2.
        if (requestCode == 5555 && resultCode == 1000) {
            com.minofen.papa.protocol.ApiRequestSender.getInstance().getIntegralTaskList(dataMgr);
        } else if (requestCode == 10103 || requestCode == 10104) {
            // QQ / Qzone share results
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareHelper2(this).getUiListener());
        }
    }

    /**
     * Both filter buttons do nothing when pendingTasks and allTasks have the same size, which
     * covers an empty list or one where no task has state "1". Otherwise they swap the kind "2"
     * group's children in place, the same list object the 216 handler filled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterAllButton:
                if (pendingTasks.size() != allTasks.size()) {
                    for (int i = 0; i < kinds.size(); i++) {
                        if ("2".equals(kinds.get(i).getKindId())) {
                            kinds.get(i).getList().clear();
                            kinds.get(i).getList().addAll(allTasks);
                            // "All" restores every task with open false, mirroring the 216
                            // handler's case with no pending tasks.
                            kinds.get(i).setOpen(false);
                            taskAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.closeButton:
                finish();
                break;
            case R.id.filterUntokenButton:
                if (pendingTasks.size() != allTasks.size()) {
                    for (int i = 0; i < kinds.size(); i++) {
                        if ("2".equals(kinds.get(i).getKindId())) {
                            kinds.get(i).getList().clear();
                            kinds.get(i).getList().addAll(pendingTasks);
                            // "Pending" shows only pendingTasks with open true, as the 216 handler
                            // does on load.
                            kinds.get(i).setOpen(true);
                            taskAdapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before applyStatusBarColor, which reads the content root's first
        // child.
        setContentView(R.layout.act_integral);

        showActionBar(false);

        applyStatusBarColor();

        weiboShareHandler = new com.sina.weibo.sdk.share.WbShareHandler(this);
        weiboShareHandler.registerApp();

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        titleIntegralView = (TextView) findViewById(R.id.titleIntegralView);
        taskListView = (IntegralListView) findViewById(R.id.expandableListView);
        totalIntegralView = (TextView) findViewById(R.id.totalIntegralView);
        // The adapter wraps kinds before any request is sent, so callBack can refill that list and
        // notify the adapter.
        taskAdapter = new IntegralTaskAdapter(this, kinds, this);
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps groups from being collapsed by tapping.
                return true;
            }
        });
        View view = findViewById(R.id.closeButton);
        view.setOnClickListener(this);
        findViewById(R.id.filterAllButton).setOnClickListener(this);
        findViewById(R.id.filterUntokenButton).setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.portraitView);
        // Offline, no request is sent and the list stays empty until the activity is opened again.
        if (isNetworkEnable()) {
            com.minofen.papa.protocol.ApiRequestSender.getInstance().getIntegralTaskList(dataMgr);
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_failed), Toast.LENGTH_SHORT).show();

        }
        IntentFilter intentFilter = new IntentFilter("shareFriend");
        // Only a "type" extra of "doTask" opens the share dialog; other values are ignored.
        shareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String onLogin = intent.getStringExtra("type");
                if ("doTask".equals(onLogin)) {
                    showShareDialog();
                }
            }
        };
        registerReceiver(shareReceiver, intentFilter);

        Analytics.getInstance().onEvent(this, "3.1.0-积分页加载pv");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so each created activity registers and
        // releases exactly one receiver.
        unregisterReceiver(shareReceiver);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            titleIntegralView.setVisibility(View.GONE);
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            titleIntegralView.setVisibility(View.VISIBLE);
        } else {
            titleIntegralView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume, so the avatar picks up any change to the stored user id or
        // image name made while the activity was in the background.
        loadAvatar(avatarView);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
