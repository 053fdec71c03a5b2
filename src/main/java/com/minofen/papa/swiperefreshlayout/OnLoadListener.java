package com.minofen.papa.swiperefreshlayout;

/**
 * Told by MRefreshLayout when its list is swiped up past its last row.
 */
public interface OnLoadListener {
    void onLoadMore();
}
