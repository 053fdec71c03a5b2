/*
 * Builds the user's profile screen inside a MainActivity300 host. onCreateView inflates the
 * layout, wires click listeners and registers a broadcast receiver. onActivityCreated attaches
 * adapters to the ad lists, and onResume refreshes name, avatar and device status, then sends
 * three server requests. Replies come back through callBack, keyed by an integer request code; it
 * refills the shared lists in place, toggles badges and sections, and writes flags to
 * PreferenceUtil. The receiver re-derives the device status text from BleDevice's connect state
 * until onDestroy unregisters it. Most clicks log an analytics event and start another activity.
 */
package com.minofen.papa.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.bluetooth.BleDevice;
import com.minofen.papa.main.activity.CertificateCenterActivity;
import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.main.activity.EveryOneSignActivity;
import com.minofen.papa.main.activity.FirstSetPwdActivity;
import com.minofen.papa.main.activity.IntegralNewActivity;
import com.minofen.papa.main.activity.LocationSignActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.main.activity.SetSafePwdActivity;
import com.minofen.papa.main.activity.SettingActivity;
import com.minofen.papa.main.activity.SignInActivity;
import com.minofen.papa.main.activity.VipPayActivity;
import com.minofen.papa.main.activity.YouZanActivity;
import com.minofen.papa.main.adapter.AdPagerAdapter2;
import com.minofen.papa.main.adapter.ItemAdAdapter;
import com.minofen.papa.main.adapter.ServiceAdapter;
import com.minofen.papa.main.adapter.VipAdAdapter;
import com.minofen.papa.main.dialog.AlarmTipDialog;
import com.minofen.papa.myinfo.activity.PersonalInformationActivity;
import com.minofen.papa.myinfo.activity.UpdateUserInfoActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AddFriendLinkBean;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.DaysOfProtectionBean;
import com.minofen.papa.protocol.bean.IntegralAndSign;
import com.minofen.papa.protocol.bean.MineAlarmAdBean;
import com.minofen.papa.protocol.bean.VipPayStateBean;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.group.GroupCache;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.LoopViewPager;
import com.minofen.papa.widget.NoScrollGridView;
import com.minofen.papa.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends ZABaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    private View rootView;
    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * MainActivity300; any other host throws ClassCastException there.
     */
    private MainActivity300 activity;
    private CircleImageView avatar;
    private TextView userName, accountName;

    private TextView deviceStatus;
    private View notifyDot;

    private LoopViewPager bannerPager;
    private ServiceAdapter serviceAdapter;

    private NoScrollGridView adGrid;
    private ItemAdAdapter itemsAdapter;
    /**
     * Backing list shared with itemsAdapter and created in onActivityCreated. callBack clears and
     * refills this same object, so the adapter's reference stays valid and notifyDataSetChanged is
     * enough to redraw. onItemClick also indexes into it by grid position.
     */
    private List<MineAlarmAdBean.ItemsListBean> itemsList;

    private LoopViewPager vipAdPager;
    private VipAdAdapter vipAdAdapter;
    /**
     * Same in-place sharing as itemsList, here with vipAdAdapter; its size decides whether
     * vipAdPager is shown.
     */
    private List<MineAlarmAdBean.VipAdListBean> vipAdList;

    private LoopViewPager bottomAdPager;
    private AdPagerAdapter2 bottomAdAdapter;
    /**
     * Shared in place with bottomAdAdapter; unlike vipAdList, an empty list does not hide its
     * pager.
     */
    private List<MineAlarmAdBean.VipBottomAdListBean> vipBottomAdList;

    private NestedScrollView scrollView;

    private ImageView vipIcon, vipBadge;
    private TextView vipStatusText;

    private TextView integralBadge;

    private LinearLayout protectionLayout;
    private TextView daysOfProtection;

    /**
     * Stays null until registerContentReceiver runs. The null check in initViews keeps a recreated
     * view from registering a second receiver, and onDestroy uses it to decide whether to
     * unregister.
     */
    private ContentReceiver contentReceiver;
    private ImageView vipFlag;

    private LinearLayout thirdAdLayout;
    private ImageView thirdAdImage;
    private TextView thirdAdName;
    /**
     * Filled only by the ad-configuration reply (code 251). Until then, or when the reply supplies
     * an empty value, tapping ll_third_ad does nothing.
     */
    private String thirdAdUrl;
    private LinearLayout competeLayout;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews();
        return rootView;
    }

    /**
     * Registers on the host activity rather than on the view, so broadcasts keep arriving across
     * view recreation until onDestroy unregisters the receiver.
     */
    private void registerContentReceiver() {
        contentReceiver = new ContentReceiver();
        IntentFilter filter =
                new IntentFilter("com.minofen.papa.servicecallback.content");
        getActivity().registerReceiver(contentReceiver, filter);
    }
    
    private void initViews() {
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        avatar = (CircleImageView) rootView.findViewById(R.id.avatar);
        userName = (TextView) rootView.findViewById(R.id.userName);
        accountName = (TextView) rootView.findViewById(R.id.accountName);
        notifyDot = rootView.findViewById(R.id.notify_dot);
        integralBadge = (TextView) rootView.findViewById(R.id.integral_badge_tv);

        daysOfProtection = (TextView) rootView.findViewById(R.id.days_of_protection);
        protectionLayout = (LinearLayout) rootView.findViewById(R.id.device_protection_layout);

        deviceStatus = rootView.findViewById(R.id.devcie_status);

        vipStatusText = rootView.findViewById(R.id.vip_status_text);
        vipIcon = rootView.findViewById(R.id.vip_icon);
        vipBadge = rootView.findViewById(R.id.vip_badge);

        adGrid = rootView.findViewById(R.id.ad_grid);
        bannerPager = (LoopViewPager) rootView.findViewById(R.id.banner_pager);
        vipAdPager = (LoopViewPager) rootView.findViewById(R.id.vip_ad_pager);
        bottomAdPager = (LoopViewPager) rootView.findViewById(R.id.bottom_ad_pager);

        vipFlag = rootView.findViewById(R.id.vip_flag);
        thirdAdImage = rootView.findViewById(R.id.iv_third_ad);
        thirdAdName = rootView.findViewById(R.id.tv_third_ad_name);
        competeLayout = rootView.findViewById(R.id.ll_compete);
        thirdAdLayout = rootView.findViewById(R.id.ll_third_ad);

        rootView.findViewById(R.id.ll_wallet).setOnClickListener(this);
        rootView.findViewById(R.id.integral_layout).setOnClickListener(this);
        rootView.findViewById(R.id.action_bar_right).setOnClickListener(this);
        rootView.findViewById(R.id.emergency_files).setOnClickListener(this);
        rootView.findViewById(R.id.linkman).setOnClickListener(this);
        rootView.findViewById(R.id.certification_center).setOnClickListener(this);
        rootView.findViewById(R.id.rl_all_product).setOnClickListener(this);
        rootView.findViewById(R.id.ll_one_sign).setOnClickListener(this);
        rootView.findViewById(R.id.alarm).setOnClickListener(this);
        rootView.findViewById(R.id.ll_safe_code).setOnClickListener(this);
        rootView.findViewById(R.id.ll_compete).setOnClickListener(this);
        rootView.findViewById(R.id.ll_third_ad).setOnClickListener(this);
        rootView.findViewById(R.id.tv_every_sign).setOnClickListener(this);
        rootView.findViewById(R.id.iv_scan).setOnClickListener(this);
        rootView.findViewById(R.id.action_bar_setting).setOnClickListener(this);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);
        rootView.findViewById(R.id.action_bar_scan).setOnClickListener(this);

        avatar.setOnClickListener(this);
        adGrid.setOnItemClickListener(this);

        // initViews runs on every onCreateView, but contentReceiver survives view recreation, so
        // this check limits registration to once per fragment instance.
        if (contentReceiver == null) {
            registerContentReceiver();
        }

    }

    @Override
    public boolean callBack(int url, int ret, String msg, Object params) {
        switch (url) {
            case 204: // 好友链接: the scanner, showing the user's own code
                // A successful reply with a friend-link bean opens the scanner with type "mine". A
                // successful reply with any other payload does nothing, and a failure shows the
                // server message.
                if (ret == 0 && params instanceof AddFriendLinkBean) {
                    startActivity(new Intent(activity, CaptureActivity.class)
                            .putExtra("addFriendLinkBean", (AddFriendLinkBean) params).putExtra("type", "mine"));
                } else if (ret != 0) {
                    showToast(msg);
                }
                return true;
            case 214: { // 积分显隐
                if (ret == 0) {
                    if (params instanceof IntegralAndSign) {
                        IntegralAndSign integralAndSign = (IntegralAndSign) params;

                        // Only an isShow of "0" hides the badge; any other value, including null,
                        // shows it. The choice is also saved as "integralIsShow" for other screens
                        // to read.
                        if (TextUtils.equals("0", integralAndSign.getIsShow())) {
                            integralBadge.setVisibility(View.GONE);
                            PreferenceUtil.put(BaseApplication.getInstance(), "integralIsShow", false);
                        } else {
                            integralBadge.setVisibility(View.VISIBLE);
                            PreferenceUtil.put(BaseApplication.getInstance(), "integralIsShow", true);
                        }

                        if (getActivity() instanceof MainActivity300) {

                        }
                    }
                } else {
                    showToast(msg);
                }
            }
            break;
            case 334: // 会员支付状态
                if (ret == 0) {
                    if (params instanceof VipPayStateBean) {
                        VipPayStateBean bean = (VipPayStateBean) params;
                        // The status text reads "open" only for payment status "1"; every other
                        // value, null included, gets the closed text.
                        if ("1".equals(bean.getPaymentStatus())) {
                            vipStatusText.setText(R.string.me_vip_status_open_text);
                        } else {
                            vipStatusText.setText(R.string.me_vip_status_close_text);
                        }

                        // Images and the badge are updated only for statuses "0" to "4": "1" shows
                        // the open look and the other four show the closed look. Any other status
                        // leaves them as they were from the previous reply.
                        if ("0".equals(bean.getPaymentStatus())) {
                            vipBadge.setVisibility(View.GONE);
                            vipIcon.setImageResource(R.mipmap.vip_badge_close);
                            vipFlag.setImageResource(R.mipmap.bg_vip_banner);
                        } else if ("1".equals(bean.getPaymentStatus())) {
                            vipBadge.setVisibility(View.VISIBLE);
                            vipIcon.setImageResource(R.mipmap.vip_badge_open);
                            vipFlag.setImageResource(R.mipmap.bg_vip2_banner);
                        } else if ("2".equals(bean.getPaymentStatus())) {
                            vipBadge.setVisibility(View.GONE);
                            vipIcon.setImageResource(R.mipmap.vip_badge_close);
                            vipFlag.setImageResource(R.mipmap.bg_vip_banner);
                        } else if ("3".equals(bean.getPaymentStatus())) {
                            vipBadge.setVisibility(View.GONE);
                            vipIcon.setImageResource(R.mipmap.vip_badge_close);
                            vipFlag.setImageResource(R.mipmap.bg_vip_banner);
                        } else if ("4".equals(bean.getPaymentStatus())) {
                            vipBadge.setVisibility(View.GONE);
                            vipIcon.setImageResource(R.mipmap.vip_badge_close);
                            vipFlag.setImageResource(R.mipmap.bg_vip_banner);
                        }
                    }
                } else {
                    showToast(msg);
                }
                break;
            case 251: // 广告配置
                if (ret == 0) {
                    if (params instanceof MineAlarmAdBean) {
                        MineAlarmAdBean bean = (MineAlarmAdBean) params;

                        // Lists are cleared and refilled rather than replaced, so the adapters
                        // keep pointing at the same objects. Each getter must return a non-null
                        // list, since ArrayList.addAll throws on null.
                        itemsList.clear();
                        itemsList.addAll(bean.getItemsList());
                        itemsAdapter.notifyDataSetChanged();

                        vipAdList.clear();
                        vipAdList.addAll(bean.getVipAdList());
                        vipAdAdapter.notifyDataSetChanged();
                        // An empty VIP ad list hides its pager, so no blank carousel is shown; the
                        // bottom pager has no such check.
                        if (vipAdList.size() == 0) {
                            vipAdPager.setVisibility(View.GONE);
                        } else {
                            vipAdPager.setVisibility(View.VISIBLE);
                        }

                        vipBottomAdList.clear();
                        vipBottomAdList.addAll(bean.getVipBottomAdList());
                        bottomAdAdapter.notifyDataSetChanged();

                        // Jumps back to the top after the content above may have grown or shrunk.
                        scrollView.scrollTo(0, 0);

                        // When third-party ads exist, only the first entry supplies the name,
                        // image and link. Otherwise only the link falls back to getThirdAdURL, and
                        // the name and image keep whatever they showed before.
                        if (bean.getThirdAdList() != null && bean.getThirdAdList().size() != 0) {
                            thirdAdName.setText(bean.getThirdAdList().get(0).getName());
                            com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(getActivity()).load(bean.getThirdAdList().get(0).getPicURL());
                            requestBuilder.placeholder(R.mipmap.default_ad);
                            requestBuilder.error(R.mipmap.default_ad);
                            requestBuilder.into(thirdAdImage);
                            thirdAdUrl = bean.getThirdAdList().get(0).getActivityURL();

                        } else {
                            thirdAdUrl = bean.getThirdAdURL();
                        }

                        // A switch value of "0" shows the section; any other value, including
                        // null, hides it. The compete switch below follows the same rule.
                        if ("0".equals(bean.getThirdAdSwitch())) {
                            thirdAdLayout.setVisibility(View.VISIBLE);
                        } else {
                            thirdAdLayout.setVisibility(View.GONE);
                        }

                        if ("0".equals(bean.getCompeteSwitch())) {
                            competeLayout.setVisibility(View.VISIBLE);
                        } else {
                            competeLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 270: // 守护天数
                // The section is visible only after a successful reply that carries data. A
                // failure or a null payload hides it, so a stale count is not shown.
                if (ret == 0) {
                    if (params != null) {
                        String days = ((DaysOfProtectionBean) params).getDaysOfProtection();
                        daysOfProtection.setText(days);
                        protectionLayout.setVisibility(View.VISIBLE);
                    } else {
                        protectionLayout.setVisibility(View.GONE);
                    }
                } else {
                    protectionLayout.setVisibility(View.GONE);
                }
                break;
            case 362: // 紧急联系人
                // Unlike the other codes, a failed contacts reply shows no toast and leaves the
                // dot as it was.
                if (ret == 0) {
                    if (params instanceof Contacts) {
                        Contacts contacts = (Contacts) params;
                        List<ContactInfo> contactDate = contacts.getContacts();
                        // Counts contacts whose isDeleted is not "1", and flags a notice when any
                        // counted contact has isContacted "0". For example, three contacts with
                        // one deleted and one of the rest at isContacted "0" give count 2 and a
                        // visible dot. If every contact is deleted, the count is 0 and the dot is
                        // hidden.
                        if (contactDate != null && contactDate.size() > 0) {
                            int countContact = 0; // 联系人个数
                            boolean needNotifyContact = false;
                            for (int i = 0; i < contactDate.size(); i++) {
                                ContactInfo contactInfo = contactDate.get(i);
                                if (!"1".equals(contactInfo.getIsDeleted())) {
                                    countContact++;
                                    if ("0".equals(contactInfo.getIsContacted())) {
                                        needNotifyContact = true;
                                    }
                                }
                            }

                            if (needNotifyContact) {
                                PreferenceUtil.put(activity, "need_notify", true);
                                notifyDot.setVisibility(View.VISIBLE);
                            } else {
                                PreferenceUtil.put(activity, "need_notify", false);
                                notifyDot.setVisibility(View.GONE);
                            }
                            PreferenceUtil.putInt(getActivity(), "contact_count", countContact);
                        } else {
                            // With no contacts at all, the dot shows until the user has opened the
                            // contact list once; onClick sets isFirst_need_notify for the linkman
                            // entry.
                            if (!PreferenceUtil.getBoolean(activity, "isFirst_need_notify", false)) { // 第一次
                                PreferenceUtil.put(activity, "need_notify", true);
                                notifyDot.setVisibility(View.VISIBLE);
                            } else { // 不是第一次
                                PreferenceUtil.put(activity, "need_notify", false);
                                notifyDot.setVisibility(View.GONE);
                            }
                        }

                        if (getActivity() instanceof MainActivity300) {

                        }
                    }
                }
                break;
            case 221:
                // For this code, only a failure produces visible feedback.
                if (ret != 0) {
                    showToast(msg);
                }
                break;
            default:
                return false;
        }
        return true;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so activity is usable from the first view callback onward.
        activity = (MainActivity300) context;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.avatar: // 头像
                Analytics.getInstance().onEvent(activity, "3.4.0_我的_个人信息");
                startActivity(new Intent(activity, PersonalInformationActivity.class));
                break;
            case R.id.linkman: // 紧急联系人
                Analytics.getInstance().onEvent(activity, "我_紧急联系人");
                // Marks the contact list as visited, which stops the empty-list dot from
                // reappearing in the contacts reply.
                PreferenceUtil.put(activity, "isFirst_need_notify", true);
                startActivity(new Intent(activity, ContactsListActivity.class));
                break;
            case R.id.emergency_files: // 急救档案
                Analytics.getInstance().onEvent(activity, "急救档案");
                startActivity(new Intent(activity, UpdateUserInfoActivity.class));
                break;
            case R.id.ll_safe_code: // 安全密码
                Analytics.getInstance().onEvent(activity, "安全密码");
                // A missing or empty stored safe_password sends the user to first-time setup;
                // otherwise the existing password screen opens.
                if (TextUtils.isEmpty(PreferenceUtil.getString(activity, "safe_password"))) {
                    startActivity(new Intent(activity, FirstSetPwdActivity.class));
                } else {
                    startActivity(new Intent(activity, SetSafePwdActivity.class));
                }
                break;
            case R.id.certification_center: // 认证中心
                Analytics.getInstance().onEvent(activity, "3.10.0_我的_认证中心_点击");
                startActivity(new Intent(activity, CertificateCenterActivity.class));
                break;
            case R.id.action_bar_setting: // 设置
            case R.id.iv_setting:
                Analytics.getInstance().onEvent(activity, "设置_点击");
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.integral_layout: // 积分
                Analytics.getInstance().onEvent(getActivity(), "3.1.0-我的积分_点击");
                startActivity(new Intent(activity, IntegralNewActivity.class));
                break;
            case R.id.action_bar_right: // vip入口
                Analytics.getInstance().onEvent(getActivity(), "vip入口");
                startActivity(new Intent(getActivity(), VipPayActivity.class));
                break;
            // Both scan entries open the scanner once the user's friend link (for showing their own
            // code) has arrived.
            case R.id.action_bar_scan:
            case R.id.iv_scan:
                Analytics.getInstance().onEvent(getActivity(), "我的_扫一扫");
                ApiRequestSender.getInstance().getFriendsUrl(serviceDataMgr);
                break;
            case R.id.ll_compete:
                Analytics.getInstance().onEvent(getActivity(), "我_拍好礼");
                Intent competeIntent = new Intent(getActivity(), SignInActivity.class);
                competeIntent.putExtra("url", "http://service.example/app/static/competeItem/index.html");
                startActivity(competeIntent);
                break;
            case R.id.rl_all_product: // 全部商品
                Analytics.getInstance().onEvent(getActivity(), "我_查看全部商品");
                startActivity(new Intent(getActivity(), YouZanActivity.class));
                break;
            case R.id.tv_every_sign: // 到家打卡
                Analytics.getInstance().onEvent(getActivity(), "我_到家打卡");
                startActivity(new Intent(getActivity(), EveryOneSignActivity.class));
                break;
            case R.id.alarm: // 报警器
                Analytics.getInstance().onEvent(getActivity(), "我_报警器");
                new AlarmTipDialog().show(getChildFragmentManager(), "AlarmTipDialog");
                break;
            case R.id.ll_one_sign:
                Analytics.getInstance().onEvent(getActivity(), "我_一键签到");
                // The sign-in screen receives the joined group ids as memberId, with signType
                // fixed to "5".
                String memberId = GroupCache.getInstance().joinGroupIds();
                intent = new Intent(getActivity(), LocationSignActivity.class);
                intent.putExtra("memberId", memberId);
                intent.putExtra("signType", "5");
                startActivity(intent);
                break;
            case R.id.ll_wallet:
                Analytics.getInstance().onEvent(getActivity(), "我_我的钱包");
                Intent walletIntent = new Intent(getActivity(), SignInActivity.class);
                walletIntent.putExtra("url", "https://portal.example/app/static/sign/index.html");
                startActivity(walletIntent);
                break;
            case R.id.ll_third_ad:
                // With no link from the ad configuration, the tap is ignored and no analytics
                // event is logged.
                if (!TextUtils.isEmpty(thirdAdUrl)) {
                    Analytics.getInstance().onEvent(getActivity(), "我_拿钱花");
                    intent = new Intent(getActivity(), NormalWhiteActivity.class);
                    intent.putExtra("url", thirdAdUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> serviceList = new ArrayList<>();
        serviceList.add("会员特卖优惠进行中");
        serviceList.add("季度VIP仅售6.8折");
        serviceAdapter = new ServiceAdapter(getActivity(), serviceList);
        serviceAdapter.setTitle("VIP服务");
        bannerPager.setAdapter(serviceAdapter);

        itemsList = new ArrayList<>();
        itemsAdapter = new ItemAdAdapter(getActivity(), itemsList);
        adGrid.setAdapter(itemsAdapter);

        vipAdList = new ArrayList<>();
        vipAdAdapter = new VipAdAdapter(getActivity(), vipAdList);
        vipAdPager.setAdapter(vipAdAdapter);

        vipBottomAdList = new ArrayList<>();
        bottomAdAdapter = new AdPagerAdapter2(getActivity(), vipBottomAdList);
        bottomAdPager.setAdapter(bottomAdAdapter);
    }
    
    @Override
    public void onResume() {
        // Runs every time the screen comes back, so the profile and remote data refresh after
        // returning from any activity launched here.
        super.onResume();
        loadAvatar(avatar);
        userName.setText(PreferenceUtil.getString(getActivity(), "user_name"));
        accountName.setText(PreferenceUtil.getString(getActivity(), "user_name"));
        // Connect state 7 shows the not-worn text, states 2, 3 and 4 show worn, and every other
        // state shows not bound. ContentReceiver repeats this exact mapping, so both must change
        // together.
        if (BleDevice.getInstance().getConnectState() == 7) {
            deviceStatus.setText(R.string.device_status_not_wear);
        } else if (BleDevice.getInstance().getConnectState() != 2
                && BleDevice.getInstance().getConnectState() != 3
                && BleDevice.getInstance().getConnectState() != 4) {
            deviceStatus.setText(R.string.device_status_not_bound);
        } else {
            deviceStatus.setText(R.string.device_status_wear);
        }
        // Replies to these three requests arrive in callBack under codes 270, 251 and 362.
        ApiRequestSender.getInstance().daysOfProtectionList(serviceDataMgr); // 守护天数
        ApiRequestSender.getInstance().mineAlarmAdList(serviceDataMgr);
        ApiRequestSender.getInstance().getContactList(serviceDataMgr); // 紧急联系人
    }
    
    /**
     * Builds the avatar URL from the stored user id and image name, each defaulting to an empty
     * string. The same gender-based default image serves as both placeholder and error image, and
     * animation is disabled so the image is set directly.
     */
    public void loadAvatar(CircleImageView avatar) {
        String userId = PreferenceUtil.getStringOrDefault(getActivity(), "user_id", "");
        String imageName = PreferenceUtil.getStringOrDefault(getActivity(), "image_name", "");
        int source = R.mipmap.default_male;
        String gender = "\u7537";
        // Only an exact match between the stored user_sex and this constant picks the male
        // default; any other value, including a missing one, picks the female default.
        if (TextUtils.equals(gender, PreferenceUtil.getStringOrDefault(getActivity(), "user_sex", ""))) {
            source = R.mipmap.default_male;
        } else {
            source = R.mipmap.default_female;
        }
        String url = UrlUtils.getAvatarUrl(userId, imageName);
        com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(getActivity()).load(url);
        requestBuilder.dontAnimate();
        requestBuilder.placeholder(source);
        requestBuilder.error(source);
        requestBuilder.into(avatar);

    }

    @Override
    public void onDestroy() {
        // Unregisters only if a receiver was registered. The activity field is used because
        // registration went through getActivity on the same host.
        if (contentReceiver != null) {
            activity.unregisterReceiver(contentReceiver);
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can update deviceStatus directly. It reacts only to a fixed
     * set of type codes and applies the same state mapping as onResume.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra yields 0, which is not in the handled set, so it is
            // ignored.
            int type = intent.getIntExtra("receiver_extra", 0);

            // 设备相关广播时刷新设备状态
            if (type == 2 || type == 3
                    || type == 8 || type == 10
                    || type == 17 || type == 13
                    || type == 14) {
                if (BleDevice.getInstance().getConnectState() == 7) {
                    deviceStatus.setText(R.string.device_status_not_wear);
                } else if (BleDevice.getInstance().getConnectState() != 2
                        && BleDevice.getInstance().getConnectState() != 3
                        && BleDevice.getInstance().getConnectState() != 4) {
                    deviceStatus.setText(R.string.device_status_not_bound);
                } else {
                    deviceStatus.setText(R.string.device_status_wear);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the ad grid has this listener, but the switch on the parent id keeps other adapter
        // views from being treated as grid items.
        switch (parent.getId()) {
            case R.id.ad_grid:
                Intent youzanIntent;
                // The position indexes itemsList directly, which is valid because the grid's
                // adapter is backed by the same list. Items with an empty link ignore the tap, and
                // the product id extracted from the link is sent with the analytics event.
                String url = itemsList.get(position).getActivityURL();
                if (!TextUtils.isEmpty(url)) {
                    Analytics.getInstance().onEvent(getActivity(), "我_商品瀑布流", "商品", AppHelper.extractYouzanId(url));
                    youzanIntent = new Intent(activity, YouZanActivity.class);
                    youzanIntent.putExtra("category", 2);
                    youzanIntent.putExtra("url", itemsList.get(position).getActivityURL());
                    startActivity(youzanIntent);
                }
                break;

            default:
                break;
        }
    }
}
