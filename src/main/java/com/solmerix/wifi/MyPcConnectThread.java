/*
 * Connects to the host and port of the task at BaseActivity.taskIndex, then runs the action chosen
 * by activity.pendingFromTag: tag 4 shows a notification and backs up camera photos, and tag 5
 * uploads by classified path. Each failure reports the same connection-error text through
 * MyPcActivity.showError. An empty list, an out-of-range index or a null task entry skips the
 * connection entirely.
 */
package com.solmerix.wifi;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;
import com.solmerix.wifi.util.NotificationHelper;

final class MyPcConnectThread extends Thread {

    final MyPcActivity activity;

    MyPcConnectThread(MyPcActivity pActivity) {
        super();
        activity = pActivity;
    }

    @Override
    public final void run() {
        // The index is range-checked before get, so a stale taskIndex reports an error instead of
        // throwing.
        if ((!BaseActivity.tasks.isEmpty()
                && BaseActivity.taskIndex >= 0)
                && (BaseActivity.tasks.size() > BaseActivity.taskIndex)) {

            if (BaseActivity.tasks.get(BaseActivity.taskIndex) == null) {
                MyPcActivity.showError(activity, "链接错误");
            } else {
                CommandManager commandManager = CommandManager
                        .getInstance();

                int result = CommandManager
                        .connect(
                                BaseActivity.tasks
                                        .get(BaseActivity.taskIndex)
                                        .getHost(),
                                BaseActivity.tasks
                                        .get(BaseActivity.taskIndex)
                                        .getPort());

                if (result == -1) {
                    MyPcActivity.showError(activity, "链接错误");
                }
                // For tags 4 and 5, result is replaced by the action's status; for any other tag
                // it still holds the connect value when checked below.
                switch (activity.pendingFromTag) {
                case 4:
                    new NotificationHelper();
                    NotificationHelper.showNotification(activity.getActivity(),
                            null);
                    result = CommandManager
                            .backupCameraPhotos(activity.getActivity());
                    break;
                case 5:
                    result = commandManager
                            .uploadPathClassify(activity);
                    break;
                }
                if (result == -1) {
                    MyPcActivity.showError(activity, "链接错误");
                }
            }
        } else {
            MyPcActivity.showError(activity, "链接错误");
        }
    }
}
