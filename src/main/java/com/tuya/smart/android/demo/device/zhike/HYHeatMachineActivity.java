/*
 * Drives the control screen for a heating unit: it displays device state pushed in by
 * HYHeatMachinePresenter and turns user input into presenter calls. Data flows one way into the
 * views through updateView, while slider releases, button taps and menu items call the presenter.
 * The last device bean is kept in a field, and the power toggle reads it to decide the new state.
 * A network broadcast receiver and the presenter drive the offline banner. The receiver is
 * registered in onCreate and unregistered in onDestroy, which also unbinds the views and releases
 * the presenter.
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
import com.tuya.smart.android.demo.device.zhike.presenter.HYHeatMachinePresenter;
import com.tuya.smart.android.demo.util.bean.HYHeatMachineBean;

import san.radialslider.Slider;

public class HYHeatMachineActivity extends BaseActivity implements Slider.IListenForSliderState, ISwimmingMachineView {

    private static final String TAG = "HYHeatMachineActivity";
    private HYHeatMachinePresenter mPresenter;
    /**
     * Extra key under which the device id is passed to the timer list screen.
     */
    public final static String INTENT_DEVID = "intent_devid";
    @BindView(R.id.v_off_line)
    public View mOffLineView;
    @BindView(R.id.network_tip)
    public TextView mOffLineTip;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.slider)
    Slider slider;
    @BindView(R.id.outlet_value)
    TextView outletValue;
    @BindView(R.id.intel_text)
    TextView intelText;
    @BindView(R.id.intel_value)
    TextView intelValue;
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    @BindView(R.id.close_view)
    ConstraintLayout closeView;
    @BindView(R.id.mode_text)
    TextView modeText;
    /**
     * Last bean received in updateView; the power button reads it, so that button relies on at
     * least one update having arrived.
     */
    private HYHeatMachineBean hyHeatMachineBean;
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_hy_activity_heat_machine);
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
        // Device info is requested on every start, not only on creation, so state is refreshed
        // each time the screen returns to the foreground.
        super.onStart();
        mPresenter.getDeviceInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 is shared by the share screens and the timer screen, so an OK result
        // from any of them closes this screen as well.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    private void initTitle() {
        setTitle(mPresenter.getTitle());
        mToolBar.setTitleTextColor(Color.WHITE);
    }

    private void initPresenter() {
        mPresenter = new HYHeatMachinePresenter(this, this);
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_top_smart_device, new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu action first needs a network connection; without one a toast is shown
                // and nothing else happens.
                if (NetworkUtil.networkAvailable(HYHeatMachineActivity.this)) {
                    switch (item.getItemId()) {
                        // Rename, factory reset and share also need the device to be online and
                        // silently do nothing otherwise, while removal needs only the network.
                        case R.id.action_rename: {
                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.renameDevice();
                            }
                        }
                        break;
                        case R.id.action_resume_factory_reset: {
                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.resetFactory();
                            }
                        }
                        break;
                        case R.id.action_share: {
                            if (mPresenter.isDeviceOnline()) {
                                goToSharePage();
                            }
                        }
                        break;
                        case R.id.action_unconnect: {
                            if (NetworkUtil.networkAvailable(HYHeatMachineActivity.this)) {
                                mPresenter.removeDevice();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(HYHeatMachineActivity.this, R.string.network_error);
                }
                // Returning false reports the click as not consumed, whichever branch ran.
                return false;
            }
        });
    }

    private void initView() {
        slider.registerForSliderUpdates(this);
    }

    /**
     * Shows or hides the offline banner on Wi-Fi and connectivity broadcasts; it repeats
     * changeNetworkErrorTip's logic but without that method's null check.
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.networkAvailable(context)) {
                BaseActivity.setViewGone(mOffLineView);
            } else {
                BaseActivity.setViewVisible(mOffLineView);
                mOffLineTip.setText(getString(R.string.device_network_error));
            }
        }
    };

    private void registNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkBroadcastReceiver, filter);
    }

    private void unRegistNetworkReceiver() {
        unregisterReceiver(networkBroadcastReceiver);
    }

    private void goToSharePage() {
        // A device that is shared with this user opens the share detail page; otherwise the list
        // of users it is shared with opens. Both pass the id under "device_id" and use request
        // 1001.
        if (mPresenter.isDeviceShare()) {
            Intent intent = new Intent(HYHeatMachineActivity.this, ShareDeviceDetailActivity.class);
            intent.putExtra("device_id", mPresenter.getDeviceId());
            startActivityForResult(intent, 1001);
        } else {
            Intent intent = new Intent(HYHeatMachineActivity.this, ShareDeviceUserListActivity.class);
            intent.putExtra("device_id", mPresenter.getDeviceId());
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onSliderMove(float value) {
        // The float is truncated, not rounded, for display; for example, 45.8 shows as "45℃".
        outletValue.setText((int) value + "℃");
    }

    @Override
    public void onSliderUp(float value) {
        Log.e(TAG, "onSliderUp= " + value);
        // A command is sent only when the thumb is released, so dragging updates the label without
        // flooding the device; the value is truncated the same way as in onSliderMove.
        mPresenter.changeTemp((int) value);
    }

    @Override
    public void onThumbSelected() {

        Log.e(TAG, "onThumbSelected ");
    }

    @Override
    public void updateView(Object data) {
        hyHeatMachineBean = (HYHeatMachineBean) data;
        if (hyHeatMachineBean.isDeviceSwitch()) { //开机状态
            showOpenView();
        } else {
            showCloseView();
        }
        // With no fault the label keeps its prefix text but is hidden; otherwise getFaultName()
        // supplies string resource ids, and only the first one is shown.
        if (hyHeatMachineBean.getFault() == 0) {
            errorText.setText(getString(R.string.hy_dgn_error) + " ");
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setText(getString(R.string.hy_dgn_error) + " " + getString(hyHeatMachineBean.getFaultName().get(0)));
            errorText.setVisibility(View.VISIBLE);
        }

        outletValue.setText(hyHeatMachineBean.getTempSet() + "℃");
        // The slider range depends on the mode: "auto" and "ECO" allow 38 to 60, and "mix",
        // "electric" and "AIR" allow 38 to 70. Any other mode keeps whatever range was set before.
        if (hyHeatMachineBean.getMode().equals("auto")) {
            slider.setMinValue(38);
            slider.setMaxValue(60);
        } else if (hyHeatMachineBean.getMode().equals("ECO")) {
            slider.setMinValue(38);
            slider.setMaxValue(60);
        } else if (hyHeatMachineBean.getMode().equals("mix")) {
            slider.setMinValue(38);
            slider.setMaxValue(70);
        } else if (hyHeatMachineBean.getMode().equals("electric")) {
            slider.setMinValue(38);
            slider.setMaxValue(70);
        } else if (hyHeatMachineBean.getMode().equals("AIR")) {
            slider.setMinValue(38);
            slider.setMaxValue(70);
        }
        // The thumb is placed after the range is set, so a setpoint such as 65 in "mix" falls
        // within the 38 to 70 bounds.
        slider.setThumbReading(hyHeatMachineBean.getTempSet());
        intelText.setText(getResources().getText(R.string.hy_cur_temp_text));
        intelValue.setText(hyHeatMachineBean.getCurTemp() + "℃");
        modeText.setText(hyHeatMachineBean.getModelName());

    }


    @Override
    public void showOpenView() {
        switchBtn.setImageResource(R.drawable.hy_dgn_switch_on);
        closeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCloseView() {
        switchBtn.setImageResource(R.drawable.hy_dgn_switch_off);
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorTip() {
        ToastUtil.showToast(HYHeatMachineActivity.this, R.string.operation_failure);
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
    public void changeNetworkErrorTip(boolean available) {
        // The view field is cleared by unbind in onDestroy, so a late callback after teardown
        // returns here instead of touching a released view.
        if (mOffLineView == null) {
            return;
        }
        if (available) {
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            mOffLineTip.setText(getString(R.string.device_network_error));
        }
    }

    @Override
    public void statusChangedTip(boolean online) {
        // Unlike the network case, this banner text says the device itself is offline.
        if (online) {//上线
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            mOffLineTip.setText(getString(R.string.device_offLine));
        }
    }

    @Override
    public void devInfoUpdateView() {
        initTitle();
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    @OnClick({R.id.timer_btn, R.id.mode_btn, R.id.switch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timer_btn: {
                Intent intent = new Intent(this, TimerListActivity.class);
                intent.putExtra(INTENT_DEVID, mPresenter.getDeviceId());
                // These flags reuse an existing timer screen instead of stacking a new copy on top
                // of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1001);
                break;
            }
            case R.id.mode_btn: {
                mPresenter.changeMode();
                break;
            }
            case R.id.switch_btn: {
                // The icon flips at once to the requested state before the presenter sends the
                // command; the bean is not changed here, so the next updateView sets the real
                // state.
                if (!hyHeatMachineBean.isDeviceSwitch()) {
                    switchBtn.setImageResource(R.drawable.hy_dgn_switch_on);
                } else {
                    switchBtn.setImageResource(R.drawable.hy_dgn_switch_off);
                }
                mPresenter.changeSwitch(!hyHeatMachineBean.isDeviceSwitch());
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which changeNetworkErrorTip guards against; the
        // receiver is removed here to match its registration in onCreate.
        mBind.unbind();
        mPresenter.onDestroy();
        unRegistNetworkReceiver();
    }
}
