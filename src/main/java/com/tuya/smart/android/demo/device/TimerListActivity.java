/*
 * Lists a device's cloud timers through SwimmingPoolDevice, drawing one row for each Timer in each
 * TimerTask. The whole list is reloaded in onStart and after every toggle or delete. A row opens
 * TimerAddActivity with its task, and the add button opens it with none. Results are observed on
 * the main thread so they can touch views. The device wrapper is created in onCreate and released
 * in onDestroy.
 */
package com.tuya.smart.android.demo.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.demo.base.utils.DialogUtil;
import com.tuya.smart.android.demo.util.LoopsUtil;
import com.tuya.smart.android.demo.util.SwimmingPoolDevice;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * The device's timers, one row per timer: time, repeat days, on/off action, enabled switch, delete.
 */
public class TimerListActivity extends BaseActivity {
    public static final String INTENT_DEVID = "intent_devid";
    private String mDevId;
    private SwimmingPoolDevice mDevice;
    private ViewGroup mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_list);
        initToolbar();
        setTitle(getString(R.string.timer_list_title));
        setDisplayHomeAsUpEnabled();
        mDevId = getIntent().getStringExtra(INTENT_DEVID);
        mDevice = new SwimmingPoolDevice(mDevId);
        mList = findViewById(R.id.timer_list);
        findViewById(R.id.btn_add).setOnClickListener(v -> openAdd(null));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also reloads when the add screen returns.
        loadTimers();
    }

    private void loadTimers() {
        // A failed load only shows a toast; the list keeps the rows it last showed.
        mDevice.getTask().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTimers, e -> showToast(R.string.operation_failure));
    }

    private void showTimers(List<TimerTask> tasks) {
        // Clearing first keeps rows from piling up across reloads.
        mList.removeAllViews();
        for (TimerTask task : tasks) {
            // A task holding two timers yields two rows that share the task's name.
            for (Timer timer : task.getTimerList()) {
                mList.addView(timerRow(task, timer));
            }
        }
    }

    private View timerRow(final TimerTask task, final Timer timer) {
        // The status and delete calls pass the task name together with the timer id.
        final String name = task.getTimerTaskStatus().getTimerName();
        View row = getLayoutInflater().inflate(R.layout.item_timer, mList, false);
        ((TextView) row.findViewById(R.id.tv_time)).setText(timer.getTime());
        ((TextView) row.findViewById(R.id.tv_repeat))
                .setText(TextUtils.join(", ", LoopsUtil.convertToWeekDayString(this, timer.getLoops())));
        // The action label reads key "1" of the timer's JSON value: {"1":true} shows the on label,
        // and a value without that key is shown raw.
        Boolean on = JSON.parseObject(timer.getValue()).getBoolean("1");
        ((TextView) row.findViewById(R.id.tv_action)).setText(on == null ? timer.getValue()
                : getString(on ? R.string.ty_timer_switch_on : R.string.ty_timer_switch_off));
        CompoundButton enabled = row.findViewById(R.id.sw_enabled);
        // Status 1 counts as enabled and any other value shows as off. The listener is set after
        // setChecked, so drawing the initial state sends no update.
        enabled.setChecked(timer.getStatus() == 1);
        enabled.setOnCheckedChangeListener((button, isChecked) ->
                reloadAfter(mDevice.updateTastStatus(name, timer.getTimerId(), isChecked)));
        row.findViewById(R.id.btn_delete).setOnClickListener(v ->
                DialogUtil.simpleConfirmDialog(this, getString(R.string.timer_delete_confirm), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        reloadAfter(mDevice.deleteTask(name, timer.getTimerId()));
                    }
                }));
        row.setOnClickListener(v -> openAdd(task));
        return row;
    }

    /**
     * Runs the cloud call, then shows the timers as the cloud holds them.
     */
    private void reloadAfter(Observable<String> call) {
        // The list reloads on failure too, so a switch that failed to update falls back to the
        // state the cloud holds.
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> loadTimers(), e -> {
            showToast(R.string.operation_failure);
            loadTimers();
        });
    }

    private void openAdd(TimerTask task) {
        Intent intent = new Intent(this, TimerAddActivity.class);
        intent.putExtra(INTENT_DEVID, mDevId);
        // A null task makes TimerAddActivity title itself as add rather than edit.
        intent.putExtra(TimerAddActivity.INTENT_TIMER_TASK, task);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the device wrapper created in onCreate.
        mDevice.destory();
    }
}
