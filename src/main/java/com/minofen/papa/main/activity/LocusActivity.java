/*
 * Shows a friend's movement trace for one day and lets the user step between days. onCreate reads
 * the user and member ids and a "yyyy-MM-dd" date from the Intent, sets currentTime to that day or
 * a computed local midnight, and requests its trace. callBack stores the friendship start day,
 * shows an empty panel when the trace is blocked or splits into no segments, and otherwise passes
 * the raw points to LocusMapFragment. The day buttons shift currentTime by one day, re-request and
 * adjust the label and buttons; going back is gated by VIP status and the friendship start day.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.FragmentTabPagerAdapter;
import com.minofen.papa.main.dialog.VipGuideDialog;
import com.minofen.papa.main.fragment.LocusMapFragment;
import com.minofen.papa.protocol.bean.TracePointsBean;
import com.minofen.papa.protocol.bean.UserTraceBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.TimeUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.NoTouchViewPager;
import com.minofen.papa.widget.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 轨迹界面
 */

public class LocusActivity extends ZAActivityBase implements View.OnClickListener {

    private NoTouchViewPager viewPager;
    private RelativeLayout layoutVip;
    private LinearLayout layoutEmpty;
    private TextView tvDate;
    private ImageView btnPrevDay;
    private ImageView btnNextDay;

    private TextView tvEmpty;

    /**
     * Created in onCreate as the only page of viewPager; callBack pushes each non-empty trace into
     * this instance.
     */
    private LocusMapFragment traceFragment;

    private String userId;
    private String memberId;
    /**
     * A "yyyy-MM-dd" day refreshed from each trace reply; null until the first one, and the
     * previous-day button will not move while it is empty.
     */
    private String beFriendDay;
    /**
     * currentTime is the start of the shown day in milliseconds; systemTime is the parsed Intent
     * date. isWithinRange compares both exactly, so every step is a whole day.
     */
    private long currentTime = -1;
    private long systemTime = -1;

    /**
     * splitTraceSegments clears, refills and returns this same list.
     */
    private List<List<TracePointsBean>> segments = new ArrayList<List<TracePointsBean>>();

    /**
     * A "0" after a "0" extends the last segment, a "0" after a "1" starts a segment with both
     * points, and a "1" after a "0" closes the last segment and starts a new one with itself;
     * other types are skipped. Example, types 1,0,0,1: [p0], then [p0,p1], then [p0,p1,p2], then
     * [p0,p1,p2,p3] and [p3], giving three segments.
     */
    private List<List<TracePointsBean>> splitTraceSegments(UserTraceBean userTraceBean) {
        segments.clear();
        List<TracePointsBean> tracePointsList = userTraceBean.getTrace().getTracePoints();
        for (int i = 0; i < tracePointsList.size(); i++) {
            if ("0".equals(tracePointsList.get(i).getType())) {
                if (i != 0) {
                    if ("0".equals(tracePointsList.get(i - 1).getType())) {
                        // Needed when a leading point had another type: for types x,0,0 the first
                        // "0" is dropped and the second opens the first segment.
                        if (segments.isEmpty()) {
                            segments.add(new ArrayList<TracePointsBean>());
                        }
                        segments.get(segments.size() - 1).add(tracePointsList.get(i));
                    } else if ("1".equals(tracePointsList.get(i - 1).getType())) {
                        List<TracePointsBean> item = new ArrayList<TracePointsBean>();
                        item.add(tracePointsList.get(i - 1));
                        item.add(tracePointsList.get(i));
                        segments.add(item);
                    }
                } else {
                    List<TracePointsBean> item = new ArrayList<TracePointsBean>();
                    item.add(tracePointsList.get(i));
                    segments.add(item);
                }
            } else if ("1".equals(tracePointsList.get(i).getType())) {
                if (i != 0) {
                    if ("0".equals(tracePointsList.get(i - 1).getType()) && !segments.isEmpty()) {
                        segments.get(segments.size() - 1).add(tracePointsList.get(i));
                        List<TracePointsBean> item = new ArrayList<TracePointsBean>();
                        item.add(tracePointsList.get(i));
                        segments.add(item);
                    } else {
                        List<TracePointsBean> item = new ArrayList<TracePointsBean>();
                        item.add(tracePointsList.get(i));
                        segments.add(item);
                    }
                } else {
                    List<TracePointsBean> item = new ArrayList<TracePointsBean>();
                    item.add(tracePointsList.get(i));
                    segments.add(item);
                }
            }
        }
        return segments;
    }

