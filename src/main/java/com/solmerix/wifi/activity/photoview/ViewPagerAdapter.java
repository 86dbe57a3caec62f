/*
 * Pager adapter for the network viewer: one page per photoList entry, inflated from
 * item_pager_image, given a long-click listener, and filled by the image loader from
 * ImageLoaderHolder using a cleaned URL, with a per-page ViewPagerLoadingListener driving its
 * progress bar. Each page view is its own key, matched by identity and removed in destroyItem.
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

final class ViewPagerAdapter extends PagerAdapter {
    final ViewPagerActivity activity;
    private LayoutInflater inflater;

    public ViewPagerAdapter(ViewPagerActivity activity) {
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
        System.out.println("---instantiateItem---" + position);
        View view = inflater.inflate(R.layout.item_pager_image, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        photoView.setOnLongClickListener(new ViewPagerLongClickListener(this));
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // normalise slashes and spaces of the image URL
        ImageLoaderHolder.getImageLoader().displayImage(activity.photoList.get(position).getPath()
                .replace("\\/", "/")
                .replace("\\", "/")
                .replace("//", "/")
                .replace("http:/", "http://").replace("https:/", "https://").replace(" ", "%20")
                , photoView, new ViewPagerLoadingListener(this,
                progressBar));
        return view;
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
