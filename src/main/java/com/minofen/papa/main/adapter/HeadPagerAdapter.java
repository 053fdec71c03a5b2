package com.minofen.papa.main.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.main.activity.MyAlarmActivity;
import com.minofen.papa.main.fragment.AlarmBindFourFragment;

/**
 * Header pages of the alarm screen, one per device state as MyAlarmActivity pages them: 0 not
 * bound (button binds), 1 connecting, 2 bound but disconnected (button reconnects), 3 connected
 * (AlarmBindFourFragment).
 */
public class HeadPagerAdapter extends FragmentPagerAdapter {

    public HeadPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 3) {
            return new AlarmBindFourFragment();
        }
        return StatePageFragment.newInstance(position);
    }

    /**
     * Pages 0 to 2: a state text and, on pages 0 and 2, the button that asks the host to bind or
     * to reconnect.
     */
    public static class StatePageFragment extends Fragment {

        public static StatePageFragment newInstance(int page) {
            Bundle args = new Bundle();
            args.putInt("page", page);
            StatePageFragment fragment = new StatePageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_alarm_state_page, container, false);
            final int page = getArguments().getInt("page");
            TextView stateText = (TextView) view.findViewById(R.id.tv_alarm_state);
            TextView actionButton = (TextView) view.findViewById(R.id.tv_alarm_action);
            switch (page) {
                case 0:
                    stateText.setText(R.string.ble_no_binding);
                    actionButton.setText(R.string.ble_click_bind);
                    break;
                case 1:
                    stateText.setText(R.string.tv_connecting);
                    actionButton.setVisibility(View.GONE);
                    break;
                default:
                    stateText.setText(R.string.papa_hard_disconnect);
                    actionButton.setText(R.string.alarm_reconnect);
                    break;
            }
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!(getActivity() instanceof MyAlarmActivity)) {
                        return;
                    }
                    if (page == 0) {
                        ((MyAlarmActivity) getActivity()).bindAlarm();
                    } else {
                        ((MyAlarmActivity) getActivity()).reconnectionAlarm();
                    }
                }
            });
            return view;
        }
    }
}
