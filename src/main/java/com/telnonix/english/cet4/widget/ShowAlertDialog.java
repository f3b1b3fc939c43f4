/*
 * Builds an alert dialog with a warning icon, fixed title and message text, and two buttons whose
 * clicks go to the caller's listeners, then shows it at once.
 */
package com.telnonix.english.cet4.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShowAlertDialog {

	public static void showDiaglog (Context context, String msg, DialogInterface.OnClickListener posOnClickListener, DialogInterface.OnClickListener negOnClickListener) {
        // The first listener handles the positive button and the second the neutral one; either
        // click also dismisses the dialog.
        Dialog simsalabimBingo = new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("\ufffd\ufffd\u02be")
                .setMessage("\ufffd\ufffd\ufffd\ufffd\u04aa\u05a7\ufffd\ufffd100\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\u0438\ufffd\ufffd\ufffd\ufffd\ufffdVIP\ufffd\ufffd\u0237\ufffd\ufffd\u04aa\ufffd\ufffd\ufffd\ufffd\u00f4")
                .setPositiveButton("\u0237\ufffd\ufffd", posOnClickListener)
                .setNeutralButton("\u0221\ufffd\ufffd", negOnClickListener)
                .create();
        // Showing needs a context that can host windows, such as an Activity.
        simsalabimBingo.show();
	}
}
