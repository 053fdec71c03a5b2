/*
 * Builds the app's server API calls and hands each one to a ProtocolClient. Each public method
 * turns its arguments into an ordered list of name/value pairs, picks an ApiType endpoint and an
 * int event id, and passes all three with a RequestSign to the caller's client through
 * sendRequest. No method reads a reply, so what follows a send is up to the client. Several
 * endpoints are reached by more than one method that builds the same fields; those methods differ
 * only in the event id. Some methods first change the path or HTTP request type held on a shared
 * ApiType constant, and that change stays on the constant for every later request that uses it.
 */
package com.minofen.papa.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.protocol.bean.AutoShareContacts;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.protocol.bean.PushRegIds;
import com.minofen.papa.protocol.bean.SafeArea;
import com.minofen.papa.protocol.bean.SafeAreaBean;
import com.minofen.papa.protocol.bean.SafeAreaMembersBean;
import com.minofen.papa.protocol.bean.ThirdPartLoginInfo;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CryptoUtil;
import com.minofen.papa.util.JsonUtils;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.TimeUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiRequestSender {
	/**
	 * The one shared sender. It stays null until the first getInstance call creates it, and it is
	 * never replaced after that.
	 */
	private static ApiRequestSender instance = null;

	/**
	 * Private, so instances come only from getInstance. The class has no instance fields, so there
	 * is nothing to set up here.
	 */
	private ApiRequestSender() {
		
	}

	/**
	 * Returns the single sender, creating it on first use. The outer test skips the lock once the
	 * instance exists. The test is repeated inside the lock because two threads can both see null
	 * outside it; without the second test each would create its own sender.
	 */
	public static ApiRequestSender getInstance() {
		if (instance == null) {
			synchronized (ApiRequestSender.class) {
				if (instance == null) {
					instance = new ApiRequestSender();
				}
			}
		}

		return instance;
	}

	/**
	 * Prepended to a field name to form keys such as "POST_ARRAY_contacts", whose value is a list
	 * turned into JSON text. The field is public, static and not final, so changing it changes the
	 * keys used by both auto-share uploads and both location uploads.
	 */
	public static String postArrayPrefix = "POST_ARRAY_";

    /**
     * Looks up an invitation relation by mobile, using type "1" with a blank inviteeId.
     * queryInviteeRelationForMobile, queryInviteeRelationByMobileType, queryInviteeRelationAlt and
     * queryInviteeRelationAlt2 build the same three fields in the same order. They differ only in
     * event id: 290, 295, 291 and 249, against 256 here.
     */
    public void queryInviteeByMobile(ProtocolClient client, String mobile){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("inviteeId", ""));
        params.add(new BasicNameValuePair("inviteeMobile", mobile));
        params.add(new BasicNameValuePair("type", "1"));
        client.sendRequest(256, ApiType.GETINVITEERELATION, params, new RequestSign());
    }
    /**
     * An empty list still goes to sendRequest, so the request carries no fields of its own.
     * getContactsAlt and getContactsAlt2 reach GET_CONTACTS the same way under 102 and 394.
     */
    public void getContactList(ProtocolClient client){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(362, ApiType.GET_CONTACTS, params, new RequestSign());
    }
    public void loadInviteFriendsMessagesByStatus(ProtocolClient client,String status){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("status", status));
        client.sendRequest(410, ApiType.LOADINVITEFRIENDSMESSAGES, params, new RequestSign());
    }
    /**
     * The sign is built from the mobile alone, so smsType has no part in it. sendCaptchaWithPrefix
     * uses the same endpoint, event id 114 and sign, and adds nationCode and mobilePrefix.
     */
    public void sendCaptcha(ProtocolClient client, String mobile, String smsType) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("smsType", smsType));
		client.sendRequest(114, ApiType.SEND_CAPTCHA, params, new RequestSign(mobile));
	}
    public void queryInviteeRelationForMobile(ProtocolClient client, String mobile){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("inviteeId", ""));
        params.add(new BasicNameValuePair("inviteeMobile", mobile));
        params.add(new BasicNameValuePair("type", "1"));
        client.sendRequest(290, ApiType.GETINVITEERELATION, params, new RequestSign());
    }
    /**
	 * 活动列表
	 * 
	 * @param client
	 * @param act
	 */
	public void getActivityList(ProtocolClient client, Activity act) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("start", "0"));
		// resolutionType is "2" when AppHelper.isLargeScreen reports a large screen for this
		// activity, otherwise "1". start is fixed at "0". getActivityListAlt builds the same list
		// under 263, and getSearchContent, getPointsAdList and loadAppActivities use the same
		// two-way choice.
		if (AppHelper.isLargeScreen(act)) {
			params.add(new BasicNameValuePair("resolutionType", "2"));
		}else {
			params.add(new BasicNameValuePair("resolutionType", "1"));
		}
		client.sendRequest(347,ApiType.GET_ACTIVITY_LIST, params, new RequestSign());
	}
    /**
	 * 获取弹窗安全区域
	 */
	public void loadMessageSafeArea(ProtocolClient client,String safeAreaId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// MESSAGE_SAFE_AREA's path becomes its URL plus File.separator, which is "/" on Android,
		// plus the id. For example, URL u and id 42 give u/42. The path is stored on the shared
		// constant, so it must be set right before the send that uses it. A null id is joined as
		// the text "null".
		ApiType.MESSAGE_SAFE_AREA.setPath(ApiType.MESSAGE_SAFE_AREA.getUrl()+File.separator+safeAreaId);
		client.sendRequest(166, ApiType.MESSAGE_SAFE_AREA, params,new RequestSign(safeAreaId));
	}

    
    /**
     * Same endpoint, event id and mobile-only sign as sendCaptcha, with the country fields added.
     * sendCaptchaForNation builds the same four fields but sends them as 210.
     */
    public void sendCaptchaWithPrefix(ProtocolClient client, String mobile, String smsType,String nationCode,String mobilePrefix){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("mobile",mobile));
        params.add(new BasicNameValuePair("smsType",smsType));
        params.add(new BasicNameValuePair("nationCode",nationCode));
        params.add(new BasicNameValuePair("mobilePrefix",mobilePrefix));
        client.sendRequest(114,ApiType.SEND_CAPTCHA,params,new RequestSign(mobile));
    }
    public void queryInviteeRelationByMobileType(ProtocolClient client, String mobile){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("inviteeId", ""));
        params.add(new BasicNameValuePair("inviteeMobile", mobile));
        params.add(new BasicNameValuePair("type", "1"));
        client.sendRequest(295, ApiType.GETINVITEERELATION, params, new RequestSign());
    }
    /**
     * start and pageSize are passed through as the caller's strings without any check.
     * loadInviteFriendsInfoPaged reaches the same endpoint from ints under 387.
     */
    public void loadInviteFriendsInfo(ProtocolClient client, String start,String page){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("start", start));
        params.add(new BasicNameValuePair("pageSize", page));
        client.sendRequest(250, ApiType.LOADINVITEFRIENDSINFO, params, new RequestSign());
    }
    public void loadMessages(ProtocolClient client, Messages messages) {
        List params = new ArrayList();
        // pageSize is always sent. messageId is added only when non-empty, because
        // TextUtils.isEmpty is true for both null and "". A missing id therefore leaves the key
        // out entirely rather than sending it blank. loadMessagesAlt never sends messageId.
        params.add(new BasicNameValuePair("pageSize", messages.getPageSize()));
        if (!TextUtils.isEmpty(messages.getMessageId())) {
            params.add(new BasicNameValuePair("messageId", messages.getMessageId()));
        }
        client.sendRequest(149, ApiType.LOAD_MESSAGES, params, new RequestSign());
    }
    public void sendCaptchaForNation(ProtocolClient client, String mobile, String smsType,String nationCode,String mobilePrefix){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("mobile",mobile));
        params.add(new BasicNameValuePair("smsType",smsType));
        params.add(new BasicNameValuePair("nationCode",nationCode));
        params.add(new BasicNameValuePair("mobilePrefix",mobilePrefix));
        client.sendRequest(210,ApiType.SEND_CAPTCHA,params,new RequestSign(mobile));
    }
    /**
     * The reverse of the mobile lookups: type "0", the inviter id filled in and the mobile left
     * blank. queryInviterRelationAlt sends the identical list under 252.
     */
    public void queryInviterRelation(ProtocolClient client, String inviteeId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("inviteeId",inviteeId));
        params.add(new BasicNameValuePair("inviteeMobile",""));
        params.add(new BasicNameValuePair("type","0"));
        client.sendRequest(325, ApiType.GETINVITEERELATION, params, new RequestSign());
    }

	/**
	 * 根据支付方式获取订单
	 * 
	 * @param client
	 * @param fakeId
	 * @param payType
	 */
	public void getPayOrderByMethod(ProtocolClient client, String fakeId,int payType) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("fakeId", fakeId));
		// paymentMethod is payType plus one, so payType 1 sends "2" and payType 5 sends "6". Each
		// accepted payType also picks its own event id: 1 gives 229, 2 gives 234, 3 gives 235, 4
		// gives 258 and 5 gives 341. Any other value, including 0, builds the list and returns
		// without sending anything.
		params.add(new BasicNameValuePair("paymentMethod", (payType + 1)+""));
        if(payType == 1){
            client.sendRequest(229, ApiType.GET_PAY_ORDER, params, new RequestSign());
        }else if(payType == 2){
            client.sendRequest(234, ApiType.GET_PAY_ORDER, params, new RequestSign());
        }else if(payType == 3){
            client.sendRequest(235, ApiType.GET_PAY_ORDER, params, new RequestSign());
        }else if(payType == 4){
            client.sendRequest(258, ApiType.GET_PAY_ORDER, params, new RequestSign());
        }else if(payType == 5){
            client.sendRequest(341, ApiType.GET_PAY_ORDER, params, new RequestSign());
        }

	}
    /**
	 * 获取全部分组信息
	 */
	public void loadGroupsDetailList(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sets GET on the shared LOAD_GROUPS constant before the send. This call then goes out as
		// GET whatever request type an earlier caller left on it.
		ApiType.LOAD_GROUPS.setHttpRequestType(ApiType.HttpRequestType.GET);
		client.sendRequest(352, ApiType.LOAD_GROUPS, params,new RequestSign());
	}

    /**
	 * 发送密码
	 */
	public void sendPassword(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		client.sendRequest(152, ApiType.SEND_PASSWORD, params,new RequestSign());
	}
    /**
	 * 检查验证码
	 */
	public void checkCaptcha(ProtocolClient client,String mobile,String vcode) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("vcode", vcode));
		// The sign is mobile followed directly by vcode; for example "12345" and "678" give
		// "12345678". changeMobile, registerAccount and registerOther join the same two values the
		// same way.
		client.sendRequest(193, ApiType.CHECKCAPTCHA, params,new RequestSign(mobile+vcode));
	}
    /**
	 * 获取支付订单
	 * 
	 * @param client
	 * @param payWay
	 * @param itemId
	 */
	public void getPaymentOrder(ProtocolClient client, String payWay,String itemId) {
		// payWay and itemId are sent in that order with no sign input. The payment-specific work
		// happens in the pre-pay methods that take an orderId.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("payWay", payWay));
		params.add(new BasicNameValuePair("itemId", itemId));
		
		client.sendRequest(305, ApiType.GET_PAYMENT_ORDER, params, new RequestSign());
	}
    /**
	 * 获取分组信息
	 */
	public void loadGroupsDetail(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Works like loadGroupsDetailList, setting GET on the shared constant first, but uses
		// LOAD_GROUPS_DTL and event 353.
		ApiType.LOAD_GROUPS_DTL.setHttpRequestType(ApiType.HttpRequestType.GET);
		client.sendRequest(353, ApiType.LOAD_GROUPS_DTL, params,new RequestSign());
	}
    /**
	 * 设置置顶好友
	 */
	public void setTopFriends(ProtocolClient client,String memberId,String type) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("memberId", memberId));
		params.add(new BasicNameValuePair("type", type));
		client.sendRequest(288, ApiType.SETTOPFRIENDS, params, new RequestSign());
	}

    //以空值上传各推送厂商的Id
    public void uploadPushId(ProtocolClient client) {
        // Sends all six push registration ids as empty strings. uploadPushIdWithRegIds fills the
        // same six keys with real values and uses event 160 instead of 348.
        List params = new ArrayList();
        params.add(new BasicNameValuePair("hwRegId", ""));
        params.add(new BasicNameValuePair("miRegId", ""));
        params.add(new BasicNameValuePair("jpushRegId", ""));
        params.add(new BasicNameValuePair("meizuPushRegId", ""));
        params.add(new BasicNameValuePair("vivoRegId", ""));
        params.add(new BasicNameValuePair("oppoRegId", ""));

        client.sendRequest(348,ApiType.UPLOAD_PUSH_ID, params, new RequestSign());
	}
    /**
     * 请求剩余次数
     * @param client
     */
    public void getRemainingTimes(ProtocolClient client){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(276, ApiType.GET_REMAINING_TIMES, params, new RequestSign());
    }
    /**
	 * 获取安全区域
	 */
	public void loadSafeAreas(ProtocolClient client,String groupId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Both the request type and the path of SAFE_AREAS are set on the shared constant before
		// sending. The groupId is used twice: as the last path segment and as the sign input.
		ApiType.SAFE_AREAS.setHttpRequestType(ApiType.HttpRequestType.GET);
		ApiType.SAFE_AREAS.setPath(ApiType.SAFE_AREAS.getUrl()+File.separator+groupId);
		client.sendRequest(165, ApiType.SAFE_AREAS, params,new RequestSign(groupId));
	}
    /**
     * 修改用户密码
     * @param client
     * @param userInfo
     */
    public void guideModifyUserPassword(ProtocolClient client, UserInfo userInfo){
        List params = new ArrayList();
        // Only the password field is sent. modifyGuideUserPassword sends the identical list to
        // GUIDE_MODIFY_USER under 178. modifyUserPassword sends it to MODIFY_USER under 135.
        params.add(new BasicNameValuePair("password", userInfo.getPassword()));
        client.sendRequest(283, ApiType.GUIDE_MODIFY_USER, params, new RequestSign());
    }
    /**
     * 检查报警
     */
    public void checkWarning(ProtocolClient client){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // CHECK_WARNING is sent with no fields. checkWarningStatus (111), checkWarningLevel (389),
        // checkWarningAlt (273), checkWarningAlt2 (112) and checkWarningAlt3 (113) do the same.
        // checkWarningByCode takes its event id from the caller.
        client.sendRequest(208, ApiType.CHECK_WARNING, params, new RequestSign());
    }
    
    /**
	 * 获取安全区域信息
	 */
	public void getSafeAreaById(ProtocolClient client,String safeAreaId) {
		List params = new ArrayList();
		// The area id travels in the body under "id". loadMessageSafeArea and disbandSafeArea
		// instead put the id in the path.
		params.add(new BasicNameValuePair("id", safeAreaId));
		client.sendRequest(411, ApiType.GETSAFEAREABYID, params, new RequestSign());

	}

    /**
	 * 获取用户积分页面数据
	 */
	public void loadUserIntegralPageData(ProtocolClient client) {
		List params = new ArrayList();
		
		client.sendRequest(373, ApiType.LOADUSERINTEGRALPAGEDATA, params, new RequestSign());

	}

    /**
	 * 创建分享链接
	 */
	public void createShareUrl(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		client.sendRequest(279, ApiType.SHARE_CREATE_URL, params,new RequestSign());
	}

    /**
	 * 生成安全区域
	 */
	public void generateSafeArea(ProtocolClient client, SafeAreaBean safeArea) {
		List params = new ArrayList();
		// Copies ten SafeAreaBean values, as strings, into keys of the same names. The groupId is
		// also the sign input. generateSafeAreaWithGroup reaches the same endpoint and event id
		// 163 from a SafeArea plus a separate groupId.
		params.add(new BasicNameValuePair("groupId", safeArea.getGroupId()));
		params.add(new BasicNameValuePair("safeAreaName", safeArea
				.getSafeAreaName()));
		params.add(new BasicNameValuePair("centerPointLongtitude", safeArea
				.getCenterPointLongtitude()));
		params.add(new BasicNameValuePair("centerPointLatitude", safeArea
				.getCenterPointLatitude()));
		params.add(new BasicNameValuePair("centerPointAltitude", safeArea
				.getCenterPointAltitude()));
		params.add(new BasicNameValuePair("centerPointAddress", safeArea
				.getCenterPointAddress()));
		params.add(new BasicNameValuePair("safeAreaRadius", safeArea
				.getSafeAreaRadius()));
		params.add(new BasicNameValuePair("isArrivedNotice", safeArea
				.getIsArrivedNotice()));
		params.add(new BasicNameValuePair("isLeavedNotice", safeArea
				.getIsLeavedNotice()));
		params.add(new BasicNameValuePair("safeAreaType", safeArea
				.getSafeAreaType()));
		client.sendRequest(163, ApiType.GENERATE_SAFE_AREA, params, new RequestSign(safeArea
				.getGroupId()));
	}
    /**
	 * 获取搜索内容
	 * 
	 * @param client
	 */
	public void getSearchContent(ProtocolClient client, int start, int limit,
			Activity act) {
		List params = new ArrayList();
		// limit is added before start, and both ints become decimal text; for example start 20 and
		// limit 10 send "20" and "10". resolutionType follows the same large-screen rule as
		// getActivityList.
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		params.add(new BasicNameValuePair("start", String.valueOf(start)));
		if (AppHelper.isLargeScreen(act)) {
			params.add(new BasicNameValuePair("resolutionType", "2"));
		}else {
			params.add(new BasicNameValuePair("resolutionType", "1"));
		}
		client.sendRequest(298, ApiType.GET_SEARCH_CONTENT, params, new RequestSign());
	}

    		
	/**
     * 奖品明细
     *
     * @param client
     * @param start
     */
	public void loadPrizeDetail(ProtocolClient client, int start) {
		List params = new ArrayList();
		// The page size is fixed at "10", so only the starting offset comes from the caller.
		params.add(new BasicNameValuePair("start", String.valueOf(start)));
		params.add(new BasicNameValuePair("size", "10"));
		client.sendRequest(378, ApiType.LOADPRIZEDETAIL, params, new RequestSign());
	}
    /**
     * 发送静默远程通知
     * @param client
     */
    public void sendSilentRemoteNotification(ProtocolClient client){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(162,ApiType.SILENT_REMOTE_NOTIFICATION,params,new RequestSign());
    }
    
    /**
	 * 创建报警
	 */
	public void createWarning(ProtocolClient client, int eventId, PapaConstants.ProtectType protectType,
			long duration, String nationCode, String mobilePrefix,String warningMode) {
		List params = new ArrayList();
		// scene is the protect type's value as text and duration is the caller's number as text.
		// whattodo is always sent, but empty.
		params.add(new BasicNameValuePair("scene", "" + protectType.getValue()));
		params.add(new BasicNameValuePair("duration", "" + duration));
		params.add(new BasicNameValuePair("whattodo", ""));
		// voiceFlag "1" is added only when the isOpenVoiceWake preference is true. An unset
		// preference reads as false, and the key is then left out rather than sent as "0".
		if(PreferenceUtil.getBoolean(BaseApplication.getInstance(), "isOpenVoiceWake", false)){
			params.add(new BasicNameValuePair("voiceFlag", "1"));
		}

		params.add(new BasicNameValuePair("warningMode", warningMode));
		params.add(new BasicNameValuePair("nationCode", nationCode));
		params.add(new BasicNameValuePair("mobilePrefix", mobilePrefix));

		// The sign joins the scene value and the duration as text. The leading "" makes each + a
		// string join, so a getValue() of 2 and a duration of 60 give "260"; without it, 2 + 60
		// would first add to 62. triggerWarning builds its sign the same way.
		client.sendRequest(eventId, ApiType.CREATE_WARNING, params, new RequestSign(""
				+ protectType.getValue() + duration));
	}
    
    /**
	 * 生成邀请好友Url
	 */
	public void createInviteContactsUrl(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// No fields are sent. createInviteContactsLink sends the same empty request to
		// INVITE_CONTACTS_CREATEURL under 205.
		client.sendRequest(206, ApiType.INVITE_CONTACTS_CREATEURL, params,new RequestSign());
	}
    /**
	 * 用户签到
	 */
	public void signIn(ProtocolClient client, String longtitude,
			String latitude, String building, String address, String memberId) {
		List params = new ArrayList();
		// The five location fields are added in a fixed order with the caller's memberId.
		// signInNew adds images and shortDesc, sends memberId blank, and uses a different
		// endpoint.
		params.add(new BasicNameValuePair("longtitude", longtitude));
		params.add(new BasicNameValuePair("latitude", latitude));
		params.add(new BasicNameValuePair("memberId", memberId));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("building", building));
		client.sendRequest(320, ApiType.SIGN_SIGNIN, params, new RequestSign());
	}
    /**
	 * 查询用户支付状态
	 */
	public void queryUserPaymentStatus(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		client.sendRequest(397,ApiType.QUERYUSERPAYMENTSTATUS, params,new RequestSign());
	}
    /**
	 * 摄像报警
	 */
	public void videoWarning(ProtocolClient client, String nationCode, String mobilePrefix) {
		List params = new ArrayList();
		// warningMode is fixed at "0" here. In createWarning and triggerWarning the caller
		// supplies it.
		params.add(new BasicNameValuePair("warningMode", "0"));
		params.add(new BasicNameValuePair("nationCode", nationCode));
		params.add(new BasicNameValuePair("mobilePrefix", mobilePrefix));
		client.sendRequest(269,ApiType.VIDEO_WARNING, params, new RequestSign());
	}
    /**
	 * 获取有关当前登录用户的好友链接
	 */
	public void getFriendsUrl(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// No fields are sent. getFriendsLink (203), getFriendsLinkAlt (261) and getFriendsUrlAlt
		// (292) send the same empty request to FRIENDS_GETURL.
		client.sendRequest(204,ApiType.FRIENDS_GETURL, params,new RequestSign());
	}

    
    /**
	 * 退出登陆
	 */
	public void logout(ProtocolClient client) {
		List params = new ArrayList();
		
		client.sendRequest(117,ApiType.LOGOUT, params, new RequestSign());
	}

    
    /**
	 * 领取奖池任务所得积分
	 */
	public void drawTask(ProtocolClient client, String score) {
		List params = new ArrayList();
		// The score argument is sent under the key "grade".
		params.add(new BasicNameValuePair("grade", score));
		
		client.sendRequest(376,ApiType.TASKDRAW, params, new RequestSign());

	}

	/**
	 * 删除联系人
	 */
	public void deleteContact(ProtocolClient client, ContactInfo contact) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The contact's id becomes the last path segment of DELETE_CONTACT and also the sign, and
		// the body is empty. tellContact builds TELL_CONTACT the same way under 125.
		ApiType.DELETE_CONTACT.setPath(ApiType.DELETE_CONTACT.getUrl()+File.separator+contact.getId());
		client.sendRequest(105,ApiType.DELETE_CONTACT, params,new RequestSign(contact.getId()));
	}
    
	/**
	 * 生成邀请好友连接
	 */
	public void createInviteContactsLink(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		client.sendRequest(205,ApiType.INVITE_CONTACTS_CREATEURL, params,new RequestSign());

	}
    
    /**
	 * 获取抽奖页面数据
	 */
	public void luckDraw(ProtocolClient client,String id) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("id", id));
		client.sendRequest(375,ApiType.LUCKDRAW, params, new RequestSign());

	}

    
    /**
	 * 提醒联系人
	 */
	public void tellContact(ProtocolClient client, ContactInfo contact) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		ApiType.TELL_CONTACT.setPath(ApiType.TELL_CONTACT.getUrl()+File.separator+contact.getId());
		client.sendRequest(125,ApiType.TELL_CONTACT, params,new RequestSign(contact.getId()));
	}
    /**
	 * 删除邀请好友
	 */
	public void deleteInviteFriends(ProtocolClient client,String id) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("id", id));
		client.sendRequest(310,ApiType.DELETEINVITEFRIENDS, params, new RequestSign());
	}

    /**
	 * 生成对应用户的朋友链接
	 */
	public void getFriendsLink(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		client.sendRequest(203,ApiType.FRIENDS_GETURL, params, new RequestSign());

	}
    
    /**
	 * 检查报警事件
	 */
	public void checkWarningStatus(ProtocolClient client) {
		List params = new ArrayList();
		
		client.sendRequest(111, ApiType.CHECK_WARNING, params, new RequestSign());

	}
    
    /**
	 * 检查报警
	 */
	public void checkWarningLevel(ProtocolClient client) {
		List params = new ArrayList();
		client.sendRequest(389, ApiType.CHECK_WARNING, params, new RequestSign());

	}
    
    /**
	 * 删除真实图像
	 */
	public void deleteRealImage(ProtocolClient client) {
		List params = new ArrayList();
		
		client.sendRequest(272, ApiType.DELETE_REAL_IMAGE, params, new RequestSign());

	}
    /**
	 * 获取积分任务列表
	 */
	public void getIntegralTaskList(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		client.sendRequest(216,ApiType.INTEGRA_LTASK_LIST, params, new RequestSign());
	}
    
    
    /**
	 * 是否接收推送消息
	 */
	public void remindMessageSetting(ProtocolClient client, String isReceive) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("messageRemindSwitch", isReceive));
		
		client.sendRequest(158, ApiType.REMIND_MESSAGER_SETTING, params, new RequestSign());

	}
    
    /**
	 * 更新联系人
	 */
	public void updateContact(ProtocolClient client, ContactInfo contact) {
		List params = new ArrayList();
		// Six contact fields go in the body. The value from getMobile is sent under contactMobile.
		params.add(new BasicNameValuePair("contactName", contact.getContactName()));
		params.add(new BasicNameValuePair("contactMobile", contact.getMobile()));
		params.add(new BasicNameValuePair("relation", contact.getRelation()));
		params.add(new BasicNameValuePair("contactPwd", contact
				.getContactPwd()));
		params.add(new BasicNameValuePair("nationCode", contact.getNationCode()));
		params.add(new BasicNameValuePair("mobilePrefix", contact.getMobilePrefix()));
		

		// The contact id goes into the path and the sign, not the body. addContact, by contrast,
		// signs with the mobile because no id exists yet for a new contact.
		ApiType.UPDATE_CONTACT.setPath(ApiType.UPDATE_CONTACT.getUrl()+File.separator+contact.getId());
		client.sendRequest(104, ApiType.UPDATE_CONTACT, params,new RequestSign(contact.getId()));
	}
    
    
    /**
	 * 删除指定音频
	 */
	public void deleteUserCustomerFakeVoice(ProtocolClient client,String fakeVoiceId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("id", fakeVoiceId));
		client.sendRequest(278,ApiType.DELETE_USER_CUSTOMER_FAKE_VOICE, params, new RequestSign());

	}
    
    
    /**
	 * 查询是否
	 * 已经完成任务
	 * @param client
	 * taskId
	 */
	public void getTaskStatus(ProtocolClient client, String taskId) {
		List params = new ArrayList();
		// taskId is sent under the key "typeId", the same key finishTask uses for its argument.
		params.add(new BasicNameValuePair("typeId", taskId));
		client.sendRequest(281,ApiType.GETTASKSTATUS, params,new RequestSign());
	}
    
    
    /**
	 * 上传自动共享联系人
	 */
	public void modifyAutoShareContacts(ProtocolClient client,
			AutoShareContacts autoShareContactsBean) {
		List params = new ArrayList();
		// The contact list is turned into JSON text by JsonUtils.gson and sent as a single field
		// under the prefixed key. modifyAutoShareContactsSecond sends the identical field to the
		// same endpoint under 173.
		params.add(new BasicNameValuePair(postArrayPrefix + "contacts",
				JsonUtils.gson.toJson(autoShareContactsBean.getContacts())));

		client.sendRequest(171, ApiType.MODIFY_AUTO_SHARE_CONTACTS,
				params, new RequestSign());
	}
    
    
    /**
	 * 上传自定义录音
	 */
	public void uploadCustomFakeVoice(ProtocolClient client, String fakeVoice,String name) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("fakeVoice", fakeVoice));
		// The recording goes under fakeVoice and its name under "ZA-STR-title". The shared
		// constant is switched to the FILE request type before the send so that this call goes out
		// in that form.
		params.add(new BasicNameValuePair("ZA-STR-title", name));
		ApiType.UPLOAD_CUSTOM_FAKEVOICE.setHttpRequestType(ApiType.HttpRequestType.FILE);
		client.sendRequest(275,ApiType.UPLOAD_CUSTOM_FAKEVOICE, params, new RequestSign());

	}
    
    /**
	 * 解散联系人组
	 */
	public void disbandGroup(ProtocolClient client, String groupId) {
		List params = new ArrayList();
		// groupId is both the last path segment and the sign, and the body is empty.
		// disbandGroupAlt does the same under 144.
		ApiType.DISBAND_GROUP.setPath(ApiType.DISBAND_GROUP.getUrl()+File.separator+groupId);
		client.sendRequest(143, ApiType.DISBAND_GROUP, params, new RequestSign(groupId));

	}
    /**
	 * 获取置顶好友
	 */
	public void getTopFriends(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		client.sendRequest(287,ApiType.GETTOPFRIENDS, params, new RequestSign());
	}

    
    /**
	 * 上传自动共享联系人
	 */
	public void modifyAutoShareContactsSecond(ProtocolClient client, AutoShareContacts autoShareContactsBean){
		List params = new ArrayList();
		params.add(new BasicNameValuePair(postArrayPrefix + "contacts",
				JsonUtils.gson.toJson(autoShareContactsBean.getContacts())));
		client.sendRequest(173, ApiType.MODIFY_AUTO_SHARE_CONTACTS,
				params, new RequestSign());
	}
    
    /**
	 * 服务端接口-上传位置信息
	 * @param client
	 * @param locations
	 */
	public void uploadLocationsInService(ProtocolClient client, List<LocationBean> locations) {
		
		// Logs every call, then sends the whole batch as one JSON array text under
		// "POST_ARRAY_locationList". uploadLocationsInServiceAlt does the same under 274.
		LogUtil.info("#####位置信息上传被调用了#####");
			List params = new ArrayList();
			params.add(new BasicNameValuePair(postArrayPrefix + "locationList",
				JsonUtils.gson.toJson(locations)));
			client.sendRequest(119, ApiType.UPLOAD_LOCATIONS_IN_SERVICE, params,
				new RequestSign());

	}

    
    /**
	 * 关闭安全区域
	 */
	public void disbandSafeArea(ProtocolClient client, String safeAreaId) {
		List params = new ArrayList();
		// The area id becomes the last path segment and the sign, with an empty body.
		ApiType.DISBAND_SAFE_AREA.setPath(ApiType.DISBAND_SAFE_AREA.getUrl()+File.separator+safeAreaId);
		client.sendRequest(168,ApiType.DISBAND_SAFE_AREA, params, new RequestSign(safeAreaId));
	}

    
    /**
	 * 生成对应用户的朋友链接alt
	 */
	public void getFriendsLinkAlt(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		client.sendRequest(261,ApiType.FRIENDS_GETURL, params,new RequestSign());
	}
    
    
    
    /**
	 * 修改用户密码
	 */
	public void modifyGuideUserPassword(ProtocolClient client, UserInfo userInfo){
		List params = new ArrayList();
		params.add(new BasicNameValuePair("password", userInfo.getPassword()));
		client.sendRequest(178, ApiType.GUIDE_MODIFY_USER, params, new RequestSign());
	}


    
    /**
	 * 上传认证图像
	 */
	public void uploadRealImage(ProtocolClient client,String realImage) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("icon", realImage));
		// The image is sent under "icon" as a FILE request. modifyIcon uses the same key and
		// request type on MODIFY_ICON under 122.
		ApiType.UP_LOAD_REAL_IMAGE.setHttpRequestType(ApiType.HttpRequestType.FILE);
		client.sendRequest(271,ApiType.UP_LOAD_REAL_IMAGE, params, new RequestSign());

	}
    /**
	 * 设置朋友的备注名称
	 */
	public void editFriendsRemark(ProtocolClient client,String memberId,String remark) {
		List params = new ArrayList();
		// memberId identifies the friend and remark carries the new name. editFriendsNoticeMe and
		// editFriendsCloseLocation reuse EDITFRIENDSREMARK with a different second field and an
		// event id from the caller.
		params.add(new BasicNameValuePair("memberId", memberId));
		params.add(new BasicNameValuePair("remark", remark));
		client.sendRequest(289,ApiType.EDITFRIENDSREMARK, params, new RequestSign());
	}

    
    //绑定bbp的device ID列表
    public void getUserBindList(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // GET is set on the shared constant before sending, as the group loaders do.
        ApiType.GET_USER_BIND_LIST.setHttpRequestType(ApiType.HttpRequestType.GET);
        client.sendRequest(182, ApiType.GET_USER_BIND_LIST, params, new RequestSign());
	}
    
    /**
	 * 修改用户头像
	 */
	public void modifyIcon(ProtocolClient client,String icon) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("icon", icon));
		ApiType.MODIFY_ICON.setHttpRequestType(ApiType.HttpRequestType.FILE);
		client.sendRequest(122,ApiType.MODIFY_ICON, params, new RequestSign());
	}

    
    /**
	 * 上传报警现场信息
	 */
	public void uploadSceneMsg(ProtocolClient client, String warningId,
			String leaveMsg, String imageId, String whattodo, String desLocation) {
		List params = new ArrayList();
		// The five warning fields go in this order, and warningId is also the sign.
		// submitWarningMessage sends the first three of them to UPLOAD_LEAVING_MESSAGES.
		params.add(new BasicNameValuePair("warningId", warningId));
		params.add(new BasicNameValuePair("leaveMsg", leaveMsg));
		params.add(new BasicNameValuePair("imageId", imageId));
		params.add(new BasicNameValuePair("whattodo", whattodo));
		params.add(new BasicNameValuePair("desLocation", desLocation));

		client.sendRequest(226,ApiType.UPLOADSCENESMSG, params, new RequestSign(warningId));
	}


    /**
	 * 上传留言 (the message with the ids of its uploaded photos, "id1,id2"; answered as 161)
	 */
	public void submitWarningMessage(ProtocolClient client, String warningId,
			String leaveMsg, String imageId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("warningId", warningId));
		params.add(new BasicNameValuePair("leaveMsg", leaveMsg));
		params.add(new BasicNameValuePair("imageId", imageId));
		client.sendRequest(161, ApiType.UPLOAD_LEAVING_MESSAGES, params, new RequestSign(warningId));
	}
    
    /**
	 * 编辑安全区域
	 */
	public void editSafeArea(ProtocolClient client, SafeArea safeArea) {
	    List params = new ArrayList();
		params.add(new BasicNameValuePair("safeAreaId", safeArea
				.getSafeAreaId()));
		params.add(new BasicNameValuePair("safeAreaName", safeArea
				.getSafeAreaName()));
		params.add(new BasicNameValuePair("centerPointLongtitude", safeArea
				.getCenterPointLongtitude()));
		params.add(new BasicNameValuePair("centerPointLatitude", safeArea
				.getCenterPointLatitude()));
		params.add(new BasicNameValuePair("centerPointAltitude", safeArea
				.getCenterPointAltitude()));
		params.add(new BasicNameValuePair("centerPointAddress", safeArea
				.getCenterPointAddress()));
		// String.valueOf turns the radius into text whatever type getSafeAreaRadius returns; for
		// example 500 becomes "500", and a null object becomes "null".
		params.add(new BasicNameValuePair("safeAreaRadius", String
				.valueOf(safeArea.getSafeAreaRadius())));
		// Both notice flags come from the first entry of getSafeAreaMembers, cast to
		// SafeAreaMembersBean. An empty member list throws IndexOutOfBoundsException, and an entry
		// of another type throws ClassCastException; either happens before anything is sent.
		params.add(new BasicNameValuePair("isArrivedNotice", ((SafeAreaMembersBean) safeArea
				.getSafeAreaMembers().get(0)).getIsArrivedNotice()));
		params.add(new BasicNameValuePair("isLeavedNotice", ((SafeAreaMembersBean) safeArea
				.getSafeAreaMembers().get(0)).getIsLeavedNotice()));
		client.sendRequest(167, ApiType.EDIT_SAFE_AREA, params, new RequestSign(
				safeArea.getSafeAreaId()));
	}
    
    
    /**
     * 用户打卡签到信息
     *
     * @param client
     */
	public void getUserClockInfo(ProtocolClient client) {
		List params = new ArrayList();
		client.sendRequest(358, ApiType.GET_USER_CLOCK_INFO, params, new RequestSign());
	}
    
    
    /**
	 * 设置朋友希望和我共享位置
	 */
	public void editFriendsNoticeMe(ProtocolClient client,String memberId,String noticeMe,int eventId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("memberId", memberId));
		params.add(new BasicNameValuePair("noticeMe", noticeMe));
		// Uses the remark endpoint with noticeMe in place of remark. The caller's eventId is
		// passed through unchanged.
		client.sendRequest(eventId, ApiType.EDITFRIENDSREMARK, params, new RequestSign());
	}

    
    /**
	 * 用户打卡签到
	 */
	public void signInNew(ProtocolClient client, String images, String longtitude,
			String latitude, String building, String address, String shortdesc) {
		List params = new ArrayList();
		// images is one string from the caller, added first. memberId is always sent empty.
		params.add(new BasicNameValuePair("images", images));
		params.add(new BasicNameValuePair("longtitude", longtitude));
		params.add(new BasicNameValuePair("latitude", latitude));
		params.add(new BasicNameValuePair("memberId", ""));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("building", building));
		params.add(new BasicNameValuePair("shortDesc", shortdesc));

		client.sendRequest(383,ApiType.SIGNINNEW, params, new RequestSign());

	}
    
    /**
	 * 编辑安全区域
	 */
	public void editSafeAreaBean(ProtocolClient client, SafeAreaBean safeArea) {
		List params = new ArrayList();
		// The same fields as editSafeArea, but the notice flags come straight from the bean. This
		// path therefore has no member list to index, and both methods send under 167.
		params.add(new BasicNameValuePair("safeAreaId", safeArea
				.getSafeAreaId()));
		params.add(new BasicNameValuePair("safeAreaName", safeArea
				.getSafeAreaName()));
		params.add(new BasicNameValuePair("centerPointLongtitude", safeArea
				.getCenterPointLongtitude()));
		params.add(new BasicNameValuePair("centerPointLatitude", safeArea
				.getCenterPointLatitude()));
		params.add(new BasicNameValuePair("centerPointAltitude", safeArea
				.getCenterPointAltitude()));
		params.add(new BasicNameValuePair("centerPointAddress", safeArea
				.getCenterPointAddress()));
		params.add(new BasicNameValuePair("safeAreaRadius", String
				.valueOf(safeArea.getSafeAreaRadius())));
		params.add(new BasicNameValuePair("isArrivedNotice", safeArea
				.getIsArrivedNotice()));
		params.add(new BasicNameValuePair("isLeavedNotice", safeArea
				.getIsLeavedNotice()));
		client.sendRequest(167, ApiType.EDIT_SAFE_AREA, params,

		new RequestSign(safeArea.getSafeAreaId()));
	}
    
    /**
     * 获取用户的所有伪音
     *
     * @param client
     */
    public void getUserCustomerFakeVoice(ProtocolClient client) {
        List params = new ArrayList();

        client.sendRequest(277, ApiType.GET_USER_CUSTOMER_FAKE_VOICE, params,
                new RequestSign());
    }
    
    /**
	 * 修改用户守护设置
	 */
	public void modifyGuideGuard(ProtocolClient client, String guard) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("guard", guard));
		client.sendRequest(247, ApiType.GUIDE_MODIFY_USER, params, new RequestSign());
	}

    
    /**
	 * 上传签到图片
	 */
	public void uploadSignImages(ProtocolClient client, List<String> images) {
		List params = new ArrayList();
		// Each path is added under the same key "image", so n images give n pairs with one shared
		// name. An empty list still sends a FILE request, with no fields.
		for(int i=0;i<images.size();i++){
			params.add(new BasicNameValuePair("image", images.get(i)));
		}
		
		ApiType.UPLOADSIGNIMAGE.setHttpRequestType(ApiType.HttpRequestType.FILE);
		client.sendRequest(384, ApiType.UPLOADSIGNIMAGE, params,new RequestSign());
	}
    
    /**
	 * 兑换码
	 */
	public void exchangeCode(ProtocolClient client, String exchangeCode) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("exchangeCode", exchangeCode));
		client.sendRequest(333, ApiType.EXCHANGECODE, params, new RequestSign());

	}
    
    
    /**
     * 获取用户的伪音
     *
     * @param client
     */
    public void getUserShamVoice(ProtocolClient client) {
        List params = new ArrayList();

        client.sendRequest(227,ApiType.GET_USER_SHAM_VOICE, params, new RequestSign());
    }
    
    /**
	 * 设置朋友的关闭位置
	 */
	public void editFriendsCloseLocation(ProtocolClient client,String memberId,String closeLocation,int eventId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("memberId", memberId));
		params.add(new BasicNameValuePair("closeLocation", closeLocation));
		client.sendRequest(eventId, ApiType.EDITFRIENDSREMARK, params, new RequestSign());
	}

    
    /**
	 * 上传用户图像
	 */
	public void uploadUserPhoto(ProtocolClient client,String photo) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("photo", photo));
		ApiType.UPLOAD_USER_PHOTO.setHttpRequestType(ApiType.HttpRequestType.FILE);
		client.sendRequest(251,ApiType.UPLOAD_USER_PHOTO, params, new RequestSign());
	}

    /**
	 * 伪音转发回调
	 */
	public void fakeVoiceShareCallback(ProtocolClient client) {
		List params = new ArrayList();
		client.sendRequest(280,ApiType.FAKE_VOICE_SHARE_CALLBACK, params, new RequestSign());
	}
    /**
	 * 获取用户足迹，用户id加密后再URL编码
	 */
	public void getUserTrace(ProtocolClient client, String tracemanId, String tracemanMemberId,long day){
		String epTrace;
		// Encrypting, building and sending all sit inside the try. Any exception, such as one from
		// the encryption or a null tracemanId, is printed, and the method returns without sending.
		try {
			// The traced user's id is encrypted by CryptoUtil.encrypt. The resulting bytes become
			// a String in the default charset, and that String is URL-encoded as UTF-8 before
			// being sent as userId.
			byte[] byte1 = CryptoUtil.encrypt(tracemanId.getBytes(), "YOUR_KEY");
			String str=new String(byte1);
			epTrace = URLEncoder.encode(str,"UTF-8");
			List params = new ArrayList();
			// recordDay is the day value formatted by TimeUtil.formatDay. memberId is sent as
			// given, without encryption.
			params.add(new BasicNameValuePair("recordDay", TimeUtil.formatDay(day)));
			params.add(new BasicNameValuePair("userId", epTrace));
			params.add(new BasicNameValuePair("memberId", tracemanMemberId));
			client.sendRequest(304, ApiType.GETUSERTRACE, params, new RequestSign());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
	 * 修改用户
	 */
	public void modifyUser(ProtocolClient client, UserInfo userInfo) {
		List params = new ArrayList();
		// Eleven profile fields are sent in a fixed order. modifyUserProfile sends the same set
		// without realUsername under 197, and modifyUserGender sends only username, gender and
		// password under 127. All three go to MODIFY_USER.
		params.add(new BasicNameValuePair("realUsername", userInfo.getRealUsername()));
		params.add(new BasicNameValuePair("username", userInfo.getUsername()));
		params.add(new BasicNameValuePair("password", userInfo.getPassword()));
		params.add(new BasicNameValuePair("height", userInfo.getHeight()));
		params.add(new BasicNameValuePair("weight", userInfo.getWeight()));
		params.add(new BasicNameValuePair("age", userInfo.getAge()));
		params.add(new BasicNameValuePair("birthday", userInfo.getBirthday()));
		params.add(new BasicNameValuePair("gender", userInfo.getGender()));
		params.add(new BasicNameValuePair("bloodType", userInfo.getBloodType()));
		params.add(new BasicNameValuePair("allergies", userInfo.getAllergies()));
		params.add(new BasicNameValuePair("specialCases", userInfo
				.getSpecialCases()));

		client.sendRequest(101, ApiType.MODIFY_USER, params, new RequestSign());

	}

    
    /**
	 * 上传录音
	 */
	public void uploadVoice(ProtocolClient client,String voice,int voiceId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("voice", voice));
		// Both the FILE type and the path are set on the shared UPLOAD_VOICE constant before
		// sending.
		ApiType.UPLOAD_VOICE.setHttpRequestType(ApiType.HttpRequestType.FILE);
		// The int id is appended as text, so id 7 gives URL plus "/7". uploadVoiceToChannel does
		// the same under 121.
		ApiType.UPLOAD_VOICE.setPath(ApiType.UPLOAD_VOICE.getUrl()+File.separator+voiceId);
		client.sendRequest(120,ApiType.UPLOAD_VOICE, params, new RequestSign());
	}

    /**
     * 获取VIP版普通音频
     *
     * @param client
     * @param refId
     */
    public void getFakeVoiceForVipFree(ProtocolClient client, String refId) {
        List params = new ArrayList();

        // refId is sent under the key orderId.
        params.add(new BasicNameValuePair("orderId", refId));

        client.sendRequest(342, ApiType.GET_FAKE_VOICE_FOR_VIP_FREE, params, new RequestSign());
    }
    
    /**
	 * 获取验证手机的链接
	 */
	public void getValidateUrl(ProtocolClient client, ContactInfo contactInfo) {
		List params = new ArrayList();
		// The contact's id, mobile and country fields are sent, and the sign has no input.
		params.add(new BasicNameValuePair("id", contactInfo.getId()));
		params.add(new BasicNameValuePair("contactMobile", contactInfo.getMobile()));
		params.add(new BasicNameValuePair("nationCode", contactInfo.getNationCode()));
		params.add(new BasicNameValuePair("mobilePrefix", contactInfo.getMobilePrefix()));
		client.sendRequest(201, ApiType.GET_VALIDATE_URL, params,new RequestSign());

	}

    
    /**
	 * 修改用户名、性别和密码
	 */
	public void modifyUserGender(ProtocolClient client, UserInfo userInfo) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("username", userInfo.getUsername()));
		params.add(new BasicNameValuePair("gender", userInfo.getGender()));
		params.add(new BasicNameValuePair("password", userInfo.getPassword()));

		client.sendRequest(127, ApiType.MODIFY_USER, params, new RequestSign());

	}

    
    /**
	 * 上传录音
	 */
	public void uploadVoiceToChannel(ProtocolClient client,String fakeVoice,int fakeVoiceId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("voice", fakeVoice));
		ApiType.UPLOAD_VOICE.setHttpRequestType(ApiType.HttpRequestType.FILE);
		ApiType.UPLOAD_VOICE.setPath(ApiType.UPLOAD_VOICE.getUrl()+File.separator+fakeVoiceId);
		client.sendRequest(121,ApiType.UPLOAD_VOICE, params, new RequestSign());

	}

    
    
    /**
     * 完成任务
     *
     * @param client
     * @param refId
     */
    public void finishTask(ProtocolClient client, String refId) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("typeId", refId));

        client.sendRequest(217,ApiType.FINSH_TASK, params, new RequestSign());
    }
    
    /**
	 * 根据支付方式获取订单，itemType为1
	 * @param client
	 * @param fakeId
	 * @param paymentMethod
	 */
	public void getPayOrderByType(ProtocolClient client, String fakeId,String paymentMethod){
		List params = new ArrayList();
		params.add(new BasicNameValuePair("fakeId", fakeId));
		params.add(new BasicNameValuePair("paymentMethod", paymentMethod));
		// itemType is fixed at "1". getPayOrderByTypeAlt sends "2" and uses 337 and 338.
		params.add(new BasicNameValuePair("itemType", "1"));
		// Only paymentMethod "0" (sent as 328) or "1" (sent as 329) leads to a send. Any other
		// value builds the list and returns. A null value also falls through, because
		// "0".equals(null) is false.
		if("0".equals(paymentMethod)){
			client.sendRequest(328, ApiType.GET_PAY_ORDER, params, new RequestSign());
		}else if("1".equals(paymentMethod)){
			client.sendRequest(329, ApiType.GET_PAY_ORDER, params, new RequestSign());
		}
	}
    
    
    /**
	 * 修改用户资料
	 */
	public void modifyUserProfile(ProtocolClient client, UserInfo userInfo) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("username", userInfo.getUsername()));
		params.add(new BasicNameValuePair("password", userInfo.getPassword()));
		params.add(new BasicNameValuePair("height", userInfo.getHeight()));
		params.add(new BasicNameValuePair("weight", userInfo.getWeight()));
		params.add(new BasicNameValuePair("age", userInfo.getAge()));
		params.add(new BasicNameValuePair("birthday", userInfo.getBirthday()));
		params.add(new BasicNameValuePair("gender", userInfo.getGender()));
		params.add(new BasicNameValuePair("bloodType", userInfo.getBloodType()));
		params.add(new BasicNameValuePair("allergies", userInfo.getAllergies()));
		params.add(new BasicNameValuePair("specialCases", userInfo
				.getSpecialCases()));

		client.sendRequest(197,ApiType.MODIFY_USER, params, new RequestSign());

	}

	/**
	 * 验证密码
	 */
	public void verifyPassword(ProtocolClient client,String password) {
		List params = new ArrayList();
		
		// The clock is read once, in milliseconds. The same value goes both into encryptParams and
		// into the timestamp field, so the two describe one moment; reading the clock twice could
		// give two different values. cancelWarningWithBody follows the same pattern.
		Calendar cal = Calendar.getInstance();
		long timestamp = cal.getTimeInMillis();
		params.add(new BasicNameValuePair("password", AppHelper.encryptParams(password, timestamp)));
		params.add(new BasicNameValuePair("timestamp",timestamp+""));
		
		client.sendRequest(198,ApiType.VERIFY_PASSWORD, params, new RequestSign());
	}
    
    
    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(393, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }
    
    
    /**
     * 获取微信token
     *
     */
    public void getWxAccessToken(ProtocolClient client,String paras) {
        List params = new ArrayList();
        ApiType.GET_WX_ACCESS_TOKEN.setHttpRequestType(ApiType.HttpRequestType.GET);
        // setPath replaces the whole path with the caller's string instead of appending to
        // getUrl(), and GET is set on the shared constant first. getWxUserInfo does the same on
        // GET_WX_USER_INFO under 132.
        ApiType.GET_WX_ACCESS_TOKEN.setPath(paras);
        
        client.sendRequest(131, ApiType.GET_WX_ACCESS_TOKEN, params, new RequestSign());
    }
    
    /**
	 * 修改用户密码
	 */
	public void modifyUserPassword(ProtocolClient client, UserInfo userInfo) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("password", userInfo.getPassword()));

		client.sendRequest(135,ApiType.MODIFY_USER, params, new RequestSign());

	}
    /**
	 * 服务端接口-上传位置信息
	 * @param client
	 * @param locations
	 */
	public void uploadLocationsInServiceAlt(ProtocolClient client, List<LocationBean> locations) {
		LogUtil.info("#####位置信息上传被调用了#####");
			List params = new ArrayList();
			params.add(new BasicNameValuePair(postArrayPrefix + "locationList",
				JsonUtils.gson.toJson(locations)));
			client.sendRequest(274, ApiType.UPLOAD_LOCATIONS_IN_SERVICE, params,
				new RequestSign());
	}
    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt2(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(402, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }
    /**
     * 获取微信用户信息
     *
     */
    public void getWxUserInfo(ProtocolClient client,String paras) {
        List params = new ArrayList();
        ApiType.GET_WX_USER_INFO.setHttpRequestType(ApiType.HttpRequestType.GET);
        ApiType.GET_WX_USER_INFO.setPath(paras);
        
        client.sendRequest(132, ApiType.GET_WX_USER_INFO, params, new RequestSign());
    }
    /**
	 * 报警报文
	 * 
	 * @param client
	 * @param warningInfo
	 * @param wakeupType
	 */
	public void runWarning(ProtocolClient client, WarningInfo warningInfo,String wakeupType) {
		List params = new ArrayList();
		// scene is the WarningInfo's scene value as decimal text. It is sent as a field and is
		// also the entire sign. runWarningAlt fixes wakeupType at "1" and uses 109.
		String scene = String.valueOf(warningInfo.getScene().getValue());
		
		params.add(new BasicNameValuePair("scene",scene));
		params.add(new BasicNameValuePair("wakeupType", wakeupType));
		
		client.sendRequest(108, ApiType.RUN_WARNING, params, new RequestSign(scene));
	}
    /**
     * 检查预警状态
     *
     * @param client
     */
    public void checkWarningAlt(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(273, ApiType.CHECK_WARNING, params, new RequestSign());
    }
    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt3(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(392, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }
    /**
	 * 获取抽奖详情
	 */
	public void getLuckDrawDetail(ProtocolClient client,String id) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("id", id));
		client.sendRequest(374,ApiType.GETLUCKDRAWDETAIL, params, new RequestSign());

	}

    
    /**
	 * 分页获取邀请好友信息
	 */
	public void loadInviteFriendsInfoPaged(ProtocolClient client, int pageIndex, int pageSize){
		List params = new ArrayList();
		// Both ints become decimal text, and pageIndex is sent under the key "start".
		params.add(new BasicNameValuePair("start", String.valueOf(pageIndex)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		client.sendRequest(387, ApiType.LOADINVITEFRIENDSINFO, params, new RequestSign());
	}
    // VOICE_STATE
	public void updateVoiceState(ProtocolClient client,String id,String showState,String recordKind) {
		List params = new ArrayList();
		// recordKind, id and showState are sent in that order, with no sign input.
		params.add(new BasicNameValuePair("recordKind", recordKind));
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("showState", showState));
		client.sendRequest(316,ApiType.VOICE_STATE, params, new RequestSign());
	}

    
    /**
	 * 上传报警图片
	 */
	public void uploadWarningImage(ProtocolClient client, int eventId, String warningId, List<String> warningImgs){
		List params = new ArrayList();
		// Works like uploadSignImages: each image goes under the repeated key "image", and an
		// empty list sends none.
		for(int i=0;i<warningImgs.size();i++){
			params.add(new BasicNameValuePair("image", warningImgs.get(i)));
		}
		
		ApiType.UPLOAD_WARNING_IMAGE.setHttpRequestType(ApiType.HttpRequestType.FILE);
		// warningId is used twice, as the last path segment and as the sign. The event id comes
		// from the caller.
		ApiType.UPLOAD_WARNING_IMAGE.setPath(ApiType.UPLOAD_WARNING_IMAGE.getUrl()+File.separator+warningId);
		client.sendRequest(eventId, ApiType.UPLOAD_WARNING_IMAGE, params, new RequestSign(warningId));
	}
    /**
	 * 生成共享组
	 */
	public void generateGroup(ProtocolClient client, Member member) {
		List params = new ArrayList();
		// The single member's name and mobile go under the plural keys names and mobiles, and the
		// mobile is also the sign.
		params.add(new BasicNameValuePair("names", member.getMemberName()));
		params.add(new BasicNameValuePair("mobiles", member.getMobile()));
		client.sendRequest(137, ApiType.GENERATE_GROUP, params, new RequestSign(
				member.getMobile()));
	}
    
    
    /**
	 * 检查预警状态
	 * 
	 * @param client
	 */
	public void checkWarningByCode(ProtocolClient client, int eventId) {
		List params = new ArrayList();
		client.sendRequest(eventId, ApiType.CHECK_WARNING, params, new RequestSign());
	}
    /**
	 * 活动分享完成
	 * 
	 * @param client
	 * @param activityId
	 */
	public void shareSuccessNormalActivity(ProtocolClient client, String activityId) {
		// Only the activity id is sent, with an empty sign.
		List params = new ArrayList();
		params.add(new BasicNameValuePair("activityId", activityId));
		client.sendRequest(264,ApiType.SHARE_SUCCESS_NORMAL_ACTIVITY, params, new RequestSign());
	}
    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt4(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(396, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }
    /**
	 * 添加自定义字段，isAllergy为true时添加过敏史，否则添加特殊病历
	 */
	public void addAllergy(ProtocolClient client, boolean isAllergy, String property) {
		List params = new ArrayList();
		// Exactly one field is sent: allergiesCustom when isAllergy is true, otherwise
		// specialCasesCustom. removeAllergy makes the same choice for REMOVEALLERGY under 196.
		if (isAllergy) {
			params.add(new BasicNameValuePair("allergiesCustom", property));
		} else {
			params.add(new BasicNameValuePair("specialCasesCustom", property));
		}
		client.sendRequest(195,ApiType.ADDALLERGY, params, new RequestSign());
	}
    /**
	 * 生成通讯录组
	 */
	public void generateGroupByFriendSource3(ProtocolClient client, String mobiles) {
		List params = new ArrayList();
		// friendSource is fixed at "3" here. generateGroupByFriendSource4 (136) and
		// generateGroupByFriendSourceFour (294) send "4", and generateGroupByFriendSource2 (253)
		// sends "2". generateGroupByFriendSource (257) and generateGroupByFriendSourceParam (267)
		// take friendSource from the caller, and generateGroupAlt (138) omits it. Each of them
		// signs with the mobiles string.
		params.add(new BasicNameValuePair("mobiles", mobiles));
		params.add(new BasicNameValuePair("friendSource", "3"));

		client.sendRequest(293, ApiType.GENERATE_GROUP, params, new RequestSign(mobiles));
	}
    /**
	 * 延迟防护 {"groupId":10000,"duration":60}
	 */
	public void hidingGroup(ProtocolClient client, String groupId, int duration) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("groupId", groupId));
		// The int duration is joined to "" to become text, so 60 becomes "60". groupId is both a
		// field and the sign, and cancelHiding puts it in the path instead.
		params.add(new BasicNameValuePair("duration", duration + ""));
		client.sendRequest(147,ApiType.HIDING, params, new RequestSign(groupId));
	}
    
    
    /**
	 * 开始防护
	 * 
	 * @param client
	 * @param eventId
	 * @param protectType
	 * @param duration
	 */
	public void triggerWarning(ProtocolClient client, int eventId, PapaConstants.ProtectType protectType,
			long duration, String nationCode, String mobilePrefix,String warningMode) {
		List params = new ArrayList();
		// triggerWarning differs from createWarning in three ways: it sends no whattodo, it never
		// adds voiceFlag, and it puts warningMode last. The event id and the sign are formed the
		// same way.
		params.add(new BasicNameValuePair("scene", "" + protectType.getValue()));
		params.add(new BasicNameValuePair("duration", "" + duration));
		params.add(new BasicNameValuePair("nationCode", nationCode));
		params.add(new BasicNameValuePair("mobilePrefix", mobilePrefix));
		params.add(new BasicNameValuePair("warningMode", warningMode));
		
		client.sendRequest(eventId, ApiType.TRIGGER_WARNING, params, new RequestSign(""
				+ protectType.getValue() + duration));
	}
    
    /**
     * APP下单接口(wxpay)
     * @param client
     * @param orderId
     */
    public void wxPrePay(ProtocolClient client,String orderId){
        List params = new ArrayList();
        // Only orderId is sent. wxPrePayAlt (331), wxPrePaySubscribe (306), aliPrePay (232),
        // aliPrePayAlt (332), aliPrePaySubscribe (307), payWithPoints (230) and payWithShareUnlock
        // (259) send the same single field, each to its own endpoint.
        params.add(new BasicNameValuePair("orderId",orderId));
        client.sendRequest(231, ApiType.WX_PRE_PAY,params,new RequestSign());
    }
    /**
	 * 添加联系人
	 */
	public void addContact(ProtocolClient client, ContactInfo contact) {
		List params = new ArrayList();
		// Seven contact fields are sent, including isContacted, and the mobile is the sign.
		// guideAddContact sends the identical list to GUIDE_ADD_CONTACT under 179.
		params.add(new BasicNameValuePair("contactName", contact
				.getContactName()));
		params.add(new BasicNameValuePair("contactMobile", contact.getMobile()));
		params.add(new BasicNameValuePair("relation", contact.getRelation()));
		params.add(new BasicNameValuePair("contactPwd", contact
				.getContactPwd()));
		params.add(new BasicNameValuePair("isContacted", contact.getIsContacted()));
		params.add(new BasicNameValuePair("nationCode", contact.getNationCode()));
		params.add(new BasicNameValuePair("mobilePrefix", contact.getMobilePrefix()));

		client.sendRequest(103,ApiType.ADD_CONTACT, params, new RequestSign(
				contact.getMobile()));
	}
    /**
	 * 生成通讯录组
	 */
	public void generateGroupByFriendSource(ProtocolClient client, String mobiles,
			String friendSource) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobiles", mobiles));
		params.add(new BasicNameValuePair("friendSource", friendSource));

		client.sendRequest(257,ApiType.GENERATE_GROUP, params, new RequestSign(mobiles));

	}
    /**
     * 检查预警状态
     *
     * @param client
     */
    public void checkWarningAlt2(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(112,ApiType.CHECK_WARNING, params, new RequestSign());
    }
    
    /**
     * 使用积分支付(PointPay)
     * @param client
     * @param orderId
     */
    public void payWithPoints(ProtocolClient client,String orderId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderId",orderId));
        client.sendRequest(230, ApiType.PAY_WHIT_POINTS,params,new RequestSign());
    }
    /**
     * APP预约下单接口(wxpay)
     * @param client
     * @param orderId
     */
    public void wxPrePaySubscribe(ProtocolClient client,String orderId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderId",orderId));
        client.sendRequest(306, ApiType.WX_PRE_PAY_SUBSCRIBE,params,new RequestSign());
    }
    /**
	 * Guide添加联系人
	 */
	public void guideAddContact(ProtocolClient client, ContactInfo contact) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("contactName", contact
				.getContactName()));
		params.add(new BasicNameValuePair("contactMobile", contact.getMobile()));
		params.add(new BasicNameValuePair("relation", contact.getRelation()));
		params.add(new BasicNameValuePair("contactPwd", contact
				.getContactPwd()));
		params.add(new BasicNameValuePair("isContacted", contact.getIsContacted()));
		params.add(new BasicNameValuePair("nationCode", contact.getNationCode()));
		params.add(new BasicNameValuePair("mobilePrefix", contact.getMobilePrefix()));

		client.sendRequest(179,ApiType.GUIDE_ADD_CONTACT, params, new RequestSign(
				contact.getMobile()));
	}
    /**
	 * 生成通讯录组
	 */
	public void generateGroupByFriendSource4(ProtocolClient client, String mobiles) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobiles", mobiles));
		params.add(new BasicNameValuePair("friendSource", "4"));

		client.sendRequest(136, ApiType.GENERATE_GROUP, params, new RequestSign(mobiles));

	}
    /**
	 * 查询是否弹出惩罚提示
	 * 
	 * @param client
	 */
	public void isPunishPop(ProtocolClient client) {
		List params = new ArrayList();
		client.sendRequest(345,ApiType.ISPUNISHPOP, params, new RequestSign());
	}
    /**
     * 使用分享解锁支付
     *
     * @param client
     * @param orderId
     */
    public void payWithShareUnlock(ProtocolClient client, String orderId) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderId", orderId));
        client.sendRequest(259,ApiType.PAY_WHIT_SHARE_UNLOCK, params, new RequestSign());
    }
    /**
     * APP下单接口(wxpay)
     * @param client
     * @param orderId
     */
    public void wxPrePayAlt(ProtocolClient client,String orderId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderId",orderId));
        client.sendRequest(331, ApiType.WX_PRE_PAY,params,new RequestSign());
    }
    /**
     * 添加新春活动次数
     *
     * @param client
     */
    public void addNewYearActivityTimes(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(213, ApiType.ADD_NEW_YEAR_ACTIVITY_TIMES, params, new RequestSign());
    }
    /**
	 * 生成通讯录组
	 */
	public void generateGroupByFriendSourceFour(ProtocolClient client, String mobiles) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobiles", mobiles));
		params.add(new BasicNameValuePair("friendSource", "4"));

		client.sendRequest(294, ApiType.GENERATE_GROUP, params, new RequestSign(mobiles));

	}
    /**
	 * 第三方登录是否已经注册
	 */
	public void isRegistered(ProtocolClient client, ThirdPartLoginInfo thirdPartInfo) {
		List params = new ArrayList();

		// Five login fields are sent, and the openid is the sign input.
		params.add(new BasicNameValuePair("openid", thirdPartInfo.getOpenid()));
		params.add(new BasicNameValuePair("loginType", thirdPartInfo
				.getLoginType()));
		params.add(new BasicNameValuePair("apps", thirdPartInfo.getApps()));
		params.add(new BasicNameValuePair("username", thirdPartInfo
				.getUsername()));
		params.add(new BasicNameValuePair("icon", thirdPartInfo.getIcon()));
		client.sendRequest(133,ApiType.IS_REGISTERED, params,
				new RequestSign(thirdPartInfo.getOpenid()));
	}
    /**
	 * 积分广告
	 * 
	 * @param client
	 * @param act
	 */
	public void getPointsAdList(ProtocolClient client,  Activity act) {
		List params = new ArrayList();
		if (AppHelper.isLargeScreen(act)) {
			params.add(new BasicNameValuePair("resolutionType", "2"));
		}else {
			params.add(new BasicNameValuePair("resolutionType", "1"));
		}
		client.sendRequest(372,ApiType.POINTS_GETADLIST, params, new RequestSign());
	}
    
    /**
     * 有赞登陆
     *
     * @param client
     */
    public void bbpYouzanLogin(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(191,ApiType.BBP_YOUZAN_LOGIN, params, new RequestSign());
    }
    
    
    /**
     * App下单接口（Alipay)
     * @param client
     * @param orderId
     */
    public void aliPrePay(ProtocolClient client,String orderId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderId",orderId));
        client.sendRequest(232,ApiType.ALI_PRE_PAY,params,new RequestSign());
    }
    
    /**
	 * 生成好友源组
	 */
	public void generateGroupByFriendSourceParam(ProtocolClient client, String mobiles,
			String type) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobiles", mobiles));
		params.add(new BasicNameValuePair("friendSource", type));
		client.sendRequest(267,ApiType.GENERATE_GROUP, params, new RequestSign(mobiles));

	}
    /**
	 * 加入分组
	 */
	public void joinGroup(ProtocolClient client, String groupId, String invitationId) {
		List params = new ArrayList();
		// joinGroupAlt2 (140) and joinGroupAlt (390) send the identical two fields to JOIN_GROUP.
		// rejectJoinGroup sends them to REJECT_JOIN_GROUP under 391. Each signs with groupId.
		params.add(new BasicNameValuePair("groupId", groupId));
		params.add(new BasicNameValuePair("invitationId", invitationId));

		client.sendRequest(139, ApiType.JOIN_GROUP, params, new RequestSign(
				groupId));

	}
    
    /**
     * 戳一下
     * @param client
     */
    public void poketa(ProtocolClient client,String memberId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("memberId",memberId));
        client.sendRequest(368, ApiType.POKETA, params, new RequestSign());
    }
    
    /**
     * APP预约下单接口(Alipay)
     * @param client
     * @param orderId
     */
    public void aliPrePaySubscribe(ProtocolClient client,String orderId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderId",orderId));
        client.sendRequest(307,ApiType.ALI_PRE_PAY_SUBSCRIBE,params,new RequestSign());
    }
    /**
	 * 生成通讯录组
	 */
	public void generateGroupByFriendSource2(ProtocolClient client, String mobiles) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobiles", mobiles));
		params.add(new BasicNameValuePair("friendSource", "2"));

		client.sendRequest(253, ApiType.GENERATE_GROUP, params, new RequestSign(
				mobiles));
	}
    /**
     * 加入分组: an invitation accepted in the message center (140).
     */
    public void joinGroupAlt2(ProtocolClient client, String groupId, String invitationId) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("groupId", groupId));
        params.add(new BasicNameValuePair("invitationId", invitationId));
        client.sendRequest(140, ApiType.JOIN_GROUP, params, new RequestSign(groupId));
    }

    /**
     * 再次邀请: a friend whose invitation expired is invited again by mobile (138).
     */
    public void generateGroupAlt(ProtocolClient client, String mobiles) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("mobiles", mobiles));
        client.sendRequest(138, ApiType.GENERATE_GROUP, params, new RequestSign(mobiles));
    }

    /**
     * 解散联系人组 from a friend card (144); as disbandGroup, groupId goes into the path and the sign.
     */
    public void disbandGroupAlt(ProtocolClient client, String groupId) {
        List params = new ArrayList();
        ApiType.DISBAND_GROUP.setPath(ApiType.DISBAND_GROUP.getUrl() + File.separator + groupId);
        client.sendRequest(144, ApiType.DISBAND_GROUP, params, new RequestSign(groupId));
    }

    /**
     * 刷新一个成员: the friend of this group as the server knows it now (146).
     */
    public void loadOthersLocation(ProtocolClient client, String groupId) {
        List params = new ArrayList();
        // groupId is both the only field and the sign. remind builds the same request for REMIND
        // under 142.
        params.add(new BasicNameValuePair("groupId", groupId));
        client.sendRequest(146, ApiType.LOAD_OTHERS_LOCATION, params, new RequestSign(groupId));
    }

    /**
     * The groups, for the friend card panel (365); as loadGroups, LOAD_GROUPS is asked with GET.
     */
    public void loadGroupsAlt4(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        ApiType.LOAD_GROUPS.setHttpRequestType(ApiType.HttpRequestType.GET);
        client.sendRequest(365, ApiType.LOAD_GROUPS, params, new RequestSign());
    }

    /**
     * 提醒成员: ask the friend of this group to share their location again (142).
     */
    public void remind(ProtocolClient client, String groupId) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("groupId", groupId));
        client.sendRequest(142, ApiType.REMIND, params, new RequestSign(groupId));
    }

    /**
     * 今天还能戳几次 (367).
     */
    public void getPokeCount(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(367, ApiType.GETPOKECOUNT, params, new RequestSign());
    }

    /**
     * 多久之后能再戳 TA (369).
     */
    public void getPokeRemainTime(ProtocolClient client, String memberId) {
        List params = new ArrayList();
        // memberId is the only field, and the sign has no input, as in poketa.
        params.add(new BasicNameValuePair("memberId", memberId));
        client.sendRequest(369, ApiType.GETPOKEREMAINTIME, params, new RequestSign());
    }

    /**
     * 清空消息 (151).
     */
    public void clearMessages(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(151, ApiType.CLEAR_MESSAGE, params, new RequestSign());
    }

    /**
     * The newest messages, for the friend cards' red dot (154).
     */
    public void loadMessagesAlt(ProtocolClient client, String pageSize) {
        List params = new ArrayList();
        // Only pageSize is sent. Unlike loadMessages, a messageId is never added.
        params.add(new BasicNameValuePair("pageSize", pageSize));
        client.sendRequest(154, ApiType.LOAD_MESSAGES, params, new RequestSign());
    }

    /**
     * 加入分组
     * @param groupId
     * @param invitationId
     */
    public void joinGroupAlt(ProtocolClient client,String groupId,String invitationId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("groupId", groupId));
        params.add(new BasicNameValuePair("invitationId", invitationId));
        client.sendRequest(390, ApiType.JOIN_GROUP, params, new RequestSign(groupId));
    }

    
    /**
     * 获取客服显示状态
     * @param client
     */
    public void getCustomerServiceStatus(ProtocolClient client){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(343, ApiType.GET_CUSTOMER_SERVICE_STATUS, params, new RequestSign());
    }

    
    /**
     * app下单接口(支付宝)
     * @param client
     * @param orderId
     */
    public void aliPrePayAlt(ProtocolClient client,String orderId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("orderId",orderId));
        client.sendRequest(332,ApiType.ALI_PRE_PAY,params,new RequestSign());
    }

    
    /**
	 * 为分组生成安全区域
	 */
	public void generateSafeAreaWithGroup(ProtocolClient client, SafeArea safeArea,
			String groupId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("groupId", groupId));
		params.add(new BasicNameValuePair("safeAreaName", safeArea
				.getSafeAreaName()));
		params.add(new BasicNameValuePair("centerPointLongtitude", safeArea
				.getCenterPointLongtitude()));
		params.add(new BasicNameValuePair("centerPointLatitude", safeArea
				.getCenterPointLatitude()));
		params.add(new BasicNameValuePair("centerPointAltitude", safeArea
				.getCenterPointAltitude()));
		params.add(new BasicNameValuePair("centerPointAddress", safeArea
				.getCenterPointAddress()));
		params.add(new BasicNameValuePair("safeAreaRadius", String
				.valueOf(safeArea.getSafeAreaRadius())));
		// The notice flags come from the first member entry, cast as in editSafeArea, so the same
		// two exceptions can stop the method before it sends. groupId comes from its own
		// parameter, not from the SafeArea.
		params.add(new BasicNameValuePair("isArrivedNotice", ((SafeAreaMembersBean) safeArea
				.getSafeAreaMembers().get(0)).getIsArrivedNotice()));
		params.add(new BasicNameValuePair("isLeavedNotice", ((SafeAreaMembersBean) safeArea
				.getSafeAreaMembers().get(0)).getIsLeavedNotice()));
		params.add(new BasicNameValuePair("safeAreaType", safeArea
				.getSafeAreaType()));
		client.sendRequest(163, ApiType.GENERATE_SAFE_AREA, params,

		new RequestSign(groupId));
	}
    
    
    /**
     * 判断录音限制
     *
     * @param client
     */
    public void judgeVoiceLimit(ProtocolClient client,String voiceId) {
        List params = new ArrayList();
        // voiceId becomes the last path segment and the sign, with an empty body.
        ApiType.JUDGE_VOICE_LIMIT.setPath(ApiType.JUDGE_VOICE_LIMIT.getUrl()+File.separator+voiceId);
        client.sendRequest(156, ApiType.JUDGE_VOICE_LIMIT, params, new RequestSign(voiceId));

    }
    
    
    /**
     * 查询支付状态
     *
     * @param client
     */
    public void queryPaymentStatus(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(309, ApiType.QUERY_PAYMENT_STATUS, params, new RequestSign());
    }

    
    /**
	 * 设置安全区域推送提醒
	 */
	public void arrivedLeavedRemind(ProtocolClient client,
			SafeAreaMembersBean safeAreaMembers, String safeAreaId) {
		List params = new ArrayList();
		// Both flags are read from the given member bean. arrivedLeavedRemindAlt takes them as
		// plain strings, and both send under 164 with safeAreaId as the sign.
		params.add(new BasicNameValuePair("isArrivedNotice", safeAreaMembers
				.getIsArrivedNotice()));
		params.add(new BasicNameValuePair("isLeavedNotice", safeAreaMembers
				.getIsLeavedNotice()));
		params.add(new BasicNameValuePair("safeAreaId", safeAreaId));
		client.sendRequest(164, ApiType.ARRIVED_LEAVED_REMIND, params,
				new RequestSign(safeAreaId));

	}
    /**
	 * 获取活动列表
	 */
	public void getActivityListAlt(ProtocolClient client, Activity act) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("start", "0"));
		if (AppHelper.isLargeScreen(act)) {
			params.add(new BasicNameValuePair("resolutionType", "2"));
		}else {
			params.add(new BasicNameValuePair("resolutionType", "1"));
		}
		client.sendRequest(263, ApiType.GET_ACTIVITY_LIST, params, new RequestSign());
	}
    
    /**
     * 获取安全区域
     *
     * @param client
     */
    public void listSafeArea(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(403, ApiType.LISTSAFEAREA, params, new RequestSign());
    }
    
    /**
	 * 查询签到地址 messageId
	 */
	public void querySignAddress(ProtocolClient client, String imAddress) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("messageId", imAddress));
		client.sendRequest(321,ApiType.QUERYSIGNADDRESS, params, new RequestSign());
	}

    
    /**
	 * 设置安全区域推送提醒
	 */
	public void arrivedLeavedRemindAlt(ProtocolClient client,
			String isArrivedNotice, String isLeavedNotice, String safeAreaId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("isArrivedNotice", isArrivedNotice));
		params.add(new BasicNameValuePair("isLeavedNotice", isLeavedNotice));
		params.add(new BasicNameValuePair("safeAreaId", safeAreaId));
		client.sendRequest(164, ApiType.ARRIVED_LEAVED_REMIND, params, new RequestSign(
				safeAreaId));

	}
    
    /**
     * 获取所有伪音
     *
     * @param client
     */
    public void getAllShamVoice(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(228, ApiType.GET_ALL_SHAM_VOICE, params, new RequestSign());
    }
    /**
	 * 获取成员的安全区域
	 */
	public void listMyMemberSafeArea(ProtocolClient client, String memberId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("memberId", memberId));
		client.sendRequest(400,ApiType.LISTMYMEMBERSAFEAREA, params, new RequestSign());

	}
    /**
	 * 查询用户签到次数 memberId
	 */
	public void querySignNum(ProtocolClient client, String memberId) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("memberId", memberId));
		client.sendRequest(322,ApiType.QUERYSIGNNUM, params, new RequestSign());
	}
    /**
     * 绑定bbp
     *
     * @param client
     */
    public void bindBbp(ProtocolClient client, String deviceId, String version, String setting) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("bbpDeviceId", deviceId));
        params.add(new BasicNameValuePair("bbpDeviceVersion", version));
        params.add(new BasicNameValuePair("bbpSettingParams", setting));
        // bbpType is read from the alarm_type preference and added only when non-empty, so an
        // unset or blank value leaves the key out. The device id is the sign; unbindBbp (184) and
        // queryDeviceStatus (185) send the same key and sign.
        String bbpType = PreferenceUtil.getString(BaseApplication.getInstance(), "alarm_type");
        if(!TextUtils.isEmpty(bbpType)){
            params.add(new BasicNameValuePair("bbpType", bbpType));
        }
        client.sendRequest(183,ApiType.BBP_BIND, params, new RequestSign(deviceId));
    }
    /**
     * 获取恶劣天气详情
     */
    public void getBadWeatherDetail(ProtocolClient client, String cid, String alarmDay) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("cid", cid));
        params.add(new BasicNameValuePair("alarmDay", alarmDay));
        client.sendRequest(327,ApiType.BADWEATHERDETAIL, params, new RequestSign());

    }
    /**
     * 获取安全区域
     *
     * @param client
     */
    public void listMyMemberWithSafeArea(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(401, ApiType.LISTMYMEMBERWITHSAFEAREA, params, new RequestSign());

    }
    /**
	 * 查询vip项目列表
	 * 
	 * 
	 * @param client
	 */
	public void queryVipItems(ProtocolClient client) {
		List params = new ArrayList();
		client.sendRequest(330,ApiType.QUERYVIPITEMS, params, new RequestSign());

	}
    /**
     * 设置bbp操作
     *
     * @param client
     */
    public void setBbpOperation(int eventId, String longPressOperateType, String alarmLoseVoiceSwitch,
                                String mobileLoseVoiceSwitch, String mobileLoseNoticeSwitch, ProtocolClient client) {
        List params = new ArrayList();
        // The four switches are sent in this order. The event id comes from the caller, and here
        // the client is the last parameter rather than the first.
        params.add(new BasicNameValuePair("longPressOperateType", longPressOperateType));
        params.add(new BasicNameValuePair("alarmLoseVoiceSwitch", alarmLoseVoiceSwitch));
        params.add(new BasicNameValuePair("mobileLoseVoiceSwitch", mobileLoseVoiceSwitch));
        params.add(new BasicNameValuePair("mobileLoseNoticeSwitch", mobileLoseNoticeSwitch));
        client.sendRequest(eventId, ApiType.BBP_SET_OPERATION, params, new RequestSign());
    }

    /**
	 * 获取批量轨迹
	 */
	public void getBatchTrace(ProtocolClient client,String groupId){
		List params = new ArrayList();
		// The groupId argument is sent under the key memberId.
		params.add(new BasicNameValuePair("memberId", groupId));
		client.sendRequest(363, ApiType.GETBATCHTRACE, params, new RequestSign());
	}
    /**
     * 查询新闻
     */
    public void listNews(ProtocolClient client,String id, String type){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("id", id));
        // type is sent under the key "limit", and pageIndex is fixed at "1". listNewsDefault sends
        // a blank id with limit "10" under 409.
        params.add(new BasicNameValuePair("limit", type));
        params.add(new BasicNameValuePair("pageIndex", "1"));
        client.sendRequest(382, ApiType.LISTNEWS, params, new RequestSign());
    }
    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt5(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(334, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }
    /**
     * 解绑bbp
     *
     * @param client
     */
    public void unbindBbp(ProtocolClient client,String deviceId) {
        List params = new ArrayList();

        params.add(new BasicNameValuePair("bbpDeviceId",deviceId));

        client.sendRequest(184,ApiType.BBP_UNBIND, params, new RequestSign(deviceId));
    }
    /**
     * 查询bbp设备状态
     *
     * @param client
     */
    public void queryDeviceStatus(ProtocolClient client,String deviceId) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("bbpDeviceId",deviceId));
        client.sendRequest(185,ApiType.BBP_SCAN, params, new RequestSign(deviceId));
    }
    /**
	 * 获取指定类型的打卡列表
	 */
	public void getClockList(ProtocolClient client,String engageType) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("engageType", engageType));
        // engageType "0" goes to GET_CLOCK_LIST under 359. Any other value, including null, goes
        // to GET_CLOCK_LIST_MY under 360, so this choice picks the endpoint as well as the event
        // id.
        if("0".equals(engageType)){
        	client.sendRequest(359, ApiType.GET_CLOCK_LIST, params, new RequestSign());
        }else {
        	client.sendRequest(360, ApiType.GET_CLOCK_LIST_MY, params, new RequestSign());
        }
	}
    /**
     * 查询新闻
     */
    public void listNewsDefault(ProtocolClient client){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("id", ""));
        params.add(new BasicNameValuePair("limit", "10"));
        params.add(new BasicNameValuePair("pageIndex", "1"));
        client.sendRequest(409, ApiType.LISTNEWS, params, new RequestSign());
    }
    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt6(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(413, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }
    /**
     * 将用户openId绑定给对应订单
     * @param client
     * @param openId
     * @param outTradeNo
     */
    public void signInBindWxOpenid(ProtocolClient client,String openId,String outTradeNo){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("openId",openId));
        params.add(new BasicNameValuePair("outTradeNo",outTradeNo));
        client.sendRequest(282,ApiType.SIGN_IN_BIND_WX_OPENID,params,new RequestSign());
    }
    /**
     * 获取联系人数量
     *
     * @param client
     */
    public void getContactNum(ProtocolClient client, int eventId) {
        List params = new ArrayList();
        client.sendRequest(eventId, ApiType.GETCONTACTNUM, params, new RequestSign());
    }
    /**
     * 获取安全区域
     *
     * @param client
     */
    public void listSafeAreaAlt(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(399, ApiType.LISTSAFEAREA, params, new RequestSign());
    }
    
    public void realnameCertificate(ProtocolClient client,String realName,String idCardNo){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("realname", realName));
        params.add(new BasicNameValuePair("idCardNo", idCardNo));
        // The sign is the id card number alone, with nothing from realname.
        client.sendRequest(192, ApiType.REALNAME_CERTIFICATE, params, new RequestSign(idCardNo));
    }
    
    public void uploadPushIdWithRegIds(ProtocolClient client,PushRegIds pushRegIds) {
        List params = new ArrayList();

        params.add(new BasicNameValuePair("hwRegId",pushRegIds.getHwRegId()));
        // Logs the miRegId before it is added. Each of the six getters' values is sent as is, in
        // the same key order uploadPushId uses.
        LogUtil.debug("上传时miRegId=="+pushRegIds.getMiRegId());
        params.add(new BasicNameValuePair("miRegId",pushRegIds.getMiRegId()));
        params.add(new BasicNameValuePair("jpushRegId",pushRegIds.getJpushRegId()));
        params.add(new BasicNameValuePair("meizuPushRegId",pushRegIds.getMeizuPushRegId()));
        params.add(new BasicNameValuePair("vivoRegId",pushRegIds.getVivoRegId()));
        params.add(new BasicNameValuePair("oppoRegId",pushRegIds.getOppoRegId()));

        client.sendRequest(160,ApiType.UPLOAD_PUSH_ID, params, new RequestSign());
    }
    /**
     * 获取联系人列表
     *
     * @param client
     */

    public void getContactsAlt(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        client.sendRequest(102, ApiType.GET_CONTACTS, params, new RequestSign());
    }
    /**
	 * 全部活动
	 */
	public void loadAppActivities(ProtocolClient client, Activity act){
		List params = new ArrayList();
		if (AppHelper.isLargeScreen(act)) {
			params.add(new BasicNameValuePair("resolutionType", "2"));
		}else {
			params.add(new BasicNameValuePair("resolutionType", "1"));
		}
		client.sendRequest(346, ApiType.LOADAPPACTIVITIES, params, new RequestSign());

	}
    /**
     * 领取奖励
     *
     * @param client
     */
    public void receiveAward(ProtocolClient client, String taskId) {
        List params = new ArrayList();
        // taskId is sent under its own name here, unlike finishTask and getTaskStatus, which use
        // typeId.
        params.add(new BasicNameValuePair("taskId", taskId));

        client.sendRequest(218, ApiType.RECEIVE_AWARD, params, new RequestSign());
    }
    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt7(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(398, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }
    /**
	 * 生成对应用户的朋友链接alt
	 */
	public void getFriendsUrlAlt(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		client.sendRequest(292, ApiType.FRIENDS_GETURL, params,
				new RequestSign());
	}
    /**
	 * 获取自动共享联系人
	 */
	public void loadAutoShareContacts(ProtocolClient client) {
		List params = new ArrayList();
		// GET is set on the shared constant before sending. loadAutoShareContactsAlt does the same
		// under 172.
		ApiType.LOAD_AUTO_SHARE_CONTACTS.setHttpRequestType(ApiType.HttpRequestType.GET);
		client.sendRequest(170, ApiType.LOAD_AUTO_SHARE_CONTACTS, params,
				new RequestSign());
	}
    /**
	 * The auto-share contacts for the counter's dialog (172).
	 */
	public void loadAutoShareContactsAlt(ProtocolClient client) {
		List params = new ArrayList();
		ApiType.LOAD_AUTO_SHARE_CONTACTS.setHttpRequestType(ApiType.HttpRequestType.GET);
		client.sendRequest(172, ApiType.LOAD_AUTO_SHARE_CONTACTS, params,
				new RequestSign());
	}
    /**
     * 拆红包
     *
     * @param client
     * @param trasactionId
     * @param activeName
     */
    public void redPacket(ProtocolClient client, String trasactionId, String activeName) {
        List params = new ArrayList();
        // trasactionId is sent under memberId and activeName under operation.
        params.add(new BasicNameValuePair("memberId", trasactionId));
        params.add(new BasicNameValuePair("operation", activeName));

        client.sendRequest(366, ApiType.REDPACKET, params, new RequestSign());

    }
    
    /**
     * 注销请求
     *
     * @param client
     */
    public void cancelAccount(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(412, ApiType.CANCELACCOUNT, params, new RequestSign());
    }
    
    /**
	 * 防护天数获取
	 */
	public void daysOfProtectionList(ProtocolClient client) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		client.sendRequest(270, ApiType.DAYS_OF_PROTECTION_LIST, params,
				new RequestSign());
	}

    /**
	 * bbp广告
	 */
	public void loadBbpAds(ProtocolClient client) {
		List params = new ArrayList();
		client.sendRequest(355, ApiType.LOADBBPADS, params, new RequestSign());
	}

	/**
	 * 用户商品列表
	 */
	public void mineAlarmAdList(ProtocolClient client) {
		List params = new ArrayList();
		client.sendRequest(251, ApiType.QUERYUSERITEMSLIST, params, new RequestSign());
	}

	/**
	 * 退款bbp押金
	 */
	public void refundDeposit(ProtocolClient client) {
		List params = new ArrayList();
		
		client.sendRequest(344, ApiType.REFUND_DEPOSIT, params, new RequestSign());
	}

    
    /**
	 * 取消延迟防护
	 */
	public void cancelHiding(ProtocolClient client, String groupId) {
		List params = new ArrayList();
		ApiType.CANCEL_HIDING.setPath(ApiType.CANCEL_HIDING.getUrl()+File.separator+groupId);
		client.sendRequest(148, ApiType.CANCEL_HIDING, params, new RequestSign(groupId));

	}

    /**
	 * 获取Bbp押金
	 */
	public void getDepositAmount(ProtocolClient client) {
		List params = new ArrayList();

		client.sendRequest(354, ApiType.GET_DEPOSIT_AMOUNT, params, new RequestSign());

	}

    
    /**
	 * bbp推荐商品
	 */
	public void loadBbpRecommendItems(ProtocolClient client) {
		List params = new ArrayList();
		
		client.sendRequest(357, ApiType.LOADBBPRECOMMENDITEMS, params, new RequestSign());

	}

    
    /**
	 * 注册
	 */
	public void registerAccount(ProtocolClient client, UserInfo userInfo,
			String nationCode, String mobilePrefix, String googlePushEnable) {
		List params = new ArrayList();
		// The mobile and vcode are read once. They are used both as fields and, joined, as the
		// sign.
		String mobile = userInfo.getMobile();
		String vcode = userInfo.getVcode();

		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("username", ""));
		params.add(new BasicNameValuePair("password", ""));
		params.add(new BasicNameValuePair("vcode", vcode));
		// username and password are sent as empty strings. channelType comes from the app's
		// meta-data through AppHelper.getMetaData.
		params.add(new BasicNameValuePair("channelType", AppHelper.getMetaData(
				BaseApplication.getInstance(), "UMENG_CHANNEL")));
		params.add(new BasicNameValuePair("apps", userInfo.getApps()));
		params.add(new BasicNameValuePair("nationCode", nationCode));
		params.add(new BasicNameValuePair("mobilePrefix", mobilePrefix));
		params.add(new BasicNameValuePair("googlePushEnable", googlePushEnable));

		// The sign is mobile followed by vcode. If both are null, string joining gives "nullnull".
		client.sendRequest(115, ApiType.REGISTER, params,new RequestSign(mobile + vcode));
	}

    /**
     * 取消位置共享
     *
     * @param locationShare
     */
    public void cancelLocationShare(ProtocolClient client, String locationShare) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("shareId", locationShare));

        client.sendRequest(224, ApiType.CANCELLOCATIONSHARE, params, new RequestSign());
    }
    /**
	 * 根据支付方式获取订单，itemType为2
	 * @param client
	 * @param fakeId
	 * @param paymentMethod
	 */
	public void getPayOrderByTypeAlt(ProtocolClient client, String fakeId,String paymentMethod) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("fakeId", fakeId));
		params.add(new BasicNameValuePair("paymentMethod", paymentMethod));
		params.add(new BasicNameValuePair("itemType", "2"));
		if("0".equals(paymentMethod)){
			client.sendRequest(337, ApiType.GET_PAY_ORDER, params, new RequestSign());
		}else if("1".equals(paymentMethod)){
			client.sendRequest(338, ApiType.GET_PAY_ORDER, params, new RequestSign());
		}
	}
    
    /**
     * 获取伪音活动配置
     */
    public void loadFakeVoiceActivity(ProtocolClient client,String apps){
        List params = new ArrayList();
        // apps is sent under the key resolutionType.
        params.add(new BasicNameValuePair("resolutionType", apps));
        client.sendRequest(317, ApiType.LOAD_FAKE_VOICE_ACTIVITY, params, new RequestSign());
    }
    /**
	 * 第三方登录注册
	 */
	public void registerOther(ProtocolClient client,
			ThirdPartLoginInfo thirdPartInfo) {
		List params = new ArrayList();
		// Ten fields are sent, and the sign is mobile plus vcode, as in registerAccount.
		// channelType comes from the same meta-data entry.
		String mobile = thirdPartInfo.getMobile();
		String vcode = thirdPartInfo.getVcode();

		params.add(new BasicNameValuePair("openid", thirdPartInfo.getOpenid()));
		params.add(new BasicNameValuePair("icon", thirdPartInfo.getIcon()));
		params.add(new BasicNameValuePair("loginType", thirdPartInfo
				.getLoginType()));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("vcode", vcode));
		params.add(new BasicNameValuePair("nationCode", thirdPartInfo
				.getNationCode()));
		params.add(new BasicNameValuePair("mobilePrefix", thirdPartInfo
				.getMobilePrefix()));
		params.add(new BasicNameValuePair("googlePushEnable", thirdPartInfo
				.getGooglePushEnable()));
		params.add(new BasicNameValuePair("channelType", AppHelper.getMetaData(
				BaseApplication.getInstance(), "UMENG_CHANNEL")));
		params.add(new BasicNameValuePair("apps", thirdPartInfo.getApps()));

		client.sendRequest(200, ApiType.REGISTER_OTHER, params, new RequestSign(
				mobile + vcode));

	}
    /**
     * 检查预警状态
     *
     * @param client
     */
    public void checkWarningAlt3(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(113, ApiType.CHECK_WARNING, params, new RequestSign());
    }
    
    /**
     * 获取联系人列表
     *
     * @param client
     */

    public void getContactsAlt2(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        client.sendRequest(394, ApiType.GET_CONTACTS, params, new RequestSign());
    }
    
    /**
     * 获取融云token
     */
    public void getToken(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        client.sendRequest(169, ApiType.GET_TOKEN, params, new RequestSign());
    }

    public void loadGroups(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        ApiType.LOAD_GROUPS.setHttpRequestType(ApiType.HttpRequestType.GET);
        // Every loadGroups variant sets GET on LOAD_GROUPS and differs only in event id (145, 352,
        // 381, 385, 388, 284).
        client.sendRequest(145, ApiType.LOAD_GROUPS, params, new RequestSign());
    }
    
    /**
     * 拒绝加入分组
     * @param client
     */
    public void rejectJoinGroup(ProtocolClient client, String groupId, String invitationId) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("groupId", groupId));
        params.add(new BasicNameValuePair("invitationId", invitationId));

        client.sendRequest(391, ApiType.REJECT_JOIN_GROUP, params, new RequestSign(groupId));
    }
    /**
	 * 解除当前所有的防护
	 */
	public void cancelWarningWithBody(ProtocolClient client, String password) {
		List params = new ArrayList();
		// Same single clock reading as verifyPassword: one timestamp feeds both encryptParams and
		// the timestamp field.
		Calendar cal = Calendar.getInstance();
		long timestamp = cal.getTimeInMillis();
		params.add(new BasicNameValuePair("password", AppHelper.encryptParams(password, timestamp)));
		params.add(new BasicNameValuePair("timestamp",timestamp+""));

		client.sendRequest(209, ApiType.CANCEL_WARNING_WITH_BODY, params, new RequestSign());
	}
    /**
	 * 获取好友天气状况
	 * 
	 * @param client
	 * @param locationName
	 */
	public void getFriendWeather(ProtocolClient client, String locationName){
		List params = new ArrayList();
		// locationName is sent under the key "location".
		params.add(new BasicNameValuePair("location", locationName));
		client.sendRequest(285, ApiType.GETFRIENDWEATHER, params, new RequestSign());
	}
    
    public void loadGroupsAlt(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        ApiType.LOAD_GROUPS.setHttpRequestType(ApiType.HttpRequestType.GET);
        client.sendRequest(388, ApiType.LOAD_GROUPS, params, new RequestSign());
    }

    /**
     * 重新获取分组
     */
    public void reloadGroups(ProtocolClient client) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        ApiType.LOAD_GROUPS.setHttpRequestType(ApiType.HttpRequestType.GET);
        client.sendRequest(284, ApiType.LOAD_GROUPS, params, new RequestSign());
    }
    
    /**
	 * 去掉自定义字段，isAllergy为true时去掉过敏史，否则去掉特殊病历
	 */
	public void removeAllergy(ProtocolClient client, boolean isAllergy, String property) {
		List params = new ArrayList();
		if (isAllergy) {
			params.add(new BasicNameValuePair("allergiesCustom", property));
		} else {
			params.add(new BasicNameValuePair("specialCasesCustom", property));
		}
		client.sendRequest(196,ApiType.REMOVEALLERGY, params, new RequestSign());
	}
    
    /**
	 * 更改假来电角色
	 */
	public void changeFakeCallStatus(ProtocolClient client, String fakeCallRole) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("fakeCallRole", fakeCallRole));
		client.sendRequest(340,ApiType.CHANGE_FAKE_CALL_STATUS, params, new RequestSign());
	}
    
    /**
     * 获取分组
     *
     * @param client
     */
    public void loadGroupsDefault(ProtocolClient client) {
        // Delegates to loadGroups, so the request goes out as event 145 with GET set on
        // LOAD_GROUPS.
        loadGroups(client);
    }

    
    /**
     * 删除消息
     *
     * @param client
     */
    public void removeMessage(ProtocolClient client, String messageId) {
        List params = new ArrayList();
        // messageId becomes the last path segment and the sign, with an empty body.
        ApiType.REMOVE_MESSAGE.setPath(ApiType.REMOVE_MESSAGE.getUrl()+ File.separator+messageId);
        client.sendRequest(150, ApiType.REMOVE_MESSAGE, params, new RequestSign(messageId));
    }

    
    /**
	 * 修改手机号
	 */
	public void changeMobile(ProtocolClient client,String mobile,String vcode) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("vcode", vcode));
		// The sign is mobile followed by vcode, as in checkCaptcha.
		client.sendRequest(194,ApiType.CHANGEMOBILE, params, new RequestSign(mobile+vcode));
	}

    /**
     * 获取积分数据
     *
     * @param client
     */

    public void getIntegralData(ProtocolClient client) {

        List params = new ArrayList();

        client.sendRequest(379, ApiType.GET_INTEGRAL_DATA, params, new RequestSign());

    }

    /**
	 * 获取分组
	 */
	public void loadGroupsAlt3(ProtocolClient client) {
		List params = new ArrayList();
		ApiType.LOAD_GROUPS.setHttpRequestType(ApiType.HttpRequestType.GET);
		client.sendRequest(381, ApiType.LOAD_GROUPS, params, new RequestSign());
	}
    
    /**
     * 报警报文，wakeupType为1
     *
     * @param client
     */
    public void runWarningAlt(ProtocolClient client, WarningInfo warningInfo) {
        List params = new ArrayList();
        String scene = String.valueOf(warningInfo.getScene().getValue());

        params.add(new BasicNameValuePair("scene", scene));
        params.add(new BasicNameValuePair("wakeupType", "1"));

        client.sendRequest(109, ApiType.RUN_WARNING, params, new RequestSign(scene));
    }

    
    /**
	 * 查询邀请关系
	 * 
	 * @param inviteeMobile
	 */
	public void queryInviteeRelationAlt(ProtocolClient client, String inviteeMobile){
		List params = new ArrayList();
		params.add(new BasicNameValuePair("inviteeId", ""));
		params.add(new BasicNameValuePair("inviteeMobile", inviteeMobile));
		params.add(new BasicNameValuePair("type", "1"));
		client.sendRequest(291, ApiType.GETINVITEERELATION, params, new RequestSign());
	}
    /**
     * 获取用户共享位置
     *
     * @param client
     */

    public void getLocationShare(ProtocolClient client) {
        List params = new ArrayList();

        client.sendRequest(222, ApiType.GETLOCATIONSHARE, params, new RequestSign());
    }
    
    
    /**
	 * 获取分组
	 */
	public void loadGroupsAlt2(ProtocolClient client) {
		List params = new ArrayList();
		ApiType.LOAD_GROUPS.setHttpRequestType(ApiType.HttpRequestType.GET);
		client.sendRequest(385, ApiType.LOAD_GROUPS, params, new RequestSign());
		
	}

    /**
     * 查询用户支付状态
     *
     */
    public void queryUserPaymentStatusAlt8(ProtocolClient client) {
        List params = new ArrayList();
        client.sendRequest(395, ApiType.QUERYUSERPAYMENTSTATUS, params, new RequestSign());
    }

    /**
     * 按邀请人id查询邀请关系
     */
    public void queryInviterRelationAlt(ProtocolClient client, String inviteeId){
        List params = new ArrayList();
        params.add(new BasicNameValuePair("inviteeId", inviteeId));
        params.add(new BasicNameValuePair("inviteeMobile", ""));
        params.add(new BasicNameValuePair("type", "0"));
        client.sendRequest(252, ApiType.GETINVITEERELATION, params, new RequestSign());
    }
    
    /**
     * 获取用户共享位置链接
     *
     * @param locationShare
     */
    public void getLocationShareLink(ProtocolClient client, String locationShare) {
        List params = new ArrayList();
        // locationShare is sent under the key "time".
        params.add(new BasicNameValuePair("time", locationShare));

        client.sendRequest(223, ApiType.GETLOCATIONSHARELINK, params, new RequestSign());
    }

    /**
	 * 获取邀请好友信息
	 * 
	 * @param client
	 * @param status
	 */
	public void loadInviteFriendsMessagesAlt(ProtocolClient client, String status){
		List params = new ArrayList();
		params.add(new BasicNameValuePair("status", status));
		client.sendRequest(323, ApiType.LOADINVITEFRIENDSMESSAGES, params, new RequestSign());
	}
    
    
    /**
	 * 保存领奖地址
	 */
	public void saveAddress(ProtocolClient client, String id,String name,String mobile, String address) {
		List params = new ArrayList();
		// The prize record id comes first, then the three receive fields in order.
		params.add(new BasicNameValuePair("id", id));
		params.add(new BasicNameValuePair("receiveName", name));
		params.add(new BasicNameValuePair("receiveMobile", mobile));
		params.add(new BasicNameValuePair("receiveAddress", address));
		client.sendRequest(377,ApiType.SAVEADDRESS, params, new RequestSign());
	}

    
    public void queryInviteeRelationAlt2(ProtocolClient client, String mobile){
		List params = new ArrayList();
		params.add(new BasicNameValuePair("inviteeId", ""));
		params.add(new BasicNameValuePair("inviteeMobile", mobile));
		params.add(new BasicNameValuePair("type", "1"));
		client.sendRequest(249, ApiType.GETINVITEERELATION, params, new RequestSign());
	}
    
    
    /**
     * 获取用户共享位置
     *
     * @param client
     */

    public void getLocationShareAlt(ProtocolClient client) {
        List params = new ArrayList();

        client.sendRequest(262, ApiType.GETLOCATIONSHARE, params, new RequestSign());
    }


    /**
	 * 获取邀请好友信息
	 * 
	 * @param client
	 * @param status
	 */
	public void loadInviteFriendsMessagesAlt2(ProtocolClient client, String status){
		List params = new ArrayList();
		params.add(new BasicNameValuePair("status", status));
		client.sendRequest(324, ApiType.LOADINVITEFRIENDSMESSAGES, params, new RequestSign());
	}

    /**
     * 查询安全区域状态
     *
     * @param client
     */
    public void searchAreaStatus(ProtocolClient client, String areaId) {
        List params = new ArrayList();
        // areaId is sent under safeAreaId, and the sign has no input.
        params.add(new BasicNameValuePair("safeAreaId", areaId));
        client.sendRequest(335, ApiType.SEARCHAREASTATUS, params, new RequestSign());
    }
	
}
