// Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb): the user's feedback conversation and
// contact details, kept here as the SDK keeps them on the phone (there is no feedback server; what
// would be uploaded is printed).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private static final Conversation DEFAULT_CONVERSATION = new Conversation();

    private static UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }

    public void setUserInfo(UserInfo userInfo) {
        FeedbackAgent.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Uploads the contact details set last; returns whether there were any. */
    public boolean updateUserInfo() {
        if (userInfo == null) {
            return false;
        }
        System.out.println("[feedback] user info " + userInfo.getContact());
        return true;
    }
}
