package com.belvaza.support;

import java.util.TimerTask;

/**
 * Scheduled by SystemApplication.scheduleNetRestore: sends the net-restore broadcast.
 */
class NetRestoreTask extends TimerTask {

    @Override
    public void run() {
        SystemApplication.sendNetRestoreBroadcast();
    }
}
