/*
 * Displays one device's power state, mode icon, fault text and temperature readings from a
 * HYMultifunctionalMachineBean, and lets the user set target temperatures with a radial slider,
 * switch power, change mode, open timers and manage the device from a toolbar menu. Device state
 * comes in through updateView, which caches the bean. The slider and click handlers read that
 * cached bean and turn user input into dp maps or presenter calls. settingSign is shared state: in
 * the "water_heat" and "water_cool" modes it decides whether the slider edits the acSet
 * temperature (true) or the dhwSet temperature (false). A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, shows or hides an offline banner as connectivity
 * changes.
 */
package com.tuya.smart.android.demo.device.zhike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.tuya.smart.android.demo.device.zhike.presenter.HYMultifunctionalMachinePresenter;
import com.tuya.smart.android.demo.util.bean.HYMultifunctionalMachineBean;

import java.util.HashMap;
import java.util.Map;

import san.radialslider.Slider;

/**
 * Implements the slider's listener so drags and releases arrive at onSliderMove and onSliderUp,
 * and also the view interface that the presenter is built with.
 */
public class HYMultifunctionalMachineActivity extends BaseActivity implements Slider.IListenForSliderState, ISwimmingMachineView {

    private static final String TAG = "HYMMActivity";
    @BindView(R.id.network_tip)
    public TextView mOffLineTip;
    @BindView(R.id.v_off_line)
    public View mOffLineView;
    @BindView(R.id.text_value)
    TextView textValue;
    @BindView(R.id.slider)
    Slider slider;
    @BindView(R.id.mode_image)
    ImageView modeImage;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.hj_text)
    TextView hjText;
    @BindView(R.id.hj_value)
    TextView hjValue;
    @BindView(R.id.ac_set_text)
    TextView acSetText;
    @BindView(R.id.ac_set_value)
    TextView acSetValue;
    @BindView(R.id.dhw_text)
    TextView dhwText;
    @BindView(R.id.dhw_value)
    TextView dhwValue;
    @BindView(R.id.dhw_set_text)
    TextView dhwSetText;
    @BindView(R.id.dhw_set_value)
    TextView dhwSetValue;
    @BindView(R.id.intel_text)
    TextView intelText;
    @BindView(R.id.intel_value)
    TextView intelValue;
    @BindView(R.id.outlet_value)
    TextView outletValue;
    @BindView(R.id.mode_btn)
    ImageView modeBtn;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    @BindView(R.id.close_view)
    ConstraintLayout closeView;
    private Unbinder mBind;
    private HYMultifunctionalMachinePresenter mPresenter;

    public final static String INTENT_DEVID = "intent_devid";

    /**
     * Latest device snapshot, null until updateView first runs. onSliderMove, onSliderUp and
     * onViewClicked dereference it without a check, so they rely on an update having arrived
     * first.
     */
    private HYMultifunctionalMachineBean hyMultifunctionalMachineBean;
    /**
     * True when the slider edits the acSet temperature and false for the dhwSet temperature. It
     * only matters in the two combined modes, and updateView resets it to false in any other mode.
     */
    private boolean settingSign = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_hy_activity_multifunction_machine);
        mBind = ButterKnife.bind(this);
        initToolbar();
        initPresenter();
        initTitle();
        initView();
        initMenu();
        registNetworkReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the info request repeats each time the
        // activity becomes visible again.
        mPresenter.getDeviceInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used for the share pages and the timer list, so RESULT_OK from
        // any of them closes this screen too.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }


    private void initTitle() {
        setTitle(mPresenter.getTitle());
        // mToolBar is set up by initToolbar, which onCreate calls before this method.
        mToolBar.setTitleTextColor(Color.WHITE);
    }


    private void initPresenter() {
        mPresenter = new HYMultifunctionalMachinePresenter(this, this);
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_top_smart_device, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no network every item only shows a toast. With network, rename, share and
                // factory reset also need the device online, while remove needs only the network.
                if (NetworkUtil.networkAvailable(HYMultifunctionalMachineActivity.this)) {
                    switch (item.getItemId()) {
                        case R.id.action_rename:
                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.renameDevice();
                            }
                            break;
                        case R.id.action_share:
                            if (mPresenter.isDeviceOnline()) {
                                goToSharePage();
                            }
                            break;
                        case R.id.action_resume_factory_reset:
                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.resetFactory();
                            }
                            break;
                        case R.id.action_unconnect:
                            if (NetworkUtil.networkAvailable(HYMultifunctionalMachineActivity.this))
                                mPresenter.removeDevice();
                            break;
                    }
                } else {
                    ToastUtil.showToast(HYMultifunctionalMachineActivity.this, R.string.network_error);
                }

                // Returns false for every item, including the ones it handled.
                return false;
            }
        });
    }

    private void initView() {
        // Routes drag, release and thumb-selection events to this activity's slider callbacks.
        slider.registerForSliderUpdates(this);
    }

    /**
     * Hides the offline banner when a network is available and shows it with the network error
     * text otherwise, for any of the three actions registered below.
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean networkState = NetworkUtil.networkAvailable(context);
            if (networkState) {
                setViewGone(mOffLineView);
            } else {
                setViewVisible(mOffLineView);
                mOffLineTip.setText(getString(R.string.device_network_error));
            }
        }
    };

    private void registNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unRegistNetworkReceiver in onDestroy, so the receiver stays registered for
        // the whole activity lifetime.
        registerReceiver(networkBroadcastReceiver, filter);
    }

    private void unRegistNetworkReceiver() {
        unregisterReceiver(networkBroadcastReceiver);
    }

    private void goToSharePage() {
        // A shared device opens the share detail page, otherwise the user list page opens. Both
        // pages get the device id under "device_id" and use request code 1001.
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
    public void onSliderMove(float value) {
        if (hyMultifunctionalMachineBean.getMode().equals("water_heat") || hyMultifunctionalMachineBean.getMode().equals("water_cool")) {
            if (settingSign) {
                acSetValue.setText((int) value + "℃");
            } else {
                dhwSetValue.setText((int) value + "℃");
            }
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("water") || hyMultifunctionalMachineBean.getModelStatus().equals("autowater")) {
            dhwSetValue.setText((int) value + "℃");
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("heat") || hyMultifunctionalMachineBean.getModelStatus().equals("cool")
                || hyMultifunctionalMachineBean.getModelStatus().equals("autoheat") || hyMultifunctionalMachineBean.getModelStatus().equals("autocool")) {
            acSetValue.setText((int) value + "℃");
        }
    }

    @Override
    public void onSliderUp(float value) {
        Log.e(TAG, "onSliderUp= " + value);
        // Key "4" carries the acSet value and "101" the dhwSet value, matching the labels
        // onSliderMove updated. For example, mode "water_heat" with settingSign false and a
        // release at 52.6 sends {"101": 52}.
        Map<String, Object> dpsMap = new HashMap<>();
        if (hyMultifunctionalMachineBean.getMode().equals("water_heat") || hyMultifunctionalMachineBean.getMode().equals("water_cool")) {
            if (settingSign) {
                acSetValue.setText((int) value + "℃");
                dpsMap.put("4", (int) value);
            } else {
                dpsMap.put("101", (int) value);
            }
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("water")) {
            dpsMap.put("101", (int) value);
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("heat") || hyMultifunctionalMachineBean.getModelStatus().equals("cool")
                || hyMultifunctionalMachineBean.getModelStatus().equals("autoheat") || hyMultifunctionalMachineBean.getModelStatus().equals("autocool")) {
            dpsMap.put("4", (int) value);
        }
        mPresenter.sendDps(dpsMap);
    }

    @Override
    public void onThumbSelected() {
        Log.e(TAG, "onThumbSelected ");
    }

    @Override
    public void updateView(Object object) {
        // Caches the bean for the slider and click handlers, then redraws every widget from it.
        hyMultifunctionalMachineBean = (HYMultifunctionalMachineBean) object;
        if (hyMultifunctionalMachineBean.isDeviceSwitch()) {
            showOpenView();
        } else {
            showCloseView();
        }
        // modelStatus picks the icon. The three "auto" statuses show the same icons as their
        // manual counterparts but disable the slider.
        if (hyMultifunctionalMachineBean.getModelStatus().equals("water")) {
            modeImage.setImageResource(R.drawable.hy_dgn_dhw_w);
            slider.setEnabled(true);
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("heat")) {
            modeImage.setImageResource(R.drawable.hy_dgn_heat_w);
            slider.setEnabled(true);
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("cool")) {
            modeImage.setImageResource(R.drawable.hy_dgn_cold_w);
            slider.setEnabled(true);
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("autowater")) {
            modeImage.setImageResource(R.drawable.hy_dgn_dhw_w);
            slider.setEnabled(false);
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("autoheat")) {
            modeImage.setImageResource(R.drawable.hy_dgn_heat_w);
            slider.setEnabled(false);
        } else if (hyMultifunctionalMachineBean.getModelStatus().equals("autocool")) {
            modeImage.setImageResource(R.drawable.hy_dgn_cold_w);
            slider.setEnabled(false);
        }
        // mode picks the slider range and the thumb reading. The acSet temperature in "water_cool"
        // or "cool" uses 10 to 30, and every other case uses 10 to 60. For example, "water_cool"
        // with settingSign true gives a range of 10 to 30 with the thumb at getAcSetTemp().
        if (hyMultifunctionalMachineBean.getMode().equals("water_heat")) {
            if (settingSign) {
                slider.setMinValue(10);
                slider.setMaxValue(60);
                slider.setThumbReading(hyMultifunctionalMachineBean.getAcSetTemp());
            } else {
                slider.setMinValue(10);
                slider.setMaxValue(60);
                slider.setThumbReading(hyMultifunctionalMachineBean.getDhwSetTemp());
            }
        } else if (hyMultifunctionalMachineBean.getMode().equals("water_cool")) {
            if (settingSign) {
                slider.setMinValue(10);
                slider.setMaxValue(30);
                slider.setThumbReading(hyMultifunctionalMachineBean.getAcSetTemp());
            } else {
                slider.setMinValue(10);
                slider.setMaxValue(60);
                slider.setThumbReading(hyMultifunctionalMachineBean.getDhwSetTemp());
            }
        } else {
            // Resetting here means that, after a mode without the acSet/dhwSet choice, a combined
            // mode starts on the dhwSet temperature until the user taps the acSet fields.
            settingSign = false;
            if (hyMultifunctionalMachineBean.getMode().equals("water")) {
                slider.setMinValue(10);
                slider.setMaxValue(60);
                slider.setThumbReading(hyMultifunctionalMachineBean.getDhwSetTemp());
            } else if (hyMultifunctionalMachineBean.getMode().equals("heat")) {
                slider.setMinValue(10);
                slider.setMaxValue(60);
                slider.setThumbReading(hyMultifunctionalMachineBean.getAcSetTemp());
            } else if (hyMultifunctionalMachineBean.getMode().equals("cool")) {
                slider.setMinValue(10);
                slider.setMaxValue(30);
                slider.setThumbReading(hyMultifunctionalMachineBean.getAcSetTemp());
            }
        }

        // A fault value of 0 hides the error text with INVISIBLE, so it keeps its layout space.
        // Any other value shows the first entry of getFaultName(), used as a string resource id.
        if (hyMultifunctionalMachineBean.getFault() == 0) {
            errorText.setText(getString(R.string.hy_dgn_error) + " ");
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setText(getString(R.string.hy_dgn_error) + " " +
                    getString(hyMultifunctionalMachineBean.getFaultName().get(0)));
            errorText.setVisibility(View.VISIBLE);
        }
        // Each reading is written as the bean's value followed by ℃, which also overwrites any
        // label the slider set during a drag.
        hjValue.setText(hyMultifunctionalMachineBean.getAmbientTemp() + "℃");
        acSetValue.setText(hyMultifunctionalMachineBean.getAcSetTemp() + "℃");
        dhwValue.setText(hyMultifunctionalMachineBean.getDhwTemp() + "℃");
        dhwSetValue.setText(hyMultifunctionalMachineBean.getDhwSetTemp() + "℃");
        intelValue.setText(hyMultifunctionalMachineBean.getInletTemp() + "℃");
        outletValue.setText(hyMultifunctionalMachineBean.getOutletTemp() + "℃");
    }

    @Override
    public void showOpenView() {
        switchBtn.setImageResource(R.drawable.hy_dgn_switch_on);
        // INVISIBLE hides closeView but keeps its space, and the mode button is enabled only in
        // this powered-on state.
        closeView.setVisibility(View.INVISIBLE);
        modeBtn.setEnabled(true);
    }

    @Override
    public void showCloseView() {
        switchBtn.setImageResource(R.drawable.hy_dgn_switch_off);
        // Makes closeView visible and disables the mode button while the device is off.
        closeView.setVisibility(View.VISIBLE);
        modeBtn.setEnabled(false);
    }

    @Override
    public void showErrorTip() {
        ToastUtil.showToast(this, R.string.operation_failure);
    }

    @Override
    public void showRemoveTip() {
        DialogUtil.simpleSmartDialog(this, R.string.device_has_unbinded, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void changeNetworkErrorTip(boolean networkOffLine) {
        if (mOffLineView == null) {
            return;
        }
        if (networkOffLine) {
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            mOffLineTip.setText(getString(R.string.device_network_error));
        }
    }

    @Override
    public void statusChangedTip(boolean deviceStatus) {
        // false reuses the same banner and TextView as the network checks but writes the
        // device-offline text into it.
        if (deviceStatus) {
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            mOffLineTip.setText(getString(R.string.device_offLine));
        }
    }

    @Override
    public void devInfoUpdateView() {
        // Reloads the title from the presenter instead of taking a name argument.
        initTitle();
    }

    @Override
    public void updateTitle(String deviceName) {
        setTitle(deviceName);
    }


    @OnClick({R.id.ac_set_text, R.id.ac_set_value, R.id.dhw_set_text, R.id.dhw_set_value,
            R.id.mode_btn, R.id.switch_btn, R.id.timer_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_set_text:
            case R.id.ac_set_value:
                // Only the combined modes let the user pick which target the slider edits. The new
                // flag takes effect by re-running updateView on the cached bean, which resets the
                // slider range and thumb.
                if (hyMultifunctionalMachineBean.getMode().equals("water_heat") || hyMultifunctionalMachineBean.getMode().equals("water_cool")) {
                    settingSign = true;
                    updateView(hyMultifunctionalMachineBean);
                }
                break;
            case R.id.dhw_set_text:
            case R.id.dhw_set_value:
                if (hyMultifunctionalMachineBean.getMode().equals("water_heat") || hyMultifunctionalMachineBean.getMode().equals("water_cool")) {
                    settingSign = false;
                    updateView(hyMultifunctionalMachineBean);
                }
                break;
            case R.id.mode_btn:
                //模式按钮
                mPresenter.changeMode();
                break;
            case R.id.switch_btn:
                //开关按钮
                if (!hyMultifunctionalMachineBean.isDeviceSwitch()) {
                    switchBtn.setImageResource(R.drawable.hy_dgn_switch_on);
                } else {
                    switchBtn.setImageResource(R.drawable.hy_dgn_switch_off);
                }
                mPresenter.changeSwitch(!hyMultifunctionalMachineBean.isDeviceSwitch());
                break;
            case R.id.timer_btn:
                //定时按钮
                Intent timerSetting = new Intent(this, TimerListActivity.class);
                timerSetting.putExtra(INTENT_DEVID, mPresenter.getDeviceId());
                // CLEAR_TOP with SINGLE_TOP reuses a TimerListActivity already in the task,
                // clearing activities above it, instead of stacking a new one.
                timerSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(timerSetting, 1001);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // unbind nulls the bound views, which is why changeNetworkErrorTip checks mOffLineView for
        // null. The receiver is unregistered last.
        super.onDestroy();
        mBind.unbind();
        mPresenter.onDestroy();
        unRegistNetworkReceiver();
    }
}
