package com.minofen.papa.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.CompleteUserInfoActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ThirdPartLoginInfo;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WxInfo;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.SocialLoginHelper;
import com.minofen.papa.wxapi.WXEntryActivity;

/**
 * Guide fragment: four guide pages, phone login (GuideActivity.showLogin) and WeChat login
 * (access token 131, registered check 133, WeChat profile 132, then GuideActivity.showBind).
 */
public class GuideFragment extends ZABaseFragment implements View.OnClickListener,
        SocialLoginHelper.QqAuthCallback, WXEntryActivity.WxAuthListener {

    private ViewPager viewFlow;
    private ViewGroup itemView1;
    private ViewGroup itemView2;
    private ViewGroup itemView3;
    private ViewGroup itemView4;
    private Button phoneLoginButton;
    private Button wechatLoginButton;

    final int[] guideImages = {
            R.mipmap.guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3,
            R.mipmap.guide_image4
    };
    private Intent intent;
    WxInfo wxInfo;
    private ThirdPartLoginInfo loginInfo;
    private String loginType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GuideFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GuideFragment"); 
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_guide, null);
        bindViews(viewRoot);
        return viewRoot;
    }

    private void bindViews(View viewRoot) {
        viewFlow = (ViewPager) viewRoot.findViewById(R.id.viewflow);
        itemView1 = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.circle_viewflow_item_layout, null);
        ImageView imgView = (ImageView) itemView1.findViewById(R.id.img_view);
        imgView.setBackgroundResource(guideImages[0]);
        itemView2 = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.circle_viewflow_item_layout, null);
        imgView = (ImageView) itemView2.findViewById(R.id.img_view);
        imgView.setBackgroundResource(guideImages[1]);
        itemView3 = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.circle_viewflow_item_layout, null);
        imgView = (ImageView) itemView3.findViewById(R.id.img_view);
        imgView.setBackgroundResource(guideImages[2]);
        itemView4 = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.circle_viewflow_item_layout, null);
        imgView = (ImageView) itemView4.findViewById(R.id.img_view);
        imgView.setBackgroundResource(guideImages[3]);
        viewFlow.setAdapter(new ViewPagerAdapter(new View[] {
                itemView1, itemView2, itemView3, itemView4
        }));
        phoneLoginButton = (Button)  viewRoot.findViewById(R.id.phone_login);
        phoneLoginButton.setOnClickListener(this);
        wechatLoginButton = (Button)  viewRoot.findViewById(R.id.wechat_login);
        wechatLoginButton.setOnClickListener(this);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        private View mView1;
        private View mView2;
        private View mView3;
        private View mView4;

        public ViewPagerAdapter(View[] views) {
            super();
            this.mView1 = views[0];
            this.mView2 = views[1];
            this.mView3 = views[2];
            this.mView4 = views[3];
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            switch (position) {
                case 0:
                    ((ViewPager) container).removeView(mView1);
                    break;
                case 1:
                    ((ViewPager) container).removeView(mView2);
                    break;
                case 2:
                    ((ViewPager) container).removeView(mView3);
                    break;
                case 3:
                    ((ViewPager) container).removeView(mView4);
                    break;
                default:
                    break;
            }

        }

        @Override
        public Object instantiateItem(View container, int position) {
            switch (position) {
                case 0:
                    ((ViewPager) container).addView(mView1);
                    return mView1;
                case 1:
                    ((ViewPager) container).addView(mView2);
                    return mView2;
                case 2:
                    ((ViewPager) container).addView(mView3);
                    return mView3;
                case 3:
                    ((ViewPager) container).addView(mView4);
                    return mView4;
                default:
                    break;
            }
            return null;
        }

        @Override
        public void restoreState(Parcelable p, ClassLoader c) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    };

    @Override
    public boolean callBack(int type, int errCode, String msg, Object o) {
        boolean handled = true;
        switch (type) {
            case 131:
                if (errCode == 0) {
                    wxInfo = (WxInfo) o;
                    if (!TextUtils.isEmpty(wxInfo.access_token) && !TextUtils.isEmpty(wxInfo.openid)) {
                        // WeChat accounts are keyed by unionid, as PhoneBindFragment binds them.
                        loginInfo = new ThirdPartLoginInfo();
                        loginInfo.setOpenid(wxInfo.unionid);
                        loginInfo.setLoginType(loginType);
                        loginInfo.setApps(AppHelper.getUserAppNames(getActivity()));
                        ApiRequestSender.getInstance().isRegistered(getServiceDataMgr(), loginInfo);
                        showProgressDialog();
                    }
                } else {
                    showToast("GET_WX_ACCESS_TOKEN " + String.valueOf(errCode));
                }
                break;
            case 132:
                disMissProgressDialog();
                if (errCode == 0) {
                    wxInfo = (WxInfo) o;
                    jumpToPhoneBind();
                } else {
                    showToast("GET_WX_USER_INFO" + String.valueOf(errCode));
                }
                break;
            case 133:

                if (errCode == 0) {
                    UserInfo userInfo = (UserInfo) o;
                    if (userInfo != null) {
                        // 友盟统计
                        if ("1".equals(loginType)) {
                            MobclickAgent.onEvent(getActivity(),"wechatLogin");
                        }else{
                            MobclickAgent.onEvent(getActivity(),"QQLogin");
                        }
                        
                        if (TextUtils.isEmpty(userInfo.getMobile())) {
                            requestWxUserInfo(wxInfo);
                        } else {
                            onLoginSuccess(userInfo);
                            disMissProgressDialog();
                        }

                    }
                } else {
                    showToast(msg);
                    disMissProgressDialog();
                }
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    final void jumpToPhoneBind() {
        // The bind page binds this WeChat account to a mobile number (login type 1).
        ((GuideActivity) getActivity()).showBind(wxInfo, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login:
                ((GuideActivity) getActivity()).showLogin();

                break;
            case R.id.wechat_login:
                loginType = "1";
                // PhoneBindFragment reads the platform from this preference.
                PreferenceUtil.putString(getActivity(), "loginType", loginType);
                SocialLoginHelper socialLogin = new SocialLoginHelper(getActivity());
                socialLogin.setAuthCallback(this);
                WXEntryActivity.setAuthListener(this);
                socialLogin.startLogin();

                break;
            default:
                break;
        }
    }
    
    @Override
    public void onAuthFail() {
        WXEntryActivity.setAuthListener(null);
        showToast(R.string.login_error);
    }

    @Override
    public void onWxAuthResp(SendAuth.Resp resp) {
        // Only a granted authorisation (errCode 0) goes on to the access token request.
        if (resp.errCode == 0) {
            requestWxAccessToken(resp);
        } else {
            WXEntryActivity.setAuthListener(null);
        }
    }

    private void requestWxAccessToken(SendAuth.Resp resp) {
        WXEntryActivity.setAuthListener(null);
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
        builder.append("appid=");
        builder.append("YOUR_WX_APP_ID");
        builder.append("&secret=");
        builder.append("YOUR_WX_APP_SECRET");
        builder.append("&code=");
        builder.append(resp.code);
        builder.append("&grant_type=authorization_code");

        String api = builder.toString();
        LogUtil.log("getWxAccessToken------");
        ApiRequestSender.getInstance().getWxAccessToken(getServiceDataMgr(),api);

    }

    private void requestWxUserInfo(WxInfo wxInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://api.weixin.qq.com/sns/userinfo?");
        builder.append("access_token=");
        builder.append(wxInfo.access_token);
        builder.append("&openid=");
        builder.append(wxInfo.openid);
        builder.append("&lang=zh_CN");

        String api = builder.toString();
        LogUtil.log("getWxUserInfo------");
        ApiRequestSender.getInstance().getWxUserInfo(getServiceDataMgr(),api);
    }

    /**
     * 登录成功后的处理
     */
    private void onLoginSuccess(UserInfo userInfo) {
        AppSessionHelper.saveUserInfo(getActivity(), userInfo);
        showToast(R.string.login_success);
        // Missing name or sex leads to profile completion, as after a phone login.
        String userName = PreferenceUtil.getStringWithDefault(getActivity(), "user_name", "");
        String userSex = PreferenceUtil.getStringWithDefault(getActivity(), "user_sex", "");
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userSex)) {
            intent = new Intent(getActivity(), CompleteUserInfoActivity.class);
            startActivity(intent);
        } else {
            if (AppHelper.isOverseasCountry(getActivity())) {
                intent = new Intent(getActivity(), MainActivityOversea.class);
            } else {
                intent = new Intent(getActivity(), MainActivity300.class);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLoginCheckStatus", true);
            bundle.putSerializable("userInfo", userInfo);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
