/*
 * Lists the server endpoints the app calls. Each constant pairs a relative path with a response
 * class that extends ResponseResult and with a base host. getPath joins host and path into the
 * address ApiRequestSender posts to, getUrl returns the bare path, and getClazz returns the paired
 * response class. Constants built with two arguments keep the default https host, while those
 * built with three replace it with the host they are given. Several constants share a path and
 * differ only in name or response class, so a call is identified by the constant, not by its
 * address.
 */
package com.minofen.papa.mvp.http;

import com.minofen.papa.bluetooth.PapaDevice;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.ActivityInfo;
import com.minofen.papa.protocol.bean.ActivityList;
import com.minofen.papa.protocol.bean.AddContactsLinkBean;
import com.minofen.papa.protocol.bean.AddFriendLinkBean;
import com.minofen.papa.protocol.bean.AliPayResult;
import com.minofen.papa.protocol.bean.AutoShareContacts;
import com.minofen.papa.protocol.bean.CancelWarning;
import com.minofen.papa.protocol.bean.CertificateResult;
import com.minofen.papa.protocol.bean.CheakFriendBean;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.ContactNumBean;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.DaysOfProtectionBean;
import com.minofen.papa.protocol.bean.DynamicParam;
import com.minofen.papa.protocol.bean.EntryListBean;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.InputPwdUserPhotoBean;
import com.minofen.papa.protocol.bean.IntegralAndSign;
import com.minofen.papa.protocol.bean.InviteFriendListBean;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.LocationShareBean;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.protocol.bean.PapaYouzanToken;
import com.minofen.papa.protocol.bean.Photos;
import com.minofen.papa.protocol.bean.RecordVoiceShareUrl;
import com.minofen.papa.protocol.bean.RedPackageBean;
import com.minofen.papa.protocol.bean.ResponseResult;
import com.minofen.papa.protocol.bean.RongCloudToken;
import com.minofen.papa.protocol.bean.SafeAreas;
import com.minofen.papa.protocol.bean.SaveTaskBean;
import com.minofen.papa.protocol.bean.ShamVoiceOrderResult;
import com.minofen.papa.protocol.bean.ShamVoicePayResult;
import com.minofen.papa.protocol.bean.ShamVoiceRemainTime;
import com.minofen.papa.protocol.bean.ShamVoiceShareResult;
import com.minofen.papa.protocol.bean.ShameVoiceList;
import com.minofen.papa.protocol.bean.ShareBean;
import com.minofen.papa.protocol.bean.TaskListResult;
import com.minofen.papa.protocol.bean.UploadRealImageBean;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.Verification;
import com.minofen.papa.protocol.bean.VideoWarningBean;
import com.minofen.papa.protocol.bean.VoiceWake;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.protocol.bean.WechatPayResult;

