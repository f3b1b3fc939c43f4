package com.telnonix.english.cet4.activity;

import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;

/**
 * The favourite-word list (生词本) under the name the reading screens use; the list itself is
 * MyFavWordActivity.
 */
public class FavWord extends MyFavWordActivity {
}
