/*
 * Catalogues the app's remote endpoints as enum constants. Each constant pairs a relative path
 * with a host, the ResponseResult subclass its reply is read into, and an HTTP method tag from the
 * nested HttpRequestType. Callers pick a constant, then read getPath or getUrl for the address,
 * getClazz for the reply type and getHttpRequestType for the method. Each constant is a single
 * instance for the whole process, so setPath and setHttpRequestType change it for every later
 * caller, and an override stays in effect until it is set again.
 */
package com.minofen.papa.protocol;

import android.text.TextUtils;

import com.minofen.papa.bluetooth.PapaDevice;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.ActivityInfo;
import com.minofen.papa.protocol.bean.ActivityList;
import com.minofen.papa.protocol.bean.AddContactsLinkBean;
import com.minofen.papa.protocol.bean.AddFriendLinkBean;
import com.minofen.papa.protocol.bean.AlarmAdBean;
import com.minofen.papa.protocol.bean.AlarmShopBean;
import com.minofen.papa.protocol.bean.AliPayResult;
import com.minofen.papa.protocol.bean.AppActivityBean;
import com.minofen.papa.protocol.bean.AutoShareContacts;
import com.minofen.papa.protocol.bean.BadWeatherBean;
import com.minofen.papa.protocol.bean.BbpPaySytate;
import com.minofen.papa.protocol.bean.BindResult;
import com.minofen.papa.protocol.bean.CancelWarning;
import com.minofen.papa.protocol.bean.CertificateResult;
import com.minofen.papa.protocol.bean.ChatLocusBean;
import com.minofen.papa.protocol.bean.CheakFriendBean;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.ContactNumBean;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.CustomerServiceStatus;
import com.minofen.papa.protocol.bean.DaysOfProtectionBean;
import com.minofen.papa.protocol.bean.DepositAmount;
import com.minofen.papa.protocol.bean.DynamicParam;
import com.minofen.papa.protocol.bean.EntryListBean;
import com.minofen.papa.protocol.bean.FakeCall;
import com.minofen.papa.protocol.bean.FriendDayBean;
import com.minofen.papa.protocol.bean.FriendWeatherBean;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.GuangdongSwitchBean;
import com.minofen.papa.protocol.bean.GuideAliveBean;
import com.minofen.papa.protocol.bean.InputPwdUserPhotoBean;
import com.minofen.papa.protocol.bean.IntegralAndSign;
import com.minofen.papa.protocol.bean.IntegralNewBean;
import com.minofen.papa.protocol.bean.IntegralPrizeBean;
import com.minofen.papa.protocol.bean.InviteFriendListBean;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.LocationShareBean;
import com.minofen.papa.protocol.bean.LocationSignBean;
import com.minofen.papa.protocol.bean.LocationSignDetialsBean;
import com.minofen.papa.protocol.bean.LocationSignTimeBean;
import com.minofen.papa.protocol.bean.LotteryDetialsBean;
import com.minofen.papa.protocol.bean.LuckDrawBean;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.protocol.bean.MineAlarmAdBean;
import com.minofen.papa.protocol.bean.NewYearBean;
import com.minofen.papa.protocol.bean.PapaYouzanToken;
import com.minofen.papa.protocol.bean.PayMentBean;
import com.minofen.papa.protocol.bean.PaymentOrder;
import com.minofen.papa.protocol.bean.PaymentStatus;
import com.minofen.papa.protocol.bean.Photos;
import com.minofen.papa.protocol.bean.PokeCountBean;
import com.minofen.papa.protocol.bean.PokeRedPkgResultBean;
import com.minofen.papa.protocol.bean.PokeRemainTimeBean;
import com.minofen.papa.protocol.bean.PunishBean;
import com.minofen.papa.protocol.bean.RecordVoiceShareUrl;
import com.minofen.papa.protocol.bean.RedPackageBean;
import com.minofen.papa.protocol.bean.RedPkgSwitchBean;
import com.minofen.papa.protocol.bean.ResponseResult;
import com.minofen.papa.protocol.bean.RongCloudToken;
import com.minofen.papa.protocol.bean.SafeAreaAllBean;
import com.minofen.papa.protocol.bean.SafeAreaByIdBean;
import com.minofen.papa.protocol.bean.SafeAreaFriendAllBean;
import com.minofen.papa.protocol.bean.SafeAreaFriendBean;
import com.minofen.papa.protocol.bean.SafeAreas;
import com.minofen.papa.protocol.bean.SaveTaskBean;
import com.minofen.papa.protocol.bean.SearchAreaStateBean;
import com.minofen.papa.protocol.bean.SearchBanner;
import com.minofen.papa.protocol.bean.SearchContent;
import com.minofen.papa.protocol.bean.ShamVoiceOrderResult;
import com.minofen.papa.protocol.bean.ShamVoicePayResult;
import com.minofen.papa.protocol.bean.ShamVoiceRemainTime;
import com.minofen.papa.protocol.bean.ShamVoiceShareResult;
import com.minofen.papa.protocol.bean.ShameVoiceList;
import com.minofen.papa.protocol.bean.ShareBean;
import com.minofen.papa.protocol.bean.SignActivityBean;
import com.minofen.papa.protocol.bean.SignClockList;
import com.minofen.papa.protocol.bean.SignUploadImageBean;
import com.minofen.papa.protocol.bean.TJIntegralBean;
import com.minofen.papa.protocol.bean.TaskDeawBean;
import com.minofen.papa.protocol.bean.TaskListResult;
import com.minofen.papa.protocol.bean.TaskStateBean;
import com.minofen.papa.protocol.bean.TopFriends;
import com.minofen.papa.protocol.bean.UploadRealImageBean;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.UserTraceBean;
import com.minofen.papa.protocol.bean.Verification;
import com.minofen.papa.protocol.bean.VideoWarningBean;
import com.minofen.papa.protocol.bean.VipPayStateBean;
import com.minofen.papa.protocol.bean.VoiceWake;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.protocol.bean.WechatPayResult;

