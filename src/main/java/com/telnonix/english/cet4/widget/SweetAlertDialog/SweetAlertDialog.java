package com.telnonix.english.cet4.widget.SweetAlertDialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The app's alert dialog (title, text, confirm and cancel buttons, icon by alert type). It is the
 * served cn.pedant.SweetAlert dialog; the setters here give back this type, and the click listeners
 * receive this type, so the pages can chain them.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog showCancelButton(boolean isShow) {
        super.showCancelButton(isShow);
        return this;
    }

    @Override
    public SweetAlertDialog showContentText(boolean isShow) {
        super.showContentText(isShow);
        return this;
    }

    @Override
    public SweetAlertDialog setCustomImage(int resourceId) {
        super.setCustomImage(resourceId);
        return this;
    }

    @Override
    public SweetAlertDialog setCustomImage(Drawable drawable) {
        super.setCustomImage(drawable);
        return this;
    }

    /** Without a listener, the cancel button closes the dialog. */
    public SweetAlertDialog setCancelClickListener(final OnSweetClickListener listener) {
        super.setCancelClickListener(wrap(listener));
        return this;
    }

    /** Without a listener, the confirm button closes the dialog. */
    public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
        super.setConfirmClickListener(wrap(listener));
        return this;
    }

    private cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener wrap(final OnSweetClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                listener.onClick(SweetAlertDialog.this);
            }
        };
    }
}