public enum PPApiType {
    /**
     * Two-argument entries such as this one keep the default https host.
     */
    MODIFY_USER("papa/user/modifyUser", ResponseResult.class),
    GET_CONTACTS("papa/contact/getContacts", Contacts.class),
    ADD_CONTACT("papa/contact/addContact", ContactInfo.class),
    UPDATE_CONTACT("papa/contact/updateContact", ResponseResult.class),
    DELETE_CONTACT("papa/contact/deleteContact", ResponseResult.class),
    CREATE_WARNING("papa/warning/createWarning", WarningInfo.class),
    RUN_WARNING("papa/warning/runWarning", ResponseResult.class),
    CANCEL_WARNING("papa/warning/cancelWarning", ResponseResult.class),
    CHECK_WARNING("papa/warning/checkWarning", AccountStatus.class),
    SEND_CAPTCHA("papa/user/sendCaptcha", ResponseResult.class),
    REGISTER("papa/user/register", UserInfo.class),
    LOGOUT("papa/user/logout", ResponseResult.class),
    /**
     * Entries that name a host replace the default; the app-domain ones like this differ from the
     * default only in scheme.
     */
    UPLOAD_VOICE("papa/warning/uploadVoice", ResponseResult.class, "http://app.example/api/"),
    MODIFY_ICON("papa/user/modifyIcon", UserInfo.class, "http://app.example/api/"),
    DOWNLOAD_ICON("papa/user/downloadIcon", ResponseResult.class, "http://app.example/api/"),
    TELL_CONTACT("papa/contact/tellContact", ResponseResult.class),
    TRIGGER_WARNING("papa/warning/triggerWarning", WarningInfo.class),
    OPEN_TIME_COUNT("papa/share/openTimesCount", ShareBean.class),
    /**
     * With an empty path, getPath returns the bare default host for this entry and for
     * GET_WX_USER_INFO, so ApiRequestSender would post to the host itself.
     */
    GET_WX_ACCESS_TOKEN("", ResponseResult.class),
    GET_WX_USER_INFO("", ResponseResult.class),
    IS_REGISTERED("papa/user/isRegistered", UserInfo.class),
    REGISTERED_TENCENT("papa/user/registerTencent", UserInfo.class),
    REGISTER_OTHER("papa/user/registerOther", UserInfo.class),
    /**
     * The server-domain entries start here; moving an endpoint between domains means changing this
     * third argument, not the path.
     */
    GENERATE_GROUP("papa/server/circle/generateGroup", Group.class, "http://server.example/"),
    JOIN_GROUP("papa/server/member/joinGroup", ResponseResult.class, "http://server.example/"),
    REJECT_JOIN_GROUP("papa/server/member/rejectJoinGroup", ResponseResult.class, "http://server.example/"),
    LOAD_GROUPS("papa/server/circle/loadGroupsDtl", LoadGroupsResult.class, "http://server.example/"),
    DISBAND_GROUP("papa/server/circle/disbandGroup", ResponseResult.class, "http://server.example/"),
    HIDING("papa/server/member/hiding", ResponseResult.class, "http://server.example/"),
    CANCEL_HIDING("papa/server/member/cancelHiding", ResponseResult.class, "http://server.example/"),
    REMIND("papa/server/member/remind", ResponseResult.class, "http://server.example/"),
    LOAD_OTHERS_LOCATION("papa/server/location/loadOthersLocation", Member.class, "http://server.example/"),
    LOAD_MESSAGES("papa/server/message/loadMessages", Messages.class, "http://server.example/"),
    REMOVE_MESSAGE("papa/server/message/removeMessage", ResponseResult.class, "http://server.example/"),
    CLEAR_MESSAGE("papa/server/message/clearMessages", ResponseResult.class, "http://server.example/"),
    SEND_PASSWORD("papa/contact/sendPassword", ResponseResult.class, "http://app.example/api/"),
    UPLOAD_LOCATIONS_IN_SERVICE("papa/server/location/uploadLocations", ResponseResult.class, "http://server.example/"),
    JUDGE_VOICE_LIMIT("papa/warning/judgeVoiceLimit", VoiceWake.class, "http://app.example/api/"),
    UPLOAD_PUSH_ID("papa/server/user/bpush/binding", ResponseResult.class, "http://server.example/"),
    UPLOAD_WARNING_IMAGE("papa/warning/uploadImage", Photos.class, "http://app.example/api/"),
    UPLOAD_LEAVING_MESSAGES("papa/warning/leaveMsg", ResponseResult.class, "http://app.example/api/"),
    REMIND_MESSAGER_SETTING("papa/server/user/message/remind", ResponseResult.class, "http://server.example/"),
    REMIND_TIMER_SETTING("papa/server/user/timer/remind", ResponseResult.class, "http://server.example/"),
    SILENT_REMOTE_NOTIFICATION("papa/server/circle/silent/remote/notifications", ResponseResult.class, "http://server.example/"),
    GENERATE_SAFE_AREA("papa/server/safearea/generateSafeArea", ResponseResult.class, "http://server.example/"),
    ARRIVED_LEAVED_REMIND("papa/server/safearea/arrivedLeavedRemind", ResponseResult.class, "http://server.example/"),
    SAFE_AREAS("papa/server/safearea/loadSafeAreaDtl", SafeAreas.class, "http://server.example/"),
    MESSAGE_SAFE_AREA("papa/server/safearea/loadMessageSafeArea", SafeAreas.class, "http://server.example/"),
    EDIT_SAFE_AREA("papa/server/safearea/editSafeArea", ResponseResult.class, "http://server.example/"),
    DISBAND_SAFE_AREA("papa/server/safearea/disbandSafeArea", ResponseResult.class, "http://server.example/"),
    GET_TOKEN("papa/im/getToken", RongCloudToken.class, "http://server.example/"),
    LOAD_AUTO_SHARE_CONTACTS("papa/contact/loadAutoShareContacts", AutoShareContacts.class, "http://server.example/"),
    MODIFY_AUTO_SHARE_CONTACTS("papa/contact/modifyAutoShareContacts", ResponseResult.class, "http://server.example/"),
    REFRESH_RED_PACKAGE_SWITCH("papa/setting/activity/switch", RedPackageBean.class, "http://server.example/"),
    CREATE_RED_PACKAGE_URL("papa/activity/duiba/creaturl", RedPackageBean.class, "http://server.example/"),
    GET_VERIFICATION_SAFE_PASSWORD("papa/server/user/getPassWord", Verification.class, "http://server.example/"),
    /**
     * Has the same path, host and response class as MODIFY_USER, so both reach one address and
     * only the constant tells them apart.
     */
    GUIDE_MODIFY_USER("papa/user/modifyUser", ResponseResult.class),
    BLACK_LIST_CHECK("papa/warning/contacts/blacklist/check", Verification.class, "http://server.example/"),
    /**
     * Same address and response class as ADD_CONTACT.
     */
    GUIDE_ADD_CONTACT("papa/contact/addContact", ContactInfo.class),
    LOAD_ACTIVITY_INFO("papa/activity/loadActivities", ActivityInfo.class, "http://server.example/"),
    LOAD_DYNAMIC_PARAM("papa/setting/loadDynamicParams", DynamicParam.class, "http://server.example/"),
    /**
     * The response class comes from the bluetooth package but must still extend ResponseResult,
     * because the constructor's bound requires it.
     */
    GET_USER_BIND_LIST("papa/hardware/bbp/getUserBindList", PapaDevice.class, "http://server.example/"),
    BBP_BIND("papa/hardware/bbp/bind", ResponseResult.class, "http://server.example/"),
    BBP_UNBIND("papa/hardware/bbp/unbind", ResponseResult.class, "http://server.example/"),
    BBP_SCAN("papa/hardware/bbp/scan", PapaDevice.class, "http://server.example/"),
    BBP_SET_OPERATION("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server.example/"),
    /**
     * This entry and the next two reuse BBP_SET_OPERATION's path and host, so all four post to one
     * address that the server cannot tell apart.
     */
    BBP_SET_LOSE_SOUND("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server.example/"),
    BBP_SET_PHONE_LOSE_SOUND("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server.example/"),
    BBP_SET_PHONE_LOSE_NOTICE("papa/hardware/bbp/setOperation", ResponseResult.class, "http://server.example/"),
    BBP_YOUZAN_LOGIN("papa/mall/youzan/login", PapaYouzanToken.class, "http://server.example/"),

