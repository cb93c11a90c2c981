/*
 * Holds one thumbnail's drawable resource id and a mutable boolean flag; equality, hashing and
 * toString all use both fields.
 */
package com.selmerio.yanxi.view.lyricsshare.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Thumbnail {
  private final int resId;
  /**
   * The only field that can change after construction; changing it on an instance kept in a
   * hash-based set or map changes that instance's hash.
   */
  private boolean flag;

  public final boolean isFlag() {
    return this.flag;
  }

  public final void setFlag(boolean flag) {
    this.flag = flag;
  }

  public final int getResId() {
    return this.resId;
  }

  public Thumbnail(int resId, boolean flag){
    this.resId = resId;
    this.flag = flag;
  }

  // Default-argument form: bit 2 of mask means flag was omitted and falls back to false
  public Thumbnail(int resId,boolean flag,int mask,DefaultConstructorMarker marker){
    this(resId, (mask & 2) != 0 ? false : flag);
  }

  @Override
  public boolean equals(Object obj) {
    if(this != obj) {
      if(obj instanceof Thumbnail) {
        Thumbnail other = (Thumbnail)obj;
        if(this.resId == other.resId && this.flag == other.flag) {
          return true;
        }

        return false;
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int flagHash = this.flag ? 1 : 0;
    // Example: resId 7 with flag true gives 7 * 31 + 1 = 218; equal objects share both fields, so
    // they always get equal hashes.
    return this.resId * 31 + flagHash;
  }

  @Override
  public String toString() {
    return "Thumbnail(resId=" + this.resId + ", flag=" + this.flag + ")";
  }
}
