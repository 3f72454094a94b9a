/*
 * Shows the state of a pool machine device and lets the user control it. A presenter created in
 * onCreate loads the device state on every onStart and returns it through updateView. updateView
 * fills in the temperatures, the fault text, the mode label and the radial slider. Moving the
 * slider only changes the displayed value; releasing it sends the whole-number temperature to the
 * presenter. The switch and mode buttons also act through the presenter. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, shows or hides the offline banner as phone
 * connectivity changes. The presenter's online-status callback reuses the same banner with a
 * different message.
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
import com.tuya.smart.android.demo.device.zhike.presenter.HYPoolMachinePresenter;
import com.tuya.smart.android.demo.util.bean.HYPoolMachineBean;

import san.radialslider.Slider;

public class HYPoolMachineActivity extends BaseActivity implements Slider.IListenForSliderState, ISwimmingMachineView {
    private static final String TAG="HYPoolMachineActivity";
    /**
     * Holds the same text as the literal extra key that onViewClicked uses when it opens the timer
     * page.
     */
    public static final String INTENT_DEVID = "intent_devid";

    private HYPoolMachinePresenter mPresenter;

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

    private Unbinder mBind;
    /**
     * The last state passed to updateView. onViewClicked reads its switch flag to pick the toggle
     * direction, and it is null until the first update arrives.
     */
    private HYPoolMachineBean hyPoolMachineBean;

    /**
     * Runs on every Wi-Fi or connectivity broadcast and checks NetworkUtil again. When the network
     * is down it shows the network-error text, not the device-offline text that statusChangedTip
     * uses.
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.networkAvailable(context)) {
                setViewGone(mOffLineView);
            } else {
                setViewVisible(mOffLineView);
                mOffLineTip.setText(getString(R.string.device_network_error));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because the binding looks up every
        // @BindView id in it.
        setContentView(R.layout.z_hy_activity_pool_machine);
        mBind = ButterKnife.bind(this);

        initToolbar();
        // Must run before initTitle, which asks the presenter for the title.
        initPresenter();
        initTitle();
        initView();
        initMenu();

        // Paired with unRegistNetworkReceiver in onDestroy, so the receiver lives exactly as long
        // as the activity.
        registNetworkReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the page becomes visible, including after returning from the share or
        // timer pages. The result arrives later through updateView.
        mPresenter.getDeviceInfo();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leave this page when the opened page reports success
        if (requestCode == 1001 && resultCode == RESULT_OK) {
                onBackPressed();
        }
    }

    private void initTitle() {
        setTitle(mPresenter.getTitle());
        mToolBar.setTitleTextColor(Color.WHITE);
    }

    private void initPresenter() {
        mPresenter = new HYPoolMachinePresenter(this, this);
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_top_smart_device, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Every menu action needs the phone online. Share, rename and reset also need the
                // device online and do nothing otherwise. Unbinding needs only the phone network.
                if (NetworkUtil.networkAvailable(HYPoolMachineActivity.this)) {
                    switch (menuItem.getItemId()) {
                        case R.id.action_share:
                            if (mPresenter.isDeviceOnline()) {
                                goToSharePage();

                            }

                            break;
                        case R.id.action_rename:

                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.renameDevice();
                            }

                            break;
                        case R.id.action_resume_factory_reset:

                            if (mPresenter.isDeviceOnline()) {
                                mPresenter.resetFactory();
                            }

                            break;
                        case R.id.action_unconnect:
                            if (NetworkUtil.networkAvailable(HYPoolMachineActivity.this)) {
                                mPresenter.removeDevice();
                            }

                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(HYPoolMachineActivity.this, R.string.network_error);
                }
                // Returning false tells the toolbar the click was not consumed.
                return false;
            }
        });
    }

    private void initView() {
        // Sends slider move, release and thumb-select events to this activity's
        // Slider.IListenForSliderState methods.
        slider.registerForSliderUpdates(this);
    }

    private void registNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listening for all three actions makes the banner follow both Wi-Fi changes and general
        // connectivity changes.
        registerReceiver(networkBroadcastReceiver, intentFilter);
    }

    private void unRegistNetworkReceiver() {
        unregisterReceiver(networkBroadcastReceiver);
    }

    private void goToSharePage() {
        // Both branches pass the id under "device_id", because
        // ShareDeviceDetailActivity.INTENT_DEVID has that value. A device that is already shared
        // opens the detail page; otherwise the user list page opens.
        if (mPresenter.isDeviceShare()) {
            Intent intent = new Intent(HYPoolMachineActivity.this, ShareDeviceDetailActivity.class);
            intent.putExtra(ShareDeviceDetailActivity.INTENT_DEVID, mPresenter.getDeviceId());
            startActivityForResult(intent, 1001);
        } else {
            Intent intent = new Intent(HYPoolMachineActivity.this, ShareDeviceUserListActivity.class);
            intent.putExtra("device_id", mPresenter.getDeviceId());
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onSliderMove(float value) {
        // While dragging, only the label changes, and no command is sent. The cast truncates, so
        // 27.8 shows as 27℃.
        outletValue.setText((int)value+"℃");
    }

    @Override
    public void onSliderUp(float value) {
        Log.e(TAG,"onSliderUp= "+value);
        // Sends the truncated value, so 27.8 becomes 27 and the command matches the label
        // onSliderMove last showed.
        mPresenter.changeTemp((int)value);
    }

    @Override
    public void onThumbSelected() {
        Log.e(TAG,"onThumbSelected ");

    }

    @Override
    public void updateView(Object object) {
        // The presenter is expected to pass a HYPoolMachineBean here. It is kept in the field for
        // the switch button.
        HYPoolMachineBean hyPoolMachineBean = (HYPoolMachineBean)object;
        this.hyPoolMachineBean = hyPoolMachineBean;
        if(hyPoolMachineBean.isDeviceSwitch())
            showOpenView();
        else
            showCloseView();

        // A fault of 0 means no fault. The text is reset and hidden with INVISIBLE, which still
        // keeps its layout space. Otherwise the first entry of getFaultName is read as a string
        // resource id and appended after the label.
        if(hyPoolMachineBean.getFault()==0){
            errorText.setText(getString(R.string.hy_dgn_error)+" ");
            errorText.setVisibility(View.INVISIBLE);
        } else{
            errorText.setText(getString(R.string.hy_dgn_error)+" "+getString(((Integer)hyPoolMachineBean.getFaultName().get(0))));
            errorText.setVisibility(View.VISIBLE);
        }
        outletValue.setText(hyPoolMachineBean.getTempSet()+"℃");
        // The slider range depends on the working mode
        if(hyPoolMachineBean.getMode().equals("heat")){
            slider.setMinValue(15);
            slider.setMaxValue(40);
        }
        else if(hyPoolMachineBean.getMode().equals("cool")){
            slider.setMinValue(8);
            slider.setMaxValue(28);
        }
        else if(hyPoolMachineBean.getMode().equals("manu")){
            slider.setMinValue(15);
            slider.setMaxValue(40);
        }
        else if(hyPoolMachineBean.getMode().equals("silent")){
            slider.setMinValue(15);
            slider.setMaxValue(40);
        }
        // A mode other than the four above keeps the range from the previous update. The thumb is
        // placed only after the range has been set.
        slider.setThumbReading(hyPoolMachineBean.getTempSet());
        intelText.setText(getResources().getText(R.string.hy_cur_temp_text));
        intelValue.setText(hyPoolMachineBean.getCurTemp()+"℃");
        modeText.setText(hyPoolMachineBean.getModelName());

    }

    @Override
    public void showOpenView() {
        switchBtn.setImageResource(R.drawable.hy_dgn_switch_on);
        // When the device is on, the close overlay is hidden but keeps its layout space.
        closeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCloseView() {
        switchBtn.setImageResource(R.drawable.hy_dgn_switch_off);
        closeView.setVisibility(View.VISIBLE);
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
    public void changeNetworkErrorTip(boolean wifiConnected) {
        // unbind in onDestroy sets the bound views to null, so a call that arrives afterwards
        // returns here.
        if (mOffLineView == null) {
            return;
        }
        if (wifiConnected) {
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            mOffLineTip.setText(getString(R.string.device_network_error));
        }
    }

    @Override
    public void statusChangedTip(boolean isOnline) {
        // Reflects the device's own online state rather than the phone's network. It uses the same
        // banner with the device-offline text.
        if (isOnline) {
            setViewGone(mOffLineView);
        } else {
            setViewVisible(mOffLineView);
            mOffLineTip.setText(getString(R.string.device_offLine));
        }
    }

    @Override
    public void devInfoUpdateView() {
        // Reads the title from the presenter again after the device info changes.
        initTitle();
    }

    @Override
    public void updateTitle(String name) {
        setTitle(name);
    }

    @OnClick({R.id.timer_btn, R.id.mode_btn, R.id.switch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timer_btn:
                Intent intent = new Intent(this, TimerListActivity.class);
                intent.putExtra("intent_devid", mPresenter.getDeviceId());
                // If a TimerListActivity already sits at the top, it is reused instead of starting
                // a second one. Activities above an existing one in the task are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1001);
                break;
            case R.id.mode_btn:
                mPresenter.changeMode();
                break;
            case R.id.switch_btn:
                // The icon flips immediately, based on the last known state. The requested state
                // is the opposite of hyPoolMachineBean's flag, which keeps its old value until the
                // next updateView.
                if(!hyPoolMachineBean.isDeviceSwitch()){
                    switchBtn.setImageResource(R.drawable.hy_dgn_switch_on);

                }else {
                    switchBtn.setImageResource(R.drawable.hy_dgn_switch_off);

                }
                mPresenter.changeSwitch(!hyPoolMachineBean.isDeviceSwitch());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null; changeNetworkErrorTip checks for that before
        // touching them.
        mBind.unbind();
        mPresenter.onDestroy();
        unRegistNetworkReceiver();
    }
}
