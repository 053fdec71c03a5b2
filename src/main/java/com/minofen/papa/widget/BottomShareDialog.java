package com.minofen.papa.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.minofen.papa.R;

/**
 * Share sheet with a WeChat and an SMS button (ids share_wechat, share_sms; share_cancel only
 * closes it). The buttons only notify the listener; closing is left to the caller.
 */
public class BottomShareDialog extends Dialog implements View.OnClickListener {
    private final ShareDialogListener listener;
    private final int gravity;
    private final int animStyle;
    private final int width;

    /**
     * @param layoutRes     sheet layout
     * @param gravity       window gravity, e.g. Gravity.BOTTOM
     * @param cancelOutside whether a tap outside closes it
     * @param animStyle     window animation style, 0 for none
     * @param width         window width in pixels
     */
    public BottomShareDialog(Context context, int layoutRes, int gravity, boolean cancelOutside,
            int animStyle, int width, ShareDialogListener listener) {
        super(context, R.style.DialogBase);
        this.listener = listener;
        this.gravity = gravity;
        this.animStyle = animStyle;
        this.width = width;
        View view = View.inflate(context, layoutRes, null);
        setContentView(view);
        setCanceledOnTouchOutside(cancelOutside);
        bind(view, R.id.share_wechat);
        bind(view, R.id.share_sms);
        bind(view, R.id.share_cancel);
    }

    private void bind(View root, int id) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public void showDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_cancel) {
            dismiss();
        } else if (listener == null) {
            return;
        } else if (id == R.id.share_wechat) {
            listener.onWeChatClick();
        } else if (id == R.id.share_sms) {
            listener.onSmsClick();
        }
    }

    public interface ShareDialogListener {
        void onWeChatClick();

        void onSmsClick();
    }
}
