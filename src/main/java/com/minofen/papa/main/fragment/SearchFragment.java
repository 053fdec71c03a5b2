/*
 * Drives a discovery screen made of three parts: a ListView whose header holds an image banner and
 * shortcut tiles, a paged content list fed by pull-to-refresh and load-more, and a floating ad
 * card shown after scrolling. Requests go out through ApiRequestSender with this fragment's
 * serviceDataMgr. Results come back in callBack, which fills the banner's parallel lists, the
 * floating pager's list and the content list. loadMode and pageIndex are shared between the
 * refresh listener and callBack and decide whether a page replaces or extends the list. initView
 * must run in onCreateView before initData triggers the first refresh from onActivityCreated.
 */
package com.minofen.papa.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.activity.FlashLightActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.NormalTransparentActivity;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.main.activity.ShamVoiceActivity;
import com.minofen.papa.main.activity.SignInActivity;
import com.minofen.papa.main.activity.TemplateSixActivity;
import com.minofen.papa.main.activity.YouZanActivity;
import com.minofen.papa.main.adapter.SearchBannerAdapter;
import com.minofen.papa.main.adapter.SearchContentAdapter;
import com.minofen.papa.main.dialog.MainAdDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AppActivityBean;
import com.minofen.papa.protocol.bean.SearchBanner;
import com.minofen.papa.protocol.bean.SearchContent;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.TimeUtil;
import com.minofen.papa.widget.LoopViewPager;
import com.minofen.papa.widget.banner.Banner;
import com.minofen.papa.widget.banner.GlideImageLoader;
import com.minofen.papa.widget.banner.listener.OnBannerClickListener;
import com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the list's scroll listener, as the banner click listener, and as the click
 * listener for the header tiles and the ad card's close button.
 */
public class SearchFragment extends ZABaseFragment implements AbsListView.OnScrollListener, OnBannerClickListener, View.OnClickListener {
    private Context context;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private CardView scrollAdCard;
    //listView的头
    private Banner banner;
    private RelativeLayout adLayout;
    private ImageView shamVoiceLogo;
    private LinearLayout fakeCallLayout, flashlightLayout, locationLayout;

    private List<SearchContent.ContentListBean> contentList;
    private SearchContentAdapter searchContentAdapter;
    /**
     * Parallel lists indexed by banner position: entry i of each list comes from the same bean, so
     * onBannerClick can read the url, id and open type with one index.
     */
    private List<String> bannerImageUrls, bannerLinkUrls, bannerIds;
    private ArrayList<String> bannerOpenTypes;
    private Intent intent;

    private SearchBannerAdapter suspendAdapter;
    private List<SearchBanner.ListBean> suspendList;
    /**
     * suspendItems keeps the last non-null floating list from the server, and onScrollStateChanged
     * reads it to avoid showing an empty card; suspendList is the pager adapter's own backing
     * list.
     */
    private List<SearchBanner.ListBean> suspendItems;

    private MainActivity300 mainActivity;

    /**
     * Index of the last page merged into contentList. Load-more asks for pageIndex + 1, and only
     * callBack advances it, so a page that fails is asked for again on the next pull.
     */
    private int pageIndex = 0;
    private int pageSize = 15;
    //1下拉刷新2上拉加载
    private int loadMode = 1;

    /**
     * True means the ad card may appear on the next idle scroll. It is cleared when the card
     * appears and set again only when the list comes back to the top.
     */
    private boolean adShown = true;

