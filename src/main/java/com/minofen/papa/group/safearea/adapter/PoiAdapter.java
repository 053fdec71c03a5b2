package com.minofen.papa.group.safearea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.group.safearea.bean.Poi;

import java.util.List;

/**
 * The places a search found, one row each (name above address); a tapped row is reported with its position.
 */
public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiHolder> {

    public interface PoiClickListener {
        void OnitemClickListener(View view, int pos);
    }

    static class PoiHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        PoiHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_poi_name);
            address = (TextView) itemView.findViewById(R.id.tv_poi_address);
        }
    }

    private final Context context;
    private final List<Poi> pois;
    private final PoiClickListener listener;

    public PoiAdapter(Context context, List<Poi> pois, PoiClickListener listener) {
        this.context = context;
        this.pois = pois;
        this.listener = listener;
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiHolder(LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(final PoiHolder holder, int position) {
        Poi poi = pois.get(position);
        holder.name.setText(poi.getName());
        holder.address.setText(poi.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnitemClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }
}
