// Stand-in for the action sheet library's ActionSheetDialog: a plain dialog of tappable text rows.
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ActionSheetDialog {

    public enum SheetItemColor { DARK, RED }

    public interface OnSheetItemClickListener {
        /** which: the item's 1-based place in the order of the addSheetItem calls. */
        void onClick(int which);
    }

    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mItems;
    private final float mDensity;
    private boolean mShowCancel = true;
    private int mContentWidth;

    public ActionSheetDialog(Context context) {
        mContext = context;
        mDensity = context.getResources().getDisplayMetrics().density;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(Color.WHITE);
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setShowCancelTitle(boolean show) {
        mShowCancel = show;
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setContentWidth(int dp) {
        mContentWidth = Math.round(dp * mDensity);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        return addSheetItem(text, color, 0, listener);
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, int iconRes, OnSheetItemClickListener listener) {
        final int which = mItems.getChildCount() + 1;
        TextView item = row(text, color == SheetItemColor.RED ? 0xFFC62828 : 0xFF212121);
        if (iconRes != 0) {
            Drawable icon = mContext.getResources().getDrawable(iconRes, mContext.getTheme());
            int size = Math.round(24 * mDensity);
            icon.setBounds(0, 0, size, size);
            item.setCompoundDrawables(icon, null, null, null);
        }
        item.setOnClickListener(v -> {
            mDialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        mItems.addView(item);
        return this;
    }

    public void show() {
        if (mShowCancel) {
            TextView cancel = row(mContext.getString(android.R.string.cancel), 0xFF616161);
            cancel.setOnClickListener(v -> mDialog.dismiss());
            mItems.addView(cancel);
        }
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(mItems);
        mDialog.setContentView(scroll);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(mContentWidth > 0 ? mContentWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    private TextView row(String text, int textColor) {
        TextView row = new TextView(mContext);
        int pad = Math.round(16 * mDensity);
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(16);
        row.setTextColor(textColor);
        row.setText(text);
        row.setClickable(true);
        return row;
    }
}
