/*
 * Digit keypad built in code. It inflates view_keyboard into itself and registers itself as the
 * click listener for the ten digit keys, the call key and the remove area. On each click it passes
 * the clicked view's id to a KeyPressListener. Only a Context constructor exists, so it is created
 * in code rather than from XML attributes.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.R;

/**
 * 数字键盘
 */
public class KeyBoardView extends FrameLayout implements View.OnClickListener {

    private Context context;

    private LinearLayout removeLayout;
    private TextView number0, number1, number2, number3, number4, number5, number6, number7, number8, number9;
    private TextView callButton;

    /**
     * Null until setKeyListener is called; clicks before then are dropped.
     */
    private KeyPressListener keyListener;

    public KeyBoardView(Context context) {
        super(context);
        initialize(context);
    }

    public void setKeyListener(KeyPressListener listener) {
        keyListener = listener;
    }

    public void initialize(Context context) {
        // The context is kept for bindViews, which needs it to inflate the layout.
        this.context = context;
        bindViews();
    }

    private void bindViews() {
        // With this frame as root, the layout is attached as a child and the frame itself is
        // returned, so each findViewById searches the whole keypad; an id absent from the layout
        // yields null, and the following setOnClickListener throws.
        View view = View.inflate(context, R.layout.view_keyboard, this);
        number0 = (TextView) view.findViewById(R.id.input_number_0);
        number0.setOnClickListener(this);
        number1 = (TextView) view.findViewById(R.id.input_number_1);
        number1.setOnClickListener(this);
        number2 = (TextView) view.findViewById(R.id.input_number_2);
        number2.setOnClickListener(this);
        number3 = (TextView) view.findViewById(R.id.input_number_3);
        number3.setOnClickListener(this);
        number4 = (TextView) view.findViewById(R.id.input_number_4);
        number4.setOnClickListener(this);
        number5 = (TextView) view.findViewById(R.id.input_number_5);
        number5.setOnClickListener(this);
        number6 = (TextView) view.findViewById(R.id.input_number_6);
        number6.setOnClickListener(this);
        number7 = (TextView) view.findViewById(R.id.input_number_7);
        number7.setOnClickListener(this);
        number8 = (TextView) view.findViewById(R.id.input_number_8);
        number8.setOnClickListener(this);
        number9 = (TextView) view.findViewById(R.id.input_number_9);
        number9.setOnClickListener(this);

        callButton = (TextView) view.findViewById(R.id.tv_call_110);
        callButton.setOnClickListener(this);

        removeLayout = (LinearLayout) view.findViewById(R.id.ll_remove_pre);
        removeLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (keyListener != null) {
            keyListener.onKeyPressed(v.getId());
        }
    }
}
