/*
 * Binds ShareDeviceDetailActivity's four view fields and wires the remove button to onRemoveDevice
 * through a debouncing listener. unbind sets the fields to null and removes the listener. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.smart.android.demo.R;

public class ShareDeviceDetailActivity_ViewBinding implements Unbinder {
  private ShareDeviceDetailActivity target;

  /**
   * Keeps the remove button so unbind can remove its listener.
   */
  private View view7f090087;

  public ShareDeviceDetailActivity_ViewBinding(ShareDeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceDetailActivity_ViewBinding(final ShareDeviceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, and the message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHeader'", ImageView.class);
    target.mNetWorkTip = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'mNetWorkTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "method 'onRemoveDevice'");
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveDevice(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.ivHeader = null;
    target.mNetWorkTip = null;

    // Removing the listener releases the activity captured through target.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
  }
}
