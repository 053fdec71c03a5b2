/*
 * Binds ItemBean rows with a title, an address and a trailing icon, all through the base list
 * adapter's holder helpers. One flag fixed at construction picks the icon for every row: the
 * active icon when it is true, the plain one otherwise.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;

import com.minofen.papa.R;
import com.minofen.papa.base.adapter.BaseListAdapter;
import com.minofen.papa.base.adapter.BaseViewHolder;
import com.minofen.papa.protocol.bean.ItemBean;

import java.util.List;

public class StatusItemAdapter extends BaseListAdapter<ItemBean> {

    /**
     * Set only in the constructor and never changed, so switching the icon needs a new adapter.
     */
    private boolean highlighted = false;

    public StatusItemAdapter(Context context, List<ItemBean> beans,boolean isReach) {
        super(context, beans);
        this.highlighted = isReach;
    }


    @Override
    public void bindView(BaseViewHolder baseViewHolder, ItemBean itemBean, int position) {
        baseViewHolder.setText(R.id.status_item_title, itemBean.getName());
        baseViewHolder.setText(R.id.tv_address, itemBean.getAddress());
        if(highlighted){
            baseViewHolder.setImageResource(R.id.status_item_icon,R.drawable.ad_nextactive);
        }else{
            baseViewHolder.setImageResource(R.id.status_item_icon,R.drawable.ad_next);
        }
    }

    @Override
    public int getLayoutId(int i) {
        // Every position gets the same row layout.
        return R.layout.adapter_status_item;
    }
}
