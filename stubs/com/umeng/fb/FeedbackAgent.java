// Stand-in for Umeng feedback's FeedbackAgent: Umeng feedback (com.umeng.fb) is served by no
// registry this build reaches. No feedback service is reachable here: the user info is kept in
// memory only, sync fetches no replies and updateUserInfo reports that nothing was sent.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    /** Would fetch the developer's replies; there is no service to fetch them from. */
    public void sync() {
    }

    /** Would allow voice feedback in the feedback screen; there is no such screen here. */
    public void openAudioFeedback() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Nothing is uploaded: returns false. */
    public boolean updateUserInfo() {
        return false;
    }
}
