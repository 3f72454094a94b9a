/*
 * Drives a device control screen. It reads the device id from the launching Activity's intent,
 * looks up the cached device bean and finishes the screen when none exists. The presenter
 * registers as the device's listener, refreshes its cached bean on each callback and forwards
 * status changes to the view. A device wrapper built in the constructor streams model updates into
 * the view and carries commands such as mode changes and unbinding. Action sheets, a temperature
 * wheel dialog, rename, remove and factory reset flows are shown on top of mContext. onDestroy
 * releases the device instance, the wrapper and its subscription.
 */
package com.tuya.smart.android.demo.device.zhike.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hb.dialog.myDialog.ActionSheetDialog;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.base.utils.ProgressUtil;
import com.tuya.smart.android.demo.base.utils.ToastUtil;
import com.tuya.smart.android.demo.device.common.DpCountDownLatch;
import com.tuya.smart.android.demo.device.zhike.ISwimmingMachineView;
import com.tuya.smart.android.demo.util.HYBaseDevice;
import com.tuya.smart.android.demo.util.HYMultifunctionalMachineDevice;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

public class HYControllerPresenter extends BasePresenter implements IDevListener {

    /**
     * The panel that receives model updates, title changes and status tips.
     */
    private final ISwimmingMachineView mView;
    private ITuyaDevice mTuyaDevice;
    /**
     * Replaced by a new dialog each time a temperature sheet opens.
     */
    private Dialog bottomDialog;
    /**
     * Cached SDK bean; the listener callbacks refresh it so that the title, online and share
     * getters read current values.
     */
    private DeviceBean mDevBean;
    private String mDevId;
    private final Context mContext;
    WheelView temperatureWheel;
    private DpCountDownLatch mDownLatch;
    /**
     * Created only when the device bean was found, so it can be null; getDeviceInfo and onDestroy
     * check for that.
     */
    protected HYBaseDevice<?> mDevice;
    /**
     * Set together with mDevice in the constructor, so it is non-null whenever mDevice is.
     */
    private Disposable mModelDisposable;

