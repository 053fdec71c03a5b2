/*
 * Runs the messages screen: a two-page ViewPager, with the chat list first and the notices second,
 * kept in step with a two-button RadioGroup, plus an add-friend button. onCreateView inflates the
 * layout and wires the listeners. onActivityCreated then builds the pages and checks the chat tab.
 * Checking a tab moves the pager through onCheckedChanged, and swiping a page re-checks the tab
 * through onPageSelected, so both paths end in the same state. When the fragment becomes visible
 * again, onHiddenChanged reads cached ad data from preferences and shows MainAdDialog once Glide
 * has loaded the first ad's image.
 */
package com.minofen.papa.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.main.adapter.FragmentListPagerAdapter;
import com.minofen.papa.main.dialog.MainAddFriendGuideDialog;
import com.minofen.papa.main.dialog.MainAdDialog;
import com.minofen.papa.protocol.bean.AppActivityBean;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.NetworkUtil;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * This is called when the host shows or hides this fragment; only the case where it becomes
     * visible does any work.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("这儿执行过了--3");
        if(!hidden){
            LogUtil.d("这儿执行过了--4");
            // The cache holds AppActivityBean JSON under "app_activity_cache"; an empty or missing
            // value skips the ad step entirely.
            String cacheData = PreferenceUtil.getString(getActivity(),"app_activity_cache");
            if(!TextUtils.isEmpty(cacheData)){
                AppActivityBean appActivityBean =new Gson().fromJson(cacheData,AppActivityBean.class);
                if(NetworkUtil.canShowMessageAd(getActivity())){
                    LogUtil.d("这儿执行过了--5");
                    List<AppActivityBean.ADBean> datas = appActivityBean.getMessageScreenAds();
                    if(datas != null && datas.size()!= 0){
                        // The ads are copied into a new list before sorting, so the bean's list
                        // keeps its order. ADBean's own ordering decides which ad ends up at index
                        // 0, and that ad's picture is loaded.
                        List<AppActivityBean.ADBean> screenAds = new ArrayList<>();
                        screenAds.addAll(datas);
                        Collections.sort(screenAds);
                        // The dialog is shown only from onResourceReady, so if the image never
                        // loads, no dialog appears. Binding the request to this fragment ties it
                        // to the fragment's lifecycle.
                        Glide.with(MessageFragment.this).load(screenAds.get(0).getPicURL()).into(
                                new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<?
                                            super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                                        MainAdDialog mainAdDialog = new MainAdDialog();
                                        mainAdDialog.setAdType("M").show(getChildFragmentManager(),"MessageFragment");
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * viewPager and tabGroup are assigned in onCreateView and stay null until then.
     */
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    /**
     * This field lets refreshChatList reach the chat page; it is null until onActivityCreated
     * creates that page.
     */
    private ChatListFragment chatListFragment;

    /**
     * 从外面选中活动Tab
     */
    public void selectActivityTab() {
        // The null check covers calls made before onCreateView. Checking this tab moves the pager
        // to page 1 through onCheckedChanged.
        if (null != tabGroup) {
            tabGroup.check(R.id.rb_activity);
        }
    }

    public void refreshChatList() {
        // This does nothing until onActivityCreated has created the chat page.
        if (chatListFragment != null) {
            chatListFragment.refresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order of insertion fixes the page indices: 0 is the chat list and 1 is the notices,
        // matching the positions used in onCheckedChanged and onPageSelected.
        List<Fragment> friendlyViews = new ArrayList<>();
        chatListFragment = new ChatListFragment();
        friendlyViews.add(chatListFragment);
        NoticeFragment noticeFragment = new NoticeFragment();
        friendlyViews.add(noticeFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), friendlyViews);
        viewPager.setAdapter(adapter);
        // If this changes the checked button, onCheckedChanged selects page 0 and logs the
        // chat-tab event.
        tabGroup.check(R.id.rb_chat);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // setCurrentItem triggers onPageSelected, which re-checks the button that is already
        // checked. RadioGroup does not notify again for the same id, so the two listeners do not
        // loop.
        switch (checkedId) {
            case R.id.rb_chat:
                viewPager.setCurrentItem(0);
                AnalyticsTracker.getInstance().catEvent(getActivity(), "3.7.0_消息_通知按钮点击");
                break;
            case R.id.rb_activity:
                AnalyticsTracker.getInstance().catEvent(getActivity(), "3.7.0_消息_活动按钮点击");
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_friend:
                AnalyticsTracker.getInstance().catEvent(getActivity(), "消息_加好友");
                // The guide dialog goes through the child fragment manager, so it is tied to this
                // fragment rather than to the activity.
                new MainAddFriendGuideDialog().show(getChildFragmentManager(), "AddFriendGuideDialog");
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_message, container, false);
        tabGroup = contentView.findViewById(R.id.tab_group);
        viewPager = contentView.findViewById(R.id.view_pager);
        contentView.findViewById(R.id.iv_add_friend).setOnClickListener(this);
        // The listeners are attached before returning the view, so the tabGroup.check call in
        // onActivityCreated already reaches onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        return contentView;
    }

    /**
     * This is left empty because only the final page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist, because the adapter holds exactly two pages.
        switch (position) {
            case 0:
                tabGroup.check(R.id.rb_chat);
                break;
            case 1:
                tabGroup.check(R.id.rb_activity);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
