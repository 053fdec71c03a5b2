/*
 * Hosts a tabbed pager of pages from LifePagerAdapter, plus two header buttons, and restyles the
 * tabs as the selection changes. The view is inflated in onCreateView and wired in onViewCreated
 * through setupViewPager. The fragment listens to its own TabLayout: the selected tab gets 18sp
 * text and its badge hidden, and unselected tabs get 14sp text. Callers use showTabBadge to mark
 * the tab at index 1 with a badge unless it is the selected one.
 */
package com.minofen.papa.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.activity.SafeAreaListTabActivity;
import com.minofen.papa.main.activity.VipPayActivity;
import com.minofen.papa.main.adapter.LifePagerAdapter;

public class LifeFragment extends ZABaseFragment implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>, View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public LifeFragment() {
    }

    /**
     * The listener is added before setupWithViewPager so it also receives the selection that call
     * makes while filling the tabs from the adapter. The child fragment manager keeps the pages
     * owned by this fragment.
     */
    private void setupViewPager() {
        tabLayout.addOnTabSelectedListener(this);

        LifePagerAdapter pagerAdapter = new LifePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // img_msg opens VipPayActivity and img_select_times opens the safe-area list.
        if (v.getId() == R.id.img_msg) {
            Intent intent = new Intent(getActivity(), VipPayActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.img_select_times) {
            startActivity(new Intent(getActivity(), SafeAreaListTabActivity.class));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life_common, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewpager);
        view.findViewById(R.id.img_msg).setOnClickListener(this);
        view.findViewById(R.id.img_select_times).setOnClickListener(this);
        return view;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // A tab that already has the badge layout is only restyled: its badge is hidden and its
        // text is set to opaque dark grey at 18sp.
        if (customView instanceof RelativeLayout) {
            RelativeLayout customViewParent = (RelativeLayout) customView;
            TextView textView2 = (TextView) customViewParent.findViewById(R.id.tv_name);
            customViewParent.findViewById(R.id.tab_badge).setVisibility(View.GONE);
            textView2.setTextColor(Color.parseColor("#ff333333"));
            textView2.setTextSize(18);
            return;
        }
        // The first time a tab is touched it gets the tab_scroll_badge layout, and the name view
        // takes the tab's own text so the label survives the swap.
        tab = tab.setCustomView(R.layout.tab_scroll_badge);
        customView = tab.getCustomView();
        customView.findViewById(R.id.tab_badge).setVisibility(View.GONE);
        TextView textView = (TextView) customView.findViewById(R.id.tv_name);
        textView.setTextColor(Color.parseColor("#ff333333"));
        textView.setTextSize(18);
        textView.setText(tab.getText());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView instanceof RelativeLayout) {
            RelativeLayout customViewParent = (RelativeLayout) customView;
            TextView textView2 = (TextView) customViewParent.findViewById(R.id.tv_name);
            textView2.setTextColor(Color.parseColor("#ff333333"));
            textView2.setTextSize(14);
            return;
        }
        // An unselected tab keeps the same colour and drops to 14sp. Its badge is left as it is,
        // so a badge shown by showTabBadge stays visible.
        tab = tab.setCustomView(R.layout.tab_scroll_badge);
        customView = tab.getCustomView();
        TextView textView = (TextView) customView.findViewById(R.id.tv_name);
        textView.setTextColor(Color.parseColor("#ff333333"));
        textView.setTextSize(14);
        textView.setText(tab.getText());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the tab and pager fields are assigned in onCreateView.
        setupViewPager();
    }

    public void showTabBadge() {
        // No badge is shown for the tab the user is already on. This needs at least two tabs,
        // since getTabAt(1) is used directly.
        if (tabLayout.getSelectedTabPosition() != 1) {
            TabLayout.Tab tab1 = tabLayout.getTabAt(1);
            View tabCustomTab = tab1.getCustomView();
            if (tabCustomTab instanceof RelativeLayout) {
                RelativeLayout customViewParent = (RelativeLayout) tabCustomTab;
                ImageView tabBadge = (ImageView) customViewParent.findViewById(R.id.tab_badge);
                tabBadge.setVisibility(View.VISIBLE);
                return;
            }
            // The same first-time inflation as in onTabUnselected, but with the badge shown and
            // the unselected styling applied.
            tab1 = tab1.setCustomView(R.layout.tab_scroll_badge);
            View customView = tab1.getCustomView();
            customView.findViewById(R.id.tab_badge).setVisibility(View.VISIBLE);
            TextView textView = (TextView) customView.findViewById(R.id.tv_name);
            textView.setTextColor(Color.parseColor("#ff333333"));
            textView.setTextSize(14);
            textView.setText(tab1.getText());
        }
    }

    @Override
    public boolean callBack(int eventType, int errorCode, String errorMessage, Object result) {
        return false;
    }
}
