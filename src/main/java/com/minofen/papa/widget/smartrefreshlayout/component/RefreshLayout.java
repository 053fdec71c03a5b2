package com.minofen.papa.widget.smartrefreshlayout.component;

import android.view.ViewGroup;

/**
 * A layout with pull-down refresh and pull-up load-more, as its listeners see it.
 */
public interface RefreshLayout {
    /**
     * The layout view itself.
     */
    ViewGroup getLayout();

    /**
     * Ends the refresh the listener was told about and folds the header away.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends the load-more the listener was told about and folds the footer away.
     */
    RefreshLayout finishLoadMore();

    /**
     * Opens the header and starts a refresh as if the user had pulled.
     */
    boolean autoRefresh();
}
