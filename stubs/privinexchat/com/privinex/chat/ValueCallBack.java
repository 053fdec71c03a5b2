// Stand-in for the chat/RTC SDK's value callback (com.privinex.chat): the result of an asynchronous
// call, or its error.
package com.privinex.chat;

public interface ValueCallBack {

    void onSuccess(Object value);

    void onError(int code, String message);
}
