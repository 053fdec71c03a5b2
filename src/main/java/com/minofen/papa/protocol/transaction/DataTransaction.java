/*
 * Sends one HTTP request per API call and turns the raw reply into an ApiRequest holding code,
 * message and data. execute builds headers from device info, the stored token and the request
 * signature, picks a timeout and calls HttpRequester. It then chooses a parser by API type: two
 * types produce WxInfo objects, one keeps only code and message, one is left raw, and the rest are
 * read as a returnCode/returnMsg envelope with encrypted returnData. One instance, created on the
 * first getInstance, holds the application context.
 */
package com.minofen.papa.protocol.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.minofen.papa.R;
import com.minofen.papa.protocol.ApiType;
import com.minofen.papa.protocol.RequestSign;
import com.minofen.papa.protocol.bean.ResponseResult;
import com.minofen.papa.protocol.bean.WxInfo;
import com.minofen.papa.protocol.http.ApiRequest;
import com.minofen.papa.protocol.http.HttpRequester;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CryptoUtil;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.JsonUtils;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *将网络请求,数据解析,等实现
 */
public class DataTransaction {

	private Context context;
	private static DataTransaction instance;
	
	private DataTransaction(Context context) {
		HttpRequester.init();
		// Storing the application context means the singleton keeps no reference to the Context
		// passed in.
		this.context = context.getApplicationContext();
	}
	
	public static DataTransaction getInstance(Context context){
		if(instance == null){
			synchronized (DataTransaction.class) {
				if(instance == null){
					 instance = new DataTransaction(context);
				}
			}
		}
		return instance;
	}

