package com.minofen.papa.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.main.activity.SignInActivity;
import com.minofen.papa.protocol.bean.SignClockBean;

import java.util.List;

/**
 * Check-in clocks: picture, name, time and total reward. A clock with a page URL opens it in the
 * sign-in web page.
 */
public class SignClockAdapter extends BaseAdapter {

    private Context context;
    private List<SignClockBean> clocks;

    public SignClockAdapter(Context context, List<SignClockBean> clocks) {
        this.context = context;
        this.clocks = clocks;
    }

    @Override
    public int getCount() {
        return clocks.size();
    }

    @Override
    public Object getItem(int position) {
        return clocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sign_clock, null);
        }
        final SignClockBean clock = clocks.get(position);
        Glide.with(context).load(clock.getPicURL()).into((ImageView) convertView.findViewById(R.id.iv_clock_pic));
        ((TextView) convertView.findViewById(R.id.tv_clock_name)).setText(clock.getClockName());
        ((TextView) convertView.findViewById(R.id.tv_clock_time)).setText(clock.getClockTime());
        ((TextView) convertView.findViewById(R.id.tv_clock_reward)).setText(context.getString(R.string.clock_reward_format, clock.getTotalReward()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(clock.getActivityURL())) {
                    Intent intent = new Intent(context, SignInActivity.class);
                    intent.putExtra("url", clock.getActivityURL());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
