/*
 * Image-load callbacks for one page of the SD card pager, each driving that page's own progress
 * bar: shown when loading starts, hidden when loading completes or fails. A failure also maps the
 * library's FailReason type to a short message, shown as a toast with the adapter's activity as
 * context.
 */
package com.solmerix.wifi.activity.photoview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class SdCardLoadingListener extends SimpleImageLoadingListener {
    final SdCardPagerAdapter adapter;
    private final ProgressBar progressBar;

    SdCardLoadingListener(SdCardPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The toast is shown before the bar is hidden, so every failure type, listed or not, ends with
     * the bar gone.
     */
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure type not listed below leaves errorText null, so the toast gets null text.
        String errorText = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                errorText = "图片读写异常";
                break;
            case DECODING_ERROR:
                errorText = "图片错误";
                break;
            case NETWORK_DENIED:
                errorText = "网络错误";
                break;
            case OUT_OF_MEMORY:
                errorText = "图片过大";
                break;
            case UNKNOWN:
                errorText = "加载图片错误";
                break;
            default:
                break;
        }
        Toast.makeText(adapter.activity, errorText, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Listeners are created per page in instantiateItem, so this touches only the bar of the page
     * being loaded.
     */
    public final void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
