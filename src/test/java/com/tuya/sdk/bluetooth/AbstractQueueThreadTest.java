/*
 * Checks AbstractQueueThread through a subclass that records each item with the name of the thread
 * that handled it. One test starts the thread and expects queued items processed in order on that
 * thread, then expects the thread to stop by itself after its idle timeout. The other never starts
 * the thread. It fills the queue to CAPACITY, expects one more enqueue refused, and expects drain
 * to dispatch every item in order on the calling thread, after which enqueue succeeds again.
 */
package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbstractQueueThreadTest {

    /** Records each item with the thread that handled it. */
    private static class Recorder extends AbstractQueueThread<Integer> {
        /**
         * Synchronized because process adds from the queue thread while the test reads from its
         * own thread.
         */
        final List<String> processed = Collections.synchronizedList(new ArrayList<String>());
        final List<String> dispatched = new ArrayList<>();

        @Override
        public void process(Integer item) {
            processed.add(item + "@" + Thread.currentThread().getName());
        }

        @Override
        public void dispatch(Integer item) {
            dispatched.add(item + "@" + Thread.currentThread().getName());
        }
    }

    @Test
    public void processesOnItsThreadAndExitsWhenIdle() throws InterruptedException {
        Recorder thread = new Recorder();
        thread.setName("queue");
        thread.setIdleTimeout(500);
        assertTrue(thread.enqueue(1));
        assertTrue(thread.enqueue(2));
        assertFalse(thread.isRecentlyActive());
        long start = System.currentTimeMillis();
        thread.start();
        long deadline = start + 2000;
        while (!thread.isRecentlyActive() && System.currentTimeMillis() < deadline) Thread.sleep(5);
        assertTrue(thread.isRecentlyActive());
        assertEquals(List.of("1@queue", "2@queue"), thread.processed);
        thread.join(5000);
        assertFalse(thread.isAlive());
        // The thread may end no sooner than its 500 ms idle timeout, counted from before start.
        assertTrue(System.currentTimeMillis() - start >= 500);
        assertFalse(thread.isRecentlyActive());
    }

    @Test
    public void refusesWhenFullAndDrainsOnCaller() {
        Recorder thread = new Recorder();
        // The checks below expect 40 dispatched items and read index 39, so they pass only while
        // CAPACITY is 40.
        for (int i = 0; i < AbstractQueueThread.CAPACITY; i++) assertTrue(thread.enqueue(i));
        assertFalse(thread.enqueue(40));
        thread.drain();
        String caller = Thread.currentThread().getName();
        assertEquals(40, thread.dispatched.size());
        assertEquals("0@" + caller, thread.dispatched.get(0));
        assertEquals("39@" + caller, thread.dispatched.get(39));
        assertTrue(thread.processed.isEmpty());
        assertTrue(thread.enqueue(40));
    }
}
