package com.minofen.papa.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A picker of one entry out of a list: the entries stand one under the other, a tap on one selects
 * it, and the listener hears of each selection.
 */
public abstract class BasePickerView extends ListView implements AdapterView.OnItemClickListener {

    public interface OnSelectedListener {
        void onSelected(BasePickerView source, int index);
    }

    private OnSelectedListener listener;
    private int selectedPosition = -1;

    public BasePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        setItemChecked(position, true);
        setSelection(position);
        if (listener != null) {
            listener.onSelected(this, position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSelectedPosition(position);
    }
}
