/*
 * Checks that the parameter adapter splits a value such as "12.5 kg" into separate value and unit
 * texts, and that a NULL unit shows as empty.
 */
package com.tuya.smart.android.demo.device.zhike.adapter;

import static org.junit.Assert.assertEquals;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.demo.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParameterListAdapterTest {

    /**
     * Joins a row's name, value and unit texts with "|", so one assertion checks all three; an
     * empty unit leaves the string ending in "|".
     */
    private static String row(View view) {
        return ((TextView) view.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) view.findViewById(R.id.tv_value)).getText()
                + "|" + ((TextView) view.findViewById(R.id.tv_unit)).getText();
    }

    @Test
    public void rowsSplitValueAndUnitAndNullMeansNoUnit() {
        ParameterListAdapter adapter = new ParameterListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(new Pair<>("Weight", "12.5 kg"), new Pair<>("Pressure", "30 NULL")));
        View view = adapter.getView(0, null, null);
        assertEquals("Weight|12.5|kg", row(view));
        // Passes the first row's view back as convertView, so a reused row must not keep the "kg"
        // unit.
        assertEquals("Pressure|30|", row(adapter.getView(1, view, null)));
    }
}
