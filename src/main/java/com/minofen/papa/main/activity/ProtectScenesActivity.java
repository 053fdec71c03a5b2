/*
 * Lets the user pick one of five scenes, each a ProtectScenesFragment page in a ViewPager, and
 * upload what the current page collected. The RadioGroup and the pager drive each other: a checked
 * tab moves the pager and resizes tab text, a selected page checks its tab, and scrolling slides
 * the ivMark indicator. On start, the scene type of the last cached upload in "ScenesCache" picks
 * the first tab. Uploading writes that cache before the request, and callBack case 226 finishes on
 * success or empties the cache on failure; permission grants and some activity results are passed
 * on to fragments.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.FragmentTabPagerAdapter;
import com.minofen.papa.main.dialog.NoMsgDialog;
import com.minofen.papa.main.fragment.ProtectScenesFragment;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.UpdataScenesData;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ProtectScenesActivity extends ZAActivityBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {
    private RadioGroup rgBar;
    private ImageView ivMark;
    /**
     * Indicator geometry set in onCreate, in px: left is the inset on each side of the tab row,
     * tabWidht the width of one of five tabs, and offex the amount subtracted from a tab's center
     * to place the indicator's start.
     */
    private int left;
    private int tabWidht;
    private int offex;
    private ViewPager vpContent;
    private List<Fragment> fragmentList;
    private FragmentTabPagerAdapter protectScenesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect_scenes);
        showActionBar(false);

        offex = DensityUtil2.dip2px(this, 7.0F);
        left = DensityUtil2.dip2px(this, 25.0F);
        // Row width minus both insets, split into five equal tabs; integer division drops the
        // remainder.
        tabWidht = (AppHelper.getScreenWidth(this) - left * 2) / 5;
        findViewById(R.id.scenes_back).setOnClickListener(this);
        findViewById(R.id.upload_msg).setOnClickListener(this);
        ivMark = (ImageView) findViewById(R.id.iv_mark);
        rgBar = (RadioGroup) findViewById(R.id.rg_bar);

        vpContent = (ViewPager) findViewById(R.id.vp_content);
        vpContent.addOnPageChangeListener(this);
        // The check listener is set before the initial rgBar.check below, so that check also moves
        // the pager and sets the text sizes.
        rgBar.setOnCheckedChangeListener(this);

        fragmentList = new ArrayList<>();
        fragmentList.add(ProtectScenesFragment.newInstance(0));
        fragmentList.add(ProtectScenesFragment.newInstance(1));
        fragmentList.add(ProtectScenesFragment.newInstance(2));
        fragmentList.add(ProtectScenesFragment.newInstance(3));
        fragmentList.add(ProtectScenesFragment.newInstance(4));
        protectScenesAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpContent.setAdapter(protectScenesAdapter);
        // A limit of 4 with five pages keeps every fragment alive, so data entered on one scene
        // stays while another is shown.
        vpContent.setOffscreenPageLimit(4);


        String cache = PreferenceUtil.getStringOrDefault(this, "ScenesCache", "");
        // An empty cache, whether nothing was uploaded yet or it was cleared after a failed
        // upload, selects the home tab. A type outside 0 to 4 also falls back to home.
        if (!TextUtils.isEmpty(cache)) {
            Gson g = new Gson();
            UpdataScenesData updatascenesdata = g.fromJson(cache, UpdataScenesData.class);
            int scenesid = updatascenesdata.getType();
            switch (scenesid) {
                case 0:
                    rgBar.check(R.id.tab_home);
                    break;
                case 1:
                    rgBar.check(R.id.tab_work);
                    break;
                case 2:
                    rgBar.check(R.id.tab_other_people);
                    break;
                case 3:
                    rgBar.check(R.id.tab_running);
                    break;
                case 4:
                    rgBar.check(R.id.tab_other);
                    break;
                default:
                    rgBar.check(R.id.tab_home);
                    break;
            }
        } else {
            rgBar.check(R.id.tab_home);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Indicator start is the center of the tab being left, plus the swipe fraction of one tab
        // width, plus the inset, minus offex. With left 75, offex 21 and tab width 186, position 1
        // at offset 0.5 gives 93 + 93 + 186 + 75 - 21 = 426 px.
        int leftMargin = (int) (positionOffset * tabWidht + tabWidht / 2 + position * tabWidht + left) - offex;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivMark.getLayoutParams();

        params.setMarginStart(leftMargin);
        ivMark.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab in step with swipes. rgBar.check does nothing for an already checked id,
        // and setCurrentItem on the current page does not select it again, so the two listeners
        // don't loop.
        switch (position) {
            case 0:
                rgBar.check(R.id.tab_home);
                break;
            case 1:
                rgBar.check(R.id.tab_work);
                break;
            case 2:
                rgBar.check(R.id.tab_other_people);
                break;
            case 3:
                rgBar.check(R.id.tab_running);
                break;
            case 4:
                rgBar.check(R.id.tab_other);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // PermissionUtil receives every result; the annotated methods below are bound to request
        // codes 1007 and 1008.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1007)
    private void grantCameraPermissionSuccess() {
        // Acts on whichever page is showing when the grant arrives. instantiateItem gives the
        // fragment the pager shows, also one restored after the activity was recreated.
        ProtectScenesFragment fragment = (ProtectScenesFragment) protectScenesAdapter.instantiateItem(vpContent, vpContent.getCurrentItem());
        fragment.startCameraPicCut();
    }

    /**
     * A denial of either request only shows a toast; no page is told.
     */
    @PermissionFail(requestCode = 1007)
    private void grantCameraPersmissionFail() {
        showToast(getResources().getString(R.string.permission_fail));
    }

    /**
     * Code 1008 calls startImageCapture on the page showing when the grant arrives.
     */
    @PermissionSuccess(requestCode = 1008)
    private void grantAlbumPermissionSuccess() {
        ProtectScenesFragment fragment = (ProtectScenesFragment) protectScenesAdapter.instantiateItem(vpContent, vpContent.getCurrentItem());
        fragment.startImageCapture();
    }

    @PermissionFail(requestCode = 1008)
    private void grantAlbumPersmissionFail() {
        showToast(getResources().getString(R.string.permission_fail));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 10 to 14 go to the first page in fragmentList, whatever page is current; other
        // codes are left to super.
        switch (requestCode) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 上传信息
     *
     * @param updataScenesData
     */
    public void uplaodMsg(UpdataScenesData updataScenesData) {
        Gson gson = new Gson();
        String cache = gson.toJson(updataScenesData);

        if (TextUtils.isEmpty(updataScenesData.getImages()) && TextUtils.isEmpty(updataScenesData.getLocation()) && TextUtils.isEmpty(updataScenesData.getDesc())) {
            NoMsgDialog dialog = new NoMsgDialog();
            dialog.show(getSupportFragmentManager(), "NoMsgDialog");
            return;
        }
        showProgressDialog();
        PreferenceUtil.putString(this, "ScenesCache", cache);
        ApiRequestSender.getInstance().uploadSceneMsg(dataMgr, updataScenesData.getWarningId(), updataScenesData.getDesc(), updataScenesData.getImages(), updataScenesData.getTypeName(), updataScenesData.getLocation());

    }

    @Override
    public boolean callBack(int apiNum, int resultCode, String resultMsg, Object data) {
        // Case 226 is the scene upload: success closes the screen, and failure empties
        // "ScenesCache" so the next start falls back to the home tab. The server message is
        // toasted in both cases.
        switch (apiNum) {
            // 上传场景信息
            case 226:
                if (resultCode == 0) {
                    finish();
                } else {
                    PreferenceUtil.putString(this, "ScenesCache", "");
                }
                showToast(resultMsg);
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.scenes_back:
                finish();
                break;
            case R.id.upload_msg:
                // Without network, the page's data is not read and nothing is uploaded.
                if (!isNetworkEnable()) {
                    showToast(getResources().getString(R.string.no_network_title));
                    return;
                }
                // Reads the data of whichever scene page is current, so the upload carries that
                // scene's data.
                ProtectScenesFragment fragment = (ProtectScenesFragment) protectScenesAdapter.instantiateItem(vpContent, vpContent.getCurrentItem());
                UpdataScenesData scenes = fragment.getUpdata();
                uplaodMsg(scenes);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab runs the same three steps: log an analytics event with the scene label, move
        // the pager to the matching index 0 to 4, and set the chosen tab's text to 16sp and the
        // other four to 14sp. The event also fires for checks made by onCreate and by swipes
        // through onPageSelected.
        switch (checkedId) {
            //回家
            case R.id.tab_home:
                Analytics.getInstance().onEvent(this, "3.2.0_信息补全页确定按钮", "场景", "回家");
                vpContent.setCurrentItem(0);
                ((RadioButton) findViewById(R.id.tab_home)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ((RadioButton) findViewById(R.id.tab_work)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other_people)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_running)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                break;
            //上班
            case R.id.tab_work:
                Analytics.getInstance().onEvent(this, "3.2.0_信息补全页确定按钮", "场景", "上班");
                vpContent.setCurrentItem(1);
                ((RadioButton) findViewById(R.id.tab_home)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_work)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ((RadioButton) findViewById(R.id.tab_other_people)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_running)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            //见人
            case R.id.tab_other_people:
                Analytics.getInstance().onEvent(this, "3.2.0_信息补全页确定按钮", "场景", "见人");
                vpContent.setCurrentItem(2);
                ((RadioButton) findViewById(R.id.tab_home)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_work)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other_people)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ((RadioButton) findViewById(R.id.tab_running)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            //跑步
            case R.id.tab_running:
                Analytics.getInstance().onEvent(this, "3.2.0_信息补全页确定按钮", "场景", "跑步");
                vpContent.setCurrentItem(3);
                ((RadioButton) findViewById(R.id.tab_home)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_work)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other_people)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_running)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ((RadioButton) findViewById(R.id.tab_other)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            //其他
            case R.id.tab_other:
                Analytics.getInstance().onEvent(this, "3.2.0_信息补全页确定按钮", "场景", "其他");
                vpContent.setCurrentItem(4);
                ((RadioButton) findViewById(R.id.tab_home)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_work)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other_people)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_running)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ((RadioButton) findViewById(R.id.tab_other)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;

        }
    }

}
