package com.solmerix.wifi.activity.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can be locked. While locked it neither intercepts nor handles touches, so the
 * child views receive them.
 */
public class HackyViewPager extends ViewPager
{
  private boolean locked = false;
  
  public HackyViewPager(Context context) {
    super(context);
  }

  public HackyViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public final void setLocked(boolean isLocked)
  {
    this.locked = isLocked;
  }

  public final boolean isLocked()
  {
    return this.locked;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    if (!locked) {
      // Exceptions from the base pager during interception are swallowed, and the touch is then
      // not intercepted.
      try {
        return super.onInterceptTouchEvent(ev);
      }  catch (IllegalArgumentException e) {
         e.printStackTrace();
       } catch (ArrayIndexOutOfBoundsException e) {
         return false;
       }
    }

      return false;
    
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    if (!locked) {
      return super.onTouchEvent(ev);
    }
    return false;
  }
}