    //同一个Handler负责发送和移除隐藏广告的任务
    private Handler adHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host activity to be a MainActivity300, or it throws
        // ClassCastException; onClick uses this reference for the result launch and the fake call.
        mainActivity = (MainActivity300) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_main_search_300, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs from onActivityCreated, after initView has bound refreshLayout; autoRefresh fires
     * onRefresh, which loads the first page.
     */
    private void initData() {
        bannerImageUrls = new ArrayList<>();
        bannerLinkUrls = new ArrayList<>();
        bannerIds = new ArrayList<>();
        bannerOpenTypes = new ArrayList<>();
        //触发刷新加载数据
        refreshLayout.autoRefresh();
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // After a 2000 ms delay, marks the next callBack result as an append and asks for
                // the page after pageIndex; for example, with pageIndex 2 it requests page 3 with
                // 15 items.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //上拉加载逻辑
                        loadMode = 2;
                        // The indicator stays until callBack delivers the page, so no second
                        // pull asks for the same page meanwhile.
                        ApiRequestSender.getInstance().getSearchContent(serviceDataMgr, pageIndex + 1, pageSize, getActivity());
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新逻辑
                        loadMode = 1;
                        // Refresh always asks for page 0 with a fixed size of 15, which equals
                        // pageSize's initial value. The indicator closes right after the request
                        // is sent, not when the result arrives.
                        ApiRequestSender.getInstance().getSearchContent(serviceDataMgr, 0, 15, getActivity());
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        // The header is added before setAdapter because older ListView versions throw if
        // addHeaderView follows it; as a header it scrolls with the list and occupies position 0.
        View headerView = View.inflate(getActivity(), R.layout.search_fragment_header, null);
        listView.addHeaderView(headerView);
        banner = headerView.findViewById(R.id.banner);
        adLayout = headerView.findViewById(R.id.ad_layout);
        shamVoiceLogo = headerView.findViewById(R.id.sham_voice_logo);
        fakeCallLayout = headerView.findViewById(R.id.fake_call_layout);
        flashlightLayout = headerView.findViewById(R.id.flashlight_layout);
        locationLayout = headerView.findViewById(R.id.location_layout);
        // contentList is shared with the adapter, so callBack changes it in place and only
        // notifies; assigning a new list would leave the adapter on the old one.
        contentList = new ArrayList<>();
        searchContentAdapter = new SearchContentAdapter(getActivity(), contentList);
        listView.setAdapter(searchContentAdapter);

        scrollAdCard = view.findViewById(R.id.scroll_ad_card);
        LoopViewPager viewPager = view.findViewById(R.id.viewpager);
        suspendList = new ArrayList<>();
        suspendAdapter = new SearchBannerAdapter(getActivity(), suspendList);
        viewPager.setAdapter(suspendAdapter);

        view.findViewById(R.id.close_ad_card).setOnClickListener(this);

        adLayout.setOnClickListener(this);
        fakeCallLayout.setOnClickListener(this);
        flashlightLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        //伪装语音VIP免费标识是否显示
        if (PreferenceUtil.getBoolean(context, "shamVoiceVipFreeLogoVisibility", true)) {
            shamVoiceLogo.setVisibility(View.VISIBLE);
        } else {
            shamVoiceLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public boolean callBack(int messageType, int errorCode, String errorMsg, Object data) {
        // Returns true for the two message types handled here and false for any other, leaving
        // those unclaimed.
        switch (messageType) {
            case 297:
                if (errorCode == 0) {
                    if (data instanceof SearchBanner) {
                        SearchBanner searchBanner = (SearchBanner) data;
                        List<SearchBanner.ListBean> beanList = searchBanner.getBannerList();
                        // A null banner list keeps the previous banner. A non-null one rebuilds
                        // all four parallel lists together, so their indices stay aligned.
                        if (beanList != null) {
                            bannerImageUrls.clear();
                            bannerLinkUrls.clear();
                            bannerIds.clear();
                            bannerOpenTypes.clear();
                            for (SearchBanner.ListBean bean : beanList) {
                                bannerImageUrls.add(bean.getPicURL());
                                bannerLinkUrls.add(bean.getActivityURL());
                                bannerIds.add(bean.getId());
                                bannerOpenTypes.add(bean.getOpenType());
                            }
                            // The banner is configured and started only when at least one picture
                            // URL arrived; an empty list leaves it as it was.
                            if (bannerImageUrls != null && bannerImageUrls.size() > 0) {
                                banner.setImages(bannerImageUrls);
                                banner.setImageLoader(new GlideImageLoader());
                                banner.setOnBannerClickListener(this);
                                banner.start();
                            }
                        }
                        List<SearchBanner.ListBean> suspendBeanList = searchBanner.getSuspendList();
                        // Copies into suspendList instead of swapping the reference, because the
                        // pager adapter holds that list.
                        if (suspendBeanList != null) {
                            suspendItems = searchBanner.getSuspendList();
                            suspendList.clear();
                            suspendList.addAll(suspendItems);
                            suspendAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showToast(errorMsg);
                }
                return true;
            case 298:
                if (errorCode == 0) {
                    if (data instanceof SearchContent) {
                        SearchContent searchContent = (SearchContent) data;
                        // loadMode chooses the merge: 1 replaces the list and resets pageIndex to
                        // 0, and 2 appends and advances it. For example, pageIndex 0 plus a
                        // successful load-more gives 1, with page 1's items after page 0's.
                        if (loadMode == 1) {
                            contentList.clear();
                            contentList.addAll(searchContent.getContentList());
                            pageIndex = 0;
                        } else {
                            contentList.addAll(searchContent.getContentList());
                            pageIndex = pageIndex + 1;
                        }
                    }

                } else {
                    showToast(errorMsg);
                }
                //因为这告知数据更新所以该无论如何都需要
                searchContentAdapter.notifyDataSetChanged();
                // Runs on success and on failure alike, so the load-more indicator closes after
                // every reply.
                refreshLayout.finishLoadMore();
                return true;

        }
        return false;
    }

    @Override
    public void onBannerClick(int position) {
        Analytics.getInstance().onEvent(context, "发现banner_点击");
        // position indexes the parallel lists filled in callBack. Type 1 passes category 2, types
        // 3 and 4 also pass the banner id, and open types other than 1, 3, 4, 5 and 6 do nothing.
        if (bannerIds.size() > 0 && bannerLinkUrls.size() > 0) {
            if (TextUtils.equals("1", bannerOpenTypes.get(position))) {
                intent = new Intent(context, YouZanActivity.class);
                intent.putExtra("url", bannerLinkUrls.get(position));
                intent.putExtra("category", 2);
                startActivity(intent);
            } else if (TextUtils.equals("3", bannerOpenTypes.get(position))) {
                intent = new Intent(context, NormalWhiteActivity.class);
                intent.putExtra("url", bannerLinkUrls.get(position));
                intent.putExtra("id", bannerIds.get(position));
                startActivity(intent);
            } else if (TextUtils.equals("4", bannerOpenTypes.get(position))) {
                intent = new Intent(context, NormalTransparentActivity.class);
                intent.putExtra("url", bannerLinkUrls.get(position));
                intent.putExtra("id", bannerIds.get(position));
                startActivity(intent);
            } else if (TextUtils.equals("5", bannerOpenTypes.get(position))) {
                intent = new Intent(getActivity(), SignInActivity.class);
                intent.putExtra("url", bannerLinkUrls.get(position));
                startActivity(intent);
            } else if (TextUtils.equals("6", bannerOpenTypes.get(position))) {
                intent = new Intent(getActivity(), TemplateSixActivity.class);
                intent.putExtra("url", bannerLinkUrls.get(position));
                startActivity(intent);
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when the list comes to rest. At the top, the card is hidden and re-armed.
        // Elsewhere it is shown once, and only if TimeUtil allows it, adShown is armed and there
        // are floating items.
        if (view.getId() == R.id.list_view && scrollState == SCROLL_STATE_IDLE) {
            if (listView.getFirstVisiblePosition() == 0) {
                scrollAdCard.setVisibility(View.GONE);
                adShown = true;
            } else {
                if (TimeUtil.canShowScrollAd(getActivity()) && adShown) {
                    if (suspendItems == null || suspendItems.size() == 0) {
                        return;
                    }
                    scrollAdCard.setVisibility(View.VISIBLE);
                    //保证了滚动的时候不会再次触发显示
                    adShown = false;

                    // Hides the card automatically after 600000 ms (10 minutes) through
                    // hideScrollAd.
                    adHandler.postDelayed(hideAdRunnable, 600000);
                }

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab hides the card and stops the banner. Showing the tab restarts the banner
        // and may open the screen ad dialog.
        if (hidden) {
            scrollAdCard.setVisibility(View.GONE);
            banner.stopAutoPlay();
        } else {
            LogUtil.log("这儿执行过了--1");
            Analytics.getInstance().onEvent(context, "3.7.0_发现_PV");
            banner.startAutoPlay();
            String jsonStr = PreferenceUtil.getString(getActivity(), "app_activity_cache");
            // Only a non-empty cached JSON is parsed. The ads are copied before sorting, so the
            // bean's own list keeps its order, and the first ad in the ADBean natural order
            // supplies the picture.
            if (!TextUtils.isEmpty(jsonStr)) {
                AppActivityBean appActivityBean = new Gson().fromJson(jsonStr, AppActivityBean.class);
                if (TimeUtil.canShowFindScreenAd(getActivity())) {
                    LogUtil.log("这儿执行过了--2");
                    List<AppActivityBean.ADBean> findScreenAds = appActivityBean.getFindScreenAds();
                    if (findScreenAds != null && findScreenAds.size() != 0) {
                        List<AppActivityBean.ADBean> ads = new ArrayList<>();
                        ads.addAll(findScreenAds);
                        Collections.sort(ads);
                        LogUtil.log("这儿执行过了--2.5");

                        // The dialog opens only once Glide has the picture ready; if loading
                        // fails, no dialog appears.
                        Glide.with(this).load(ads.get(0).getPicURL()).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                MainAdDialog mainAdDialog = new MainAdDialog();
                                mainAdDialog.setSource("F");
                                mainAdDialog.show(getChildFragmentManager(), "SearchFragment");
                            }
                        });

                    }
                }
            }

        }
    }

    /**
     * Calls hideScrollAd when the delay posted in onScrollStateChanged elapses.
     */
    private Runnable hideAdRunnable = new Runnable() {
        @Override
        public void run() {
            hideScrollAd();
        }
    };

    /**
     * Shared by the close button and the timed runnable. It records the hide time, and removing
     * the callback makes a manual close cancel the pending automatic hide.
     */
    public void hideScrollAd() {
        //隐藏下面的广告,保存隐藏时间
        scrollAdCard.setVisibility(View.GONE);
        PreferenceUtil.putLong(context, "search_scroll_ad", System.currentTimeMillis());
        //移除事件
        adHandler.removeCallbacks(hideAdRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_ad_card:
                hideScrollAd();
                break;
            case R.id.ad_layout:
                Analytics.getInstance().onEvent(getActivity(), "3.7.0_发现_伪装语音");
                Intent intent = new Intent(context, ShamVoiceActivity.class);
                intent.putExtra("from", 1);
                // Launched through the activity with request code 11201, so the result reaches
                // MainActivity300 rather than this fragment. The logo is then hidden and the flag
                // is stored, so initView keeps it hidden later.
                mainActivity.startActivityForResult(intent, 11201);
                shamVoiceLogo.setVisibility(View.GONE);
                PreferenceUtil.put(context, "shamVoiceVipFreeLogoVisibility", Boolean.FALSE);
                break;
            case R.id.fake_call_layout:
                Analytics.getInstance().onEvent(getActivity(), "3.7.0_发现_伪装来电");
                mainActivity.camouflageCall();
                break;
            case R.id.flashlight_layout:
                startActivity(new Intent(context, FlashLightActivity.class));
                Analytics.getInstance().onEvent(getActivity(), "3.7.0_发现_防狼手电");
                break;
            // The location tile only records its analytics event.
            case R.id.location_layout:
                Analytics.getInstance().onEvent(getActivity(), "3.7.0_发现_位置分享");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay follows the fragment's start and stop, so it does not run while the
        // fragment is stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment as the list's scroll listener when it is destroyed.
        listView.setOnScrollListener(null);
    }

}
