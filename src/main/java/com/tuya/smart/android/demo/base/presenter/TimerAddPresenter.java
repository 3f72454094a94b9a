/*
 * Presenter for a screen that creates or edits a device timer, which sets data point "1" on or off
 * at a chosen time on chosen weekdays. The constructor seeds the hour, minute, repeat days and
 * on/off flag, either from an existing task or from the clock, and pushes them to the view.
 * setTime, updateLoops and showSwitchDialog change that shared state. saveTask sends it through
 * SwimmingPoolDevice as an update or as a new task, closing the view on success and showing a
 * toast on error. Device status callbacks end the screen when the device goes offline, and
 * onDestroy releases both device objects.
 */
package com.tuya.smart.android.demo.base.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.base.utils.ToastUtil;
import com.tuya.smart.android.demo.device.ITimerAddView;
import com.tuya.smart.android.demo.util.LoopsUtil;
import com.tuya.smart.android.demo.util.SwimmingPoolDevice;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class TimerAddPresenter implements IDevListener {
    private ITimerAddView mView;
    private final Activity mActivity;
    private String deviceId;
    /**
     * The on/off value the timer will apply. It is set from the existing timer or from the action
     * sheet.
     */
    private boolean switchFlag;
    private TimerTask currentTask;
    private int hourInDay;
    private int minue;
    /**
     * Repeat-day string passed to LoopsUtil and sent with the task. The default is seven "0"
     * characters.
     */
    private String loops = "0000000";
    private SwimmingPoolDevice device;
    private ITuyaDevice mTuyaDevice;


    public TimerAddPresenter(Activity activity, ITimerAddView timerAddView, String deviceId, TimerTask timerTask) {
        this.mView = timerAddView;
        this.mActivity = activity;
        this.deviceId = deviceId;
        this.currentTask = timerTask;
        device = new SwimmingPoolDevice(deviceId);
        // This needs mView already assigned, because updateData writes to the view straight away.
        updateData(timerTask);
        mTuyaDevice = TuyaHomeSdk.newDeviceInstance(deviceId);
        // Registering here is what lets onStatusChanged react to the device going offline.
        mTuyaDevice.registerDevListener(this);
    }

    /**
     * Both branches fill the fields and the view. For a new task, the hour and minute come from
     * the current clock and the loops keep their default.
     */
    private void updateData(TimerTask timerTask) {
        if (timerTask == null) {
            Calendar calendar = Calendar.getInstance();
            hourInDay = calendar.get(Calendar.HOUR_OF_DAY);
            minue = calendar.get(Calendar.MINUTE);
            updateLoops(loops);
            mView.updateSwitchFlag(false);
        } else {
            Timer timer = null;
            // currentTask is the same object as timerTask, since the constructor assigned it
            // first. The first timer for data point "1" is used.
            for (Timer temp : currentTask.getTimerList()) {
                if ("1".equals(temp.getDpId())) {
                    timer = temp;
                    break;
                }
            }
            // The task has no timer for data point "1", so the view only gets the default loops
            // and "off".
            if (timer == null) {
                updateLoops(loops);
                mView.updateSwitchFlag(false);
                return;
            }
            // The time is expected as "HH:mm". For example, "07:30" gives hour 7 and minute 30.
            String[] array = timer.getTime().split(":");
            setTime(Integer.parseInt(array[0]), Integer.parseInt(array[1]));
            mView.updateTime(hourInDay, minue);
            // The timer value is a JSON object. Its "1" key holds the on/off boolean.
            JSONObject jsonObject = JSON.parseObject(timer.getValue());
            boolean status = jsonObject.getBoolean("1");
            if (status) {
                switchFlag = true;
                mView.updateSwitchFlag(true);
            } else {
                switchFlag = false;
                mView.updateSwitchFlag(false);
            }
            updateLoops(timer.getLoops());
        }

    }

    public void onDestroy() {
        device.destory();
        mTuyaDevice.onDestroy();
    }

    public void setTime(int hourInDay, int minue) {
        this.hourInDay = hourInDay;
        this.minue = minue;
    }


    public void saveTask() {
        // Two-digit padding: hour 7 and minute 5 become "07:05".
        String time = String.format("%02d:%02d", hourInDay, minue);
        if (currentTask != null) {
            //修改
            Timer timer = null;
            for (Timer temp : currentTask.getTimerList()) {
                if ("1".equals(temp.getDpId())) {
                    timer = temp;
                    break;
                }
            }
            // Without a data point "1" timer there is nothing to update, so the screen closes
            // without saving.
            if (timer == null) {
                mView.close();
                return;
            }
            // The work runs on the io scheduler, and its results arrive on the main thread so the
            // view and toast can be touched.
            device.updateSwitchTask(currentTask.getTimerTaskStatus().getTimerName(), timer.getTimerId(), loops, time, switchFlag)
                    .subscribeOn(Schedulers.io())//订阅线程
                    .observeOn(AndroidSchedulers.mainThread())//观察线程
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.d("===========", "success");
                            mView.close();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d("======fail=====", throwable.toString());
                            ToastUtil.showToast(mActivity, throwable.getMessage());
                        }
                    });
        } else {
            // The current time in milliseconds makes each new task name differ from earlier ones.
            String taskName = "switchTask" + System.currentTimeMillis();
            device.addSwitchTask(taskName, loops, time, switchFlag)
                    .subscribeOn(Schedulers.io())//订阅线程
                    .observeOn(AndroidSchedulers.mainThread())//观察线程
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.d("===========", "success");
                            mView.close();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d("======fail=====", throwable.toString());
                            ToastUtil.showToast(mActivity, throwable.getMessage());
                        }
                    });
        }

    }

    public String getLoops() {
        return loops;
    }

    /**
     * Stores the loops and shows them as weekday names separated by commas.
     */
    public void updateLoops(String loops) {
        this.loops = loops;
        List<String> list = LoopsUtil.convertToWeekDayString(mActivity, loops);
        StringBuffer stringBuffer = new StringBuffer();
        for (String temp : list) {
            stringBuffer.append(temp + ", ");
        }
        // Removes the comma before the final space. ["Mon","Tue"] gives "Mon, Tue, ", which
        // becomes "Mon, Tue ". An empty list leaves an empty string.
        if (stringBuffer.length() > 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 2);
        }
        mView.updateRepaet(stringBuffer.toString());
    }

    /**
     * Each sheet item sets switchFlag and refreshes the view. Cancelling leaves the flag
     * unchanged.
     */
    public void showSwitchDialog() {
        new ActionSheetDialog(mActivity).builder().setShowCancelTitle(false)
                .setCancelable(true)
                .addSheetItem(mActivity.getString(R.string.ty_timer_switch_on), null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switchFlag = true;
                                mView.updateSwitchFlag(switchFlag);
                            }
                        })
                .addSheetItem(mActivity.getString(R.string.ty_timer_switch_off), null,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switchFlag = false;
                                mView.updateSwitchFlag(switchFlag);
                            }
                        }).show();
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Only the offline transition is handled. Coming back online does nothing.
        if (!online) {
            //离线弹框提示
            showDevIsNotOnlineTip();
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
    /**
     * 设备离线弹框提示
     */
    private void showDevIsNotOnlineTip() {
        // Clicking the dialog button finishes the hosting activity.
        DialogUtil.simpleSmartDialog(mActivity, R.string.title_device_offline, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
            }
        });
    }
}
