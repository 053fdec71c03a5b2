/*
 * Shows a pull-to-refresh list of activity entries and opens a screen chosen by each entry's open
 * type. onCreateView inflates rootView, then initViews builds the list, adapter and refresh
 * listeners from it. Both refresh and load-more wait 2000 ms and then send the same list request
 * through ApiRequestSender with serviceDataMgr. The reply comes back through callBack, which
 * refills activityList in place and notifies the adapter. A tap reaches onItemClick, which starts
 * an activity for the entry, going through a confirmation dialog for one open type.
 */
package com.minofen.papa.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.common.listener.OnDialogConfirmListener;
import com.minofen.papa.main.activity.NormalTransparentActivity;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.main.activity.SignInActivity;
import com.minofen.papa.main.activity.TemplateSixActivity;
import com.minofen.papa.main.activity.YouZanActivity;
import com.minofen.papa.main.adapter.ActivityListAdapter;
import com.minofen.papa.main.dialog.MessageDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ActivityContent;
import com.minofen.papa.protocol.bean.ActivityList;
import com.minofen.papa.util.EmptyRecyclerView;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends ZABaseFragment
        implements
          ActivityListAdapter.OnItemClickListener {

    private EmptyRecyclerView recyclerView;
    private ActivityListAdapter adapter;
    /**
     * Handed to the adapter at construction; callBack clears and refills this same instance rather
     * than assigning a new list, then notifies the adapter.
     */
    private List<ActivityContent> activityList;
    private View rootView;
    private SmartRefreshLayout refreshLayout;

    /**
     * 初始化RecyclerView
     */
    private void initViews() {
        // Every lookup goes through rootView, so this must run only after onCreateView has
        // inflated it.
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.message_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        activityList = new ArrayList<>();
        adapter = new ActivityListAdapter(getActivity(), activityList, this);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_fragment);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final @NonNull RefreshLayout refreshLayout) {
                // Load-more does not page: after a 2000 ms delay it re-sends the full-list
                // request, the same one refresh sends, so new rows replace the old ones rather
                // than being appended.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequestSender.getInstance().getActivityListAlt(serviceDataMgr, getActivity());
                        // The listener parameter shadows the field, so the field is reached
                        // through ActivityListFragment.this. The animation ends right after the
                        // request is sent, not when callBack receives the reply.
                        ActivityListFragment.this.refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ApiRequestSender.getInstance().getActivityListAlt(serviceDataMgr, getActivity());
                        ActivityListFragment.this.refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        // 配置空视图
        RelativeLayout emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout_rl);
        recyclerView.setEmptyView(emptyLayout);
        // Starts the first load through the refresh listener above, so the first request goes out
        // about 2000 ms after the view is built.
        refreshLayout.autoRefresh();
        Analytics.getInstance().onEvent(getActivity(), "3.7.0_消息_活动页面PV");
    }

    @Override
    public boolean callBack(int requestId, int errCode, String errMessage, Object data) {
        // Only replies with request id 263 are handled; any other id is ignored, and every path
        // returns false.
        if (requestId == 263) {
            if (errCode == 0) {
                if (data != null) {
                    // The list is cleared only on a successful reply that carries data, so an
                    // error leaves the previous rows on screen and shows errMessage as a toast.
                    activityList.clear();
                    ActivityList bean = (ActivityList) data;
                    activityList.addAll(bean.getActivityList());
                    adapter.notifyDataSetChanged();
                }
            } else {
                showToast(errMessage);
            }
        }
        return false;
    }

    @Override
    public void onItemClick(final ActivityContent content) {

        // A null entry is ignored, and open types other than "1", "3", "4", "5" and "6" do
        // nothing.
        if (content != null) {
            if ("1".equals(content.getOpenType())) {
                // Type "1" starts its screen with no extras, while types "3" and "4" pass both url
                // and id.
                Intent intent = new Intent(getActivity(), YouZanActivity.class);

                startActivity(intent);
            } else if ("3".equals(content.getOpenType())) {
                Intent intent = new Intent(getActivity(), NormalWhiteActivity.class);
                intent.putExtra("url", content.getActivityURL());
                intent.putExtra("id", content.getId());
                startActivity(intent);
            } else if ("4".equals(content.getOpenType())) {
                Intent intent = new Intent(getActivity(), NormalTransparentActivity.class);
                intent.putExtra("url", content.getActivityURL());
                intent.putExtra("id", content.getId());
                startActivity(intent);
            } else if (TextUtils.equals("5", content.getOpenType())) {
                // Type "5" opens nothing until the dialog's confirm callback runs. That callback
                // ignores which and starts SignInActivity with the url only.
                MessageDialog.newInstance("由于产品线调整，怕怕安全计划将于7月20日彻底下线，请于7月18日之前停止参加活动并完成提现。如出现无法提现的情况，请咨询QQ客服：100000001", new OnDialogConfirmListener() {
                    @Override
                    public void onConfirm(int which) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.putExtra("url", content.getActivityURL());
                        startActivity(intent);
                    }
                }).show(getChildFragmentManager(), "PPDialog");

            } else if (TextUtils.equals("6", content.getOpenType())) {
                // Type "6" passes the url but no id.
                Intent intent = new Intent(getActivity(), TemplateSixActivity.class);
                intent.putExtra("url", content.getActivityURL());
                startActivity(intent);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        initViews();
        return rootView;
    }

}
