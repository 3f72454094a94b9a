/*
 * Checks LoopsUtil's conversions between seven-character loop strings and weekday index lists, and
 * the labels built from a loop string.
 */
package com.tuya.smart.android.demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tuya.smart.android.demo.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoopsUtilTest {

    @Test
    public void loopsAndWeekdaysConvertBothWays() {
        // "0101000" gives [1, 3], the indexes of its '1' characters; [3, 1] maps back to the same
        // string, whatever the list order.
        assertEquals(Arrays.asList(1, 3), LoopsUtil.convertLoopToWeekDay("0101000"));
        assertTrue(LoopsUtil.convertLoopToWeekDay("0000000").isEmpty());
        assertEquals("0101000", LoopsUtil.convertWeedaysToLoops(Arrays.asList(3, 1)));
        // A null weekday list gives all zeros instead of failing.
        assertEquals("0000000", LoopsUtil.convertWeedaysToLoops(null));
    }

    @Test
    public void loopsReadAsOnceEveryDayOrDayNamesFromSunday() {
        Context c = RuntimeEnvironment.getApplication();
        // All zeros and all ones each collapse to a single label. Otherwise index 0 comes first as
        // Sunday, so "1100001" lists indexes 0, 1 and 6.
        assertEquals(Collections.singletonList(c.getString(R.string.just_once)), LoopsUtil.convertToWeekDayString(c, "0000000"));
        assertEquals(Collections.singletonList(c.getString(R.string.clock_timer_everyday)), LoopsUtil.convertToWeekDayString(c, "1111111"));
        assertEquals(Arrays.asList(c.getString(R.string.every_week_seven), c.getString(R.string.every_week_one), c.getString(R.string.every_week_six)),
                LoopsUtil.convertToWeekDayString(c, "1100001"));
    }
}
