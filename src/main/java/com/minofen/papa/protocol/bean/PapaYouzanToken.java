/*
 * Adds three strings to ResponseResult: an accessToken plus a cookieKey and cookieValue pair, each
 * set on its own with no check that the pair is complete.
 */
package com.minofen.papa.protocol.bean;

public class PapaYouzanToken extends ResponseResult {
	private String accessToken;
	private String cookieKey;
	private String cookieValue;

	public String getAccessToken() {
		return accessToken;
	}

	public String getCookieKey() {
		return cookieKey;
	}

	public String getCookieValue() {
		return cookieValue;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setCookieKey(String cookieKey) {
		this.cookieKey = cookieKey;
	}

	public void setCookieValue(String cookieValue) {
		this.cookieValue = cookieValue;
	}

}
