/*
 * Finds AddShareUserActivity's country label and phone field under a root view, and routes
 * debounced clicks on the country label and the submit button to onContryNameClick and onSumbit.
 * unbind clears both fields, detaches both listeners and throws if called a second time.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.smart.android.demo.R;

public class AddShareUserActivity_ViewBinding implements Unbinder {
  private AddShareUserActivity target;

  private View view7f0800d8;
  private View view7f080329;

  public AddShareUserActivity_ViewBinding(AddShareUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddShareUserActivity_ViewBinding(final AddShareUserActivity target, View source) {
    this.target = target;

    View view;
    // The country label is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.country_name, "field 'tvCountryName' and method 'onContryNameClick'");
    target.tvCountryName = Utils.castView(view, R.id.country_name, "field 'tvCountryName'", TextView.class);
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContryNameClick(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", EditText.class);
    // The submit button is bound only to its click method, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSumbit'");
    view7f080329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSumbit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddShareUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryName = null;
    target.tvPhone = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f080329.setOnClickListener(null);
    view7f080329 = null;
  }
}
