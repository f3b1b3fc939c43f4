package com.telnonix.english.cet4.widget.subtitle;

import android.content.Context;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Text of a passage or an option from which the user picks a word by tapping it: the word is
 * marked and reported to the TextPageSelectTextCallBack with the sentence around it and the four
 * values given by AttributeSet (compnum, compname, testpart, testnumber), which the word card
 * stores with the word. Clicks and long clicks still reach their listeners.
 */
public class TextPage extends TextView {

    private static final int MARK_COLOR = 0x5533B5E5;

    private TextPageSelectTextCallBack mCallBack;
    private String mCompnum = "";
    private String mCompname = "";
    private String mTestpart = "";
    private String mTestnumber = "";
    private BackgroundColorSpan mMark;
    private float mDownX;
    private float mDownY;
    private long mDownTime;

    public TextPage(Context context) {
        super(context);
    }

    public TextPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the text spannable, so the picked word can be marked. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        mMark = null;
        super.setText(text, BufferType.SPANNABLE);
    }

    public void setTextpageSelectTextCallBack(TextPageSelectTextCallBack callBack) {
        mCallBack = callBack;
    }

    /** The values passed on with each picked word (exam number and name, part, question number). */
    public void AttributeSet(String compnum, String compname, String testpart, String testnumber) {
        mCompnum = compnum == null ? "" : compnum;
        mCompname = compname == null ? "" : compname;
        mTestpart = testpart == null ? "" : testpart;
        mTestnumber = testnumber == null ? "" : testnumber;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(event.getX() - mDownX) < slop
                        && Math.abs(event.getY() - mDownY) < slop
                        && event.getEventTime() - mDownTime < ViewConfiguration.getLongPressTimeout();
                if (tap) {
                    pickWordAt(getOffsetForPosition(event.getX(), event.getY()));
                }
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    /** Marks the word at the text offset and reports it; a tap on anything but a letter reports nothing. */
    public void pickWordAt(int offset) {
        CharSequence text = getText();
        if (text == null || offset < 0 || offset > text.length() || text.length() == 0) {
            return;
        }
        if (offset == text.length() || !Character.isLetter(text.charAt(offset))) {
            // The touch point may sit just after the last letter of a word.
            if (offset > 0 && Character.isLetter(text.charAt(offset - 1))) {
                offset--;
            } else if (offset == text.length()) {
                return;
            }
        }
        int start = offset;
        int end = offset + 1;
        if (isWordLetter(text.charAt(offset))) {
            while (start > 0 && isWordLetter(text.charAt(start - 1))) {
                start--;
            }
            while (end < text.length() && isWordLetter(text.charAt(end))) {
                end++;
            }
        } else if (!Character.isLetter(text.charAt(offset))) {
            return;
        }
        mark(start, end);
        if (mCallBack != null) {
            mCallBack.selectTextEvent(text.subSequence(start, end).toString(), sentenceAround(text, start, end),
                    mCompnum, mCompname, mTestpart, mTestnumber);
        }
    }

    private static boolean isWordLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private void mark(int start, int end) {
        CharSequence text = getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        if (mMark != null) {
            spannable.removeSpan(mMark);
        }
        mMark = new BackgroundColorSpan(MARK_COLOR);
        spannable.setSpan(mMark, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The sentence holding [start, end): from after the previous sentence end to the next one. */
    private static String sentenceAround(CharSequence text, int start, int end) {
        int from = start;
        while (from > 0 && !isSentenceEnd(text.charAt(from - 1))) {
            from--;
        }
        int to = end;
        while (to < text.length() && !isSentenceEnd(text.charAt(to))) {
            to++;
        }
        if (to < text.length() && text.charAt(to) != '\n') {
            to++;
        }
        return text.subSequence(from, to).toString().trim();
    }

    private static boolean isSentenceEnd(char c) {
        return c == '.' || c == '?' || c == '!' || c == '\n' || c == '。' || c == '？' || c == '！';
    }
}
