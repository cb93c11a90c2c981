/*
 * Plain holder of public song fields: text details, a total count and a long key.
 */
package com.selmerio.yanxi.dao;

public class OriginSongDao {
    public String songcomposer;
    public String songcover;
    public String songlyricist;
    public String songname;
    public String songsinger;
    public String songurl;
    public int totalcount;
    public long pk;
}
