/*
 * Three play modes, each carrying an int code that value() returns and valueOf(int) maps back.
 */
package com.selmerio.yanxi.enums;

public enum PlayModeEnum {
    LOOP(0), //列表循环
    SINGLE(1), //单曲循环
    SHUFFLE(2); //随机播放

    private int value;

    PlayModeEnum(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 or 2, such as 0, 5 or -1, yields LOOP.
     */
    public static PlayModeEnum valueOf(int value) {
        switch (value) {
            case 1:
                return PlayModeEnum.SINGLE;
            case 2:
                return PlayModeEnum.SHUFFLE;
            default:
                return PlayModeEnum.LOOP;
        }
    }

    public int value() {
        return this.value;
    }
}
