/*
 * Adds five fields of a work entry to whatever MsgStateVO carries: a cover picture string, a
 * public flag, a type string, a creator uid and an int work id. All access is through plain
 * accessors with no validation.
 */
package com.selmerio.yanxi.entity;

import com.selmerio.yanxi.entity.net.MsgStateVO;

public class RecollectBean extends MsgStateVO {

    private String picturl;//封面
    /**
     * Stored as a raw int; nothing here limits it to 0 or 1.
     */
    private int isopen;//是否公开
    private String pcondition;//类型
    private String puid;//创建人uid
    private int showId;//作品id

    public String getPicturl() {
        return picturl;
    }

    public void setPicturl(String picturl) {
        this.picturl = picturl;
    }

    public int getIsopen() {
        return isopen;
    }

    public void setIsopen(int isopen) {
        this.isopen = isopen;
    }

    public String getPcondition() {
        return pcondition;
    }

    public void setPcondition(String pcondition) {
        this.pcondition = pcondition;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }
}