    /**
     * Shows a fixed sheet of five icon entries, narrowed to a content width of 160.
     */
    public void onClickMode() {
        new ActionSheetDialog(mContext).builder()
                .setShowCancelTitle(false)
                .setCancelable(true)
                .setContentWidth(160)
                .addSheetItem("制冷", null, R.drawable.hy_heat_g, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                })
                .addSheetItem("制热", null, R.drawable.hy_heat_g, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                })
                .addSheetItem("制热", null, R.drawable.hy_cold_g, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                })
                .addSheetItem("制热11111", null, R.drawable.hy_cold_g, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                })
                .addSheetItem("制热22222", null, R.drawable.hy_heat_g, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                })
                .show();
    }

    /**
     * Each entry opens the temperature wheel with its own inclusive range: 10 to 20, 10 to 30, or
     * 20 to 30 degrees.
     */
    public void onClickSetting() {
        new ActionSheetDialog(mContext)
                .builder()
                .setShowCancelTitle(false)
                .setCancelable(true)

                .addSheetItem("生活热水目标温度", null, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showSetTemperature(10, 20, "");
                    }
                })
                .addSheetItem("空调制热目标温度", null, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showSetTemperature(10, 30, "");
                    }
                })
                .addSheetItem("空调制冷目标温度", null, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showSetTemperature(20, 30, "");
                    }
                })
                .show();
    }

    /**
     * Builds one entry per whole degree, inclusive at both ends. For example, 10..20 gives 11
     * entries, "10℃" to "20℃". Each call replaces bottomDialog and temperatureWheel with new
     * instances.
     */
    private void showSetTemperature(int min, int max, String mode) {
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.z_hy_bottomdialog, null);
        ArrayList<String> temperatures = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            temperatures.add(i + "℃");
        }
        temperatureWheel = contentView.findViewById(R.id.hy_setting_temperature);
        temperatureWheel.setData(temperatures);
        temperatureWheel.setCyclic(false);
        // Index max - min is the last entry, so the wheel starts at the maximum; for example,
        // 10..30 selects index 20, which is "30℃".
        temperatureWheel.setSelectedItemPosition(max - min);
        bottomDialog.setContentView(contentView);
        // The layout params exist once setContentView has attached the view. Widening them to the
        // screen width lets the sheet span the full bottom edge.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.show();
    }

    /**
     * initData must run before initListener, because the listener is created for the mDevId that
     * initData reads from the intent.
     */
    public HYControllerPresenter(Context ctx, ISwimmingMachineView panelView) {
        mView = panelView;
        mContext = ctx;
        initData();
        initListener();
        // When no bean was found, initData has already called finish, and this skips building the
        // wrapper and its subscription.
        if (mDevBean != null) {
            mDevice = createDevice(mDevId);
            mModelDisposable = mDevice.getModelObservable().subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object bean) throws Exception {
                    mView.updateView(bean);
                }
            });
        }
    }

    /**
     * The device wrapper that commands and reports go through; the controller drives a
     * multifunctional machine.
     */
    protected HYBaseDevice<?> createDevice(String devId) {
        return new HYMultifunctionalMachineDevice(devId);
    }

    /**
     * Sends one device command; a failure shows the error tip.
     */
    protected void send(Observable<String> command) {
        // The emitted value is ignored. Only a failure matters, and it is delivered on the main
        // thread so the view can show the tip.
        command.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showErrorTip();
            }
        });
    }

    /**
     * A sheet of the given modes, named by modeMap; the chosen one goes to sender.
     */
    protected void showModeSheet(Map<String, Integer> modeMap, String[] modes, final ModeSender sender) {
        ActionSheetDialog sheet = new ActionSheetDialog(mContext).builder()
                .setShowCancelTitle(false)
                .setCancelable(true);
        // Items appear in the order of modes. Every mode must be a key in modeMap, because the
        // Integer found there is unboxed as a string resource id; the final mode is what the click
        // sends.
        for (final String mode : modes) {
            sheet.addSheetItem(mContext.getString(modeMap.get(mode)), null, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    send(sender.changeMode(mode));
                }
            });
        }
        sheet.show();
    }

    protected interface ModeSender {
        Observable<String> changeMode(String mode);
    }

    private void initData() {
        // Requires the context to be an Activity started with an "intent_devid" extra.
        mDevId = ((Activity) mContext).getIntent().getStringExtra("intent_devid");
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // finish does not stop construction; the constructor continues with a null bean.
        if (mDevBean == null) {
            ((Activity) mContext).finish();
        }
    }

    private void initListener() {
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        mTuyaDevice.registerDevListener(this);
    }


    /**
     * Warns when there is no network, then re-emits the device's current state.
     */
    public void getDeviceInfo() {
        // The toast only warns; the device is still asked to report its state.
        if (!NetworkUtil.networkAvailable(mContext)) {
            ToastUtil.shortToast(mContext, mContext.getString(R.string.network_error));
        }
        if (mDevice != null) {
            mDevice.getDeviceInfo();
        }
    }

    public String getTitle() {
        if (mDevBean == null) {
            return "";
        }
        return mDevBean.getName();
    }

    /**
     * Returns false when the bean is missing or offline; the offline case also opens the offline
     * dialog.
     */
    public boolean isDeviceOnline() {
        if (mDevBean == null) {
            return false;
        }
        if (!mDevBean.getIsOnline()) {
            showDevIsNotOnlineTip();
            return false;
        }
        return mDevBean.getIsOnline();
    }


    public boolean isDeviceShare() {
        if (mDevBean == null) {
            return false;
        }
        return mDevBean.isShare;
    }

    public String getDeviceId() {
        return mDevId;
    }

    public void renameDevice() {
        DialogUtil.simpleInputDialog(mContext, mContext.getString(R.string.rename), getTitle(), false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialog, String content) {
                // Names longer than the integer resource limit only raise a toast, and no request
                // is sent.
                int nameLength = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                if (content.length() > nameLength) {
                    ToastUtil.showToast(mContext, R.string.ty_modify_device_name_length_limit);
                    return;
                }

                renameTitleToServer(content);
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    private void renameTitleToServer(final String titleName) {
        // The loading indicator is hidden on both the error and the success path.
        ProgressUtil.showLoading(mContext, R.string.loading);
        mTuyaDevice.renameDevice(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                // Shows the server's message while the network is up; without a network, the
                // generic network error is shown instead.
                if (NetworkUtil.networkAvailable(mContext)) {
                    ToastUtil.showToast(mContext, error);
                } else {
                    ToastUtil.showToast(mContext, R.string.network_error);
                }
            }

            @Override

            public void onSuccess() {
                ProgressUtil.hideLoading();
                // Only the view's title is changed here; mDevBean keeps its old name until a
                // listener callback refreshes it.
                mView.updateTitle(titleName);
            }
        });
    }

    public void removeOwnerDevice() {
        ProgressUtil.showLoading(mContext, R.string.loading);
        // Uses mDevice, which only exists when the bean was found. On success the screen is
        // finished on the main thread; on failure the error tip is shown.
        mDevice.unbindDevice().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ProgressUtil.hideLoading();
                ((Activity) mContext).finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ProgressUtil.hideLoading();
                mView.showErrorTip();
            }
        });
    }

    public void resetFactory() {

        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.ty_control_panel_factory_reset_info), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button starts the reset; any other button just closes the
                // dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ProgressUtil.showLoading(mContext, R.string.ty_control_panel_factory_reseting);
                    mTuyaDevice.resetFactory(new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            ProgressUtil.hideLoading();
                            if (!NetworkUtil.networkAvailable(mContext)) {
                                ToastUtil.shortToast(mContext, R.string.network_error);
                            } else {
                                ToastUtil.shortToast(mContext, R.string.ty_control_panel_factory_reset_fail);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            ProgressUtil.hideLoading();
                            ToastUtil.shortToast(mContext, R.string.ty_control_panel_factory_reset_succ);
                            ((Activity) mContext).finish();
                        }
                    });
                }
            }
        });
    }

    public void removeDevice() {
        DialogUtil.simpleConfirmDialog(mContext, mContext.getString(R.string.device_confirm_remove), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Unbinding runs through the device wrapper rather than mTuyaDevice.
                    removeOwnerDevice();
                }
            }
        });
    }


    /**
     * Confirming the dialog goes back through onBackPressed when the context is an Activity.
     */
    private void showDevIsNotOnlineTip() {
        DialogUtil.simpleSmartDialog(mContext, R.string.title_device_offline, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // Refreshes the cached bean so that the getters see the latest device state.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    @Override
    public void onRemoved(String devId) {
        // Removal is only reported to the view; this presenter neither finishes the screen nor
        // releases anything here.
        mView.showRemoveTip();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // The bean is refreshed before the view is told, so view code that calls the getters sees
        // the new online flag.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mView.statusChangedTip(online);
        if (!online) {
            showDevIsNotOnlineTip();
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mView.changeNetworkErrorTip(status);
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        mView.devInfoUpdateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The device instance is only created once a listener has been set up
        if (mTuyaDevice != null) {
            mTuyaDevice.onDestroy();
        }
        if (mDevice != null) {
            // The model subscription is disposed before the wrapper is destroyed, so no update
            // reaches the view afterwards.
            mModelDisposable.dispose();
            mDevice.destory();
        }
    }
}
