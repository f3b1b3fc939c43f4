package com.telnonix.english.cet4.activity;

import com.telnonix.english.cet4.activity.usercenter.UserModifyInfoActivity;

/**
 * The signed-in user's profile and registration form under the name UserCenterActivity uses; the
 * form itself is UserModifyInfoActivity (layout activity_regist2).
 */
public class UserRegistActivity extends UserModifyInfoActivity {
}