    REALNAME_CERTIFICATE("papa/server/user/realname/certificate", CertificateResult.class, "http://server.example/"),
    CHECKCAPTCHA("papa/server/user/checkCaptcha", ResponseResult.class, "http://server.example/"),
    CHANGEMOBILE("papa/server/user/changeMobile", ResponseResult.class, "http://server.example/"),
    ADDALLERGY("papa/server/user/defined/item/add", ResponseResult.class, "http://server.example/"),
    REMOVEALLERGY("papa/server/user/defined/item/remove", ResponseResult.class, "http://server.example/"),

    VERIFY_PASSWORD("papa/user/verifypassword", ResponseResult.class, "http://app.example/api/"),
    GET_VALIDATE_URL("papa/contact/getURL", ResponseResult.class, "http://app.example/api/"),
    CANCEL_WARNING_WITH_BODY("papa/warning/cancelWarningWithBody", CancelWarning.class, "http://app.example/api/"),
    INVITE_FRIENDS_CREATEURL("papa/invite/friends/createurl",AddFriendLinkBean.class,"http://server.example/"),
    INVITE_CONTACTS_CREATEURL("papa/invite/contacts/createurl",AddContactsLinkBean.class,"http://server.example/"),
    ADD_NEW_YEAR_ACTIVITY_TIMES("papa/user/addPriceTime",ResponseResult.class,"http://app.example/api/"),
    GET_INTEGRAL_DATA("papa/task/getIntegralData", IntegralAndSign.class,"http://app.example/api/"),
    /**
     * SIGN and FINSH_TASK post to the same path but pair it with different response classes, so it
     * is getClazz, not the address, that separates them.
     */
    SIGN("papa/task/saveUserTask",ResponseResult .class,"http://app.example/api/"),
    /**
     * TaskListRequester uses this entry, so its request goes to the app-domain http host given
     * here.
     */
    INTEGRA_LTASK_LIST("papa/task/taskList", TaskListResult.class,"http://app.example/api/"),
    FINSH_TASK("papa/task/saveUserTask",SaveTaskBean.class,"http://app.example/api/"),
    RECEIVE_AWARD("papa/task/addUserIntegral",ResponseResult .class,"http://app.example/api/"),
    CANCELLOCATIONSHARE("papa/shareLocation/cancel/shareLocation", ResponseResult.class,"http://app.example/api/"),
    GETLOCATIONSHARE("papa/shareLocation/getUserShareStatus", LocationShareBean.class,"http://app.example/api/"),
    GETLOCATIONSHARELINK("papa/shareLocation/getShareUrl", LocationShareBean.class,"http://app.example/api/"),
    GET_ENTRY_LIST("papa/content/getEntryList", EntryListBean.class,"http://app.example/api/"),
    /**
     * Same address and response class as UPLOAD_LEAVING_MESSAGES.
     */
    UPLOADSCENESMSG("papa/warning/leaveMsg", ResponseResult.class, "http://app.example/api/"),
    GET_USER_SHAM_VOICE("papa/fakeVoice/getUserFakeVoice", ShameVoiceList.class, "http://app.example/api/"),
    GET_ALL_SHAM_VOICE("papa/fakeVoice/getAllFakeVoice", ShameVoiceList.class, "http://app.example/api/"),
    GET_PAY_ORDER("papa/fakeVoice/getPayOrder", ShamVoiceOrderResult.class, "http://app.example/api/"),
    PAY_WHIT_POINTS("papa/fakeVoice/payWithPoints", ShamVoicePayResult.class, "http://app.example/api/"),
    WX_PRE_PAY("papa/fakeVoice/wxPrePay", WechatPayResult.class, "http://app.example/api/"),
    ALI_PRE_PAY("papa/fakeVoice/aliPrePay", AliPayResult.class, "http://app.example/api/"),
    GET_PAY_STATUS("papa/fakeVoice/getPayStatus", ShamVoicePayResult.class, "http://app.example/api/"),
    GETCONTACTNUM("papa/contact/getContactNum", ContactNumBean.class, "http://app.example/api/"),
    GETINVITEERELATION("papa/server/circle/getInviteeRelation",CheakFriendBean.class,"http://server.example/"),
    FRIENDS_GETURL("papa/invite/friends/getUrl",AddFriendLinkBean.class,"http://server.example/"),
    LOADINVITEFRIENDSINFO("papa/server/message/loadInviteFriendsInfo",InviteFriendListBean.class,"http://server.example/"),
    UPLOAD_USER_PHOTO("papa/photo/uploadUserPhoto",InputPwdUserPhotoBean.class, "http://app.example/api/"),
    PAY_WHIT_SHARE_UNLOCK("papa/fakeVoice/shareUnlock",ShamVoiceShareResult.class, "http://app.example/api/"),
    GET_ACTIVITY_LIST("papa/activity/selectActivityList",ActivityList.class, "http://server.example/"),
    SHARE_SUCCESS_NORMAL_ACTIVITY("papa/activity/saveActivityUser", ResponseResult.class, "http://app.example/api/"),