/**
 * Constants are built through one of three constructors. Two arguments keep the default host and
 * POST, three replace the host, and four also replace the method. Several constants repeat an
 * earlier path; they stay distinct objects, so their reply class or any runtime override can
 * differ.
 */
public enum ApiType {
    /**
     * Two-argument form: the address is the host field's default followed by papa/user/modifyUser,
     * and the method is POST.
     */
    MODIFY_USER("papa/user/modifyUser", ResponseResult.class),
    GET_CONTACTS("papa/contact/getContacts", Contacts.class),
    ADD_CONTACT("papa/contact/addContact", ContactInfo.class),
    UPDATE_CONTACT("papa/contact/updateContact", ResponseResult.class),
    DELETE_CONTACT("papa/contact/deleteContact", ResponseResult.class),
    /**
     * CREATE_WARNING and TRIGGER_WARNING hit different paths but both decode into WarningInfo.
     */
    CREATE_WARNING("papa/warning/createWarning", WarningInfo.class),
    RUN_WARNING("papa/warning/runWarning", ResponseResult.class),
    CANCEL_WARNING("papa/warning/cancelWarning", ResponseResult.class),
    CHECK_WARNING("papa/warning/checkWarning", AccountStatus.class),
    SEND_CAPTCHA("papa/user/sendCaptcha", ResponseResult.class),
    /**
     * REGISTER, MODIFY_ICON, IS_REGISTERED, REGISTERED_TENCENT and REGISTER_OTHER all decode their
     * replies into UserInfo.
     */
    REGISTER("papa/user/register", UserInfo.class),
    LOGOUT("papa/user/logout", ResponseResult.class),
    /**
     * The host passed here is the same string as the host field's default, so the address equals
     * what the two-argument constructor would give for this path.
     */
    UPLOAD_VOICE("papa/warning/uploadVoice", ResponseResult.class, "https://api-new.example/app/"),
    MODIFY_ICON("papa/user/modifyIcon", UserInfo.class, "https://api-new.example/app/"),
    DOWNLOAD_ICON("papa/user/downloadIcon", ResponseResult.class, "https://api-new.example/app/"),
    TELL_CONTACT("papa/contact/tellContact", ResponseResult.class),
    TRIGGER_WARNING("papa/warning/triggerWarning", WarningInfo.class),
    OPEN_TIME_COUNT("papa/share/openTimesCount", ShareBean.class),
    /**
     * The relative path is empty, so getUrl returns only the host string; any other address for
     * this constant has to be installed with setPath before getPath is read.
     */
    GET_WX_ACCESS_TOKEN("", ResponseResult.class),
    GET_WX_USER_INFO("", ResponseResult.class),
    IS_REGISTERED("papa/user/isRegistered", UserInfo.class),
    REGISTERED_TENCENT("papa/user/registerTencent", UserInfo.class),
    REGISTER_OTHER("papa/user/registerOther", UserInfo.class),

    /**
     * From here through CLEAR_MESSAGE, constants pass a second host to the three-argument
     * constructor; their paths begin with papa/server and the method stays POST.
     */
    GENERATE_GROUP("papa/server/circle/generateGroup", Group.class, "http://server-new.example/"),
    JOIN_GROUP("papa/server/member/joinGroup", ResponseResult.class, "http://server-new.example/"),
    REJECT_JOIN_GROUP("papa/server/member/rejectJoinGroup", ResponseResult.class,
            "http://server-new.example/"),
    LOAD_GROUPS("papa/server/circle/loadGroupsDtl", LoadGroupsResult.class, "http://server-new.example/"),
    DISBAND_GROUP("papa/server/circle/disbandGroup", ResponseResult.class, "http://server-new.example/"),
    HIDING("papa/server/member/hiding", ResponseResult.class, "http://server-new.example/"),
    CANCEL_HIDING("papa/server/member/cancelHiding", ResponseResult.class, "http://server-new.example/"),
    REMIND("papa/server/member/remind", ResponseResult.class, "http://server-new.example/"),
    LOAD_OTHERS_LOCATION("papa/server/location/loadOthersLocation", Member.class,
            "http://server-new.example/"),
    LOAD_MESSAGES("papa/server/message/loadMessages", Messages.class, "http://server-new.example/"),
    REMOVE_MESSAGE("papa/server/message/removeMessage", ResponseResult.class, "http://server-new.example/"),
    CLEAR_MESSAGE("papa/server/message/clearMessages", ResponseResult.class, "http://server-new.example/"),

