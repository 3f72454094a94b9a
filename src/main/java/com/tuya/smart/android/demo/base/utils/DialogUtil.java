/*
 * Builds AlertDialogs and shows them at once, with OK and Cancel labels taken from the platform's
 * strings. Each method returns the shown dialog so the caller can dismiss it.
 */
package com.tuya.smart.android.demo.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {

    /**
     * Callback for simpleInputDialog: onPositive receives the field's text as it stands when OK is
     * pressed, and onNegative is called on Cancel.
     */
    public interface SimpleInputDialogInterface {
        void onPositive(DialogInterface dialog, String content);

        void onNegative(DialogInterface dialog);
    }

    /**
     * A message with one button.
     */
    public static AlertDialog simpleSmartDialog(Context context, int msgRes, DialogInterface.OnClickListener listener) {
        // With a single button, the listener only ever receives BUTTON_POSITIVE as which.
        return new AlertDialog.Builder(context)
                .setMessage(msgRes)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /**
     * Confirm and cancel; the listener gets the button (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    public static AlertDialog simpleConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons, so it must branch on which, as TimerListActivity does
        // before it deletes a timer.
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }

    /**
     * A text field holding text, or showing it as a hint when isHint.
     */
    public static AlertDialog simpleInputDialog(Context context, String title, CharSequence text, boolean isHint,
                                                final SimpleInputDialogInterface listener) {
        // A new field is made for each dialog, and it is final so that the OK handler can read it
        // later.
        final EditText input = new EditText(context);
        // With isHint the field starts empty and shows text greyed out, so pressing OK without
        // typing passes an empty string.
        if (isHint) {
            input.setHint(text);
        } else {
            input.setText(text);
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at the moment of the click, so every edit made up to
                        // then counts.
                        listener.onPositive(dialog, input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative(dialog);
                    }
                })
                .show();
    }
}
