/*
 * Pager adapter that makes one page per entry of the SD card activity's photoList. Each page is
 * inflated from item_pager_image and attached to the container, then handed to the image loader
 * from ImageLoaderHolder, which fills its PhotoView from the entry's path while a per-page
 * SdCardLoadingListener drives its progress bar. The page view is its own key, so isViewFromObject
 * compares by identity and destroyItem removes that view.
 */
package com.solmerix.wifi.activity.photoview;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.imageview.PhotoView;
import com.solmerix.wifi.util.image.ImageLoaderHolder;

final class SdCardPagerAdapter extends PagerAdapter {
    final ViewPagerSdCardActivity activity;
    private LayoutInflater inflater;

    public SdCardPagerAdapter(ViewPagerSdCardActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final int getCount() {
        return activity.photoList.size();
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pager_image, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The path goes to the loader unchanged, unlike the network adapter, which rewrites
        // slashes and spaces first.
        String path = activity.photoList.get(position).getPath();
        ImageLoaderHolder.getImageLoader().displayImage(path, photoView, new SdCardLoadingListener(this, progressBar));
        return view;
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
