package com.minofen.papa.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.minofen.papa.protocol.bean.AppActivityBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activities page of the message tab: the campaigns of the cached app activities
 * ("app_activity_cache"), in their order, each as its picture; a tap opens its page.
 */
public class NoticeFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final List<AppActivityBean.ADBean> pages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String cache = PreferenceUtil.getString(getActivity(), "app_activity_cache");
        if (!TextUtils.isEmpty(cache)) {
            List<AppActivityBean.ADBean> activePages = new Gson().fromJson(cache, AppActivityBean.class).getActivePages();
            if (activePages != null) {
                pages.addAll(activePages);
                Collections.sort(pages);
            }
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object getItem(int position) {
                return pages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView picture = convertView != null ? (ImageView) convertView : new ImageView(parent.getContext());
                picture.setAdjustViewBounds(true);
                Glide.with(NoticeFragment.this).load(pages.get(position).getPicURL()).into(picture);
                return picture;
            }
        });
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppActivityBean.ADBean page = pages.get(position);
        AppHelper.jumpToPage(getActivity(), page.getOpenType(), page.getActivityURL(), page.getId());
    }
}
