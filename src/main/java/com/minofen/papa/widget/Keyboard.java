package com.minofen.papa.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.minofen.papa.R;
import com.minofen.papa.group.config.Emoji;

/**
 * The chat's input bar: a text field with its send button, an emoji panel (a tap sends one, a long
 * press keeps sending until released) and an image button.
 */
public class Keyboard extends LinearLayout implements View.OnClickListener {

    /** What the input bar asks its chat screen to do. */
    public interface KeyboardEventListener {
        void sendText(String text);

        /** type 1: one tap; type 2: a long press that goes on until cancelEmoji. */
        void sendEmoji(Emoji emoji, int type, Drawable drawable, int[] location);

        void cancelEmoji();

        void showInputKey(boolean isInput);

        void sendImage();
    }

    private final EditText input;
    private final GridView emojiPanel;
    private KeyboardEventListener listener;

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_chat_keyboard, this);
        input = (EditText) findViewById(R.id.et_chat_input);
        emojiPanel = (GridView) findViewById(R.id.gv_emoji);
        emojiPanel.setAdapter(new ArrayAdapter<Emoji>(context, R.layout.item_chat_emoji, R.id.tv_emoji, Emoji.values()) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((android.widget.TextView) view.findViewById(R.id.tv_emoji)).setText(getItem(position).getEmojiEqual());
                return view;
            }
        });
        emojiPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                send(view, position, 1);
            }
        });
        emojiPanel.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                send(view, position, 2);
                return true;
            }
        });
        findViewById(R.id.tv_chat_send).setOnClickListener(this);
        findViewById(R.id.tv_chat_emoji).setOnClickListener(this);
        findViewById(R.id.tv_chat_image).setOnClickListener(this);
    }

    public void setOnEventKeybioardListener(KeyboardEventListener listener) {
        this.listener = listener;
    }

    /** Puts the cursor in the text field and asks for the soft keyboard. */
    public void showKeyboard() {
        emojiPanel.setVisibility(GONE);
        input.requestFocus();
        if (listener != null) {
            listener.showInputKey(true);
        }
    }

    private void send(View view, int position, int type) {
        if (listener == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Drawable drawable = new ColorDrawable(getResources().getColor(R.color.h8a_emoji));
        listener.sendEmoji(Emoji.values()[position], type, drawable, location);
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // Lifting the finger ends a long press on an emoji.
        if (listener != null && (event.getAction() == android.view.MotionEvent.ACTION_UP
                || event.getAction() == android.view.MotionEvent.ACTION_CANCEL)) {
            listener.cancelEmoji();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_chat_send) {
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                listener.sendText(text);
                input.setText("");
            }
        } else if (id == R.id.tv_chat_emoji) {
            boolean open = emojiPanel.getVisibility() != VISIBLE;
            emojiPanel.setVisibility(open ? VISIBLE : GONE);
            listener.showInputKey(!open);
        } else if (id == R.id.tv_chat_image) {
            listener.sendImage();
        }
    }
}
