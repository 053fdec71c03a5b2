package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.ActivityContent;

import java.util.List;

/**
 * Campaign list: picture, theme and date of each activity. A tap hands the item to the listener,
 * which opens it by its open type.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder> {

    private Context context;
    private List<ActivityContent> activities;
    private OnItemClickListener listener;

    public ActivityListAdapter(Context context, List<ActivityContent> activities, OnItemClickListener listener) {
        this.context = context;
        this.activities = activities;
        this.listener = listener;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(View.inflate(context, R.layout.item_activity_list, null));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        final ActivityContent content = activities.get(position);
        Glide.with(context).load(content.getPicURL()).into(holder.picture);
        holder.themeText.setText(content.getTheme());
        holder.dateText.setText(content.getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(content);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView themeText;
        TextView dateText;

        ActivityViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.iv_activity_pic);
            themeText = (TextView) itemView.findViewById(R.id.tv_activity_theme);
            dateText = (TextView) itemView.findViewById(R.id.tv_activity_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActivityContent content);
    }
}
