package com.minofen.papa.widget.gallery;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays cards out as a gallery in a horizontal list: each card is narrower than the list so that its
 * neighbours show at the sides, and the first and last cards get the room to stand in the middle.
 */
public class CardGalleryHelper {

    /** What shows of a neighbouring card, and the gap between two cards, in pixels. */
    private static final int PEEK = 60;
    private static final int GAP = 20;

    public void onCreateView(ViewGroup parent, View itemView) {
        // A list not laid out yet has no width: its cards keep the width of their layout.
        if (parent.getWidth() > 2 * (PEEK + GAP)) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = parent.getWidth() - 2 * (PEEK + GAP);
            itemView.setLayoutParams(params);
        }
    }

    public void onBindView(View itemView, int position, int itemCount) {
        int outer = PEEK + GAP;
        int left = position == 0 ? outer : GAP / 2;
        int right = position == itemCount - 1 ? outer : GAP / 2;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.setMargins(left, 0, right, 0);
        itemView.setLayoutParams(params);
    }
}
