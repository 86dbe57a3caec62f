package com.solmerix.wifi.activity.photoview;

import java.io.Serializable;

/**
 * path is the source string the photo loads from. name is the display file name taken from it.
 */
public final class PhotoItem
  implements Serializable
{
  private String path;
  private String name;

  public PhotoItem()
  {
  }

  public PhotoItem(String path, String name)
  {
    this.path = path;
    this.name = name;
  }

  public final String getPath() {
    return this.path;
  }

  public final String getName() {
    return this.name;
  }
}
