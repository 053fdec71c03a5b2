package com.minofen.papa.widget.smartrefreshlayout.listener;

import android.support.annotation.NonNull;

import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
