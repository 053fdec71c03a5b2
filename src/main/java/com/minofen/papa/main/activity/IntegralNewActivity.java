package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.IntegralNewBean;
import com.minofen.papa.protocol.bean.TJIntegralBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分: total and today's points with the point tasks (request 373, reloaded on each resume).
 * "Earn points" opens the task page (IntegralActivity), "Rules" the points rules. The lucky draws
 * (request 372) open their detail (LotteryActivity).
 */
public class IntegralNewActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView totalText;
    private TextView todayText;
    private List<TJIntegralBean.IntegralTaskListBean> tasks = new ArrayList<>();
    private ArrayAdapter<TJIntegralBean.IntegralTaskListBean> adapter;
    private List<IntegralNewBean.LuckDrawListBean> draws = new ArrayList<>();
    private ArrayAdapter<IntegralNewBean.LuckDrawListBean> drawAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_new);
        setActionBarTitle(getResources().getString(R.string.integral_new_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        totalText = (TextView) findViewById(R.id.tv_integral_total);
        todayText = (TextView) findViewById(R.id.tv_integral_today);
        findViewById(R.id.tv_integral_tasks).setOnClickListener(this);
        findViewById(R.id.tv_integral_rules).setOnClickListener(this);
        ListView taskList = (ListView) findViewById(R.id.lv_integral_tasks);
        adapter = new ArrayAdapter<TJIntegralBean.IntegralTaskListBean>(this, R.layout.item_screensa_text,
                R.id.tv_item_text, tasks) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TJIntegralBean.IntegralTaskListBean task = getItem(position);
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(getResources().getString(
                        R.string.integral_task_item, task.getName(), task.getIntegral()));
                return view;
            }
        };
        taskList.setAdapter(adapter);
        ListView drawList = (ListView) findViewById(R.id.lv_integral_draws);
        drawAdapter = new ArrayAdapter<IntegralNewBean.LuckDrawListBean>(this, R.layout.item_screensa_text,
                R.id.tv_item_text, draws) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                IntegralNewBean.LuckDrawListBean draw = getItem(position);
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(getResources().getString(
                        R.string.integral_draw_item, draw.getName(), draw.getIntegral()));
                return view;
            }
        };
        drawList.setAdapter(drawAdapter);
        drawList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(IntegralNewActivity.this, LotteryActivity.class)
                        .putExtra("id", draws.get(position).getId()));
            }
        });
        ApiRequestSender.getInstance().getPointsAdList(dataMgr, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiRequestSender.getInstance().loadUserIntegralPageData(dataMgr);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_integral_tasks) {
            startActivity(new Intent(this, IntegralActivity.class));
        } else if (v.getId() == R.id.tv_integral_rules) {
            startActivity(new Intent(this, IntegralRulesActivity.class));
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 373) {
            if (resultCode == 0 && data instanceof TJIntegralBean) {
                TJIntegralBean bean = (TJIntegralBean) data;
                totalText.setText(bean.getUserTotalIntegral());
                todayText.setText(getResources().getString(R.string.integral_today, bean.getTodayUserIntegral()));
                tasks.clear();
                if (bean.getIntegralTaskList() != null) {
                    tasks.addAll(bean.getIntegralTaskList());
                }
                adapter.notifyDataSetChanged();
            } else if (resultCode != 0) {
                showToast(msg);
            }
            return true;
        }
        if (requestCode == 372) {
            if (resultCode == 0 && data instanceof IntegralNewBean && ((IntegralNewBean) data).getLuckDrawList() != null) {
                draws.clear();
                draws.addAll(((IntegralNewBean) data).getLuckDrawList());
                drawAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }
}
