/*
 * Feeds a ViewPager with a fixed list of views repeated to give looped swiping. Each position maps
 * to pages.get(position % size), so positions 0, n and 2n show the same view. instantiateItem adds
 * that view to the container and returns the view itself as the key, which isViewFromObject
 * compares by identity. No pager state is saved or restored.
 */
package com.solmerix.wifi;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

final class LoopPagerAdapter extends PagerAdapter {
   final MainActivity activity;
   private List<View> pages;

   public LoopPagerAdapter(MainActivity activity, List pages) {
      this.activity = activity;
      this.pages = pages;
   }

   @Override
   public final void destroyItem(View container, int position, Object object) {
      ((ViewPager)container).removeView(this.pages.get(position % this.pages.size()));
   }

   @Override
   public final void finishUpdate(View container) {
   }

   // the pages repeat so the pager can be swiped around in a loop
   @Override
   public final int getCount() {
      // For example 3 pages give 60 positions; an empty list gives 0, so no position is requested
      // and the modulo never runs.
      return this.pages.size() * 20;
   }

   @Override
   public final Object instantiateItem(View container, int position) {
      Log.e("tag", "instantiateItem = " + position);
      ((ViewPager)container).addView(this.pages.get(position % this.pages.size()), 0);
      return this.pages.get(position % this.pages.size());
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public final void restoreState(Parcelable state, ClassLoader loader) {
   }

   @Override
   public final Parcelable saveState() {
      return null;
   }

   @Override
   public final void startUpdate(View container) {
   }
}
