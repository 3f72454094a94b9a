/*
 * Looks up the views of an activity's window by resource id and stores each one in a field of that
 * activity. Twelve of those views also get a debounced click listener, and every one of those
 * listeners forwards the tapped view to the activity's single onViewClicked method. The
 * constructors do all the binding at once. A later call to unbind clears the activity's fields,
 * detaches the listeners and drops this object's own references. The target field serves as the
 * bound/unbound flag, so unbind works exactly once and a second call throws.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tuya.smart.android.demo.R;

public class HYControllerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null at the start of unbind, which is how a repeated
   * unbind is detected.
   */
  private HYControllerActivity target;

  /**
   * References to the twelve views that receive click listeners, kept here because unbind nulls
   * the matching activity fields before it detaches the listeners.
   */
  private View heatwaterBtnView;

  private View fan1BtnView;

  private View fan2BtnView;

  private View waterpump1BtnView;

  private View waterpump2BtnView;

  private View compressorBtnView;

  private View defrostBtnView;

  private View guanjiView;

  private View modeView;

  private View settingView;

  private View timerView;

  private View systemparamView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window, toolbar
   * included. The content view must already be set, or the required lookups below find nothing and
   * throw.
   */
  public HYControllerActivity_ViewBinding(HYControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException when its id is absent under source, and
   * the quoted description names the field in that message. The AsType variants also throw when
   * the view found is not of the given class, so a layout change that swaps a widget type fails
   * here at bind time rather than later as a ClassCastException in the activity.
   */
  public HYControllerActivity_ViewBinding(final HYControllerActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener. It holds the untyped view long
    // enough to cast it, remember it and attach the listener.
    View view;
    // mLine and mOffLineView are kept as plain View, so no type check is applied to them.
    target.mLine = Utils.findRequiredView(source, R.id.v_title_down_line, "field 'mLine'");
    target.mOffLineView = Utils.findRequiredView(source, R.id.v_off_line, "field 'mOffLineView'");
    target.networkTip = Utils.findRequiredViewAsType(source, R.id.network_tip, "field 'networkTip'", TextView.class);
    target.toolbarTopView = Utils.findRequiredViewAsType(source, R.id.toolbar_top_view, "field 'toolbarTopView'", Toolbar.class);
    target.hyModeimage = Utils.findRequiredViewAsType(source, R.id.hy_modeimage, "field 'hyModeimage'", ImageView.class);
    target.hyHuangjingValue = Utils.findRequiredViewAsType(source, R.id.hy_huangjing_value, "field 'hyHuangjingValue'", TextView.class);
    target.hyCompressorValue = Utils.findRequiredViewAsType(source, R.id.hy_compressor_value, "field 'hyCompressorValue'", TextView.class);
    target.settempText = Utils.findRequiredViewAsType(source, R.id.settemp_text, "field 'settempText'", TextView.class);
    target.settempValueText = Utils.findRequiredViewAsType(source, R.id.settemp_value_text, "field 'settempValueText'", TextView.class);
    target.heatcurtempText = Utils.findRequiredViewAsType(source, R.id.heatcurtemp_text, "field 'heatcurtempText'", TextView.class);
    target.heatcurtempValueText = Utils.findRequiredViewAsType(source, R.id.heatcurtemp_value_text, "field 'heatcurtempValueText'", TextView.class);
    target.heatsettempText = Utils.findRequiredViewAsType(source, R.id.heatsettemp_text, "field 'heatsettempText'", TextView.class);
    target.heatsettempValueText = Utils.findRequiredViewAsType(source, R.id.heatsettemp_value_text, "field 'heatsettempValueText'", TextView.class);
    target.hyOutwatertemperature = Utils.findRequiredViewAsType(source, R.id.hy_outwatertemperature, "field 'hyOutwatertemperature'", ImageView.class);
    target.hyOutwatertemperatureVlue = Utils.findRequiredViewAsType(source, R.id.hy_outwatertemperature_vlue, "field 'hyOutwatertemperatureVlue'", TextView.class);
    target.hyInwatertemperature = Utils.findRequiredViewAsType(source, R.id.hy_inwatertemperature, "field 'hyInwatertemperature'", ImageView.class);
    target.hyInwatertemperatureValue = Utils.findRequiredViewAsType(source, R.id.hy_inwatertemperature_value, "field 'hyInwatertemperatureValue'", TextView.class);
    // The description names both the field and onViewClicked, so a missing id points at the click
    // handler as well as the field.
    view = Utils.findRequiredView(source, R.id.hy_heatwater_btn, "field 'hyHeatwaterBtn' and method 'onViewClicked'");
    // castView checks the already-found view against ImageView without searching a second time.
    target.hyHeatwaterBtn = Utils.castView(view, R.id.hy_heatwater_btn, "field 'hyHeatwaterBtn'", ImageView.class);
    // Stored here so unbind can still reach this view after target.hyHeatwaterBtn has been nulled.
    heatwaterBtnView = view;
    // DebouncingOnClickListener shares one enable flag across all its instances. After a click it
    // ignores clicks on every debounced view until a re-enable posted to the main thread runs, so
    // two buttons tapped in the same frame yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All twelve listeners call this same method with the tapped view, so onViewClicked has to
        // tell the buttons apart from that argument alone.
        target.onViewClicked(clicked);
      }
    });
    target.hyHeatwaterOnoff = Utils.findRequiredViewAsType(source, R.id.hy_heatwater_onoff, "field 'hyHeatwaterOnoff'", TextView.class);
    target.hyErrorImage = Utils.findRequiredViewAsType(source, R.id.hy_error_image, "field 'hyErrorImage'", ImageView.class);
    target.hyErrorText = Utils.findRequiredViewAsType(source, R.id.hy_error_text, "field 'hyErrorText'", TextView.class);
    // The error image, text and their RelativeLayout are bound as fields only and take no click
    // here.
    target.hyErrorView = Utils.findRequiredViewAsType(source, R.id.hy_error_view, "field 'hyErrorView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.hy_fan1_btn, "field 'hyFan1Btn' and method 'onViewClicked'");
    target.hyFan1Btn = Utils.castView(view, R.id.hy_fan1_btn, "field 'hyFan1Btn'", ImageView.class);
    fan1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hyFan1Onoff = Utils.findRequiredViewAsType(source, R.id.hy_fan1_onoff, "field 'hyFan1Onoff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hy_fan2_btn, "field 'hyFan2Btn' and method 'onViewClicked'");
    target.hyFan2Btn = Utils.castView(view, R.id.hy_fan2_btn, "field 'hyFan2Btn'", ImageView.class);
    fan2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hyFan2Onoff = Utils.findRequiredViewAsType(source, R.id.hy_fan2_onoff, "field 'hyFan2Onoff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hy_waterpump1_btn, "field 'hyWaterpump1Btn' and method 'onViewClicked'");
    target.hyWaterpump1Btn = Utils.castView(view, R.id.hy_waterpump1_btn, "field 'hyWaterpump1Btn'", ImageView.class);
    waterpump1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hyWaterpump1Onoff = Utils.findRequiredViewAsType(source, R.id.hy_waterpump1_onoff, "field 'hyWaterpump1Onoff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hy_waterpump2_btn, "field 'hyWaterpump2Btn' and method 'onViewClicked'");
    target.hyWaterpump2Btn = Utils.castView(view, R.id.hy_waterpump2_btn, "field 'hyWaterpump2Btn'", ImageView.class);
    waterpump2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hyWaterpump2Onoff = Utils.findRequiredViewAsType(source, R.id.hy_waterpump2_onoff, "field 'hyWaterpump2Onoff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hy_compressor_btn, "field 'hyCompressorBtn' and method 'onViewClicked'");
    target.hyCompressorBtn = Utils.castView(view, R.id.hy_compressor_btn, "field 'hyCompressorBtn'", ImageView.class);
    compressorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hyCompressorOnoff = Utils.findRequiredViewAsType(source, R.id.hy_compressor_onoff, "field 'hyCompressorOnoff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hy_defrost_btn, "field 'hyDefrostBtn' and method 'onViewClicked'");
    target.hyDefrostBtn = Utils.castView(view, R.id.hy_defrost_btn, "field 'hyDefrostBtn'", ImageView.class);
    defrostBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hyDefrostOnoff = Utils.findRequiredViewAsType(source, R.id.hy_defrost_onoff, "field 'hyDefrostOnoff'", TextView.class);
    // hySwitchBtn is bound without a listener. Of this group, only the RelativeLayout hyGuanjiView
    // below gets click handling in this class.
    target.hySwitchBtn = Utils.findRequiredViewAsType(source, R.id.hy_switch_btn, "field 'hySwitchBtn'", ImageView.class);
    // Bound as a RelativeLayout, so the whole row is the click target, not the icon inside it.
    view = Utils.findRequiredView(source, R.id.hy_guanji_view, "field 'hyGuanjiView' and method 'onViewClicked'");
    target.hyGuanjiView = Utils.castView(view, R.id.hy_guanji_view, "field 'hyGuanjiView'", RelativeLayout.class);
    guanjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // heModeBtn keeps the "he" prefix that its resource id also uses. It gets a field but no
    // listener, while hyModeView below gets the click.
    target.heModeBtn = Utils.findRequiredViewAsType(source, R.id.he_mode_btn, "field 'heModeBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hy_mode_view, "field 'hyModeView' and method 'onViewClicked'");
    target.hyModeView = Utils.castView(view, R.id.hy_mode_view, "field 'hyModeView'", RelativeLayout.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The temperature-setting icon is bound for display only. Clicks are taken by hySettingView.
    target.hyTempsettingBtn = Utils.findRequiredViewAsType(source, R.id.hy_tempsetting_btn, "field 'hyTempsettingBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hy_setting_view, "field 'hySettingView' and method 'onViewClicked'");
    target.hySettingView = Utils.castView(view, R.id.hy_setting_view, "field 'hySettingView'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The timer icon gets a field but no listener. Clicks are wired to hyTimerView.
    target.hyTimerBtn = Utils.findRequiredViewAsType(source, R.id.hy_timer_btn, "field 'hyTimerBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hy_timer_view, "field 'hyTimerView' and method 'onViewClicked'");
    target.hyTimerView = Utils.castView(view, R.id.hy_timer_view, "field 'hyTimerView'", RelativeLayout.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The parameter icon is bound without a listener. hySystemparamView is the last clickable view
    // wired here.
    target.hyParamBtn = Utils.findRequiredViewAsType(source, R.id.hy_param_btn, "field 'hyParamBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hy_systemparam_view, "field 'hySystemparamView' and method 'onViewClicked'");
    target.hySystemparamView = Utils.castView(view, R.id.hy_systemparam_view, "field 'hySystemparamView'", RelativeLayout.class);
    systemparamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the activity is still reachable for clearing after
    // the field is reset.
    HYControllerActivity target = this.target;
    // A second unbind, or unbind after a failed bind never set the target, fails loudly here
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is caught by the check above even if clearing
    // below throws.
    this.target = null;

    // Nulls every bound field on the activity so it stops holding the views. Any activity code
    // that reads these fields after unbind gets null.
    target.mLine = null;
    target.mOffLineView = null;
    target.networkTip = null;
    target.toolbarTopView = null;
    target.hyModeimage = null;
    target.hyHuangjingValue = null;
    target.hyCompressorValue = null;
    target.settempText = null;
    target.settempValueText = null;
    target.heatcurtempText = null;
    target.heatcurtempValueText = null;
    target.heatsettempText = null;
    target.heatsettempValueText = null;
    target.hyOutwatertemperature = null;
    target.hyOutwatertemperatureVlue = null;
    target.hyInwatertemperature = null;
    target.hyInwatertemperatureValue = null;
    target.hyHeatwaterBtn = null;
    target.hyHeatwaterOnoff = null;
    target.hyErrorImage = null;
    target.hyErrorText = null;
    target.hyErrorView = null;
    target.hyFan1Btn = null;
    target.hyFan1Onoff = null;
    target.hyFan2Btn = null;
    target.hyFan2Onoff = null;
    target.hyWaterpump1Btn = null;
    target.hyWaterpump1Onoff = null;
    target.hyWaterpump2Btn = null;
    target.hyWaterpump2Onoff = null;
    target.hyCompressorBtn = null;
    target.hyCompressorOnoff = null;
    target.hyDefrostBtn = null;
    target.hyDefrostOnoff = null;
    target.hySwitchBtn = null;
    target.hyGuanjiView = null;
    target.heModeBtn = null;
    target.hyModeView = null;
    target.hyTempsettingBtn = null;
    target.hySettingView = null;
    target.hyTimerBtn = null;
    target.hyTimerView = null;
    target.hyParamBtn = null;
    target.hySystemparamView = null;

    // The anonymous listeners capture the activity. Removing them breaks the link from each view
    // back to the activity, and nulling the stored reference releases the view from this object
    // too.
    heatwaterBtnView.setOnClickListener(null);
    heatwaterBtnView = null;
    fan1BtnView.setOnClickListener(null);
    fan1BtnView = null;
    fan2BtnView.setOnClickListener(null);
    fan2BtnView = null;
    waterpump1BtnView.setOnClickListener(null);
    waterpump1BtnView = null;
    waterpump2BtnView.setOnClickListener(null);
    waterpump2BtnView = null;
    compressorBtnView.setOnClickListener(null);
    compressorBtnView = null;
    defrostBtnView.setOnClickListener(null);
    defrostBtnView = null;
    guanjiView.setOnClickListener(null);
    guanjiView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    // This is the last listener removed. The same two steps apply to each of the twelve clickable
    // views, in the order they were bound.
    systemparamView.setOnClickListener(null);
    systemparamView = null;
  }
}
