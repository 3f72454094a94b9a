/*
 * Follows a country pick from the add-share screen through CountryListActivity and back. It checks
 * the list text, the result extras and the updated label, and that a newly built add-share screen
 * still shows the choice.
 */
package com.tuya.smart.android.demo.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.android.demo.R;
import com.tuya.smart.android.demo.device.zhike.AddShareUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {

    /**
     * Builds the add-share screen for hy_heat_01, then drains the main looper so that work posted
     * during setup has run before its views are read.
     */
    private static AddShareUserActivity addScreen() {
        AddShareUserActivity activity = Robolectric.buildActivity(AddShareUserActivity.class,
                new Intent().putExtra("device_id", "hy_heat_01")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String country(Activity activity) {
        return ((TextView) activity.findViewById(R.id.country_name)).getText().toString();
    }

    @Test
    public void pickReturnsNameAndCallingCodeToTheAddScreen() {
        AddShareUserActivity add = addScreen();
        assertEquals("United States+1", country(add));
        add.findViewById(R.id.country_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the label must start the picker for a result; the same intent then builds the
        // picker and is matched again by receiveResult.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        CountryListActivity picker = Robolectric.buildActivity(CountryListActivity.class, request).setup().get();
        ListView list = picker.findViewById(R.id.country_list);
        assertEquals("Afghanistan +93", list.getItemAtPosition(0));
        int china = 0;
        // Finds the China row by scanning. List rows read "name +code" with a space, while the
        // add-share label reads "name+code" without one.
        while (!"China +86".equals(list.getItemAtPosition(china))) {
            china++;
        }
        list.performItemClick(null, china, china);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals("China", data.getStringExtra("COUNTRY_NAME"));
        assertEquals("86", data.getStringExtra("PHONE_CODE"));
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, data);
        assertEquals("China+86", country(add));
        assertEquals("China+86", country(addScreen()));
    }
}
