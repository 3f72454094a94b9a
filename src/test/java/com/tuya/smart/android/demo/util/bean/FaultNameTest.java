/*
 * Checks how the machine beans map the fault bitmask dp to string resource ids. The heat machine
 * keeps only its top-priority fault, while the pool and multifunctional machines keep every mapped
 * one.
 */
package com.tuya.smart.android.demo.util.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.android.demo.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class FaultNameTest {

    private static Map<String, Object> fault(String dp, int bits) {
        return Collections.singletonMap(dp, bits);
    }

    @Test
    public void heatMachineShowsOnlyTheTopPriorityFault() {
        HYHeatMachineBean bean = new HYHeatMachineBean();
        // Bits 3 and 11 give only eA8, and bits 5, 9 and 20 give only p06. Bit 20 alone gives
        // nothing, so it has no heat mapping.
        bean.fromDps(fault("9", 1 << 3 | 1 << 11));
        assertEquals(Collections.singletonList(R.string.hy_heatmachine_fault_eA8), bean.getFaultName());
        bean.fromDps(fault("9", 1 << 9 | 1 << 5 | 1 << 20));
        assertEquals(Collections.singletonList(R.string.hy_heatmachine_fault_p06), bean.getFaultName());
        bean.fromDps(fault("9", 1 << 20));
        assertTrue(bean.getFaultName().isEmpty());
    }

    @Test
    public void poolAndMultifunctionalListEveryMappedFaultInBitOrder() {
        HYPoolMachineBean pool = new HYPoolMachineBean();
        // Four set bits give three faults, so one of bits 0, 6, 23 and 30 has no pool mapping.
        pool.fromDps(fault("9", 1 << 23 | 1 << 6 | 1 | 1 << 30));
        assertEquals(Arrays.asList(R.string.hy_poolmachine_fault_e01, R.string.hy_poolmachine_fault_e09, R.string.hy_poolmachine_fault_e45), pool.getFaultName());
        HYMultifunctionalMachineBean multi = new HYMultifunctionalMachineBean();
        // The multifunctional mask is read from dp 15 rather than 9, and 1 << 31 makes the int
        // negative.
        multi.fromDps(fault("15", 1 << 31 | 1 << 28 | 1 << 2));
        assertEquals(Arrays.asList(R.string.hy_dgn_fault_e03, R.string.hy_dgn_fault_e29), multi.getFaultName());
    }
}
