package com.selmerio.yanxi.live2d;

/**
 *  Live2D 标准ID集合
 */
public interface L2DAppStandardID {

    /**
     *  标准参数名ID
     */
    //开闭嘴图片ID
    public static final String PARAM_MOUTH_CHARTLET = "PARAM_MOUTH_PIC";
    //开闭大小调整
    public static final String PARAM_MOUTH_SIZE = "PARAM_MOUTH_SIZE";
}
