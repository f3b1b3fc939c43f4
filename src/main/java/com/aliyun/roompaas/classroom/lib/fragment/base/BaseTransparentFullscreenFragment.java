/*
 * Builds a full-screen, see-through dialog around a layout that a subclass supplies.
 * onCreateDialog inflates getLayoutId(), may bind a click on the root view to dismiss, hands the
 * view to initView, and then builds the dialog in createDialog. There the window is set to fill
 * the screen with no dim and a transparent background, and the interceptLayoutParams hook can
 * change those values before they are applied. Each dismissal then runs the action stored by
 * setDismissAction.
 */
package com.aliyun.roompaas.classroom.lib.fragment.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

public abstract class BaseTransparentFullscreenFragment extends DialogFragment {
    private Runnable dismissAction;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the dialog's window size comes from the layout
        // params set in createDialog.
        View layoutView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);

        // This is true by default, so a tap anywhere on the root view closes the dialog unless a
        // subclass overrides isCancelOnRootViewClick.
        if (isCancelOnRootViewClick()) {
            ViewUtil.bindClickActionWithClickCheck(layoutView, new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        // Subclasses look up their views here, before the dialog or its window exists.
        initView(layoutView);

        return createDialog(layoutView);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // This runs after the superclass has finished its dismissal handling, so it also runs when
        // the dialog is cancelled by an outside touch.
        Utils.run(dismissAction);
    }

    private Dialog createDialog(View layoutView) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFullscreen);
        dialog.setContentView(layoutView);
        dialog.setCanceledOnTouchOutside(true);//外部点击取消

        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.CENTER;//设置对话框位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//设置高度
        // A dim of zero, together with the transparent background set below, leaves the screen
        // behind the dialog fully visible.
        lp.dimAmount = 0.0f;

        // The hook runs after the defaults and before setAttributes, so a subclass's values
        // replace them; LessonListFragment narrows the width and aligns the panel to the end edge.
        interceptLayoutParams(lp);

        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        AppUtil.intoImmersive(window);

        return dialog;
    }

    /**
     * Only one action is held, and a later call replaces the earlier one.
     */
    public void setDismissAction(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }

    protected void interceptLayoutParams(WindowManager.LayoutParams lp) {

    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Subclasses return false when a tap on the root view must not dismiss the dialog.
     */
    protected boolean isCancelOnRootViewClick() {
        return true;
    }

    protected abstract void initView(View view);
}
