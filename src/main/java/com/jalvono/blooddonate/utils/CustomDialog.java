/*
 * Builds a yes/no alert that confirms a phone call and, on yes, hands the number to the system
 * dialer.
 */
package com.jalvono.blooddonate.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class CustomDialog {

    /**
     * Asks whether to call that person; yes opens the dialer with the number.
     */
    public static void showCallDialog(final Context context, String name, final String phone) {
        new AlertDialog.Builder(context)
                .setMessage("Do you want to call " + name + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills in the dialer and places no call itself.
                        // Uri.fromParts encodes the number, so spaces and a leading "+" reach the
                        // dialer as given. "No" has a null listener and just closes the dialog.
                        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