    VIDEO_WARNING("papa/warning/videoWarning",VideoWarningBean.class, "http://app.example/api/"),
    DAYS_OF_PROTECTION_LIST("papa/user/getDaysOfProtection",DaysOfProtectionBean.class, "http://app.example/api/"),
    DELETE_REAL_IMAGE("papa/user/deleteRealImage",ResponseResult.class, "http://app.example/api/"),
    UP_LOAD_REAL_IMAGE("papa/user/uploadRealImage",UploadRealImageBean.class, "http://app.example/api/"),
    UPLOAD_CUSTOM_FAKEVOICE("papa/fakeVoice/uploadCustomFakeVoice", ResponseResult.class, "http://app.example/api/"),
    GET_REMAINING_TIMES("papa/fakeVoice/getRemainingTimes", ShamVoiceRemainTime.class, "http://app.example/api/"),
    GET_USER_CUSTOMER_FAKE_VOICE("papa/fakeVoice/getUserCustomFakeVoice", ShameVoiceList.class, "http://app.example/api/"),
    DELETE_USER_CUSTOMER_FAKE_VOICE("papa/fakeVoice/deleteUserCustomFakeVoice", ResponseResult.class, "http://app.example/api/"),
    SHARE_CREATE_URL("papa/fakeVoice/shareCreateurl", RecordVoiceShareUrl.class, "http://app.example/api/"),
    /**
     * The semicolon closes the constant list. Add new endpoints before it, each with a relative
     * path and, unless the default fits, a host that ends in a slash.
     */
    FAKE_VOICE_SHARE_CALLBACK("papa/fakeVoice/shareCallBack", ResponseResult.class, "http://app.example/api/");



