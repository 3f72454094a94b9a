/*
 * Holds at most one non-cancellable loading dialog in a static field; showLoading dismisses any
 * earlier dialog first.
 */
package com.tuya.smart.android.demo.base.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading spinner at a time.
 */
public class ProgressUtil {
    private static ProgressDialog sLoading;

    public static void showLoading(Context context, int resId) {
        // Dismissing first keeps an earlier spinner from being left orphaned on screen.
        hideLoading();
        sLoading = new ProgressDialog(context);
        sLoading.setMessage(context.getString(resId));
        // The back key cannot close it, so callers must call hideLoading.
        sLoading.setCancelable(false);
        sLoading.show();
    }

    public static void hideLoading() {
        if (sLoading != null) {
            sLoading.dismiss();
            sLoading = null;
        }
    }
}
