/*
 * Plain mutable holder for one carousel entry: picture URL, open flag, unlock-condition text, a
 * string id and a display id. It has no validation; unset strings stay null and unset ints stay 0.
 */
package com.selmerio.yanxi.widget.rotationview;

public final class RotationItemData {
  private String picturl;
  private int isopen;
  private String pcondition;
  private String puid;
  private int showId;

  public final String getPicturl() {
    return this.picturl;
  }

  public final void setPicturl(String picturl) {
    this.picturl = picturl;
  }

  public final int getIsopen() {
    return this.isopen;
  }

  public final void setIsopen(int isopen) {
    this.isopen = isopen;
  }

  public final String getPcondition() {
    return this.pcondition;
  }

  public final void setPcondition(String pcondition) {
    this.pcondition = pcondition;
  }

  public final String getPuid() {
    return this.puid;
  }

  public final void setPuid(String puid) {
    this.puid = puid;
  }

  public final int getShowId() {
    return this.showId;
  }

  public final void setShowId(int showId) {
    this.showId = showId;
  }
}
