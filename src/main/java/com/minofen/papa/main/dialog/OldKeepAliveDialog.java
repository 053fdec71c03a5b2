package com.minofen.papa.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.main.activity.KeepAliveActivity;
import com.minofen.papa.util.PreferenceUtil;

/**
 * Asks the user to let the app keep running in the background. "Set now" opens the keep-alive
 * guide and records pref show_keep_alive, which MainActivityOversea reads to not ask again;
 * "later" only closes.
 */
public class OldKeepAliveDialog extends ZABaseDialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_old_keep_alive, container, false);
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_confirm) {
            PreferenceUtil.putBoolean(getActivity(), "show_keep_alive", true);
            startActivity(new Intent(getActivity(), KeepAliveActivity.class));
        }
        dismiss();
    }
}
