/*
 * Shows a refreshable list of sign clock entries: onActivityCreated and pull-to-refresh request
 * the list with the argument "0", and callBack replaces the adapter's list with the result.
 * clockList is created in the constructor and shared with the adapter built in onCreateView, which
 * must run before callBack delivers data. An empty list shows the empty view.
 */
package com.minofen.papa.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.adapter.SignClockAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.SignClockBean;
import com.minofen.papa.protocol.bean.SignClockList;
import com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SignClockFragment extends ZABaseFragment {
    private View rootView;
    private ListView listView;
    private List<SignClockBean> clockList;
    private SignClockAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the adapter exists before the reply reaches callBack.
        ApiRequestSender.getInstance().getClockList(serviceDataMgr, "0");
    }

    @Override
    public boolean callBack(int messageType, int errorCode, String errorMsg, Object data) {
        switch (messageType) {
            case 359:
                // An error or any other data type leaves the current list unchanged, and no
                // message is shown.
                if (errorCode == 0 && data instanceof SignClockList) {
                    SignClockList signClockList = (SignClockList) data;
                    clockList.clear();
                    clockList.addAll(signClockList.getClockList());
                    adapter.notifyDataSetChanged();
                }
                return true;

        }
        return false;
    }

    /**
     * Allocating the list here lets onCreateView hand the same instance to the adapter, which
     * callBack then fills in place.
     */
    public SignClockFragment() {
        clockList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_sign_clock_300, container, false);
        listView = rootView.findViewById(R.id.list_view);
        refreshLayout = rootView.findViewById(R.id.sign_clock_refresh_layout);
        emptyView = rootView.findViewById(R.id.empty_view);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more sends no request; it only closes its indicator after 2000 ms.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //上拉加载逻辑
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh asks for the whole list again after 2000 ms and closes the indicator at
                // once, before the reply arrives.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新逻辑
                        ApiRequestSender.getInstance().getClockList(serviceDataMgr, "0");
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        adapter = new SignClockAdapter(getActivity(), clockList);
        listView.setAdapter(adapter);
        //设置空白页面
        listView.setEmptyView(emptyView);
        return rootView;
    }
}
