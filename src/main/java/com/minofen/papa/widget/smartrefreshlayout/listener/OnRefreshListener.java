package com.minofen.papa.widget.smartrefreshlayout.listener;

import android.support.annotation.NonNull;

import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