    SEND_PASSWORD("papa/contact/sendPassword", ResponseResult.class, "https://api-new.example/app/"),
    //上传位置,和服务端进行通信
    UPLOAD_LOCATIONS_IN_SERVICE("papa/server/location/uploadLocations", ResponseResult.class,
            "http://server-new.example/"),
    JUDGE_VOICE_LIMIT("papa/warning/judgeVoiceLimit", VoiceWake.class, "https://api-new.example/app/"),
    UPLOAD_PUSH_ID("papa/server/user/bpush/binding", ResponseResult.class, "http://server-new.example/"),
    UPLOAD_WARNING_IMAGE("papa/warning/uploadImage", Photos.class, "https://api-new.example/app/"),
    UPLOAD_LEAVING_MESSAGES("papa/warning/leaveMsg", ResponseResult.class, "https://api-new.example/app/"),
    REMIND_MESSAGER_SETTING("papa/server/user/message/remind", ResponseResult.class,
            "http://server-new.example/"),
    REMIND_TIMER_SETTING("papa/server/user/timer/remind", ResponseResult.class,
            "http://server-new.example/"),
    /**
     * The only constant built with the four-argument constructor, so it is the only one whose
     * method starts as GET rather than POST; setHttpRequestType can still change any constant
     * later.
     */
    SILENT_REMOTE_NOTIFICATION("papa/server/circle/silent/remote/notifications", ResponseResult.class,
            "http://server-new.example/", HttpRequestType.GET),

    /**
     * The safe-area endpoints for circles all go to the second host; SAFE_AREAS and
     * MESSAGE_SAFE_AREA use different paths but share SafeAreas as the reply type.
     */
    GENERATE_SAFE_AREA("papa/server/safearea/generateSafeArea", ResponseResult.class,
            "http://server-new.example/"),
    ARRIVED_LEAVED_REMIND("papa/server/safearea/arrivedLeavedRemind", ResponseResult.class,
            "http://server-new.example/"),
    SAFE_AREAS("papa/server/safearea/loadSafeAreaDtl", SafeAreas.class, "http://server-new.example/"),
    MESSAGE_SAFE_AREA("papa/server/safearea/loadMessageSafeArea", SafeAreas.class,
            "http://server-new.example/"),
    EDIT_SAFE_AREA("papa/server/safearea/editSafeArea", ResponseResult.class, "http://server-new.example/"),
    DISBAND_SAFE_AREA("papa/server/safearea/disbandSafeArea", ResponseResult.class,
            "http://server-new.example/"),

    //融云token获取
    GET_TOKEN("papa/im/getToken", RongCloudToken.class, "http://server-new.example/"),
    //获取自动分享联系人
    LOAD_AUTO_SHARE_CONTACTS("papa/contact/loadAutoShareContacts", AutoShareContacts.class,
            "http://server-new.example/"),
    //开启自动分享
    MODIFY_AUTO_SHARE_CONTACTS("papa/contact/modifyAutoShareContacts", ResponseResult.class,
            "http://server-new.example/"),
    //刷新开关
    REFRESH_RED_PACKAGE_SWITCH("papa/setting/activity/switch", RedPackageBean.class,
            "http://server-new.example/"),
    //兑吧H5页面分享
    CREATE_RED_PACKAGE_URL("papa/activity/duiba/creaturl", RedPackageBean.class, "http://server-new" +
            ".example/"),
    GET_VERIFICATION_SAFE_PASSWORD("papa/server/user/getPassWord", Verification.class,
            "http://server-new.example/"),
    /**
     * Same path and reply class as MODIFY_USER, but a separate constant, so setPath or
     * setHttpRequestType applied to one leaves the other untouched.
     */
    GUIDE_MODIFY_USER("papa/user/modifyUser", ResponseResult.class),
    BLACK_LIST_CHECK("papa/warning/contacts/blacklist/check", Verification.class,
            "http://server-new.example/"),
    /**
     * Repeats ADD_CONTACT's path and reply class; as its own constant it keeps its own path and
     * method overrides.
     */
    GUIDE_ADD_CONTACT("papa/contact/addContact", ContactInfo.class),

