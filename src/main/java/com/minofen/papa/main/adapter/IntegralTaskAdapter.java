package com.minofen.papa.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.main.activity.IntegralActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.TaskListResult;

import java.util.List;

/**
 * Points tasks grouped by kind. A task's button follows its state: "1" done (no action), "2"
 * claim the award (receiveAward), any other state finish the task (finishTask; the share task
 * first sends the "shareFriend" broadcast that opens the page's share dialog). Both replies make
 * the activity reload the list.
 */
public class IntegralTaskAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TaskListResult.KindBean> kinds;
    private IntegralActivity activity;

    public IntegralTaskAdapter(Context context, List<TaskListResult.KindBean> kinds, IntegralActivity activity) {
        this.context = context;
        this.kinds = kinds;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        return kinds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TaskListResult.KindBean.ListBean> tasks = kinds.get(groupPosition).getList();
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return kinds.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return kinds.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_integral_kind, null);
        }
        TaskListResult.KindBean kind = kinds.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_kind_name)).setText(kind.getKindName());
        ((TextView) convertView.findViewById(R.id.tv_kind_count)).setText(kind.getCompleteNum());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_integral_task, null);
        }
        final TaskListResult.KindBean.ListBean task = kinds.get(groupPosition).getList().get(childPosition);
        Glide.with(context).load(task.getPic()).into((ImageView) convertView.findViewById(R.id.iv_task_pic));
        ((TextView) convertView.findViewById(R.id.tv_task_name)).setText(task.getName());
        ((TextView) convertView.findViewById(R.id.tv_task_remark)).setText(task.getRemark());
        ((TextView) convertView.findViewById(R.id.tv_task_integral)).setText(context.getString(R.string.integral_add_format, task.getIntegral()));
        TextView action = (TextView) convertView.findViewById(R.id.tv_task_action);
        if ("1".equals(task.getStates())) {
            action.setText(R.string.completed);
            action.setEnabled(false);
            action.setOnClickListener(null);
        } else if ("2".equals(task.getStates())) {
            action.setText(R.string.button_receive_integral);
            action.setEnabled(true);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiRequestSender.getInstance().receiveAward(activity.dataMgr, task.getTaskId());
                }
            });
        } else {
            action.setText(R.string.integral_task_go);
            action.setEnabled(true);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share task (type id "2") also opens the page's share dialog.
                    if ("2".equals(task.getTypeId())) {
                        context.sendBroadcast(new Intent("shareFriend").putExtra("type", "doTask"));
                    }
                    ApiRequestSender.getInstance().finishTask(activity.dataMgr, task.getTypeId());
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
