/*
 * Parallel arrays pairing bracketed face tags with resource ids; index i matches across both.
 */
package com.selmerio.yanxi.util.emoji;

import com.selmerio.yanxi.R;

public class MsgFaceUtils {
    /**
     * 每一个资源所对应的索引
     */
    public static String[] faceImgNames = {"[1f60a]", "[1f60c]"};

    /**
     * 每一个资源所对应的资源id
     */
    public static int[] faceImgs = {R.mipmap.fra_home_bottom, R.mipmap.fra_home_up};
}
