/*
 * Holds the server's update reply: the version from "maxver", the download URL from "url" and the
 * text from "Descrip", each filled by its setter after parsing. It implements Serializable, so it
 * can be put into an Intent or Bundle as an extra.
 */
package com.solmerix.wifi.activity.updateapp;

import java.io.Serializable;

public final class UpdateInfo
  implements Serializable
{
  private String version;
  private String url;
  private String description;

  public final String getVersion()
  {
    return this.version;
  }

  public final void setVersion(String version) {
    this.version = version;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getDescription() {
    return this.description;
  }

  public final void setDescription(String description) {
    this.description = description;
  }
}
