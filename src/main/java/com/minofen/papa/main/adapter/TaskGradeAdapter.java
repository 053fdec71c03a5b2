/*
 * Draws a row of task grade steps from TJTaskBean items. Position 0 is a separate leading cell.
 * Each later position shows a divider and an image that marks either the bean's own grade step or
 * whether its progress has reached that step.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.base.adapter.BaseListAdapter;
import com.minofen.papa.base.adapter.BaseViewHolder;
import com.minofen.papa.protocol.bean.TJTaskBean;

import java.util.List;

public class TaskGradeAdapter extends BaseListAdapter<TJTaskBean> {

    public TaskGradeAdapter(Context context, List<TJTaskBean> beans) {
        super(context, beans);
    }

    @Override
    public void bindView(BaseViewHolder holder, TJTaskBean bean, int i) {
        // Both branches set all three views' visibility, so a row's look depends only on its
        // position.
        if (i == 0) {
            View view = holder.getView(R.id.task_item_first);
            view.setVisibility(View.VISIBLE);
            holder.getView(R.id.task_item_last).setVisibility(View.GONE);
            holder.getView(R.id.task_grade_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.task_item_first).setVisibility(View.GONE);
            holder.getView(R.id.task_item_last).setVisibility(View.VISIBLE);
            holder.getView(R.id.task_grade_divider).setVisibility(View.VISIBLE);
            ImageView iamgeView = (ImageView) holder.getView(R.id.task_item_last);
            // A bean whose grade equals the position gets its own image from its URL. Otherwise
            // each step needs ten progress points: at position 3, progress 25 is below 30 and
            // shows task_c, while 30 or more shows task_b.
            if (bean.getGrade() == i) {
                Glide.with(context).load(bean.getImageUrl()).into(iamgeView);
            } else {
                int progress = bean.getProgress();
                if (progress < i * 10) {
                    iamgeView.setImageResource(R.drawable.task_c);
                } else {
                    iamgeView.setImageResource(R.drawable.task_b);
                }
            }
        }
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.adapter_task_grade;
    }
}
