package com.minofen.papa.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.util.PhoneRegionUtil;

/**
 * Hint with actions reported to the callback. Type 2 is the police call of a region: data is the
 * "3166-2:XX" region code, the text names that region's police number, "call" reports act 2 and
 * "other numbers" act 3, both with the region code as data. Cancel only closes.
 */
public class FragmentHintDialog extends ZABaseDialogFragment implements View.OnClickListener {

    private HintCallback callback;

    public static FragmentHintDialog newInstance(int type, String data, HintCallback callback) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("data", data);
        FragmentHintDialog fragment = new FragmentHintDialog();
        fragment.setArguments(args);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_hint, container, false);
        int type = getArguments().getInt("type");
        String data = getArguments().getString("data");
        TextView content = (TextView) view.findViewById(R.id.tv_dialog_content);
        if (type == 2) {
            content.setText(getString(R.string.call_police_hint, PhoneRegionUtil.getEmergencyNumber(data)));
        } else {
            content.setText(data);
        }
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_other).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        String data = getArguments().getString("data");
        if (v.getId() == R.id.tv_dialog_confirm) {
            callback.onHint(2, data);
        } else if (v.getId() == R.id.tv_dialog_other) {
            callback.onHint(3, data);
        }
    }

    public interface HintCallback {
        void onHint(int act, Object data);
    }
}
