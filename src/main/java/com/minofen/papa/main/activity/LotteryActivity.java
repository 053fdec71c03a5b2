/*
 * Shows the detail page of a points lottery and lets the user draw from it. onCreate reads the
 * lottery id from the "id" extra and requests its detail; callBack fills the picture, name,
 * participant count, date range, rules and cost label from the response. The stored
 * hasEnoughPoints value decides whether tapping the cost label starts a draw or opens
 * IntegralActivity. A draw result shows a tip dialog and then requests the detail again. A
 * progress dialog is shown before each request and dismissed when its response reaches callBack.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.bumptech.glide.Glide;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.LotteryDetialsBean;
import com.minofen.papa.protocol.bean.LuckDrawBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.widget.DialogUtils;
import com.minofen.papa.widget.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * 积分抽奖详情
 */

public class LotteryActivity extends ZAActivityBase implements View.OnClickListener {
    
    private ImageView imagePic;
    private TextView tvName, tvEngageNum, tvTime, tvRule, tvIntegral;
    private String lotteryId;
    
    /**
     * Stays null until the detail response arrives. Only "0" lets a tap on tvIntegral start a
     * draw; any other value, null included, opens IntegralActivity instead.
     */
    private String hasEnoughPoints;
    
    @Override
    public boolean callBack(int actionId, int result, String info, Object obj) {
        // Action 374 carries the lottery detail as a LotteryDetialsBean; on failure the server
        // message in info is toasted.
        if (actionId == 374) {
            disMissProgressDialog();
            
            if (result == 0) {
                if (obj instanceof LotteryDetialsBean) {
                    LotteryDetialsBean bean = (LotteryDetialsBean) obj;
                    Glide.with(this).load(bean.getPicURL()).into(imagePic);
                    tvName.setText(bean.getName());
                    tvEngageNum.setText(bean.getEngageNum() + "人参与");
                    tvRule.setText(bean.getRule());
                    
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                    // The start and end times are parsed as epoch milliseconds with Long.valueOf,
                    // so a null or non-numeric value throws NumberFormatException here. The Long
                    // is then formatted as year, month and day in the device's default time zone.
                    String startTime = formatter.format(Long.valueOf(bean.getStartTime()));
                    String endTime = formatter.format(Long.valueOf(bean.getEndTime()));
                    tvTime.setText(startTime + "-" + endTime);
                    
                    hasEnoughPoints = bean.getHasEnoughPoints();
                    // "0" shows the point cost; any other value shows a prompt to earn points, and
                    // onClick branches on this same stored value.
                    if ("0".equals(hasEnoughPoints)) {
                        int integral = bean.getIntegral();
                        tvIntegral.setText(integral + "积分");
                    } else {
                        //需要完成积分任务
                        tvIntegral.setText("积分不足去赚积分");
                    }
                }
            } else {
                showToast(info);
            }
            
            return true;
        }
        
        // Action 375 carries the draw outcome as a LuckDrawBean.
        if (actionId == 375) {
            disMissProgressDialog();
            
            if (result == 0) {
                if (obj instanceof LuckDrawBean) {
                    LuckDrawBean bean = (LuckDrawBean) obj;
                    String drawResult = bean.getDrawResult(); //抽奖结果 0：中奖
                    if ("0".equals(drawResult)) {
                        DialogUtils.showTipDialog(this, "恭喜你中奖啦", "撒花，庆祝，鼓掌，嗷！");
                    } else {
                        //不中奖时随机显示两种提示
                        int i = new Random().nextInt(2);
                        // nextInt(2) returns 0 or 1, so each of the two losing messages is picked
                        // about half the time.
                        if (i == 1) {
                            DialogUtils.showTipDialog(this, "很遗憾，没有中奖哦", "不要气馁，再接再厉");
                        } else {
                            DialogUtils.showTipDialog(this, "离中奖只差多一次", "继续努力，努力，努力！！");
                        }
                    }
                    
                    //刷新信息
                    if (!TextUtils.isEmpty(lotteryId)) {
                        // The detail is requested again so that the participant count and points
                        // state reflect the draw just made.
                        showProgressDialog();
                        ApiRequestSender.getInstance().getLuckDrawDetail(dataMgr, lotteryId);
                    }
                }
            } else {
                showToast(info);
            }
            
            return false;
        }
        return false;
    }

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            
            case R.id.tv_integra:
                if ("0".equals(hasEnoughPoints)) {
                    showProgressDialog();
                    ApiRequestSender.getInstance().luckDraw(dataMgr, String.valueOf(lotteryId));
                } else {
                    //去赚积分
                    Intent i = new Intent(this, IntegralActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // On Meizu devices the status bar icons are darkened through AppHelper. Below API 23,
        // where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is unavailable, SystemBarTintManager paints a grey
        // tint over the bar instead.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(Color.parseColor("#808080"));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        
        showActionBar(false);
        setContentView(R.layout.activity_lottery);
        findViewById(R.id.ll_back).setOnClickListener(this);
        imagePic = (ImageView) findViewById(R.id.iv_pic);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvEngageNum = (TextView) findViewById(R.id.tv_engage_num);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvRule = (TextView) findViewById(R.id.tv_rule);
        tvIntegral = (TextView) findViewById(R.id.tv_integra);
        tvIntegral.setOnClickListener(this);
        Intent intent = getIntent();
        // Without a non-empty "id" extra no request is sent, so the page stays unfilled and
        // hasEnoughPoints stays null.
        lotteryId = intent.getStringExtra("id");
        if (!TextUtils.isEmpty(lotteryId)) {
            showProgressDialog();
            ApiRequestSender.getInstance().getLuckDrawDetail(dataMgr, lotteryId);
        }
        
    }
}