    /**
     * Java runs this initializer before every constructor body, so the three-argument
     * constructor's assignment overrides it and the two-argument constructor leaves it in place.
     */
    private String host = "https://app.example/api/";

    /**
     * Every path here has no leading slash and every host ends with one, so plain concatenation in
     * getPath gives exactly one separator.
     */
    private String url;
    /**
     * The bound keeps this a ResponseResult subtype; entries that expect no richer payload use
     * ResponseResult itself.
     */
    private Class<? extends ResponseResult> clazz;

    /**
     * Two-argument form. For example, MODIFY_USER.getPath() gives the default host followed
     * directly by papa/user/modifyUser.
     */
    PPApiType(String url, Class<? extends ResponseResult> clazz) {
        this.url = url;
        this.clazz = clazz;
    }

    /**
     * Returns the class set at construction; nothing here reassigns it afterwards.
     */
    public Class<? extends ResponseResult> getClazz() {
        return clazz;
    }

    /**
     * Plain concatenation with no encoding or added separator: GENERATE_GROUP gives the server
     * host followed by papa/server/circle/generateGroup, and an empty path gives just the host.
     */
    public String getPath() {
        return host + url;
    }

    /**
     * Returns only the path without the host, so it cannot tell apart constants that share a path,
     * such as MODIFY_USER and GUIDE_MODIFY_USER.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Three-argument form. The given host, scheme included, replaces the default after the field
     * initializer has run.
     */
    PPApiType(String url, Class<? extends ResponseResult> clazz, String host) {
        this.url = url;
        this.clazz = clazz;
        this.host = host;
    }
}
