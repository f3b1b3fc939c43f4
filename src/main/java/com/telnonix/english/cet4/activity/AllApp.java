package com.telnonix.english.cet4.activity;

import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;

/**
 * The web page screen under the name the older screens and adapters use: it opens the "url" extra
 * with the "title" extra in the title bar, as AllAppActivity does.
 */
public class AllApp extends AllAppActivity {
}
