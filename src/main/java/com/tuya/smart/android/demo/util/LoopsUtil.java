/*
 * Converts between seven-character loop strings, where a '1' at index i marks day i, and either
 * lists of those indexes or localized day labels for display.
 */
package com.tuya.smart.android.demo.util;

import android.content.Context;

import com.tuya.smart.android.demo.R;

import java.util.ArrayList;
import java.util.List;

public class LoopsUtil {
    /**
     * Collects each index holding '1', so "0101000" gives [1, 3]. Any other character counts as
     * unset.
     */
    public static List<Integer> convertLoopToWeekDay(String loops) {

        ArrayList<Integer> res = new ArrayList<>();
        if ("0000000".equals(loops)) {
            return res;
        }
        for (int i = 0; i < loops.length(); i++) {

            if (loops.charAt(i) == '1') {
                res.add(i);
            }
        }
        return res;

    }


    /**
     * Inverse of convertLoopToWeekDay: [1, 3] gives "0101000". Null or empty input gives all
     * zeros, and an index outside 0 to 6 throws.
     */
    public static String convertWeedaysToLoops(List<Integer> getWeekday) {

        if (getWeekday == null || getWeekday.size() == 0) {
            return "0000000";
        }

        char[] s = "0000000".toCharArray();

        for (int i : getWeekday) {
            s[i] = '1';
        }

        return new String(s);

    }

    /**
     * All zeros maps to the just_once label and all ones to the clock_timer_everyday label.
     * Otherwise each set index adds its own label in index order, so "0100010" gives the
     * every_week_one and every_week_five labels.
     */
    public static List<String> convertToWeekDayString(Context context, String loops) {

        ArrayList<String> res = new ArrayList<>();
        if ("0000000".equals(loops)) {
            res.add(context.getString(R.string.just_once));
            return res;
        }

        if ("1111111".equals(loops)) {
            res.add(context.getString(R.string.clock_timer_everyday));
            return res;
        }

        for (int i = 0; i < loops.length(); i++) {

            if (loops.charAt(i) != '1') {
                continue;
            }

            int resId = 0;

            switch (i) {
                // Index 0 uses the every_week_seven string, and indexes 1 to 6 use every_week_one
                // to every_week_six.
                case 0:
                    resId = R.string.every_week_seven;
                    break;
                case 1:
                    resId = R.string.every_week_one;

                    break;
                case 2:
                    resId = R.string.every_week_two;
                    break;

                case 3:
                    resId = R.string.every_week_three;
                    break;
                case 4:
                    resId = R.string.every_week_four;
                    break;
                case 5:
                    resId = R.string.every_week_five;
                    break;
                case 6:
                    resId = R.string.every_week_six;
                    break;

            }

            res.add(context.getString(resId));
        }

        return res;


    }
}
