/*
 * Pages through a list of prebuilt views. instantiateItem adds the view at a position to the pager
 * and returns that same view as the page key, which isViewFromObject matches by identity;
 * destroyItem removes it again. No page state is saved or restored.
 */
package com.solmerix.wifi.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter
{
    List<View> views = new ArrayList<View>();

    /**
     * The pages are the given views themselves, and the count follows this list's size.
     */
    public ImagePagerAdapter(ArrayList<View> views)
    {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView(views.get(position));

        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    @Override
    public Parcelable saveState()
    {
        return null;
    }

    @Override
    public void startUpdate(View container)
    {
    }
}
