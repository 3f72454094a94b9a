/*
 * Drives a device control screen: it binds its widgets with ButterKnife, hands device work (title,
 * online state, share, rename, remove, factory reset, mode and setting taps) to an
 * HYControllerPresenter, and receives results back through view callbacks the presenter calls on
 * it. One overlay, mOffLineView, reports both a lost phone network (from a broadcast receiver and
 * changeNetworkErrorTip) and an offline device (statusChangedTip), so whichever update arrives
 * last decides what it shows. The toggle tiles only change local images and labels through
 * onUiChange and send nothing to the presenter. onCreate must bind views and build the presenter
 * before the title is set, and onDestroy releases the bindings, the presenter and the receiver.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.base.utils.ToastUtil;
import com.tuya.smart.android.demo.device.TimerListActivity;
import com.tuya.smart.android.demo.device.zhike.presenter.HYControllerPresenter;

/**
 * Implements ISwimmingMachineView so the presenter, which receives this activity in initPresenter,
 * can push title, network, online and removal updates back into the screen.
 */
public class HYControllerActivity extends BaseActivity implements ISwimmingMachineView {

    @BindView(R.id.hy_guanji_view) RelativeLayout hyGuanjiView;
    @BindView(R.id.hy_huangjing_value) TextView hyHuangjingValue;
    @BindView(R.id.hy_modeimage) ImageView hyModeimage;
    @BindView(R.id.hy_heatwater_btn) ImageView hyHeatwaterBtn;
    @BindView(R.id.hy_heatwater_onoff) TextView hyHeatwaterOnoff;
    @BindView(R.id.hy_defrost_btn) ImageView hyDefrostBtn;
    @BindView(R.id.hy_defrost_onoff) TextView hyDefrostOnoff;
    @BindView(R.id.hy_compressor_btn) ImageView hyCompressorBtn;
    @BindView(R.id.hy_compressor_onoff) TextView hyCompressorOnoff;
    @BindView(R.id.hy_fan1_btn) ImageView hyFan1Btn;
    @BindView(R.id.hy_fan1_onoff) TextView hyFan1Onoff;
    @BindView(R.id.hy_fan2_btn) ImageView hyFan2Btn;
    @BindView(R.id.hy_fan2_onoff) TextView hyFan2Onoff;
    @BindView(R.id.hy_mode_view) RelativeLayout hyModeView;
    @BindView(R.id.hy_setting_view) RelativeLayout hySettingView;
    @BindView(R.id.hy_timer_view) RelativeLayout hyTimerView;
    @BindView(R.id.hy_waterpump1_btn) ImageView hyWaterpump1Btn;
    @BindView(R.id.hy_waterpump1_onoff) TextView hyWaterpump1Onoff;
    @BindView(R.id.hy_waterpump2_btn) ImageView hyWaterpump2Btn;
    @BindView(R.id.hy_waterpump2_onoff) TextView hyWaterpump2Onoff;
    @BindView(R.id.heatcurtemp_text) TextView heatcurtempText;
    @BindView(R.id.heatcurtemp_value_text) TextView heatcurtempValueText;
    @BindView(R.id.heatsettemp_text) TextView heatsettempText;
    @BindView(R.id.heatsettemp_value_text) TextView heatsettempValueText;
    @BindView(R.id.settemp_text) TextView settempText;
    @BindView(R.id.settemp_value_text) TextView settempValueText;
    @BindView(R.id.he_mode_btn) ImageView heModeBtn;
    @BindView(R.id.hy_tempsetting_btn) ImageView hyTempsettingBtn;
    @BindView(R.id.hy_timer_btn) ImageView hyTimerBtn;
    @BindView(R.id.hy_systemparam_view) RelativeLayout hySystemparamView;
    @BindView(R.id.hy_inwatertemperature_value) TextView hyInwatertemperatureValue;
    @BindView(R.id.hy_inwatertemperature) ImageView hyInwatertemperature;
    @BindView(R.id.hy_outwatertemperature_vlue) TextView hyOutwatertemperatureVlue;
    @BindView(R.id.hy_outwatertemperature) ImageView hyOutwatertemperature;
    @BindView(R.id.hy_compressor_value) TextView hyCompressorValue;
    @BindView(R.id.hy_param_btn) ImageView hyParamBtn;
    @BindView(R.id.hy_error_view) RelativeLayout hyErrorView;
    @BindView(R.id.hy_error_image) ImageView hyErrorImage;
    @BindView(R.id.hy_error_text) TextView hyErrorText;
    @BindView(R.id.hy_switch_btn) ImageView hySwitchBtn;
    @BindView(R.id.toolbar_top_view) Toolbar toolbarTopView;
    @BindView(R.id.v_title_down_line)
    public View mLine;
    @BindView(R.id.network_tip)
    TextView networkTip;
    /**
     * Shared overlay for both network loss and device offline; networkTip carries the message that
     * explains which case caused it.
     */
    @BindView(R.id.v_off_line)
    public View mOffLineView;

