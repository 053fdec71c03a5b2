package com.minofen.papa.protocol.http;

/**
 * One request's reply as HttpRequester returns it and DataTransaction fills it in: the status
 * code, the message text and the data (the body text, later the parsed bean).
 */
public class ApiRequest {
    private int code;
    private String message;
    private String description;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
