package com.minofen.papa.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.connect.a_2;
import com.tencent.connect.b.v;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.DeviceUtil;
import com.minofen.appbasemodule.Logger;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.R;
import com.minofen.papa.activity.CompleteNameSexActivity;
import com.minofen.papa.activity.GuideActivity;
import com.minofen.papa.activity.MainActivity;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.ThirdPartLoginInfo;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WxInfo;
import com.minofen.papa.protocol.callback.ProtocolCallback;
import com.minofen.papa.util.QQAuthCallback;
import com.minofen.papa.util.TencentHelper;
import com.minofen.papa.widget.CircleFlowIndicator;
import com.minofen.papa.widget.ViewFlow;
import com.minofen.papa.wxapi.WXEntryActivity;

import java.util.List;

/**
 * Guide fragment.
 * 
 */
public class GuideFragment extends ZAFragmentBase implements View.OnClickListener, ProtocolCallback, QQAuthCallback {

    private ViewFlow viewFlow;
    private ViewGroup itemView1;
    private ViewGroup itemView2;
    private ViewGroup itemView3;
    private ViewGroup itemView4;
    private Button phoneLoginButton;
    private Button wechatLoginButton;
    private Button qqLoginButton;

    private CircleFlowIndicator flowIndicator = null;
    final int[] guideImages = {
            R.mipmap.guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3,
            R.mipmap.guide_image4
    };
    private Intent intent;
    WxInfo wxInfo;
    private ThirdPartLoginInfo loginInfo;
    private String loginType;
    private a_2 qqAuth;
    String openid;
    private v authToken;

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
        viewFlow = (ViewFlow) viewRoot.findViewById(R.id.viewflow);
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
        flowIndicator = (CircleFlowIndicator) viewRoot.findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(flowIndicator);
        phoneLoginButton = (Button)  viewRoot.findViewById(R.id.phone_login);
        phoneLoginButton.setOnClickListener(this);
        wechatLoginButton = (Button)  viewRoot.findViewById(R.id.wechat_login);
        wechatLoginButton.setOnClickListener(this);
        qqLoginButton = (Button)  viewRoot.findViewById(R.id.qq_login);
        qqLoginButton.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        viewFlow.onConfigurationChanged(newConfig);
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
                    ((ViewPager) container).addView(mView1, 0);
                    return mView1;
                case 1:
                    ((ViewPager) container).addView(mView2, 1);
                    return mView2;
                case 2:
                    ((ViewPager) container).addView(mView3, 2);
                    return mView3;
                case 3:
                    ((ViewPager) container).addView(mView4, 3);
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
    public boolean handleResponse(int type, int errCode, String msg, Object o) {
        boolean handled = true;
        switch (type) {
            case 131:
                if (errCode == 0) {
                    wxInfo = (WxInfo) o;
                    if (!DeviceUtil.isEmpty(wxInfo.access_token) && !DeviceUtil.isEmpty(wxInfo.openid)) {
                        loginInfo = new ThirdPartLoginInfo();
                        loginInfo.setOpenid(wxInfo.openid);
                        loginInfo.setLoginType(loginType);
                        ProtocolClient.getInstance().thirdPartLogin(getRequestManager(),loginInfo);
                        showProgressDialog();
                    }
                } else {
                    showToast("GET_WX_ACCESS_TOKEN " + String.valueOf(errCode));
                }
                break;
            case 132:
                dismissProgressDialog();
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
                            if ("1".equals(loginType)) {
                                requestWxUserInfo(wxInfo);
                            } else {
                                loginQQ();
                            }
                        } else {
                            onLoginSuccess(userInfo);
                            dismissProgressDialog();
                        }

                    }
                } else {
                    showToast(msg);
                    dismissProgressDialog();
                }
                break;

            default:
                handled = false;
                break;
        }
        return handled;
    }

    final void jumpToPhoneBind() {

        PhoneBindFragment phoneBindFragment = ((GuideActivity) getActivity())
                .getPhoneBindFragment();
        phoneBindFragment.setLoginInfo(loginType, wxInfo);
        FragmentTransaction fragTranstion = getFragmentManager().beginTransaction();
        fragTranstion.replace(R.id.guide_fragment_container, phoneBindFragment);
        fragTranstion.addToBackStack(null);
        fragTranstion.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_login:
                FragmentTransaction fragTranstion = getFragmentManager().beginTransaction();
                fragTranstion.replace(R.id.guide_fragment_container, ((GuideActivity) getActivity())
                        .getPhoneLoginFragment());
                fragTranstion.addToBackStack(null);
                fragTranstion.commitAllowingStateLoss();

                break;
            case R.id.wechat_login:
                loginType = "1";
                TencentHelper tencentHelper
                = new TencentHelper(getActivity());
                WXEntryActivity.setAuthResultHandler(new WXEntryActivity.IWechatAuthResultHandler() {
                    @Override
                    public void handleResp(SendAuth.Resp resp) {
                        requestWxAccessToken(resp);
                    }
                });
                tencentHelper.startWechatLogin();

                break;
            case R.id.qq_login:
                loginType = "2";
                TencentHelper tencentHelperQQ
                = new TencentHelper(getActivity());

                tencentHelperQQ.setQQAuthCallback(this);
                tencentHelperQQ.startQQLogin();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onAuthCallback(String openid, v authToken) {
        this.openid = openid;
        this.authToken = authToken;
        
        if (!TextUtils.isEmpty(openid)) {
            loginInfo = new ThirdPartLoginInfo();
            loginInfo.setOpenid(openid);
            loginInfo.setLoginType(loginType);
            ProtocolClient.getInstance().thirdPartLogin(getRequestManager(),loginInfo);
            showProgressDialog();
        }
        
    }

    private void requestWxAccessToken(SendAuth.Resp resp) {
        WXEntryActivity.setAuthResultHandler(null);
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
        Logger.log("getWxAccessToken------");
        ProtocolClient.getInstance().getWxAccessToken(getRequestManager(),api);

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
        Logger.log("getWxUserInfo------");
        ProtocolClient.getInstance().getWxUserInfo(getRequestManager(),api);
    }

    /**
     * 登录成功后的处理
     */
    private void onLoginSuccess(UserInfo userInfo) {
        PrefsUtil.save(getActivity(), "token", userInfo.getToken());
        PrefsUtil.save(getActivity(), "menu_user_number", userInfo.getMobile());
        PrefsUtil.save(getActivity(), "safe_password", userInfo.getPassword());
        PrefsUtil.save(getActivity(), "user_age", userInfo.getAge());
        PrefsUtil.save(getActivity(), "user_height", userInfo.getHeight());
        PrefsUtil.save(getActivity(), "user_weight", userInfo.getWeight());
        PrefsUtil.save(getActivity(), "contact_count", Integer.valueOf(userInfo.getContacts()));
        PrefsUtil.save(getActivity(), "contactedcnt", Integer.valueOf(userInfo.getContactedcnt()));
        showToastResId(R.string.login_success);
        int contacts = Integer.valueOf(userInfo.getContacts());
        int contactedcnt = Integer.valueOf(userInfo.getContactedcnt());
        if(contacts == 0 || contacts > contactedcnt){
            PrefsUtil.save(getActivity(), "need_notify", Boolean.valueOf(true));
        }
        List<UserInfo.ContactsDTL> list = userInfo.getContactsdtl();
        if (list != null && list.size() > 0) {
            ContactDao.getInstance(getActivity()).saveContacts(list);
        }

        String userName = userInfo.getUsername();
        String safePassword = userInfo.getPassword();
        String sex = userInfo.getGender();
        if (contacts == 0 && TextUtils.isEmpty(safePassword)) {
            PrefsUtil.save(getActivity(), "schedule", Integer.valueOf(0));
        } else if (contacts > 0 && TextUtils.isEmpty(safePassword)) {
            PrefsUtil.save(getActivity(), "schedule", Integer.valueOf(50));
        } else if (contacts > 0 && !TextUtils.isEmpty(safePassword)) {
            PrefsUtil.save(getActivity(), "schedule", Integer.valueOf(100));
        } else {
            PrefsUtil.save(getActivity(), "schedule", Integer.valueOf(100));
        }

        if (TextUtils.isEmpty(sex) && contacts == 0 && TextUtils.isEmpty(safePassword)) {
            intent = new Intent(getActivity(), CompleteNameSexActivity.class);
            intent.putExtra("nickname", userName);
            intent.putExtra("sex", sex);
            startActivity(intent);
            getActivity().finish();
        } else {
            PrefsUtil.save(getActivity(), "menu_user_name", userInfo.getUsername());
            PrefsUtil.save(getActivity(), "user_sex", userInfo.getGender());
            intent = new Intent(getActivity(), MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLoginCheckStatus", true);
            bundle.putSerializable("userInfo", userInfo);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            getActivity().finish();
        }
    }
    
    private void loginQQ() {
        qqAuth = new a_2(getActivity(), authToken);
        qqAuth.a(tauthListener);
        
    }

    private com.tencent.tauth.b tauthListener = new com.tencent.tauth.b() {

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onComplete(Object obj) {
        }

        @Override
        public void onCancel() {
        }

    };
}
