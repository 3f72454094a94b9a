package com.tuya.smart.android.demo.util;

import java.util.ArrayList;
import java.util.List;

public class BitmapUtil {
    /**
     * Positions of the set bits of a fault bitmap, ascending: bit 0 gives 0, bit 31 gives 31.
     */
    public static List<Integer> fromSwimmingPoolFault(int fault) {
        List<Integer> bits = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            if ((fault >>> i & 1) == 1) {
                bits.add(i);
            }
        }
        return bits;
    }
}
