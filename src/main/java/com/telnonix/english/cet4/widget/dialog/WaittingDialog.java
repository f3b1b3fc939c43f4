/*
 * Builds in code a vertical box with an indeterminate white spinner above a white message, gives
 * it a dark, partly see-through rounded background, and hands it to CustomDialog, which shows it
 * without a frame of its own. Each call builds a new dialog, and the caller shows and dismisses
 * it.
 */
package com.telnonix.english.cet4.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the waiting dialog the pages show while they load: a spinner over "加载中...", in a dark
 * rounded box. The back key closes it; a touch outside does not.
 */
public class WaittingDialog {

    public CustomDialog wettingDialog(Context context) {
        // Sizes are given in dp and converted by density: at 2.0, the 20dp padding is 40px and the
        // 120dp minimum width is 240px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // The alpha of 0xCC out of 0xFF makes the box about 80% opaque black, so the screen behind
        // shows through faintly.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(0xFFFFFFFF));
        box.addView(spinner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(0xFFFFFFFF);
        // The size is in scale-independent pixels, the default unit of setTextSize(float), so it
        // follows the user's font scale.
        message.setTextSize(14);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (10 * density);
        box.addView(message, messageParams);

        CustomDialog dialog = new CustomDialog(context, box);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
