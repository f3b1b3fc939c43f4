// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// simple confirm and choice dialogs.
package com.aliyun.roompaas.uibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.util.Pair;

public class DialogUtil {

    /**
     * Title with 确定 / 取消; each button runs its action, if any.
     */
    public static void showCustomDialog(Context context, CharSequence title,
                                        @Nullable Runnable confirmAction, @Nullable Runnable cancelAction) {
        showCustomDialog(context, title, new Pair<CharSequence, Runnable>("确定", confirmAction),
                new Pair<CharSequence, Runnable>("取消", cancelAction));
    }

    /**
     * Title with up to two labelled choices; a null pair leaves its button out.
     */
    public static void showCustomDialog(Context context, CharSequence title,
                                        @Nullable final Pair<CharSequence, Runnable> positive,
                                        @Nullable final Pair<CharSequence, Runnable> negative) {
        if (!canShow(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (positive != null) {
            builder.setPositiveButton(positive.first, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (positive.second != null) {
                        positive.second.run();
                    }
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative.first, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (negative.second != null) {
                        negative.second.run();
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * A message with one 确定 button, which runs the action.
     */
    public static void tips(Context context, String message, @Nullable final Runnable confirmAction) {
        if (!canShow(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (confirmAction != null) {
                            confirmAction.run();
                        }
                    }
                })
                .show();
    }

    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
