/*
 * Lists one group's safe areas in two grids, split by safeAreaType "0" and "1", and shows the
 * payment state that applies to the second grid. The group comes from the "group" intent extra;
 * without it, from the first group that passes a status filter in the loadGroupsAlt reply; later
 * it can come from the friend picker through onActivityResult. Each of these paths calls
 * loadSafeAreas, and the SafeAreas reply in callBack refills both lists and their adapters.
 * Tapping an existing area opens SafeAreaDetailActivity in mode "2", and tapping a position past a
 * list's end opens CreateSafeAreaActivity for that grid's area type. A long press marks a cell as
 * selected, and the top-right frame clears the marks.
 */
package com.minofen.papa.group.safearea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.adapter.safearea.SafeAreaAdapter;
import com.minofen.papa.adapter.safearea.SafeAreaBadgeAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.FriendListActivity;
import com.minofen.papa.main.activity.VipPayActivity;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.SafeArea;
import com.minofen.papa.protocol.bean.SafeAreas;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SafeAreaListActivity extends ZAActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * normalSafeAreas holds type "0" areas and otherSafeAreas holds type "1"; areas of any other
     * type are dropped. Both lists are shared with their adapters, so they are cleared and
     * refilled in place rather than replaced.
     */
    private List<SafeArea> normalSafeAreas, otherSafeAreas;
    private GridView normalGrid, otherGrid;
    private SafeAreaAdapter normalAdapter;
    private ImageView addImage, languageIcon;
    private SafeAreaBadgeAdapter otherAdapter;
    private LinearLayout unpaidLayout;
    private TextView remainDaysText, payUserText, groupNameView;
    private LinearLayout remainDaysLayout;
    private Group group;
    /**
     * The "type" intent extra, -1 when absent. A value of 1 hides the add image and blocks
     * switching to another group.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_safe_area_list);
        initView();
        initData();
    }

    /**
     * The adapters are created before any request is sent, because callBack writes into them.
     */
    private void initData() {
        normalSafeAreas = new ArrayList<>();
        otherSafeAreas = new ArrayList<>();
        normalAdapter = new SafeAreaAdapter(this, normalSafeAreas);
        otherAdapter = new SafeAreaBadgeAdapter(this, otherSafeAreas);
        normalGrid.setAdapter(normalAdapter);
        otherGrid.setAdapter(otherAdapter);

        Intent i = getIntent();
        type = i.getIntExtra("type", -1);
        if (type == 1) {
            addImage.setVisibility(View.GONE);
        } else {
            addImage.setVisibility(View.VISIBLE);
        }

        Serializable object = i.getSerializableExtra("group");
        if (object != null) {
            group = (Group) object;
            Member member = group.getMembers().get(0);
            // An empty member name falls back to "pp" plus the mobile. For example, an empty name
            // with mobile "123" shows "pp123".
            String displayName = TextUtils.isEmpty(member.getMemberName()) ? "pp" + member.getMobile() : member.getMemberName();
            groupNameView.setText(displayName);
            showProgressDialog();
            String groupId = group.getGroupId();
            ApiRequestSender.getInstance().loadSafeAreas(dataMgr, groupId);
        } else {
            showProgressDialog();
            ApiRequestSender.getInstance().loadGroupsAlt(dataMgr);
        }
    }


    private void initView() {
        findViewById(R.id.top_back_btn).setOnClickListener(this);
        findViewById(R.id.right_frame).setOnClickListener(this);
        findViewById(R.id.group_name_frame).setOnClickListener(this);

        groupNameView = (TextView) findViewById(R.id.group_name);
        addImage = (ImageView) findViewById(R.id.right_image_view);
        languageIcon = (ImageView) findViewById(R.id.btn_switch_language);
        if (AppHelper.isChineseEnv()) {
            languageIcon.setImageResource(R.drawable.ic_switch_to_eng);
        } else {
            languageIcon.setImageResource(R.drawable.ic_switch_to_chn);
        }
        normalGrid = (GridView) findViewById(R.id.normal_safe_area_list);
        otherGrid = (GridView) findViewById(R.id.special_safe_area_list);
        unpaidLayout = (LinearLayout) findViewById(R.id.ll_special_unpaid);
        remainDaysText = (TextView) findViewById(R.id.tv_remain_days);
        payUserText = (TextView) findViewById(R.id.tv_pay_user);
        remainDaysLayout = (LinearLayout) findViewById(R.id.ll_remain);

        findViewById(R.id.btn_renw).setOnClickListener(this);

        normalGrid.setOnItemClickListener(this);
        normalGrid.setOnItemLongClickListener(this);

        otherGrid.setOnItemClickListener(this);
        otherGrid.setOnItemLongClickListener(this);
    }

    @Override
    public boolean callBack(int action, int resultCode, String errmsg, Object result) {
        // Only a SafeAreas result is used. Any other result object with code 0 just closes the
        // dialog. Both lists are rebuilt from scratch and both selections are reset to -1.
        if (action == 165) {
            disMissProgressDialog();
            if (resultCode == 0) {
                if (result instanceof SafeAreas) {
                    SafeAreas container = (SafeAreas) result;
                    List<SafeArea> list = container.getSafeAreas();


                    final String payState = container.getPayState();
                    final String payName = container.getPayUserName();
                    final int remainDays = container.getRemainDays();

                    normalSafeAreas.clear();
                    otherSafeAreas.clear();

                    if (list != null) {
                        for (SafeArea bean : list) {
                            // TextUtils.equals tolerates null, so an area with a null type goes
                            // into neither list.
                            if (TextUtils.equals("0", bean.getSafeAreaType())) {
                                normalSafeAreas.add(bean);
                            } else if (TextUtils.equals("1", bean.getSafeAreaType())) {
                                otherSafeAreas.add(bean);
                            }
                        }
                    }

                    normalAdapter.setSelectedPosition(-1);
                    normalAdapter.notifyDataSetChanged();

                    // The badge adapter receives payState, and receives remainDays through
                    // setUnreadCount.
                    otherAdapter.setBadgeState(payState);
                    otherAdapter.setUnreadCount(remainDays);
                    otherAdapter.setSelectedPosition(-1);
                    otherAdapter.notifyDataSetChanged();

                    // When payState is "1", the unpaid panel is hidden and the payer text is
                    // shown. With remainDays 12 the text becomes service_remain_days + "12" +
                    // renw_appreciate_day and remainDaysLayout turns INVISIBLE; with 0 or less it
                    // turns VISIBLE. Any other payState shows the unpaid panel and hides both the
                    // payer text and remainDaysLayout.
                    if (TextUtils.equals("1", payState)) {
                        unpaidLayout.setVisibility(View.GONE);
                        payUserText.setVisibility(View.VISIBLE);
                        if (remainDays > 0) {
                            String str = getString(R.string.service_remain_days) + container.getRemainDays() + getString(R.string.renw_appreciate_day);
                            remainDaysText.setText(str);
                            remainDaysLayout.setVisibility(View.INVISIBLE);
                        } else {
                            remainDaysLayout.setVisibility(View.VISIBLE);
                        }
                        // An empty payer name shows the default text. In a Chinese environment the
                        // name is wrapped in the prefix and suffix strings; otherwise only the
                        // prefix is added.
                        if (TextUtils.isEmpty(payName)) {
                            payUserText.setText(getString(R.string.default_pay_user));
                        } else {
                            if (AppHelper.isChineseEnv()) {
                                payUserText.setText(getString(R.string.pay_user_format_prev) + payName + getString(R.string.pay_user_format_follow));
                            } else {
                                payUserText.setText(getString(R.string.pay_user_format_prev) + payName);
                            }
                        }
                    } else {
                        unpaidLayout.setVisibility(View.VISIBLE);
                        remainDaysLayout.setVisibility(View.INVISIBLE);
                        payUserText.setVisibility(View.GONE);
                    }
                }
            } else {
                showToast(errmsg);
            }

            return true;
        } else if (action == 168) {
            disMissProgressDialog();
            if (resultCode == 0) {
                Analytics.getInstance().onEvent(this, "删除成功安全区域");
                showToast(getResources().getString(R.string.delete_safe_area_success));
                String groupId = group.getGroupId();
                ApiRequestSender.getInstance().loadSafeAreas(dataMgr, groupId);
            } else {
                showToast(errmsg);
            }
            return true;
        } else if (action == 388) {
            // The dialog opened in initData is dismissed here and shown again for the follow-up
            // loadSafeAreas request. If no group passes the filter, nothing more is loaded.
            disMissProgressDialog();
            if (resultCode == 0) {
                if (result instanceof LoadGroupsResult) {
                    LoadGroupsResult container = (LoadGroupsResult) result;
                    if (container.getGroups() != null && container.getGroups().size() != 0) {
                        List<Group> filterGroups = new ArrayList<>();
                        // Only the first member's status is checked; status "0" or "4" excludes
                        // the group. Example: groups whose first members have statuses "0", "2"
                        // and "4" leave only the second group, which becomes the shown group. Only
                        // the first group that passes is used.
                        for (int i = 0; i < container.getGroups().size(); i++) {
                            Group groupSelf = container.getGroups().get(i);
                            Member member = groupSelf.getMembers().get(0);
                            String status = member.getStatus();
                            if (!"0".equals(status) && !"4".equals(status)) {
                                filterGroups.add(container.getGroups().get(i));
                            }
                        }
                        if (!filterGroups.isEmpty()) {
                            group = filterGroups.get(0);
                            Member userOrSelfMember = group.getMembers().get(0);
                            String displayName = TextUtils.isEmpty(userOrSelfMember.getMemberName()) ? "pp" + userOrSelfMember.getMobile() : userOrSelfMember.getMemberName();
                            groupNameView.setText(displayName);

                            String groupId = group.getGroupId();
                            showProgressDialog();
                            ApiRequestSender.getInstance().loadSafeAreas(dataMgr, groupId);
                        }
                    }
                }
            } else {
                showToast(errmsg);
            }
            return true;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the friend picker launched in onClick. Result 99 with a Group
        // under "friend" switches the shown group and reloads its areas; any other outcome keeps
        // the current group.
        if (requestCode == 11) {
            if (resultCode == 99) {
                if (data != null) {
                    Object object = data.getSerializableExtra("friend");
                    if (object instanceof Group) {
                        group = (Group) object;
                        Member member = group.getMembers().get(0);
                        String displayName = TextUtils.isEmpty(member.getMemberName()) ? "pp" + member.getMobile() : member.getMemberName();
                        groupNameView.setText(displayName);
                        ApiRequestSender.getInstance().loadSafeAreas(dataMgr, group.getGroupId());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_back_btn) {
            finish();
        } else if (view.getId() == R.id.right_frame) {
            // Clears the long-press selection in each grid, notifying the adapter only when its
            // list has data.
            if (normalSafeAreas.size() > 0) {
                normalAdapter.setSelectedPosition(-1);
                normalAdapter.notifyDataSetChanged();
            }
            if (otherSafeAreas.size() > 0) {
                otherAdapter.setSelectedPosition(-1);
                otherAdapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.btn_renw) {
            Intent i = new Intent(this, VipPayActivity.class);
            startActivity(i);
        } else if (view.getId() == R.id.group_name_frame) {
            // Group switching is blocked when type is 1, so the picker never opens in that case.
            if (type != 1) {
                Intent i = new Intent(this, FriendListActivity.class);
                startActivityForResult(i, 11);
            }
        }
    }

    /**
     * A position below the list size opens that area's details with the current group in mode "2",
     * for either grid. Any other position, such as position 3 in a grid holding 3 areas, opens the
     * create screen with "safeAreaType" "0" or "1" to match the grid, and "main_safe_area" "1".
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.normal_safe_area_list) {
            if (normalSafeAreas.size() > i) {
                Intent intent = new Intent(this, SafeAreaDetailActivity.class);
                intent.putExtra("safeAreaDetials", normalSafeAreas.get(i));
                intent.putExtra("safeAreaDetialsMember", group);
                intent.putExtra("safeAreaDetialsFromType", "2");
                this.startActivity(intent);
            } else {
                Analytics.getInstance().onEvent(this, "添加安全区域_点击");
                Intent intent = new Intent(this, CreateSafeAreaActivity.class);
                intent.putExtra("safeAreaMember", group);
                intent.putExtra("safeAreaType", "0");
                intent.putExtra("main_safe_area", "1");
                this.startActivity(intent);
            }
        } else if (adapterView.getId() == R.id.special_safe_area_list) {
            if (otherSafeAreas.size() > i) {
                Intent intent = new Intent(this, SafeAreaDetailActivity.class);
                intent.putExtra("safeAreaDetials", otherSafeAreas.get(i));
                intent.putExtra("safeAreaDetialsMember", group);
                intent.putExtra("safeAreaDetialsFromType", "2");
                this.startActivity(intent);
            } else {
                Analytics.getInstance().onEvent(this, "添加安全区域_点击");
                Intent intent = new Intent(this, CreateSafeAreaActivity.class);
                intent.putExtra("safeAreaMember", group);
                intent.putExtra("safeAreaType", "1");
                intent.putExtra("main_safe_area", "1");
                this.startActivity(intent);
            }
        }
    }

    /**
     * A long press on a data cell selects that cell. A position beyond the data still returns
     * true, consuming the press without effect. Presses from any other view return false.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView.getId() == R.id.normal_safe_area_list) {
            if (normalSafeAreas.size() > position) {
                normalAdapter.setSelectedPosition(position);
                normalAdapter.notifyDataSetChanged();
            }
            return true;
        } else if (adapterView.getId() == R.id.special_safe_area_list) {
            if (otherSafeAreas.size() > position) {
                otherAdapter.setSelectedPosition(position);
                otherAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }
}
