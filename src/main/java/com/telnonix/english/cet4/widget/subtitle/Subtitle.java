/*
 * Holds one subtitle line's text, timing, paragraph, title, language and favorite flag as public
 * mutable fields with no behavior.
 */
package com.telnonix.english.cet4.widget.subtitle;

public class Subtitle {
    public static final int LANG_EN = 0;
    public static final int LANG_CH = 1;
    public long millisecond;//进度
    public String content;//内容
    public int paragraph;//所在文章段落
    public int pointInTime;//时间点
    public String articleTitle;//文章标题
    /**
     * New instances start as LANG_EN unless assigned otherwise.
     */
    public int language = LANG_EN;
    public boolean favorites;//是否收藏
}