    /**
     * Created once in onCreate and used for the title, the device id and the online checks that
     * gate share, rename, reset and timer actions.
     */
    private HYControllerPresenter mPresenter;

    /**
     * Same show and hide logic as changeNetworkErrorTip, run on every Wi-Fi or connectivity
     * broadcast, but the network is re-read through NetworkUtil instead of taken from an argument.
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Network back: hide the overlay, even if it was last shown because the device went
            // offline.
            if (NetworkUtil.networkAvailable(context)) {
                setViewGone(mOffLineView);
            } else {
                setViewVisible(mOffLineView);
                networkTip.setText(getString(R.string.device_network_error));
            }
        }
    };

    private Unbinder mBind;
    // On/off state shared by the toggle buttons
    boolean toggleOn = false;

    /**
     * Order matters: views must be bound before initView touches mLine and mOffLineView, and the
     * presenter must exist before initTitle asks it for the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_heyi_controller);
        mBind = ButterKnife.bind(this);
        initToolbar();
        initPresenter();
        initTitle();
        initView();
        initMenu();
        registNetworkReceiver();
    }

    /**
     * The activity is passed as both constructor arguments.
     */
    private void initPresenter() {
        mPresenter = new HYControllerPresenter(this, this);
    }

    private void initTitle() {
        // Reapplies the white title color every time the presenter's title is set, including later
        // calls from devInfoUpdateView.
        setTitle(mPresenter.getTitle());
        mToolBar.setTitleTextColor(Color.WHITE);
    }

