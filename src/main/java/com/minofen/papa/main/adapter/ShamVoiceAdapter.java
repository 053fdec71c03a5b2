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
 * The voice square: an optional header, the voices (play, and buy in the voice's pay way: 1 money,
 * 2 points after a question, 3 points, 4 a share, 5 free for VIP), then an optional activity view
 * and footer.
 */
public class ShamVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ShamVoiceListener {
        void onPlayClick(ShamVoice shamVoice, ImageView imageView);

        void onBuyClick(String shamVoice, int payMethod, int price, int position);

        void onVipGuideClick();
    }

    private static final int HEAD = 0;
    private static final int ITEM = 1;
    private static final int ACTIVITY = 2;
    private static final int FOOT = 3;

    private final Context context;
    private final List<ShamVoice> voices;
    private final ShamVoiceListener listener;
    private View headerView;
    private View activityView;
    private View footerView;

    public ShamVoiceAdapter(Context context, List<ShamVoice> voices, ShamVoiceListener listener) {
        this.context = context;
        this.voices = voices;
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setActivityView(View activityView) {
        this.activityView = activityView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /** The index in the voice list of an adapter position. */
    public int getDataPosition(int position) {
        return headerView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return voices.size() + (headerView == null ? 0 : 1) + (activityView == null ? 0 : 1) + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return HEAD;
        }
        int after = getDataPosition(position) - voices.size();
        if (after < 0) {
            return ITEM;
        }
        return after == 0 && activityView != null ? ACTIVITY : FOOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == HEAD ? headerView : viewType == ACTIVITY ? activityView : viewType == FOOT ? footerView
                : LayoutInflater.from(context).inflate(R.layout.item_sham_voice, parent, false);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != ITEM) {
            return;
        }
        final ShamVoice voice = voices.get(getDataPosition(position));
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_sham_title)).setText(voice.getTitle());
        TextView desc = (TextView) view.findViewById(R.id.tv_sham_desc);
        desc.setText(voice.getDesc());
        final ImageView play = (ImageView) view.findViewById(R.id.iv_sham_play);
        play.setSelected(voice.getRunning());
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClick(voice, play);
            }
        });
        TextView buy = (TextView) view.findViewById(R.id.tv_sham_buy);
        boolean owned = "Y".equals(voice.getPurchased());
        buy.setEnabled(!owned);
        buy.setText(owned ? context.getString(R.string.sham_owned) : voice.getPriceDesc());
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onBuyClick(voice.getId(), Integer.parseInt(voice.getPayType()), voice.getPrice(),
                            holder.getAdapterPosition());
                } catch (NumberFormatException e) {
                    // a voice without a pay way is not for sale
                }
            }
        });
        desc.setOnClickListener("5".equals(voice.getPayType()) && !owned ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVipGuideClick();
            }
        } : null);
    }
}
