package com.drarara.fjykt.im.group;

/**
 * Waits for a group sync answer. Interrupt it when the answer comes; if it is not interrupted
 * within {@link #TIMEOUT_MS}, the handler gets {@link GroupProgressHandler#MSG_TIMEOUT}.
 */
public class TimeoutThread extends Thread {

    public static final long TIMEOUT_MS = 10000L;

    private final GroupProgressHandler handler;

    public TimeoutThread(GroupProgressHandler handler) {
        super("group-sync-timeout");
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(TIMEOUT_MS);
        } catch (InterruptedException e) {
            // The answer came in time.
            return;
        }
        handler.sendEmptyMessage(GroupProgressHandler.MSG_TIMEOUT);
    }
}
