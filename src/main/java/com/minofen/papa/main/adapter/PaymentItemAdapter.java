/*
 * Lists payable items in a RecyclerView and reports row taps by position through
 * OnPaymentClickListener. Each bind picks the row background from the item's isCheak flag and
 * formats the current and original prices. It also shows at most one of three status tags, chosen
 * by the item's status code. The adapter keeps no selection state of its own, so a changed isCheak
 * only shows once the row is bound again.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.PayMentBean;

import java.text.DecimalFormat;
import java.util.List;

public class PaymentItemAdapter extends RecyclerView.Adapter<PaymentItemAdapter.PaymentViewHolder> {
    private Context context;
    private List<PayMentBean.ItemsListBean> items;
    /**
     * Called from every row's click and must be non-null, since onClick calls it without a check.
     */
    private OnPaymentClickListener listener;

    // 接口回调
    public interface OnPaymentClickListener {
        void onItemClick(int position);
    }

    public PaymentItemAdapter(Context context, List<PayMentBean.ItemsListBean> items, OnPaymentClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder,  int position) {
        PayMentBean.ItemsListBean itemsListBean = items.get(position);
        if (itemsListBean.isCheak()){
            holder.root.setBackgroundResource(R.drawable.selected_payment_item_state);
        }else {
            holder.root.setBackgroundResource(R.drawable.default_payment_item_state);
        }
        DecimalFormat df;
        // With LogUtil.debug set, prices show two decimals; otherwise they show as whole numbers.
        // Prices are held in hundredths: an item price of 1999 shows as "19.99" with the flag set
        // and "20" without it.
        if (com.minofen.papa.util.LogUtil.debug) {
            df = new DecimalFormat("0.00");
        } else {
            df = new DecimalFormat("0");
        }
        holder.priceText.setText(df.format(itemsListBean.getItemPrice()/100.00f));
        holder.nameText.setText(itemsListBean.getItemName());
        holder.originalPriceText.setText(df.format(itemsListBean.getOriginalPrice()/100.00f));
        // Status "2" shows the paid tag, "3" the pending tag and "4" the refund tag; any other
        // value, null included, hides all three. Every branch sets all three tags because a
        // recycled holder may still show the tag from its previous item.
        if ("2".equals(itemsListBean.getItemStatus())){
            holder.paidTag.setVisibility(View.VISIBLE);
            holder.pendingTag.setVisibility(View.GONE);
            holder.refundTag.setVisibility(View.GONE);
        }else if ("3".equals(itemsListBean.getItemStatus())){
            holder.paidTag.setVisibility(View.GONE);
            holder.pendingTag.setVisibility(View.VISIBLE);
            holder.refundTag.setVisibility(View.GONE);
        }else  if ("4".equals(itemsListBean.getItemStatus())){
            holder.paidTag.setVisibility(View.GONE);
            holder.pendingTag.setVisibility(View.GONE);
            holder.refundTag.setVisibility(View.VISIBLE);
        }else {
            holder.paidTag.setVisibility(View.GONE);
            holder.pendingTag.setVisibility(View.GONE);
            holder.refundTag.setVisibility(View.GONE);
        }

        // The click hands back the position bound here, not the holder's current adapter position.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.adapter_payment_item,null);
        PaymentViewHolder holder = new PaymentViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the row views once per inflated layout; root also receives the click.
     */
    class PaymentViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout root;
        public TextView priceText;
        public TextView paidTag;
        public TextView pendingTag;
        public TextView nameText;
        public TextView originalPriceText;
        public TextView refundTag;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout)itemView.findViewById(R.id.adapter_root);
            priceText = (TextView)itemView.findViewById(R.id.tv_price);
            paidTag = (TextView)itemView.findViewById(R.id.tv_paid_tag);
            pendingTag = (TextView)itemView.findViewById(R.id.tv_pending_payment);
            nameText = (TextView)itemView.findViewById(R.id.tv_name);
            originalPriceText = (TextView)itemView.findViewById(R.id.tv_original_price);
            refundTag = (TextView)itemView.findViewById(R.id.tv_refund_tag);
        }
    }
}
