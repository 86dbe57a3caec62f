/*
 * Sends one statistics report built from a DeviceInfo of the owning receiver's stored context,
 * skips it while that context is still null, and drops any exception the report throws.
 */
package com.solmerix.wifi.receiver;

import com.solmerix.wifi.stat.DeviceInfo;
import com.solmerix.wifi.stat.StatManager;

final class StatisticsTask implements Runnable {
    
    final ReceiverMain owner;
    
    StatisticsTask(ReceiverMain mp) {
        owner = mp;
    }
    
    @Override
    public synchronized final void run() {
        try {
            if (owner.context != null) {
                StatManager statManager = new StatManager();
                statManager.reportTask(new DeviceInfo(owner.context));
            }
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
