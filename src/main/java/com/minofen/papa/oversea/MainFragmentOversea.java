package com.minofen.papa.oversea;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;

/**
 * Overseas home tab: how many times the user has been protected, and the buttons that hand over
 * to MainActivityOversea: timed protection (contact count 236, location permission 1015),
 * emergency warning (239, 1014), disguised call and location sharing.
 */
public class MainFragmentOversea extends ZABaseFragment implements View.OnClickListener {

    private MainActivityOversea hostActivity;
    private TextView protectCountText;
    private String protectCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivityOversea.
        hostActivity = (MainActivityOversea) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_oversea, container, false);
        protectCountText = (TextView) view.findViewById(R.id.tv_protect_count);
        view.findViewById(R.id.tv_start_protect).setOnClickListener(this);
        view.findViewById(R.id.tv_start_alarm).setOnClickListener(this);
        view.findViewById(R.id.tv_camouflage_call).setOnClickListener(this);
        view.findViewById(R.id.tv_location_share).setOnClickListener(this);
        return view;
    }

    /**
     * Keeps the number of protections from the account status; refreshProtectData shows it.
     */
    public void setProtectCount(String count) {
        protectCount = count;
    }

    public void refreshProtectData() {
        if (protectCountText != null && !TextUtils.isEmpty(protectCount)) {
            protectCountText.setText(getResources().getString(R.string.main_oversea_protect_count, protectCount));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_protect:
                hostActivity.startProtect(236, 1015);
                break;
            case R.id.tv_start_alarm:
                hostActivity.startAlarm(239, 1014);
                break;
            case R.id.tv_camouflage_call:
                hostActivity.camouflageCall();
                break;
            case R.id.tv_location_share:
                hostActivity.locationShare();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
