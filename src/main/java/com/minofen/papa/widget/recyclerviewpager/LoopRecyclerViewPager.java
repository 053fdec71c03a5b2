package com.minofen.papa.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager of cards that goes round: after the last card comes the first again. The current card
 * stands a little from the left edge, so the card before it shows at the edge (it is child 0, the current
 * card child 1); a swipe settles on the card nearest that place.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    /** Told when another card became the current one; positions are the adapter's own. */
    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    /** How many times the cards are repeated on each side. */
    private static final int ROUNDS = 1000;

    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private final int inset;
    /** The current card's position in the adapter that was set. */
    private int actual;

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        inset = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        actual = 0;
        place();
    }

    public int getActualItemCount() {
        Adapter adapter = getAdapter();
        return adapter == null ? 0 : ((LoopAdapter) adapter).inner.getItemCount();
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    /** The current card's position in the looped list. */
    public int getCurrentPosition() {
        return ROUNDS * getActualItemCount() + actual;
    }

    /** The current card's position in the adapter that was set. */
    public int getActualCurrentPosition() {
        return actual;
    }

    /** Makes the card at this adapter position the current one. */
    public void scrollToItem(int position) {
        select(getCurrentPosition() - actual + position);
    }

    /** As scrollToItem; the pager shows the new card at once. */
    public void smoothScrollToItem(int position) {
        scrollToItem(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        View nearest = getChildAt(0);
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(getChildAt(i).getLeft() - inset) < Math.abs(nearest.getLeft() - inset)) {
                nearest = getChildAt(i);
            }
        }
        select(getChildAdapterPosition(nearest));
    }

    private void select(int position) {
        int count = getActualItemCount();
        if (count == 0 || position < 0) {
            return;
        }
        int old = actual;
        actual = position % count;
        place();
        if (old != actual) {
            for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
                listener.OnPageChanged(old, actual);
            }
        }
    }

    /** Shows the current card in its place, among the middle round of cards. */
    private void place() {
        int count = getActualItemCount();
        actual = Math.max(0, Math.min(actual, count - 1));
        if (getLayoutManager() instanceof LinearLayoutManager && count > 0) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(getCurrentPosition(), inset);
        }
    }

    /** The cards of the adapter that was set, repeated ROUNDS times on each side of the first one. */
    private final class LoopAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        LoopAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    place();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() * (2 * ROUNDS + 1);
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position % inner.getItemCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, position % inner.getItemCount());
        }
    }
}
