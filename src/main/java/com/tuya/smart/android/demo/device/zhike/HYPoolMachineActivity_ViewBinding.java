/*
 * Connects HYPoolMachineActivity to its layout. The constructor looks up each required view by id,
 * checks it against the field's type and assigns it. It also attaches debouncing click listeners
 * to the switch, timer and mode buttons, each of which calls onViewClicked. unbind undoes this by
 * setting the activity's fields to null and removing the listeners. The one-argument constructor
 * searches the activity window's decor view, so it only works after setContentView has inflated
 * the layout.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.smart.android.demo.R;

import san.radialslider.Slider;

public class HYPoolMachineActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how unbind refuses a second call.
   */
  private HYPoolMachineActivity target;

  /**
   * These three fields hold the timer, switch and mode buttons, in that order, so unbind can
   * remove their listeners.
   */
  private View view7f090244;

  private View view7f09022c;

  private View view7f090193;

  public HYPoolMachineActivity_ViewBinding(HYPoolMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HYPoolMachineActivity_ViewBinding(final HYPoolMachineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field in that error.
    target.mOffLineView = Utils.findRequiredView(source, R.id.v_off_line, "field 'mOffLineView'");
    target.mOffLineTip = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'mOffLineTip'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", Slider.class);
    target.outletValue = Utils.findRequiredViewAsType(source, R.id.outlet_value, "field 'outletValue'", TextView.class);
    target.intelText = Utils.findRequiredViewAsType(source, R.id.intel_text, "field 'intelText'", TextView.class);
    target.intelValue = Utils.findRequiredViewAsType(source, R.id.intel_value, "field 'intelValue'", TextView.class);
    // The switch button is both a bound field and a click source, so one lookup serves both.
    // castView checks its type, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    view7f09022c = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still
    // pending, so a fast double tap sends one toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.closeView = Utils.findRequiredViewAsType(source, R.id.close_view, "field 'closeView'", ConstraintLayout.class);
    target.modeText = Utils.findRequiredViewAsType(source, R.id.mode_text, "field 'modeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timer_btn, "method 'onViewClicked'");
    view7f090244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_btn, "method 'onViewClicked'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HYPoolMachineActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOffLineView = null;
    target.mOffLineTip = null;
    target.errorText = null;
    target.slider = null;
    target.outletValue = null;
    target.intelText = null;
    target.intelValue = null;
    target.switchBtn = null;
    target.closeView = null;
    target.modeText = null;

    // Removing the listeners releases the activity, which each anonymous listener captured through
    // target.
    view7f09022c.setOnClickListener(null);
    view7f09022c = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
  }
}
