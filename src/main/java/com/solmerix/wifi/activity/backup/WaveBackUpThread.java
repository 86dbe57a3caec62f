/*
 * Background run that validates the shared connection task, connects to its address and, when
 * maxCount is 5, asks CommandManager for the classified upload path. Every failure, whether a bad
 * task index, a null task, a failed connect or a -1 request result, is reported once as code -1
 * with a fixed message.
 */
package com.solmerix.wifi.activity.backup;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.net.client.CommandManager;

final class WaveBackUpThread extends Thread
{

    WaveBackUpThread(WaveBackUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // The index bounds are checked before get, so an index of -1 or one past the end never
        // throws.
        if(BaseActivity.tasks.isEmpty() || BaseActivity.taskIndex < 0 || BaseActivity.tasks.size() <= BaseActivity.taskIndex)
        {
            WaveBackUpActivity.sendToHandler(activity, "\u94FE\u63A5\u9519\u8BEF", -1);
            return;
        }
        if(BaseActivity.tasks.get(BaseActivity.taskIndex) == null)
        {
            WaveBackUpActivity.sendToHandler(activity, "\u94FE\u63A5\u9519\u8BEF", -1);
            return;
        }
        CommandManager commandManager = CommandManager.getInstance();
        int i = CommandManager.connect(BaseActivity.tasks.get(BaseActivity.taskIndex).getIp(), BaseActivity.tasks.get(BaseActivity.taskIndex).getPort());
        // A failed connect is reported once and the run stops, so no request is sent.
        if(i == -1)
        {
            WaveBackUpActivity.sendToHandler(activity, "\u94FE\u63A5\u9519\u8BEF", -1);
            return;
        }
        // For any other maxCount, i keeps the connect result, which cannot be -1 at this point, so
        // nothing more is sent.
        switch(activity.maxCount)
        {
        default:
            break;

        case 5:
            i = commandManager.uploadPathClassify(activity);
            break;
        }
        if(i == -1)
            WaveBackUpActivity.sendToHandler(activity, "\u94FE\u63A5\u9519\u8BEF", -1);
    }

    final WaveBackUpActivity activity;
}
