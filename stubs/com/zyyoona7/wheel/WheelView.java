// Stand-in for the wheel picker library's WheelView: a single-choice list, the chosen row highlighted.
package com.zyyoona7.wheel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Shows the data as a single-choice ListView whose checked row is drawn white on green, and
 * imitates a cyclic wheel by repeating the data 1000 times and checking a row in the middle lap,
 * unlike the library's WheelView, which is a custom View that draws its own wheel.
 */
public class WheelView extends ListView {

    // A cyclic wheel repeats its data this many times and starts in the middle lap.
    private static final int LAPS = 1000;
    private static final int[][] STATES = {{android.R.attr.state_activated}, {}};

    private List<?> mData = Collections.emptyList();
    private boolean mCyclic;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mCyclic ? mData.size() * LAPS : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position % mData.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                int pad = Math.round(12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setGravity(Gravity.CENTER);
                row.setTextSize(18);
                row.setTextColor(new ColorStateList(STATES, new int[]{Color.WHITE, 0xFF212121}));
                StateListDrawable background = new StateListDrawable();
                background.addState(STATES[0], new ColorDrawable(0xFF2E7D32));
                background.addState(STATES[1], new ColorDrawable(Color.TRANSPARENT));
                row.setBackground(background);
            }
            row.setText(String.valueOf(getItem(position)));
            return row;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(mAdapter);
    }

    public void setData(List data) {
        mData = data;
        clearChoices();
        mAdapter.notifyDataSetChanged();
    }

    public void setCyclic(boolean cyclic) {
        int row = getCheckedItemPosition();
        mCyclic = cyclic;
        clearChoices();
        mAdapter.notifyDataSetChanged();
        if (row != INVALID_POSITION) {
            setSelectedItemPosition(row % mData.size());
        }
    }

    public void setSelectedItemPosition(int position) {
        int row = mCyclic ? mData.size() * (LAPS / 2) + position : position;
        setItemChecked(row, true);
        setSelection(row);
    }

    /** The chosen entry of the data, or null before any choice. */
    public Object getSelectedItemData() {
        int row = getCheckedItemPosition();
        return row == INVALID_POSITION ? null : mAdapter.getItem(row);
    }
}