    /**
     * Only request type 304 is handled; a non-zero error code leaves the screen unchanged.
     * beFriendDay is refreshed before the block check, so blocked traces set it too.
     */
    @Override
    public boolean callBack(int requestType, int errorCode, final String errorMsg, Object response) {
        switch (requestType) {
            case 304:
                if (errorCode == 0) {
                    if (response instanceof UserTraceBean) {
                        UserTraceBean userTraceBean = (UserTraceBean) response;
                        beFriendDay = userTraceBean.getTrace().getBeFriendDay();
                        String isBlock = userTraceBean.getTrace().getIsBlock();
                        if ("1".equals(isBlock)) {
                            layoutEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText(2131755977);
                        } else {
                            // The split is used only to decide emptiness; the fragment gets the
                            // unsplit point list.
                            segments = splitTraceSegments(userTraceBean);
                            if (segments.size() == 0) {
                                layoutEmpty.setVisibility(View.VISIBLE);
                                tvEmpty.setText(2131756137);
                            } else {
                                layoutEmpty.setVisibility(View.GONE);
                                tvEmpty.setText("");
                                if (traceFragment != null) {
                                    traceFragment.showTrace(userTraceBean.getTrace().getTracePoints());
                                }
                            }
                        }
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_prev_day:
                Analytics.getInstance().trackEvent(this, "3.10.0_\u8f68\u8ff9\u65e5\u671f\u67e5\u8be2_\u70b9\u51fb");
                // Going back needs vip_paymentStatus "1"; otherwise a VipGuideDialog opens and the
                // date stays. The next-day branch has no such check.
                if (!"1".equals(PreferenceUtil.getString(this, "vip_paymentStatus"))) {
                    VipGuideDialog dlg = VipGuideDialog.newInstance("0");
                    dlg.show(getSupportFragmentManager(), "VipGuideDialog");
                    return;
                }
                if (!TextUtils.isEmpty(memberId)) {
                    if (TextUtils.isEmpty(beFriendDay)) {
                        showToast("\u6b63\u5728\u540c\u6b65\u6570\u636e\uff0c\u8bf7\u7a0d\u7b49...");
                    } else {
                        // Steps back 86,400,000 ms; if the new day is before the friendship start
                        // day, or that day cannot be parsed, the step is undone and a toast shown.
                        currentTime -= 24 * 60 * 60 * 1000;
                        if (!isBeforeBeFriendDay(currentTime)) {
                            currentTime += 24 * 60 * 60 * 1000;
                            showToast(2131755978);
                        } else {
                            ApiRequestSender.getInstance().getUserTrace(dataMgr, userId, memberId, currentTime);
                            tvDate.setText(TimeUtil.formatRange(currentTime, systemTime));
                            // At exactly 14 days before systemTime isWithinRange is false and the
                            // previous button hides; any other earlier day shows the next button.
                            if (isWithinRange(currentTime)) {
                                btnNextDay.setVisibility(View.VISIBLE);
                            } else {
                                btnPrevDay.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case R.id.vip_payment:
                Intent intent1 = new Intent(LocusActivity.this, VipPayActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next_day:
                Analytics.getInstance().trackEvent(this, "3.10.0_\u8f68\u8ff9\u65e5\u671f\u67e5\u8be2_\u70b9\u51fb");
                if (!TextUtils.isEmpty(memberId)) {
                    // Reaching systemTime makes isWithinRange false and hides the next button; any
                    // other day shows the previous button.
                    currentTime += 24 * 60 * 60 * 1000;
                    ApiRequestSender.getInstance().getUserTrace(dataMgr, userId, memberId, currentTime);
                    tvDate.setText(TimeUtil.formatRange(currentTime, systemTime));
                    if (isWithinRange(currentTime)) {
                        btnPrevDay.setVisibility(View.VISIBLE);
                    } else {
                        btnNextDay.setVisibility(View.GONE);
                    }
                }
                break;
            default:

        }
    }

    /**
     * False only at the two edges of the browsable window, systemTime and exactly 14 days before
     * it; e.g. with systemTime T, T-1 day gives true.
     */
    private boolean isWithinRange(long currentTime) {
        if (currentTime == systemTime) {
            return false;
        }
        if (currentTime == (systemTime - 14 * 24 * 60 * 60 * 1000L)) {
            return false;
        }
        return true;
    }

    /**
     * True when currentTime is at or after midnight of beFriendDay in the default time zone; false
     * when earlier or when the day cannot be parsed.
     */
    private boolean isBeforeBeFriendDay(long currentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long beFriendTime = 0;
        try {
            beFriendTime = sdf.parse(beFriendDay).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (currentTime >= beFriendTime) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())){
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        }else{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
                systemBarTintManager.setStatusBarTintEnabled(true);
                systemBarTintManager.setTintColor(Color.parseColor("#808080"));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(2131492970);
        showActionBar(false);

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        viewPager = (NoTouchViewPager) findViewById(R.id.pager);
        layoutVip = (RelativeLayout) findViewById(R.id.layout_vip);
        tvDate = (TextView) findViewById(R.id.tv_date);
        btnPrevDay = (ImageView) findViewById(R.id.btn_prev_day);
        btnNextDay = (ImageView) findViewById(R.id.btn_next_day);

        layoutEmpty.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.vip_payment).setOnClickListener(this);
        btnPrevDay.setOnClickListener(this);
        btnNextDay.setOnClickListener(this);

        if (traceFragment == null){
            traceFragment = new LocusMapFragment();
        }

        List<Fragment> pagerFragments = new ArrayList<>();
        pagerFragments.add(traceFragment);
        viewPager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), pagerFragments));

        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        userId = getIntent().getStringExtra("userId");
        memberId = getIntent().getStringExtra("memberId");
        // Without a memberId no date is set, no trace is requested and the day buttons never move
        // the date.
        if (!TextUtils.isEmpty(memberId)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Parsed in the default time zone, so systemTime is local midnight; a
                // ParseException leaves both fields at -1.
                Date date = sdf.parse(getIntent().getStringExtra("systemTime"));
                systemTime = date.getTime();
                currentTime = systemTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (currentTime == -1) {
                // Integer division floors to midnight UTC, then the raw offset is subtracted,
                // giving local midnight of the UTC date; at UTC+8 that removes 28,800,000 ms.
                // systemTime stays -1 on this path.
                currentTime = System.currentTimeMillis() / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
                currentTime = currentTime - TimeZone.getDefault().getRawOffset();
            }
            ApiRequestSender.getInstance().getUserTrace(dataMgr, userId, memberId, currentTime);
        }
        updateVipVisibility(true);

    }

    /**
     * Returns to the starting day: systemTime if it was parsed, otherwise the current instant
     * unrounded; only the previous button stays visible.
     */
    public void loadTrace() {
        if (!TextUtils.isEmpty(memberId)) {
            if (systemTime != -1) {
                currentTime = systemTime;
            } else {
                currentTime = System.currentTimeMillis();
            }
            tvDate.setText("今天");
            btnPrevDay.setVisibility(View.VISIBLE);
            btnNextDay.setVisibility(View.GONE);
            ApiRequestSender.getInstance().getUserTrace(dataMgr, userId, memberId, currentTime);
        }
    }

    /**
     * With true the banner is hidden only when vip_paymentStatus is "1"; with false it is always
     * hidden.
     */
    public void updateVipVisibility(boolean visable) {
        if (visable) {
            if ("1".equals(PreferenceUtil.getString(this, "vip_paymentStatus"))) {
                layoutVip.setVisibility(View.GONE);
            } else {
                layoutVip.setVisibility(View.VISIBLE);
            }
        } else {
            layoutVip.setVisibility(View.GONE);
        }
    }
}