    //获取好友活动信息
    LOAD_ACTIVITY_INFO("papa/activity/loadActivities", ActivityInfo.class,
            "http://server-new.example/"),
    /**
     * Goes to the second host with a papa/setting path, as REFRESH_RED_PACKAGE_SWITCH does.
     */
    LOAD_DYNAMIC_PARAM("papa/setting/loadDynamicParams", DynamicParam.class,
            "http://server-new.example/"),

    //获取绑定列表
    GET_USER_BIND_LIST("papa/hardware/bbp/getUserBindList", PapaDevice.class, "http://server-new.example/"),
    //绑定设备
    BBP_BIND("papa/hardware/bbp/bind", BindResult.class, "http://server-new.example/"),
    //解绑设备
    BBP_UNBIND("papa/hardware/bbp/unbind", ResponseResult.class, "http://server-new.example/"),
    //扫描设备
    BBP_SCAN("papa/hardware/bbp/scan", PapaDevice.class, "http://server-new.example/"),
    //寻回和静默
    BBP_SET_OPERATION("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server-new" +
            ".example/"),
    /**
     * BBP_SET_LOSE_SOUND, BBP_SET_PHONE_LOSE_SOUND and BBP_SET_PHONE_LOSE_NOTICE share
     * BBP_SET_OPERATION's path, host and reply class. The server cannot tell these four apart by
     * address, only by what is sent with the request.
     */
    BBP_SET_LOSE_SOUND("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server-new" +
            ".example/"),
    BBP_SET_PHONE_LOSE_SOUND("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server-new" +
            ".example/"),
    BBP_SET_PHONE_LOSE_NOTICE("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server-new" +
            ".example/"),

    //有赞
    BBP_YOUZAN_LOGIN("papa/mall/youzan/login", PapaYouzanToken.class, "http://server-new.example/"),


    //添加身份证号
    REALNAME_CERTIFICATE("papa/server/user/realname/certificate", CertificateResult.class,
            "http://server-new.example/"),
    CHECKCAPTCHA("papa/server/user/checkCaptcha", ResponseResult.class, "http://server-new.example/"),
    CHANGEMOBILE("papa/server/user/changeMobile", ResponseResult.class, "http://server-new.example/"),

    //用户过敏
    ADDALLERGY("papa/server/user/defined/item/add", ResponseResult.class, "http://server-new.example/"),
    REMOVEALLERGY("papa/server/user/defined/item/remove", ResponseResult.class,
            "http://server-new.example/"),
    VERIFY_PASSWORD("papa/user/verifypassword", ResponseResult.class, "https://api-new.example/app/"),
    GET_VALIDATE_URL("papa/contact/getURL", ResponseResult.class, "https://api-new.example/app/"),
    /**
     * Differs from CANCEL_WARNING in both path and reply class: this one decodes into
     * CancelWarning and names the default host explicitly, while the other uses the two-argument
     * form.
     */
    CANCEL_WARNING_WITH_BODY("papa/warning/cancelWarningWithBody", CancelWarning.class,
            "https://api-new.example/app/"),
    //创建好友分享链接
    INVITE_FRIENDS_CREATEURL("papa/invite/friends/createurl", AddFriendLinkBean.class,
            "http://server-new.example/"),
    /**
     * INVITE_CONTACTS_CREATEURL and INVITE_FRIENDS_CREATEURL sit under papa/invite on the second
     * host, but each decodes into its own link bean.
     */
    INVITE_CONTACTS_CREATEURL("papa/invite/contacts/createurl", AddContactsLinkBean.class,
            "http://server-new.example/"),
    // 增加新年活动次数
    ADD_NEW_YEAR_ACTIVITY_TIMES("papa/user/addPriceTime", ResponseResult.class,
            "https://api-new.example/app/"),

    //获取用户积分和签到状态
    GET_INTEGRAL_DATA("papa/task/getIntegralData", IntegralAndSign.class, "https://api-new.example/app/"),
    /**
     * SIGN and FINSH_TASK post to the same path but decode the reply differently, into
     * ResponseResult here and SaveTaskBean there. Picking the constant picks how that server's
     * reply is read.
     */
    SIGN("papa/task/saveUserTask", ResponseResult.class, "https://api-new.example/app/"),
    //积分任务列表
    INTEGRA_LTASK_LIST("papa/task/taskList", TaskListResult.class, "https://api-new.example/app/"),
    //完成积分任务
    FINSH_TASK("papa/task/saveUserTask", SaveTaskBean.class, "https://api-new.example/app/"),
    //积分任务领取
    RECEIVE_AWARD("papa/task/addUserIntegral", ResponseResult.class, "https://api-new.example/app/"),

    //实时位置相关
    CANCELLOCATIONSHARE("papa/shareLocation/cancel/shareLocation", ResponseResult.class, "https://api-new" +
            ".example/app/"),
    /**
     * GETLOCATIONSHARE and GETLOCATIONSHARELINK hit different paths but share LocationShareBean as
     * the reply type.
     */
    GETLOCATIONSHARE("papa/shareLocation/getUserShareStatus", LocationShareBean.class, "https://api-new" +
            ".example/app/"),
    GETLOCATIONSHARELINK("papa/shareLocation/getShareUrl", LocationShareBean.class, "https://api-new.example" +
            "/app/"),

