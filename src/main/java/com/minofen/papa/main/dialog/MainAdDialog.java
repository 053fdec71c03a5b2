package com.minofen.papa.main.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseDialogFragment;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.protocol.bean.AppActivityBean;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen ad over the main screen: the first of the cached ads of its source ("F" the discovery
 * tab's), a tap on its picture opens its page, close dismisses it.
 */
public class MainAdDialog extends ZABaseDialogFragment implements View.OnClickListener {

    private String source;
    private AppActivityBean.ADBean ad;

    public void setSource(String source) {
        this.source = source;
    }

    /** Where the ad shows: "F" the discovery tab, "M" the message tab. */
    public MainAdDialog setAdType(String adType) {
        setSource(adType);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        String cache = PreferenceUtil.getString(getActivity(), "app_activity_cache");
        if (("F".equals(source) || "M".equals(source)) && !TextUtils.isEmpty(cache)) {
            AppActivityBean bean = new Gson().fromJson(cache, AppActivityBean.class);
            List<AppActivityBean.ADBean> ads = "F".equals(source) ? bean.getFindScreenAds() : bean.getMessageScreenAds();
            if (ads != null && !ads.isEmpty()) {
                ads = new ArrayList<>(ads);
                Collections.sort(ads);
                ad = ads.get(0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_main_ad, container, false);
        ImageView picture = (ImageView) view.findViewById(R.id.iv_main_ad);
        if (ad != null) {
            Glide.with(this).load(ad.getPicURL()).into(picture);
        }
        picture.setOnClickListener(this);
        view.findViewById(R.id.tv_main_ad_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_main_ad && ad != null && !TextUtils.isEmpty(ad.getActivityURL())) {
            startActivity(new Intent(getActivity(), NormalWhiteActivity.class)
                    .putExtra("url", ad.getActivityURL()).putExtra("id", ad.getId()));
        }
        dismiss();
    }
}
