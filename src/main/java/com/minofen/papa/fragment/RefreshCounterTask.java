package com.minofen.papa.fragment;

import com.minofen.papa.canstants.PapaConstants;

/**
 * While the counter runs: asks how often friends opened the shared location, and again later.
 */
class RefreshCounterTask implements Runnable {
    private final CounterFragment fragment;

    RefreshCounterTask(CounterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dataMgr.openTimeCount();
        fragment.handler.postDelayed(this, PapaConstants.REFRESH_DELAY);
    }
}
