/*
 * Main-thread handler that drives WaveBackUpActivity's status views from message codes. Codes 1 to
 * 6 are error kinds: each toasts its string resource and re-posts itself as code 12, which
 * switches the screen to a stopped error state. Code 10 ends the wave phase by recording the
 * backup time and starting an Uploader, 8 shows the completion image, 7 shows the upload directory
 * and -1 toasts a plain text message.
 */
package com.solmerix.wifi.activity.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solmerix.wifi.R;
import com.solmerix.wifi.net.c.transfer.Uploader;

final class WaveBackUpHandler extends Handler
{

    WaveBackUpHandler(WaveBackUpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // The base handleMessage runs before the switch, and Handler's default implementation does
        // nothing.
        super.handleMessage(message);
        // Error cases pass the error text's resource id as a string on to case 12
        switch(message.what)
        {
        case -1:
            Toast.makeText(activity.getApplicationContext(), (String)message.obj, Toast.LENGTH_SHORT).show();
            break;

        case 1:
            Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_sdk, Toast.LENGTH_SHORT).show();
            // The error thus reaches the screen twice: once as an immediate toast and once as the
            // text that case 12 puts in backupTimeText.
            WaveBackUpActivity.sendToHandler(activity, String.valueOf(R.string.back_phone_error_sdk), 12);
            break;

        case 2:
            Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_image, Toast.LENGTH_SHORT).show();
            WaveBackUpActivity.sendToHandler(activity, String.valueOf(R.string.back_phone_error_image), 12);
            break;

        case 3:
            Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_unknow, Toast.LENGTH_SHORT).show();
            WaveBackUpActivity.sendToHandler(activity, String.valueOf(R.string.back_phone_error_unknow), 12);
            break;

        case 4:
            Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_data, Toast.LENGTH_SHORT).show();
            WaveBackUpActivity.sendToHandler(activity, String.valueOf(R.string.back_phone_error_data), 12);
            break;

        case 5:
            Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_open_connect, Toast.LENGTH_SHORT).show();
            WaveBackUpActivity.sendToHandler(activity, String.valueOf(R.string.back_phone_error_open_connect), 12);
            break;

        case 6:
            Toast.makeText(activity.getApplicationContext(), R.string.back_phone_error_strong, Toast.LENGTH_SHORT).show();
            WaveBackUpActivity.sendToHandler(activity, String.valueOf(R.string.back_phone_error_strong), 12);
            break;

        case 7:
            // obj holds the directory text, which is appended after a fixed label.
            activity.uploadPathText.setText("\u5907\u4EFD\u76EE\u5F55:" + (String)message.obj);
            break;

        case 8:
            activity.waveImage.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.completeImage.setVisibility(View.VISIBLE);
            break;

        case 10:
            activity.waveAnimation.stop();
            // The time is stored in milliseconds under "backup_time" and committed synchronously
            // before the upload starts.
            activity.prefsEditor.putLong("backup_time", System.currentTimeMillis());
            activity.prefsEditor.commit();
            // An existing Uploader is reused; a new one is created only when uploadTask is null,
            // as it is after the pause listener has run.
            if(activity.uploadTask == null)
                activity.uploadTask = new Uploader(activity, activity);
            activity.uploadTask.start();
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.waveImage.setVisibility(View.GONE);
            activity.completeImage.setVisibility(View.GONE);
            activity.backupTimeText.setVisibility(View.VISIBLE);
            break;

        case 12:
            activity.statusText.setText("\u5DF2\u505C\u6B62");
            // obj is the resource id as a decimal string, so parsing it back to an int selects
            // setText's resource-id overload, and the id of back_phone_error_sdk, for example,
            // displays that string.
            activity.backupTimeText.setText(Integer.parseInt((String)message.obj));
            activity.waveImage.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            // The completion image view doubles as the error indicator by having its background
            // swapped.
            activity.completeImage.setBackgroundResource(R.drawable.wave_backup_image_error);
            activity.completeImage.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }

    final WaveBackUpActivity activity;
}