    //内容列表
    GET_ENTRY_LIST("papa/content/getEntryList", EntryListBean.class, "https://api-new.example/app/"),

    /**
     * Same leaveMsg path and reply class as UPLOAD_LEAVING_MESSAGES, kept as a separate constant
     * so the two can carry different overrides.
     */
    UPLOADSCENESMSG("papa/warning/leaveMsg", ResponseResult.class, "https://api-new.example/app/"),

    /**
     * GET_USER_SHAM_VOICE, GET_ALL_SHAM_VOICE and GET_USER_CUSTOMER_FAKE_VOICE all decode their
     * lists into ShameVoiceList.
     */
    GET_USER_SHAM_VOICE("papa/fakeVoice/getUserFakeVoice", ShameVoiceList.class,
            "https://api-new.example/app/"),
    GET_ALL_SHAM_VOICE("papa/fakeVoice/getAllFakeVoice", ShameVoiceList.class, "https://api-new.example/app" +
            "/"),
    GET_PAY_ORDER("papa/fakeVoice/getPayOrder", ShamVoiceOrderResult.class, "https://api-new.example/app" +
            "/"),
    /**
     * PAY_WHIT_POINTS, GET_PAY_STATUS, GET_PAY_STATUS_SUBSCRIBE and GET_FAKE_VOICE_FOR_VIP_FREE
     * all decode into ShamVoicePayResult, so they are read the same way despite their different
     * paths.
     */
    PAY_WHIT_POINTS("papa/fakeVoice/payWithPoints", ShamVoicePayResult.class, "https://api-new.example/app" +
            "/"),
    /**
     * WX_PRE_PAY and ALI_PRE_PAY have counterparts under papa/payment (WX_PRE_PAY_SUBSCRIBE and
     * ALI_PRE_PAY_SUBSCRIBE) with the same reply classes, WechatPayResult and AliPayResult.
     */
    WX_PRE_PAY("papa/fakeVoice/wxPrePay", WechatPayResult.class, "https://api-new.example/app/"),
    ALI_PRE_PAY("papa/fakeVoice/aliPrePay", AliPayResult.class, "https://api-new.example/app/"),
    GET_PAY_STATUS("papa/fakeVoice/getPayStatus", ShamVoicePayResult.class, "https://api-new.example/app" +
            "/"),

    GETCONTACTNUM("papa/contact/getContactNum", ContactNumBean.class, "https://api-new.example/app" +
            "/"),


    GETINVITEERELATION("papa/server/circle/getInviteeRelation", CheakFriendBean.class,
            "http://server-new.example/"),
    /**
     * Shares AddFriendLinkBean with INVITE_FRIENDS_CREATEURL, though this path fetches rather than
     * creates.
     */
    FRIENDS_GETURL("papa/invite/friends/getUrl", AddFriendLinkBean.class, "http://server-new.example/"),
    LOADINVITEFRIENDSINFO("papa/server/message/loadInviteFriendsInfo", InviteFriendListBean.class,
            "http://server-new.example/"),

    UPLOAD_USER_PHOTO("papa/photo/uploadUserPhoto", InputPwdUserPhotoBean.class,
            "https://api-new.example/app/"),
    PAY_WHIT_SHARE_UNLOCK("papa/fakeVoice/shareUnlock", ShamVoiceShareResult.class,
            "https://api-new.example/app/"),
    //活动相关
    GET_ACTIVITY_LIST("papa/activity/selectActivityList", ActivityList.class,
            "http://server-new.example/"),
    /**
     * SHARE_SUCCESS_NORMAL_ACTIVITY is on the default host, while GET_ACTIVITY_LIST, also under
     * papa/activity, goes to the second host; the host is chosen per constant, not per path
     * prefix.
     */
    SHARE_SUCCESS_NORMAL_ACTIVITY("papa/activity/saveActivityUser", ResponseResult.class,
            "https://api-new.example/app/"),
    //视频警报
    VIDEO_WARNING("papa/warning/videoWarning", VideoWarningBean.class, "https://api-new.example/app/"),
    //守护天数
    DAYS_OF_PROTECTION_LIST("papa/user/getDaysOfProtection", DaysOfProtectionBean.class,
            "https://api-new.example/app/"),
    //删除真实照片
    DELETE_REAL_IMAGE("papa/user/deleteRealImage", ResponseResult.class,
            "https://api-new.example/app/"),
    //上传真实照片
    UP_LOAD_REAL_IMAGE("papa/user/uploadRealImage", UploadRealImageBean.class,
            "https://api-new.example/app/"),
    UPLOAD_CUSTOM_FAKEVOICE("papa/fakeVoice/uploadCustomFakeVoice", ResponseResult.class,
            "https://api-new.example/app/"),
    GET_REMAINING_TIMES("papa/fakeVoice/getRemainingTimes", ShamVoiceRemainTime.class,
            "https://api-new.example/app/"),
    GET_USER_CUSTOMER_FAKE_VOICE("papa/fakeVoice/getUserCustomFakeVoice", ShameVoiceList.class,
            "https://api-new.example/app/"),
    DELETE_USER_CUSTOMER_FAKE_VOICE("papa/fakeVoice/deleteUserCustomFakeVoice", ResponseResult.class,
            "https://api-new.example/app/"),
    SHARE_CREATE_URL("papa/fakeVoice/shareCreateurl", RecordVoiceShareUrl.class,
            "https://api-new.example/app/"),
    FAKE_VOICE_SHARE_CALLBACK("papa/fakeVoice/shareCallBack", ResponseResult.class,
            "https://api-new.example/app/"),
    //获取任务状态
    GETTASKSTATUS("papa/task/getTaskStatus", TaskStateBean.class),
    /**
     * Uses a host no other constant uses and a bare path. LOAD_GROUPS reaches loadGroupsDtl under
     * papa/server on the second host, and both decode into LoadGroupsResult.
     */
    LOAD_GROUPS_DTL("loadGroupsDtl", LoadGroupsResult.class, "http://prd-api.example/"),
    //签到绑定微信OpenId
    SIGN_IN_BIND_WX_OPENID("nms/papa/clockPay/bindOpenId", ResponseResult.class),

