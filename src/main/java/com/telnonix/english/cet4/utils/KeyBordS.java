/*
 * Static helpers that show or hide the soft keyboard for an EditText and report whether it appears
 * to be showing. Each call fetches the InputMethodManager from the given Context or Activity, and
 * no state is kept between calls.
 */
package com.telnonix.english.cet4.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordS {

        /**
         * open keyboard
         *
         * @param ed
         * @param context
         */
        public static void openKeybord(EditText ed, Context context) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Focus is requested first so the keyboard is shown for this field.
                ed.requestFocus();
                imm.showSoftInput(ed, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    /**
         * close keyboard
         *
         * @param p_edittext
         * @param context
         */
        public static void closeKeybord(EditText p_edittext, Context context) {

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding goes by the field's window token, and flag 0 hides the keyboard whether it
            // was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(p_edittext.getWindowToken(), 0);
        }

     /**
      * Whether the soft keyboard is active for a focused view of the activity.
      *
      * @param activity
      * @return
      */
     public static boolean isSoftInputShow(Activity activity) {
         View decorView = activity.getWindow().peekDecorView();
         if (decorView != null) {
             InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
             // isActive() alone only means an input method is in use, so a focused view is also
             // required; without a decor view the method returns false.
             return inputMethodManager.isActive() && activity.getWindow().getCurrentFocus() != null;
         }
         return false;
     }
}
