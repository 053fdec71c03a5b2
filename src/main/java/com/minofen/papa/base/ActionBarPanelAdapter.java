/*
 * Builds action bar panels, each with an optional icon and optional text, and serves them to an
 * AdapterView. addPanel inflates and sets up a panel and appends it to the list, getView returns
 * that stored view and tags its clickable root with a position, and onClick reads the tag and
 * passes it, with the panel side, to the registered PanelClickListener.
 */
package com.minofen.papa.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ActionBar提供的面板加载adapter，每个面板可包含图标和文字。
 */
public class ActionBarPanelAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    ActionBarPanel.PanelType panelType;
    /**
     * Panels in the order they were added, so list index i is adapter position i.
     */
    List<ViewGroup> panels;
    /**
     * May stay null, in which case a click is only logged.
     */
    PanelClickListener panelClickListener;
    LayoutInflater inflater;

    public ActionBarPanelAdapter (Context context, ActionBarPanel.PanelType panelType) {
        this.context = context;
        this.panelType = panelType;
        this.panels = new ArrayList<ViewGroup>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds nothing when both arguments are null, and either one alone is enough. An icon-only
     * panel keeps the width from panel_layout, while a panel with text wraps its width to the
     * content.
     */
    public void addPanel(Drawable iconDrawable, String content) {
        if (iconDrawable == null && content == null) {
            return;
        }
        ViewGroup p = (ViewGroup)inflater.inflate(R.layout.panel_layout, null);
        RelativeLayout pr = (RelativeLayout)p.findViewById(R.id.user_root);

        // getCount is read before the add at the end, so it is 0 only for the first panel. Only
        // the first LEFT panel gets the larger common_offset margin, and every other panel,
        // including the first RIGHT one, gets common_margin_xs.
        if (this.getCount() == 0 && this.panelType == ActionBarPanel.PanelType.LEFT) {
            ((RelativeLayout.LayoutParams)pr.getLayoutParams()).leftMargin =
                    (int) context.getResources().getDimension(R.dimen.common_offset);
        } else {
            ((RelativeLayout.LayoutParams)pr.getLayoutParams()).leftMargin =
                    (int) context.getResources().getDimension(R.dimen.common_margin_xs);
        }

        boolean hasContent = false;
        if (iconDrawable != null) {
            ImageView pImg = (ImageView)p.findViewById(R.id.icon_img);
            pImg.setImageDrawable(iconDrawable);
            pImg.setVisibility(View.VISIBLE);
        }

        if (content != null) {
            TextView tv = (TextView)p.findViewById(R.id.content_text);
            tv.setText(content);
            tv.setVisibility(View.VISIBLE);
            // setTextSize(float) takes scaled pixels, so the text is 14sp no matter what the
            // layout sets.
            tv.setTextSize(14);
            hasContent = true;
        }
        RelativeLayout.LayoutParams rl_rp = (RelativeLayout.LayoutParams)pr.getLayoutParams();
        // Only text panels change width, which leaves icon-only panels at the layout's fixed
        // width.
        if (hasContent) {
            rl_rp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The listener sits on user_root, the same view getView tags, so onClick finds the
        // position on the clicked view.
        pr.setOnClickListener(this);
        panels.add(p);
    }

    public void setPanelClickListener(PanelClickListener panelClickListener) {
        this.panelClickListener = panelClickListener;
    }

    @Override
    public int getCount() {
        return panels.size();
    }

    @Override
    public Object getItem(int i) {
        return panels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View updateView, ViewGroup parent) {
        // The stored view is returned every time and updateView is never reused, so each panel is
        // inflated only once, in addPanel.
        ViewGroup p = panels.get(i);
        // RIGHT panels are tagged in reverse. With 3 panels, position 0 is tagged 2 and position 2
        // is tagged 0, so the reported position counts from the other end.
        if (panelType == ActionBarPanel.PanelType.RIGHT) {
            p.findViewById(R.id.user_root).setTag(getCount() - 1 - i);
        } else {
            p.findViewById(R.id.user_root).setTag(i);
        }
        return p;
    }

    @Override
    public void onClick(View view) {
        LogUtil.debug("pannel onclick = " + view);
        if (this.panelClickListener != null) {
            // The tag is only written in getView, so the position is the one set when the panel
            // was last laid out.
            Integer pos = (Integer)view.getTag();
            this.panelClickListener.onPanelClick(this.panelType, this, view, pos);
        }
    }

    /**
     * Receives a panel click with the side, this adapter, the clicked root view and its tagged
     * position.
     */
    public static interface PanelClickListener {

        /**
         * @param panelType 所属panel type
         * @param pAdapter 对应adapter
         * @param view 被点击的view
         * @param pos view对应的position
         */
        public void onPanelClick(ActionBarPanel.PanelType panelType,
                ActionBarPanelAdapter pAdapter, View view, int pos);
    }
}
