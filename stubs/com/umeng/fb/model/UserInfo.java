// Stand-in for Umeng feedback's UserInfo: Umeng feedback (com.umeng.fb) is served by no registry
// this build reaches. It holds the contact map the app attaches to feedback.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
