/*
 * Declares the request client: sendRequest queues a signed API call under a caller-chosen id, and
 * registered EventCallbacks later receive that id with the reply's status, message and data.
 */
package com.minofen.papa.protocol.dispatch;

import android.content.Context;

import com.minofen.papa.protocol.ApiType;
import com.minofen.papa.protocol.RequestSign;

import java.util.List;

import org.apache.http.NameValuePair;

public interface ProtocolClient {
	void sendRequest(int requestId, ApiType api, List<NameValuePair> parameters, RequestSign sign);
	void addCallback(EventCallback callback);
	void removeCallback(EventCallback callback);
	void init(Context context);
	
	public interface EventCallback{
		/**
		 * Returning true stops ProtocolClientImpl from offering the event to callbacks registered
		 * earlier.
		 */
		boolean eventCallback(int requestId, int status, String msg, Object reply);
	}
}
