package com.minofen.papa.fragment;

/**
 * Ends the counter and returns the panel to choosing a time.
 */
class StopCounterTask implements Runnable {
    private final CounterFragment fragment;

    StopCounterTask(CounterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetCounter();
    }
}
