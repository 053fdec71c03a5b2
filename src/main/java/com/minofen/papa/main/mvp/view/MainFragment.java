package com.minofen.papa.main.mvp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minofen.papa.R;
import com.minofen.papa.main.activity.MainActivity300;

/**
 * Home panel that MainActivity300 shows over the current tab (tv_home). Its buttons start the
 * host's protection, one-key alarm and fake call flows; close hides the panel again (showView 4).
 * The host must be MainActivity300.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        view.findViewById(R.id.tv_main_protect).setOnClickListener(this);
        view.findViewById(R.id.tv_main_alarm).setOnClickListener(this);
        view.findViewById(R.id.tv_main_fake_call).setOnClickListener(this);
        view.findViewById(R.id.iv_main_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        MainActivity300 activity = (MainActivity300) getActivity();
        int id = v.getId();
        if (id == R.id.tv_main_protect) {
            // 236 is the contact-count reply that opens protection; 1015 its permission code.
            activity.startProtect(236, 1015);
        } else if (id == R.id.tv_main_alarm) {
            // 239 is the contact-count reply that opens the alarm countdown; 1014 its permission
            // code.
            activity.startAlarm(239, 1014);
        } else if (id == R.id.tv_main_fake_call) {
            activity.camouflageCall();
        } else if (id == R.id.iv_main_close) {
            activity.showView(4);
        }
    }
}