    //获取好友天气信息
    GETFRIENDWEATHER("papa/weather/getFriendWeather", FriendWeatherBean.class),
    //常联系人
    GETTOPFRIENDS("papa/circle/getTopFriends", TopFriends.class),
    //设置非常联系人成为常联系人
    SETTOPFRIENDS("papa/circle/topFriend", ResponseResult.class),
    //编辑好友备注
    EDITFRIENDSREMARK("papa/server/circle/editFriendRemark", ResponseResult.class,
            "http://server-new.example/"),
    /**
     * No host argument, so this goes to the default host.
     */
    GET_SEARCH_BANNER("papa/activity/selectBannerList", SearchBanner.class),
    GET_SEARCH_CONTENT("papa/content/getContentList", SearchContent.class),

    GETUSERTRACE("papa/server/user/getUserTrace", UserTraceBean.class, "http://server-new.example/"),
    QUERY_PAYMENT_STATUS("papa/payment/queryUserPaymentStatus", PaymentStatus.class,
            "https://api-new.example/app/"),
    GET_PAYMENT_ORDER("papa/payment/getPaymentOrder", PaymentOrder.class,
            "https://api-new.example/app/"),
    WX_PRE_PAY_SUBSCRIBE("papa/payment/wxPrePay", WechatPayResult.class, "https://api-new.example/app/"),
    ALI_PRE_PAY_SUBSCRIBE("papa/payment/aliPrePay", AliPayResult.class, "https://api-new.example/app/"),
    GET_PAY_STATUS_SUBSCRIBE("papa/payment/queryOrderStatus", ShamVoicePayResult.class, "https://api-new" +
            ".example/app/"),
    /**
     * The message-related paths under papa/server/message (LOAD_MESSAGES, LOADINVITEFRIENDSINFO,
     * LOADINVITEFRIENDSMESSAGES and this one) all name the second host explicitly.
     */
    DELETEINVITEFRIENDS("papa/server/message/deleteInviteFriends", ResponseResult.class,
            "http://server-new.example/"),
    //保活方案查询
    KEPPALIVE_QUERYPLAN("papa/keppAlive/queryPlan", GuideAliveBean.class),
    VOICE_STATE("papa/fakeVoice/voiceState", ResponseResult.class),
    LOAD_FAKE_VOICE_ACTIVITY("papa/activity/loadFakeVoiceActivity", ActivityList.class,
            "http://server-new.example/"),
    //签到
    SIGN_SIGNIN("papa/sign/signIn", LocationSignBean.class),
    //查询保存地址
    QUERYSIGNADDRESS("papa/sign/querySignAddress", LocationSignDetialsBean.class),
    QUERYSIGNNUM("papa/sign/querySignNum", LocationSignTimeBean.class),
    //获取邀请人信息
    LOADINVITEFRIENDSMESSAGES("papa/server/message/loadInviteFriendsMessages", Messages.class,
            "http://server-new.example/"),
    BADWEATHERDETAIL("papa/server/user/getBadWeatherDetail", BadWeatherBean.class,
            "http://server-new.example/"),
    /**
     * Another empty relative path, like GET_WX_ACCESS_TOKEN. Until setPath supplies an override,
     * getPath falls back to the bare host.
     */
    UPLOAD_WEBSITE_RESULT_INFO("", ResponseResult.class),
    //查询会员商品
    QUERYVIPITEMS("papa/payment/queryVIPItems", PayMentBean.class),
    //兑换码
    EXCHANGECODE("papa/payment/exchangeCode", ResponseResult.class),
    //用户会员状态
    QUERYUSERPAYMENTSTATUS("papa/payment/queryUserVipStatus", VipPayStateBean.class),
    //查询区域状态
    SEARCHAREASTATUS("papa/server/safearea/searchAreaStatus", SearchAreaStateBean.class,
            "http://server-new.example/"),
    GET_FAKE_CALL_TYPE("papa/payment/getFakeCallType", FakeCall.class),
    CHANGE_FAKE_CALL_STATUS("papa/payment/changeFakeCallState", ResponseResult.class),
    GET_FAKE_VOICE_FOR_VIP_FREE("papa/fakeVoice/vipFree", ShamVoicePayResult.class,
            "https://api-new.example/app/"),
    GET_CUSTOMER_SERVICE_STATUS("papa/payment/queryCustomerServiceStatus", CustomerServiceStatus.class,
            "https://api-new.example/app/"),
    REFUND_DEPOSIT("papa/payment/refund", ResponseResult.class, "https://api-new.example/app/"),
    ISPUNISHPOP("papa/contact/isPunishPop", PunishBean.class),
    LOADAPPACTIVITIES("papa/activity/loadAppActivities", AppActivityBean.class,
            "http://server-new.example/"),
    //设备客服服务状态
    BBPCUSTOMERSERVICESTATUS("papa/payment/queryUserBbpCustomerServiceStatus", BbpPaySytate.class),
    GETCOMPETECONFIG("papa/activity/getCompeteConfig", NewYearBean.class),
    GET_DEPOSIT_AMOUNT("papa/payment/getDepositAmount", DepositAmount.class,
            "https://api-new.example/app/"),
    //用户商品列表
    QUERYUSERITEMSLIST("papa/payment/queryUserItemsList", MineAlarmAdBean.class),
    /**
     * Like the other papa/hardware/bbp constants, LOADBBPADS, LOADBBPITEMS and
     * LOADBBPRECOMMENDITEMS go to the second host.
     */
    LOADBBPADS("papa/hardware/bbp/loadBbpAds", AlarmAdBean.class,
            "http://server-new.example/"),
    //商品详情
    LOADBBPITEMS("papa/hardware/bbp/loadBbpItems", ResponseResult.class,
            "http://server-new.example/"),
    //商品列表
    LOADBBPRECOMMENDITEMS("papa/hardware/bbp/loadBbpRecommendItems", AlarmShopBean.class,
            "http://server-new.example/"),
    //签到
    GET_USER_CLOCK_INFO("papa/clock/getUserClockInfo", SignActivityBean.class,
            "https://api-new.example/app/"),
    GET_CLOCK_LIST("papa/clock/getClockList", SignClockList.class,
            "https://api-new.example/app/"),
    /**
     * Repeats GET_CLOCK_LIST's path, host and reply class; the two are told apart only by which
     * constant the caller passes.
     */
    GET_CLOCK_LIST_MY("papa/clock/getClockList", SignClockList.class,
            "https://api-new.example/app/"),
    //广东报警
    GET_GUANGDONG_WARNING_SWITCH("papa/activity/getGuangdongWarningSwitch", GuangdongSwitchBean.class,
            "https://api-new.example/app/"),
    //获取多人轨迹
    GETBATCHTRACE("papa/server/user/getBatchTrace", ChatLocusBean.class,
            "http://server-new.example/"),
    //获取红包开关
    GET_RED_PKG_SWITCH("papa/sign/getRedPacketSwitch", RedPkgSwitchBean.class,
            "https://api-new.example/app/"),
    REDPACKET("papa/sign/redPacket", PokeRedPkgResultBean.class,
            "https://api-new.example/app/"),
    /**
     * These poke endpoints omit the host and so go to the default host. REDPACKET and
     * GET_RED_PKG_SWITCH, under the same papa/sign prefix, name that same host string explicitly.
     */
    GETPOKECOUNT("papa/sign/getPokeCount", PokeCountBean.class),
    POKETA("papa/sign/pokeTa", ResponseResult.class),
    GETPOKEREMAINTIME("papa/sign/getPokeRemainTime", PokeRemainTimeBean.class),

