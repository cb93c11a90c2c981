/*
 * Declares four setup steps plus a default builderInit that runs them in a fixed order: start,
 * views, events, finish.
 */
package com.selmerio.yanxi.base;

public interface ViewLifecycle {
    void initStart();

    void initView();

    void initEvent();

    void initFinish();

    default void builderInit() {
        ViewLifecycleHelper.initAll(this);
    }

    final class ViewLifecycleHelper {
        public static void initAll(ViewLifecycle $this) {
            $this.initStart();
            $this.initView();
            $this.initEvent();
            $this.initFinish();
        }
    }
}
