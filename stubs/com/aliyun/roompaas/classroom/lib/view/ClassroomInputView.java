// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the chat input bar of the classroom: a text field and a send button.
package com.aliyun.roompaas.classroom.lib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aliyun.roompaas.base.IDestroyable;

public class ClassroomInputView extends LinearLayout implements IDestroyable {
    private static final int MAX_LENGTH = 50;
    private static final String HINT_NORMAL = "说点什么…";
    private static final String HINT_ALL_MUTED = "全员禁言中";

    private final EditText input;
    private final Button send;
    @Nullable
    private InterCallback interCallback;

    public ClassroomInputView(Context context) {
        this(context, null);
    }

    public ClassroomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(HINT_NORMAL);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null && interCallback != null) {
                    interCallback.onCommentLenReachLimit(MAX_LENGTH);
                }
                return result;
            }
        }});
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interCallback != null) {
                    interCallback.onRespondingViewClicked();
                }
            }
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void submit() {
        if (interCallback == null) {
            return;
        }
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            interCallback.onSendClickContentEmpty();
            return;
        }
        input.setText("");
        interCallback.onCommentSubmit(text);
    }

    public void setInterCallback(@Nullable InterCallback interCallback) {
        this.interCallback = interCallback;
    }

    public void disableClick() {
        input.setEnabled(false);
        send.setEnabled(false);
    }

    public void enableClick() {
        input.setEnabled(true);
        send.setEnabled(true);
    }

    public void updateInputHintForAllMuted(boolean allMuted) {
        input.setHint(allMuted ? HINT_ALL_MUTED : HINT_NORMAL);
    }

    @Override
    public void destroy() {
        interCallback = null;
    }

    public interface InterCallback {
        void onSendClickContentEmpty();

        void onRespondingViewClicked();

        void onCommentLenReachLimit(int limit);

        void onCommentSubmit(String msg);
    }
}