    private void initView() {
        setViewGone(mLine);
        // Returning true consumes every touch that reaches the overlay, so taps on it do not pass
        // through to the views beneath while it is visible.
        mOffLineView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_top_smart_device, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu action first requires phone network; without it only a toast is shown
                // and nothing reaches the presenter.
                if (NetworkUtil.networkAvailable(HYControllerActivity.this)) {
                    switch (item.getItemId()) {
                        case R.id.action_share:
                            // Share, rename and factory reset also require the device to be
                            // online; a tap while it is offline is silently ignored.
                            if (mPresenter.isDeviceOnline()) {
                                goToSharePage();
                            }
                            break;
                        case R.id.action_rename:
                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.renameDevice();
                            }
                            break;
                        case R.id.action_unconnect:
                            // Unbinding checks only the network, not the device state, so an
                            // offline device can still be removed.
                            if (NetworkUtil.networkAvailable(HYControllerActivity.this)) {
                                mPresenter.removeDevice();
                            }
                            break;
                        case R.id.action_resume_factory_reset:
                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.resetFactory();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(HYControllerActivity.this, R.string.network_error);
                }

                // Always returns false, whether or not a case handled the item.
                return false;
            }
        });
    }

    private void goToSharePage() {
        // A shared device opens its detail page, otherwise the list of users it is shared with
        // opens; both get the id under "device_id" and request code 1001.
        if (mPresenter.isDeviceShare()) {
            Intent intent = new Intent(this, ShareDeviceDetailActivity.class);
            intent.putExtra("device_id", mPresenter.getDeviceId());
            startActivityForResult(intent, 1001);
        } else {
            Intent intent = new Intent(this, ShareDeviceUserListActivity.class);
            intent.putExtra("device_id", mPresenter.getDeviceId());
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Device info is fetched again each time the screen becomes visible, not only on first
        // creation.
        mPresenter.getDeviceInfo();
    }

    @Override
    public void onDestroy() {
        // Views are unbound first, so any later callback that reaches changeNetworkErrorTip hits
        // its null guard instead of a released view.
        super.onDestroy();
        mBind.unbind();
        mPresenter.onDestroy();
        unRegistNetworkReceiver();
    }

    private void registNetworkReceiver() {
        // Three actions are registered because Wi-Fi state, Wi-Fi network state and general
        // connectivity changes arrive as separate broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkBroadcastReceiver, filter);
    }

    private void unRegistNetworkReceiver() {
        // Must receive the same receiver instance registered in onCreate.
        unregisterReceiver(networkBroadcastReceiver);
    }

    @Override
    public void showErrorTip() {
        ToastUtil.showToast(this, R.string.operation_failure);
    }

    @Override
    public void showRemoveTip() {
        // Once the device is unbound the screen has nothing to control, so confirming the dialog
        // closes the activity.
        DialogUtil.simpleSmartDialog(this, R.string.device_has_unbinded, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void updateView(Object obj) {

    }

    @Override
    public void changeNetworkErrorTip(boolean networkOk) {
        // Guards against calls that arrive after onDestroy has unbound the views.
        if (null == mOffLineView) return;
        if (networkOk) {
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            networkTip.setText(getString(R.string.device_network_error));
        }
    }

    @Override
    public void statusChangedTip(boolean online) {
        // Unlike changeNetworkErrorTip this has no null guard and shows the offline-device message
        // rather than the network-error message.
        if (online) {
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            networkTip.setText(getString(R.string.device_offLine));
        }
    }

    @Override
    public void showOpenView() {

    }

    @Override
    public void showCloseView() {

    }

    @Override
    public void devInfoUpdateView() {
        // Rebuilds the title from the presenter's current device info, also resetting the title
        // color.
        initTitle();
    }

    @Override
    public void updateTitle(String name) {
        setTitle(name);
    }

    @OnClick({R.id.hy_heatwater_btn, R.id.hy_fan1_btn, R.id.hy_fan2_btn, R.id.hy_waterpump1_btn, R.id.hy_waterpump2_btn, R.id.hy_compressor_btn,
            R.id.hy_defrost_btn, R.id.hy_guanji_view, R.id.hy_mode_view, R.id.hy_setting_view, R.id.hy_timer_view, R.id.hy_systemparam_view})
    public void onViewClicked(View view) {
        // Mode and setting taps are delegated to the presenter; the seven toggle tiles only
        // restyle themselves locally.
        switch (view.getId()) {
            case R.id.hy_mode_view:
                mPresenter.onClickMode();
                break;
            case R.id.hy_heatwater_btn:
                // Each toggle case passes its own image view, label view and on and off drawables,
                // but all share the single toggleOn flag.
                onUiChange(R.id.hy_heatwater_btn, R.id.hy_heatwater_onoff, toggleOn, R.drawable.hy_heatwater_on, R.drawable.hy_heatwater_off);
                break;
            case R.id.hy_defrost_btn:
                onUiChange(R.id.hy_defrost_btn, R.id.hy_defrost_onoff, toggleOn, R.drawable.hy_defrost_on, R.drawable.hy_defrost_off);
                break;
            case R.id.hy_compressor_btn:
                onUiChange(R.id.hy_compressor_btn,R.id. hy_compressor_onoff, toggleOn, R.drawable.hy_compressor_on, R.drawable.hy_compressor_off);
                break;
            case R.id.hy_fan1_btn:
                onUiChange(R.id.hy_fan1_btn, R.id.hy_fan1_onoff, toggleOn, R.drawable.hy_fan_on, R.drawable.hy_fan_off);
                break;
            case R.id.hy_fan2_btn:
                onUiChange(R.id.hy_fan2_btn,R.id. hy_fan2_onoff, toggleOn, R.drawable.hy_fan_on, R.drawable.hy_fan_off);
                break;
            case R.id.hy_waterpump1_btn:
                onUiChange(R.id.hy_waterpump1_btn, R.id.hy_waterpump1_onoff, toggleOn, R.drawable.hy_waterpump_on, R.drawable.hy_waterpump_off);
                break;
            case R.id.hy_waterpump2_btn:
                onUiChange(R.id.hy_waterpump2_btn, R.id.hy_waterpump2_onoff, toggleOn, R.drawable.hy_waterpump_on, R.drawable.hy_waterpump_off);
                break;
            case R.id.hy_setting_view:
                mPresenter.onClickSetting();
                break;
            case R.id.hy_timer_view:
                // The timer list opens only for an online device; an offline tap does nothing.
                if (mPresenter.isDeviceOnline()) {
                    Intent intent = new Intent(this, TimerListActivity.class);
                    intent.putExtra("intent_devid", mPresenter.getDeviceId());
                    // CLEAR_TOP with SINGLE_TOP reuses an existing TimerListActivity in the task,
                    // clearing activities above it and not creating a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 1001);
                }
                break;
            // Opens HYMultifunctionalMachineActivity with the device id under that activity's own
            // INTENT_DEVID key.
            case R.id.hy_guanji_view:
                startActivity(new Intent(this,HYMultifunctionalMachineActivity.class)
                        .putExtra(HYMultifunctionalMachineActivity.INTENT_DEVID, mPresenter.getDeviceId()));
    }

    }

    /**
     * Flips the on/off look of one toggle button and its label. The new state is the inverse of
     * the passed wasOn and is stored back into toggleOn. Callers always pass toggleOn, so taps
     * alternate across all buttons. Example: heat-water tap goes false to true and shows on; a
     * fan1 tap next goes true to false and shows off.
     */
    private void onUiChange(int btn, int value, boolean wasOn, int on, int off) {
        // Writing the result back into toggleOn is what makes the next tap on any toggle see the
        // flipped state.
        toggleOn=!wasOn;
        // The on branch shows the on drawable with the first fixed label in green; the off branch
        // shows the off drawable with the second label in gray.
        if (toggleOn){
            ((ImageView)findViewById(btn)).setImageDrawable(getResources().getDrawable(on));
            ((TextView)findViewById(value)).setText("\u5f00\u542f");
            ((TextView)findViewById(value)).setTextColor(getResources().getColor(R.color.green));

        }else {
            ((ImageView)findViewById(btn)).setImageDrawable(getResources().getDrawable(off));
            ((TextView)findViewById(value)).setText("\u5173\u95ed");
            ((TextView)findViewById(value)).setTextColor(getResources().getColor(R.color.gray));
        }

    }

    private void offUiShow() {

    }
}
