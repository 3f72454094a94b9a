/*
 * Timer editor. It reads an optional TimerTask from the intent, inflates one checkbox per weekday,
 * and hands the device id and the task to TimerAddPresenter, which drives the screen through the
 * ITimerAddView callbacks. User edits flow back to the presenter: the checked days as loops, the
 * picker's time, the switch dialog and save. A null task means a new timer. close reports
 * RESULT_OK and finishes.
 */
package com.tuya.smart.android.demo.device;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.base.activity.BaseActivity;
import com.tuya.smart.android.demo.base.presenter.TimerAddPresenter;
import com.tuya.smart.android.demo.util.LoopsUtil;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a timer to the device, or edits the TimerTask it is given: time, repeat days, on/off action.
 */
public class TimerAddActivity extends BaseActivity implements ITimerAddView {
    public static final String INTENT_TIMER_TASK = "intent_timer_task";
    /**
     * Day labels by loop position, 0 = Sunday, as LoopsUtil reads them.
     */
    private static final int[] DAYS = {R.string.every_week_seven, R.string.every_week_one, R.string.every_week_two,
            R.string.every_week_three, R.string.every_week_four, R.string.every_week_five, R.string.every_week_six};
    private TimerAddPresenter mPresenter;
    private TimePicker mTimePicker;
    private TextView mRepeat;
    private TextView mSwitch;
    private final List<CheckBox> mDays = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_add);
        // Null when the screen is opened from the add button, since that caller puts a null task.
        TimerTask task = (TimerTask) getIntent().getSerializableExtra(INTENT_TIMER_TASK);
        initToolbar();
        setTitle(getString(task == null ? R.string.timer_add : R.string.timer_edit));
        setDisplayHomeAsUpEnabled();
        mTimePicker = findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);
        mRepeat = findViewById(R.id.tv_repeat);
        mSwitch = findViewById(R.id.tv_switch);
        ViewGroup weekDays = findViewById(R.id.week_days);
        // The boxes follow the order of DAYS, so each box's index in mDays is its loop position, 0
        // being Sunday.
        for (int day : DAYS) {
            // Inflating against the parent with attachToRoot false applies the row layout's
            // parameters; addView then attaches the box exactly once.
            CheckBox box = (CheckBox) getLayoutInflater().inflate(R.layout.item_timer_day, weekDays, false);
            box.setText(day);
            weekDays.addView(box);
            mDays.add(box);
        }
        // The presenter shows the task's state through this view as it is built.
        mPresenter = new TimerAddPresenter(this, this, getIntent().getStringExtra(TimerListActivity.INTENT_DEVID), task);
        // Restores the days the presenter's loops already name before any listener is attached, so
        // restoring them does not call updateLoops.
        for (int day : LoopsUtil.convertLoopToWeekDay(mPresenter.getLoops())) {
            mDays.get(day).setChecked(true);
        }
        for (CheckBox box : mDays) {
            box.setOnCheckedChangeListener((button, isChecked) -> {
                // Rebuilds the full list of checked positions on every change; for example, Sunday
                // and Tuesday checked give [0, 2], which LoopsUtil turns into loops.
                List<Integer> checked = new ArrayList<>();
                for (int i = 0; i < mDays.size(); i++) {
                    if (mDays.get(i).isChecked()) {
                        checked.add(i);
                    }
                }
                mPresenter.updateLoops(LoopsUtil.convertWeedaysToLoops(checked));
            });
        }
        mTimePicker.setOnTimeChangedListener((view, hour, minute) -> mPresenter.setTime(hour, minute));
        findViewById(R.id.switch_row).setOnClickListener(v -> mPresenter.showSwitchDialog());
        findViewById(R.id.btn_save).setOnClickListener(v -> mPresenter.saveTask());
    }

    @Override
    public void updateSwitchFlag(boolean isOpen) {
        mSwitch.setText(isOpen ? R.string.ty_timer_switch_on : R.string.ty_timer_switch_off);
    }

    @Override
    public void updateTime(int hour, int minute) {
        // The picker is in 24-hour view, so hour runs from 0 to 23.
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
    }

    @Override
    public void updateRepaet(String repeat) {
        mRepeat.setText(repeat);
    }

    @Override
    public void close() {
        // TimerListActivity starts this screen without asking for a result and reloads its list in
        // onStart instead.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the end of the screen on to the presenter, which was created in onCreate.
        mPresenter.onDestroy();
    }
}