    //新积分
    POINTS_GETADLIST("papa/points/getAdList", IntegralNewBean.class),
    LOADUSERINTEGRALPAGEDATA("papa/points//loadUserIntegralPageData", TJIntegralBean.class),
    GETLUCKDRAWDETAIL("papa/points/getLuckDrawDetail", LotteryDetialsBean.class),
    LUCKDRAW("papa/points/luckDraw", LuckDrawBean.class),
    TASKDRAW("papa/points/taskDraw", TaskDeawBean.class),
    SAVEADDRESS("papa/points/saveAddress", ResponseResult.class),
    LOADPRIZEDETAIL("papa/points/loadPrizeDetail", IntegralPrizeBean.class),

    //日记
    LISTNEWS("papa/news/listNews", FriendDayBean.class),
    /**
     * SIGNINNEW uses papa/dynamics/signIn and decodes into ResponseResult, while SIGN_SIGNIN uses
     * papa/sign/signIn and decodes into LocationSignBean.
     */
    SIGNINNEW("papa/dynamics/signIn", ResponseResult.class),
    UPLOADSIGNIMAGE("papa/dynamics/uploadDynamicsImage", SignUploadImageBean.class),

    //个人安全区查询
    LISTSAFEAREA("papa/safearea/listSafearea",SafeAreaAllBean.class),
    //个人安全区联系人查询
    LISTMYMEMBERSAFEAREA("papa/safearea/listMyMemberSafearea",SafeAreaFriendBean.class),
    //个人安全区联系人查询 带状态
    LISTMYMEMBERWITHSAFEAREA("papa/safearea/listMyMemberWithSafearea",SafeAreaFriendAllBean.class),
    //获取个人安全区详情
    GETSAFEAREABYID("papa/safearea/getSafearea",SafeAreaByIdBean.class),
    //注销账号
    CANCELACCOUNT("papa/user/cancelAccount",ResponseResult.class)
;

