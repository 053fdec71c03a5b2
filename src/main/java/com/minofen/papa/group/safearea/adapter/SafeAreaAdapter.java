/*
 * Lays out safe areas as cards, followed by an add card and then blank filler cards, all from one
 * item layout. getItemViewType and onBindViewHolder both split positions at areas.size(): below it
 * an area, equal to it the add card, above it an empty slot. getItemCount always returns 3, so
 * with one area the three positions are an area, the add card and one empty slot. Clicks and long
 * clicks go to listener objects built with this adapter and the area or holder.
 */
package com.minofen.papa.group.safearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.SafeArea;

import java.util.List;

public class SafeAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SafeArea> areas;
    SafeAreaListener listener;
    private Context context;

    public SafeAreaAdapter(Context context, List<SafeArea> areas, SafeAreaListener listener) {
        this.context = context;
        this.areas = areas;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three view types inflate the same layout and differ only in holder class and in how
        // bindArea fills it.
        View view = View.inflate(context, R.layout.item_safe_area_list, null);
        if (viewType == AreaType.AREA.getTypeValue()) {
            return new AreaViewHolder(view);
        } else if (viewType == AreaType.Add_AREA.getTypeValue()) {
            return new AddAreaViewHolder(view);
        } else {
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is passed in explicitly; it must match getItemViewType, or the casts in
        // bindArea fail.
        if (position < areas.size()) {
            bindArea(holder, areas.get(position), AreaType.AREA.getTypeValue());
        } else if (position == areas.size()) {
            bindArea(holder, null, AreaType.Add_AREA.getTypeValue());
        } else {
            bindArea(holder, null, AreaType.EMPTY.getTypeValue());
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position < areas.size() ? AreaType.AREA.getTypeValue()
                : (position == areas.size() ? AreaType.Add_AREA.getTypeValue() : AreaType.EMPTY.getTypeValue());
    }

    private void bindArea(RecyclerView.ViewHolder holder, SafeArea area, int type) {
        if (type == AreaType.AREA.getTypeValue()) {
            AreaViewHolder areaViewHolder = (AreaViewHolder) holder;
            areaViewHolder.itemLayout.setBackgroundResource(R.drawable.shape_item_safe_area_list_solid_line);
            areaViewHolder.itemLayout.setOnClickListener(new EditAreaClickListener(this, area));
            // The long-click listener gets the holder rather than the area, and the delete button
            // starts hidden on every bind.
            areaViewHolder.itemLayout.setOnLongClickListener(new DeleteAreaLongClickListener(this, areaViewHolder));

            areaViewHolder.iconImage.setImageResource(R.mipmap.icon_safe_area);
            areaViewHolder.nameText.setText(area.getSafeAreaName());
            areaViewHolder.deleteButton.setVisibility(View.GONE);

            areaViewHolder.deleteButton.setOnClickListener(new AreaDetailClickListener(this, area));

        } else if (type == AreaType.Add_AREA.getTypeValue()) {
            AddAreaViewHolder addAreaViewHolder = (AddAreaViewHolder) holder;
            addAreaViewHolder.itemLayout.setBackgroundResource(R.drawable.shape_item_safe_area_list_dotted_line);
            addAreaViewHolder.deleteButton.setVisibility(View.GONE);

            addAreaViewHolder.iconImage.setImageResource(R.mipmap.icon_add_area);
            addAreaViewHolder.nameText.setText("添加");

            addAreaViewHolder.itemLayout.setOnClickListener(new AddAreaClickListener(this));
        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Filler slots hide the item layout and icon, so they show no content.
            emptyViewHolder.itemLayout.setVisibility(View.GONE);
            emptyViewHolder.iconImage.setVisibility(View.GONE);
        }
    }
}
