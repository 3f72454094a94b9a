/*
 * Finds each view DpSendActivity uses under a root view, stores it in the activity's fields, and
 * sends clicks on the send button to onClickSend through a debouncing listener. A lookup throws if
 * an id is missing or the view has the wrong type, so the layout must hold every id listed here.
 * unbind nulls every field the constructor set and detaches the click listener, and it may run
 * only once for each binding.
 */
package com.tuya.smart.android.demo.device.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.tuya.smart.android.demo.R;

public class DpSendActivity_ViewBinding implements Unbinder {
  private DpSendActivity target;

  /**
   * Kept so unbind can detach the send button's listener after the activity's field for that
   * button has been cleared.
   */
  private View view7f080109;

  public DpSendActivity_ViewBinding(DpSendActivity target) {
    // The window's decor view is the search root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DpSendActivity_ViewBinding(final DpSendActivity target, View source) {
    this.target = target;

    View view;
    // The text is only used in the error message naming the field whose view is missing.
    target.mBoolView = Utils.findRequiredView(source, R.id.fl_boolean, "field 'mBoolView'");
    target.mRawView = Utils.findRequiredView(source, R.id.fl_raw, "field 'mRawView'");
    target.mStrView = Utils.findRequiredView(source, R.id.fl_string, "field 'mStrView'");
    target.mValueView = Utils.findRequiredView(source, R.id.fl_value, "field 'mValueView'");
    target.mEnumView = Utils.findRequiredView(source, R.id.fl_enum, "field 'mEnumView'");
    target.mBitmapView = Utils.findRequiredView(source, R.id.fl_bitmap, "field 'mBitmapView'");
    target.mBoolSBView = Utils.findRequiredViewAsType(source, R.id.sb_boolean, "field 'mBoolSBView'", SwitchButton.class);
    target.mStrETView = Utils.findRequiredViewAsType(source, R.id.et_str, "field 'mStrETView'", EditText.class);
    target.mValueETView = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'mValueETView'", EditText.class);
    target.mRawETView = Utils.findRequiredViewAsType(source, R.id.et_raw, "field 'mRawETView'", EditText.class);
    target.mBoolTVView = Utils.findRequiredViewAsType(source, R.id.tv_bool_name, "field 'mBoolTVView'", TextView.class);
    target.mRawTVView = Utils.findRequiredViewAsType(source, R.id.tv_raw_name, "field 'mRawTVView'", TextView.class);
    target.mStrTVView = Utils.findRequiredViewAsType(source, R.id.tv_str_name, "field 'mStrTVView'", TextView.class);
    target.mValueTVView = Utils.findRequiredViewAsType(source, R.id.tv_value_name, "field 'mValueTVView'", TextView.class);
    target.mDpDesView = Utils.findRequiredViewAsType(source, R.id.tv_dp_des, "field 'mDpDesView'", TextView.class);
    target.testScroll = Utils.findRequiredViewAsType(source, R.id.test_scroll, "field 'testScroll'", ScrollView.class);
    target.testLog = Utils.findRequiredViewAsType(source, R.id.test_log, "field 'testLog'", TextView.class);
    // One lookup feeds both the mSendView field and the click handler, so its message names both.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendView' and method 'onClickSend'");
    // castView checks the found view is a TextView before assigning it, and throws if not.
    target.mSendView = Utils.castView(view, R.id.btn_send, "field 'mSendView'", TextView.class);
    view7f080109 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap calls onClickSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    target.mNiceSpinner = Utils.findRequiredViewAsType(source, R.id.sp_enum, "field 'mNiceSpinner'", Spinner.class);
    target.mEnumTVView = Utils.findRequiredViewAsType(source, R.id.tv_enum_name, "field 'mEnumTVView'", TextView.class);
    target.mBitmapTVView = Utils.findRequiredViewAsType(source, R.id.tv_bitmap_name, "field 'mBitmapTVView'", TextView.class);
    target.mBitampETView = Utils.findRequiredViewAsType(source, R.id.et_bitmap_value, "field 'mBitampETView'", EditText.class);
  }

  @Override
  public void unbind() {
    DpSendActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check above catch any later call.
    this.target = null;

    target.mBoolView = null;
    target.mRawView = null;
    target.mStrView = null;
    target.mValueView = null;
    target.mEnumView = null;
    target.mBitmapView = null;
    target.mBoolSBView = null;
    target.mStrETView = null;
    target.mValueETView = null;
    target.mRawETView = null;
    target.mBoolTVView = null;
    target.mRawTVView = null;
    target.mStrTVView = null;
    target.mValueTVView = null;
    target.mDpDesView = null;
    target.testScroll = null;
    target.testLog = null;
    target.mSendView = null;
    target.mNiceSpinner = null;
    target.mEnumTVView = null;
    target.mBitmapTVView = null;
    target.mBitampETView = null;

    // The anonymous listener captured the final target, so removing it stops the button from
    // keeping the activity reachable.
    view7f080109.setOnClickListener(null);
    view7f080109 = null;
  }
}