    /**
     * Field initializers run before any constructor body, so two-argument constants keep this
     * value and the longer constructors overwrite it. It ends in a slash because getUrl joins it
     * to the relative path with no separator.
     */
    private String host = "https://api-new.example/app/";
    /**
     * Optional full-address override, null until setPath is called; getPath prefers it over getUrl
     * whenever it is non-empty.
     */
    private String path;
    /**
     * Reply type for this endpoint. The bound makes the compiler check that every class listed
     * above, PapaDevice included, is a ResponseResult subtype.
     */
    private Class<? extends ResponseResult> clazz;
    /**
     * Despite the name, this holds only the relative path; getUrl prefixes it with host to form
     * the address.
     */
    private String url;
    /**
     * POST unless the four-argument constructor or setHttpRequestType changes it.
     */
    private HttpRequestType httpRequestType = HttpRequestType.POST;

    /**
     * Sets only url and clazz; host and httpRequestType keep their initializer values.
     */
    ApiType(String url, Class<? extends ResponseResult> clazz) {
        this.url = url;
        this.clazz = clazz;
    }

    /**
     * Replaces the host; the method stays POST.
     */
    ApiType(String url, Class<? extends ResponseResult> clazz, String host) {
        this.url = url;
        this.clazz = clazz;
        this.host = host;
    }

    /**
     * Sets every field except path.
     */
    ApiType(String url, Class<? extends ResponseResult> clazz, String host, HttpRequestType httpRequestType) {
        this.url = url;
        this.clazz = clazz;
        this.host = host;
        this.httpRequestType = httpRequestType;
    }

    /**
     * Returns the class the endpoint's reply is decoded into, fixed at declaration.
     */
    public Class<? extends ResponseResult> getClazz() {
        return clazz;
    }

    /**
     * Reflects the latest setHttpRequestType call if any, otherwise the constructor's value.
     */
    public HttpRequestType getHttpRequestType() {
        return httpRequestType;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so setPath(null) or setPath("") brings back the
     * computed address. Example: GET_CONTACTS with no override returns the default host followed
     * by papa/contact/getContacts; after setPath on it, every caller gets the override.
     */
    public String getPath() {
        if (TextUtils.isEmpty(path)) {
            return getUrl();
        } else {
            return path;
        }
    }

    /**
     * Plain concatenation with no separator or normalisation, so host must end with a slash and
     * url must not begin with one. It ignores any setPath override; only getPath looks at that.
     */
    public String getUrl() {
        return this.host + url;
    }

    /**
     * Changes the shared enum constant itself, so every later use of this constant anywhere in the
     * process sees the new method until it is set again.
     */
    public void setHttpRequestType(HttpRequestType httpRequestType) {
        this.httpRequestType = httpRequestType;
    }

    /**
     * Installs a full address that getPath returns in place of host plus url; like the method
     * setter, it changes the constant for all callers.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Method tags attached to endpoints. typeValue is a separate number from ordinal(): POST has
     * ordinal 0 but typeValue 1, and GET has ordinal 1 but typeValue 0.
     */
    public enum HttpRequestType {
        POST(1),// 用post请求
        GET(0),// 用get请求
        FILE(2),//上传文件用
        DOWNLOAD_FILE(3),// 下载文件用
        FORM_POST(4);// 用表单post请求

        /**
         * Fixed per constant at declaration and never changed afterwards.
         */
        private int typeValue;

        HttpRequestType(int typeValue) {
            this.typeValue = typeValue;
        }

        /**
         * Returns the declared integer: 1 for POST, 0 for GET, and 2, 3 and 4 for FILE,
         * DOWNLOAD_FILE and FORM_POST.
         */
        public int getTypeValue() {
            return typeValue;
        }
    }
}
