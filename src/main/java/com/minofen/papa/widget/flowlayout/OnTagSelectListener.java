package com.minofen.papa.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Told when a tag of a FlowTagLayout is tapped into or out of selection.
 */
public interface OnTagSelectListener {
    void onTagSelected(FlowTagLayout parent, View view, boolean isSelected);

    void onTagUnselected(FlowTagLayout parent, View view, boolean isSelected);

    /**
     * Positions selected after the change, in order.
     */
    void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList);
}
