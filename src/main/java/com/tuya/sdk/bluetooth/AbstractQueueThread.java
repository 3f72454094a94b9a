package com.tuya.sdk.bluetooth;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * A producer/consumer thread: callers {@link #enqueue} items, the thread
 * {@link #process processes} them until it has been idle for {@link #idleTimeout}
 * ms, then exits.
 */
public abstract class AbstractQueueThread<T> extends Thread {

    public static final int CAPACITY = 40;

    public final ArrayBlockingQueue<T> queue = new ArrayBlockingQueue<>(CAPACITY);
    public volatile long idleTimeout = 2 * 60 * 1000L;

    public volatile long idleSince = 0;

    /**
     * @return true if accepted, false if the queue is full.
     */
    public boolean enqueue(T t) {
        return queue.offer(t);
    }

    /** Dispatches every remaining item on the calling thread (see dispatch()). */
    public void drain() {
        T leftover;
        while ((leftover = queue.poll()) != null) dispatch(leftover);
    }

    @Override
    public void run() {
        while (true) {
            T next = queue.poll();
            if (next != null) {
                idleSince = 0;
                process(next);
                continue;
            }
            if (idleSince == 0) idleSince = System.currentTimeMillis();
            if (System.currentTimeMillis() - idleSince > idleTimeout) {
                idleSince = -1;
                return;
            }
        }
    }

    public void setIdleTimeout(long idleTimeout) {
        this.idleTimeout = idleTimeout;
    }

    /**
     * @return whether the thread is idle but has not been idle for more than (timeout - 50 ms).
     */
    public boolean isRecentlyActive() {
        return idleSince > 0 && (System.currentTimeMillis() - idleSince <= idleTimeout - 50);
    }

    /** Called on the consumer thread for each queued item. */
    public abstract void process(T t);

    /** Called by drain() for each leftover item. */
    public abstract void dispatch(T t);
}
