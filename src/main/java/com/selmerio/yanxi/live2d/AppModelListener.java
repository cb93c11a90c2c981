package com.selmerio.yanxi.live2d;

/**
 *  Live2D 模型事件
 */
public interface AppModelListener {

    /**
     *  模型加载完毕回调
     */
    interface LoadListener {

        /**
         *  @param model L2DAppModel实例
         */
        public void load(L2DAppModel model);
    }

    /**
     *  模型更新回调
     */
    interface UpdateListener {

        /**
         *  @param model L2DAppModel实例
         */
        public void update(L2DAppModel model);
    }
}
