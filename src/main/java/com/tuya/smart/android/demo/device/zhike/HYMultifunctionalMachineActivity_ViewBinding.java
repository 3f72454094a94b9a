/*
 * Connects HYMultifunctionalMachineActivity's annotated fields and its click handler to the views
 * of its layout. The constructor looks up each id under a root view, checks the view's type and
 * writes it straight into the activity's non-private fields. Seven views also get a
 * DebouncingOnClickListener that forwards to onViewClicked, where the view's id selects the
 * action. Those seven views are kept in fields of their own so unbind can detach their listeners
 * after it has nulled the activity's fields. The binding is single-use: a second unbind throws.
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

public class HYMultifunctionalMachineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private HYMultifunctionalMachineActivity target;

  /**
   * Clickable views are held here apart from the activity's fields because unbind nulls those
   * fields before it clears the listeners.
   */
  private View acSetTextClick;

  private View acSetValueClick;

  private View dhwSetTextClick;

  private View dhwSetValueClick;

  private View modeBtnClick;

  private View switchBtnClick;

  private View timerBtnClick;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set;
   * onCreate calls setContentView before ButterKnife.bind.
   */
  public HYMultifunctionalMachineActivity_ViewBinding(HYMultifunctionalMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is missing under source. The description string
   * names the field or method in that error message.
   */
  public HYMultifunctionalMachineActivity_ViewBinding(final HYMultifunctionalMachineActivity target,
      View source) {
    this.target = target;

    View view;
    // mOffLineView is declared as a plain View, so it needs no type check, unlike the fields that
    // follow.
    target.mOffLineView = Utils.findRequiredView(source, R.id.v_off_line, "field 'mOffLineView'");
    target.mOffLineTip = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'mOffLineTip'", TextView.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", Slider.class);
    target.modeImage = Utils.findRequiredViewAsType(source, R.id.mode_image, "field 'modeImage'", ImageView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.hjText = Utils.findRequiredViewAsType(source, R.id.hj_text, "field 'hjText'", TextView.class);
    target.hjValue = Utils.findRequiredViewAsType(source, R.id.hj_value, "field 'hjValue'", TextView.class);
    // For each clickable view, the view is fetched once, cast for its field with castView, saved
    // for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.ac_set_text, "field 'acSetText' and method 'onViewClicked'");
    target.acSetText = Utils.castView(view, R.id.ac_set_text, "field 'acSetText'", TextView.class);
    acSetTextClick = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_set_value, "field 'acSetValue' and method 'onViewClicked'");
    target.acSetValue = Utils.castView(view, R.id.ac_set_value, "field 'acSetValue'", TextView.class);
    acSetValueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dhwText = Utils.findRequiredViewAsType(source, R.id.dhw_text, "field 'dhwText'", TextView.class);
    target.dhwValue = Utils.findRequiredViewAsType(source, R.id.dhw_value, "field 'dhwValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dhw_set_text, "field 'dhwSetText' and method 'onViewClicked'");
    target.dhwSetText = Utils.castView(view, R.id.dhw_set_text, "field 'dhwSetText'", TextView.class);
    dhwSetTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dhw_set_value, "field 'dhwSetValue' and method 'onViewClicked'");
    target.dhwSetValue = Utils.castView(view, R.id.dhw_set_value, "field 'dhwSetValue'", TextView.class);
    dhwSetValueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.intelText = Utils.findRequiredViewAsType(source, R.id.intel_text, "field 'intelText'", TextView.class);
    target.intelValue = Utils.findRequiredViewAsType(source, R.id.intel_value, "field 'intelValue'", TextView.class);
    target.outletValue = Utils.findRequiredViewAsType(source, R.id.outlet_value, "field 'outletValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mode_btn, "field 'modeBtn' and method 'onViewClicked'");
    target.modeBtn = Utils.castView(view, R.id.mode_btn, "field 'modeBtn'", ImageView.class);
    modeBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", ImageView.class);
    switchBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.closeView = Utils.findRequiredViewAsType(source, R.id.close_view, "field 'closeView'", ConstraintLayout.class);
    // timer_btn has no field in the activity, only the click method, so this reference exists only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.timer_btn, "method 'onViewClicked'");
    timerBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HYMultifunctionalMachineActivity target = this.target;
    // Nulling this.target right after the check makes any repeated call hit the
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, which is why the activity's changeNetworkErrorTip guards against a
    // null mOffLineView.
    target.mOffLineView = null;
    target.mOffLineTip = null;
    target.textValue = null;
    target.slider = null;
    target.modeImage = null;
    target.errorText = null;
    target.hjText = null;
    target.hjValue = null;
    target.acSetText = null;
    target.acSetValue = null;
    target.dhwText = null;
    target.dhwValue = null;
    target.dhwSetText = null;
    target.dhwSetValue = null;
    target.intelText = null;
    target.intelValue = null;
    target.outletValue = null;
    target.modeBtn = null;
    target.switchBtn = null;
    target.closeView = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners that
    // reference the activity.
    acSetTextClick.setOnClickListener(null);
    acSetTextClick = null;
    acSetValueClick.setOnClickListener(null);
    acSetValueClick = null;
    dhwSetTextClick.setOnClickListener(null);
    dhwSetTextClick = null;
    dhwSetValueClick.setOnClickListener(null);
    dhwSetValueClick = null;
    modeBtnClick.setOnClickListener(null);
    modeBtnClick = null;
    switchBtnClick.setOnClickListener(null);
    switchBtnClick = null;
    timerBtnClick.setOnClickListener(null);
    timerBtnClick = null;
  }
}
