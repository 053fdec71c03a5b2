package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.ShamVoice;

import java.util.List;

/**
 * My voices: the title rows ("-1" downloaded voices, "-2" my recordings) and under them the voices,
 * each to play, to show or hide in the list used during protection ("0" shown), and to delete.
 */
public class VoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface VoiceItemListener {
        void showDeleteDialog(ShamVoice voice, int pos);

        void onPlayClick(ImageView playImage, ShamVoice voice);

        void onToggleShow(ShamVoice voice, int pos);
    }

    private static final int TITLE = 0;
    private static final int ITEM = 1;

    private final Context context;
    private final List<ShamVoice> voices;
    private final VoiceItemListener listener;

    public VoiceListAdapter(Context context, List<ShamVoice> voices, VoiceItemListener listener) {
        this.context = context;
        this.voices = voices;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    @Override
    public int getItemViewType(int position) {
        String kind = voices.get(position).getRecordKind();
        return "-1".equals(kind) || "-2".equals(kind) ? TITLE : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TITLE ? R.layout.item_voice_title : R.layout.item_voice_list,
                parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ShamVoice voice = voices.get(position);
        View view = holder.itemView;
        if (getItemViewType(position) == TITLE) {
            ((TextView) view).setText("-1".equals(voice.getRecordKind()) ? R.string.voice_list_downloaded : R.string.voice_list_recorded);
            return;
        }
        ((TextView) view.findViewById(R.id.tv_voice_title)).setText(voice.getTitle());
        final ImageView play = (ImageView) view.findViewById(R.id.iv_voice_play);
        play.setSelected(voice.getRunning());
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClick(play, voice);
            }
        });
        TextView show = (TextView) view.findViewById(R.id.tv_voice_show);
        show.setText("0".equals(voice.getShowState()) ? R.string.voice_list_hide : R.string.voice_list_show);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToggleShow(voice, holder.getAdapterPosition());
            }
        });
        view.findViewById(R.id.tv_voice_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showDeleteDialog(voice, holder.getAdapterPosition());
            }
        });
    }
}
