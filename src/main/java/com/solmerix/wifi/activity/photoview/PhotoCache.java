package com.solmerix.wifi.activity.photoview;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

/**
 * One shared instance, created on the first getInstance call.
 */
public final class PhotoCache
{
  private static PhotoCache instance;
  private Hashtable<String, BitmapRef> entries = new Hashtable<String, BitmapRef>();
  private ReferenceQueue<Bitmap> referenceQueue = new ReferenceQueue<Bitmap>();  
 
  private PhotoCache(){
  }
  
  public static PhotoCache getInstance()
  {
    if (instance == null) {
      instance = new PhotoCache();
    }
    return instance;
  }

  public final void clearCollected()
  {
	    // Drains the references the collector has queued, then empties the table anyway and
	    // requests GC and finalization.
	    while (true) {
	    	BitmapRef ref = (BitmapRef) referenceQueue.poll();
	      if (ref == null) {
	        break;
	      }
	      entries.remove(ref.key);
	    }
	    entries.clear();
	    System.gc();
	    System.runFinalization();
  }
}