	/**
	 * A missing stored token yields an empty Token header. FILE requests get no Content-type, form
	 * posts get the url-encoded type, and every other type gets JSON. Nonce, timestamp and
	 * signature are read from sign, which must be non-null.
	 */
	private synchronized List<Header> buildHeaders(ApiType apiType, RequestSign sign) {
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("Client-Version", DensityUtil.getClientVersion(context)));
		headers.add(new BasicHeader("Client-Type","3"));
		headers.add(new BasicHeader("Device-ID",DensityUtil.getDeviceId(context)));
		headers.add(new BasicHeader("OS-Version", DensityUtil.getOsVersion()));
		headers.add(new BasicHeader("Device-Type", DensityUtil.getDeviceType()));
		/** Header Token */
		String tokenValue = PreferenceUtil.getString(context,"token", "");
		headers.add(new BasicHeader("Token", tokenValue));
		/** Header Accept / Content-type */
		headers.add(new BasicHeader("Accept","application/json"));
		if (apiType.getHttpRequestType() == ApiType.HttpRequestType.FILE) {
		} else if (apiType.getHttpRequestType() == ApiType.HttpRequestType.FORM_POST) {
			headers.add(new BasicHeader("Content-type", "application/x-www-form-urlencoded; charset=UTF-8"));
		} else {
			headers.add(new BasicHeader("Content-type", "application/json;charset=utf-8"));
		}
		/** Header R-Digit */
		headers.add(new BasicHeader("R-Digit", String.valueOf(sign.getNonce())));
		/** Header Timestamp */
		headers.add(new BasicHeader("Timestamp", String.valueOf(sign.getTimestamp())));
		/** Header Sign */
		headers.add(new BasicHeader("Sign", sign.getSignature()));
        /** header APP-LANG */
        headers.add(new BasicHeader("App-Lang", AppHelper.getAppLanguage()));
		return headers;
	}
	
	/**
	 * Request data must be a JSON string. It is parsed, re-serialised and mapped onto WxInfo, and
	 * only then are code 0, the success text and the WxInfo set. Malformed JSON leaves the request
	 * as it came back.
	 */
	private void parseTokenResponse(ApiRequest request){
		String response = (String)request.getData();
		LogUtil.info("WX TOKEN INFO");
		try {
			JSONObject jsonObject = new JSONObject(response);
			WxInfo wxInfo = JsonUtils.gson.fromJson(jsonObject.toString(), WxInfo.class); 
			request.setCode(0);
			request.setDescription(context.getResources().getString(R.string.return_msg_success));
		    request.setData(wxInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void parseUserInfo(ApiRequest request){
	    try {
	    	String response = (String)request.getData();
			// Re-encodes the reply with the default charset and decodes the bytes as UTF-8 before
			// parsing.
			response = new String(response.getBytes(),"utf-8");
	    	JSONObject jsonObject  = new JSONObject(response);
	    	WxInfo info = new WxInfo();
	    	 // Each field is copied only when its key is present and non-null; absent keys leave
	    	 // the WxInfo field at its default.
	    	 if(!jsonObject .isNull("openid")){
	    	       info.openid = jsonObject.getString("openid");
	    	 }
	    	 
	    	 if(!jsonObject.isNull("unionid")){
	    	     info.unionid = jsonObject.getString("unionid");
	    	 }
	    	 
	    	 if(!jsonObject.isNull("nickname")){
	    		 String nickName = jsonObject.getString("nickname");
	    	     // Each char becomes one byte under ISO-8859-1, and the bytes are decoded as
	    	     // UTF-8. For example, the chars Ã© become bytes C3 A9 and then é.
	    	     info.nickname = new String(nickName.getBytes("iso-8859-1") ,"utf-8");
	    	 }
	    	 
	    	 if(!jsonObject.isNull("sex")){
	    		 int sex = jsonObject.getInt("sex");
	    	     info.sex = String.valueOf(sex);
	    	 }
	    	 
	    	 if(!jsonObject.isNull("headimgurl")){
	    	     info.headimgurl = jsonObject.getString("headimgurl");
	    	 }
	    	 
		    // Data, code and description are set only after every field parses, so any exception
		    // leaves the request unchanged.
		    request.setData(info);
		    request.setCode(0);
		    request.setDescription(context.getResources().getString(R.string.return_msg_success));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void parseResponse(ApiRequest request, Object bo, ApiType apiType) {
		// Data is cleared first, so a failed parse or a reply without returnData reaches the
		// caller with null data.
		request.setData(null);
		String response = (String) bo;
		LogUtil.log("---DataTransaction---", "---2222---" + "apiType = " + apiType+"---"+response);

		try {
			JSONObject jsonObject = new JSONObject(response);
			//"returnCode" 响应码
			//"returnMsg" 响应描述
			//"returnData" 响应数据
			String returnCode = jsonObject.getString("returnCode");
			String returnMsg = jsonObject.getString("returnMsg");
			// returnCode arrives as a string and must be numeric. A value such as abc throws
			// NumberFormatException and ends in the -5 path.
			request.setCode(Integer.parseInt(returnCode));
			request.setMessage(returnMsg);
            LogUtil.log("---DataTransaction---", "response returnCode = "+ returnCode);
            LogUtil.log("---DataTransaction---", "response returnMsg = "+ returnMsg);
			LogUtil.log("---DataTransaction---", "apiType = " + apiType);
			if(jsonObject.has("returnData")){
				/** 解析returnData中的数据 */
				String returnData = jsonObject.getString("returnData");
				LogUtil.log("---DataTransaction---", "\u89e3\u5bc6\u524dresponse returnData = "+ returnData);
                // returnData is decrypted with RequestSign.SALT, and the plain JSON is mapped to
                // the class the ApiType names, which must be a ResponseResult.
                returnData= CryptoUtil.decrypt(returnData.getBytes(),RequestSign.SALT);
                LogUtil.log("---DataTransaction---", "\u89e3\u5bc6\u540eresponse returnData = "+ returnData);
				ResponseResult result = (ResponseResult) JsonUtils.gson.fromJson(returnData, apiType.getClazz());
				request.setData(result);
			}
			
		} catch (Exception e) {
			// Any failure overwrites a code already set, even one from the reply. For example,
			// returnCode 0 with returnData that fails to decrypt ends as -5 with the failure text.
			request.setCode(-5);
			request.setMessage(context.getResources().getString(R.string.return_msg_failure));
			e.printStackTrace();
		}
	}

	private void parseCodeResponse(ApiRequest request, Object bo, ApiType apiType) {
		request.setData(null);
		String res = (String) bo;
		try {
			// Keeps the text from the first '{' to the last '}', then strips all backslashes; for
			// example, cb({\"code\":0}) becomes {"code":0}. A response without both braces takes
			// the -5 path below.
			String rawRes = res.substring(res.indexOf("{"), res.lastIndexOf("}") + 1);
			rawRes = rawRes.replaceAll("\\\\", "");
			LogUtil.log("---DataTransaction---", "raw = " + rawRes);

			JSONObject jsonObject = new JSONObject(rawRes);
			// code is read as an int and then turned into a string and parsed back. A missing or
			// non-numeric code or msg takes the -5 path. Data stays null, so callers see only code
			// and message.
			String rc = "" + jsonObject.getInt("code");
			String rm = jsonObject.getString("msg");
			request.setCode(Integer.parseInt(rc));
			request.setMessage(rm);
			LogUtil.log("---DataTransaction---", "response returnCode = "+ rc);
			LogUtil.log("---DataTransaction---", "response returnMsg = "+ rm);
			LogUtil.log("---DataTransaction---", "apiType = " + apiType);
		} catch (Exception e) {
			request.setCode(-5);
			request.setMessage(context.getResources().getString(R.string.return_msg_failure));
			e.printStackTrace();
		}
	}

	public ApiRequest execute(ApiType apiType, List<NameValuePair> parameters, RequestSign sign){
		// these APIs use a longer timeout
		boolean changeTimeOut = TextUtils.equals("http://api.example/app/contact/getURL",apiType.getPath())
		||TextUtils.equals("http://api.example/app/contact/addContact",apiType.getPath())
        ||TextUtils.equals("http://api.example/app/user/sendCaptcha",apiType.getPath());
		// The three listed paths wait up to 60000 ms; every other API waits 10000 ms. Headers are
		// rebuilt per call, so each request carries the current token and signature.
		ApiRequest request = changeTimeOut
				? HttpRequester.request(apiType.getHttpRequestType().getTypeValue(), apiType.getPath(), parameters, buildHeaders(apiType,sign), 60000)
				:HttpRequester.request(apiType.getHttpRequestType().getTypeValue(), apiType.getPath(), parameters, buildHeaders(apiType,sign), 10000);

		// Parsing is skipped when the request or its data is null, and DOWNLOAD_ICON replies are
		// returned unparsed. The request, possibly null, is returned either way.
		if(apiType == ApiType.GET_WX_ACCESS_TOKEN){
			if(request!= null && request.getData()!=null){
				parseTokenResponse(request);
			}
		} else if(apiType == ApiType.GET_WX_USER_INFO){
			if(request!= null && request.getData()!=null){
				parseUserInfo(request);
			}
		}
		else if(apiType == ApiType.DOWNLOAD_ICON){
			
		} else if (apiType == ApiType.UPLOAD_WEBSITE_RESULT_INFO) {
			if (request != null && request.getData() != null) {
				parseCodeResponse(request, request.getData(), apiType);
			}
		} else {
			if(request!= null && request.getData()!=null){
				parseResponse(request, request.getData(), apiType);
			}
		}
		return request;
	}
}
