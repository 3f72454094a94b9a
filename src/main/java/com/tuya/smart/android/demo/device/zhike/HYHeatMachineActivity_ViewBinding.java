/*
 * Connects an HYHeatMachineActivity to its layout by looking up each annotated view id, assigning
 * it to the matching field and routing the three buttons to onViewClicked. The button views are
 * kept in fields so unbind can detach their listeners. unbind then clears every assignment, and a
 * second call throws an exception.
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

public class HYHeatMachineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HYHeatMachineActivity target;

  private View switchBtnView;
  private View timerBtnView;
  private View modeBtnView;

  public HYHeatMachineActivity_ViewBinding(HYHeatMachineActivity target) {
    // Without an explicit root, views are searched under the window's decor view, which holds the
    // content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public HYHeatMachineActivity_ViewBinding(final HYHeatMachineActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout; the quoted text names the field in
    // that error.
    target.mOffLineView = Utils.findRequiredView(source, R.id.v_off_line, "field 'mOffLineView'");
    target.mOffLineTip = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'mOffLineTip'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", Slider.class);
    target.outletValue = Utils.findRequiredViewAsType(source, R.id.outlet_value, "field 'outletValue'", TextView.class);
    target.intelText = Utils.findRequiredViewAsType(source, R.id.intel_text, "field 'intelText'", TextView.class);
    target.intelValue = Utils.findRequiredViewAsType(source, R.id.intel_value, "field 'intelValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    // The switch button fills a field and also takes a click listener, so it is found once and
    // then cast to ImageView.
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    switchBtnView = view;
    // DebouncingOnClickListener drops repeated taps that come in quick succession, so a fast
    // double tap on the switch sends a single toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.closeView = Utils.findRequiredViewAsType(source, R.id.close_view, "field 'closeView'", ConstraintLayout.class);
    target.modeText = Utils.findRequiredViewAsType(source, R.id.mode_text, "field 'modeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timer_btn, "method 'onViewClicked'");
    timerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_btn, "method 'onViewClicked'");
    modeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HYHeatMachineActivity target = this.target;
    // Clearing the target before the fields are nulled makes any later unbind call fail at this
    // check.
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

    // Listeners are detached so the views no longer hold a reference back to the activity.
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    timerBtnView.setOnClickListener(null);
    timerBtnView = null;
    modeBtnView.setOnClickListener(null);
    modeBtnView = null;
  }
}
