/*
 * Supplies a fragment that implements the base lifecycle hooks and the main activity's refresh
 * callback, with every method body left empty.
 */
package com.selmerio.yanxi.view.fragment;

import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.view.activity.MainActivity;

public class MainMeFragment extends BaseFragment implements com.selmerio.yanxi.base.ViewLifecycle, MainActivity.Refreshable {
    /**
     * Ignores the objects passed in and registers nothing, so clearEventBus has nothing to undo.
     */
    @Override
    public void bindEventBus(Object... objects) {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initStart() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initFinish() {

    }

    @Override
    public void clearEventBus() {

    }

    /**
     * Implements MainActivity.Refreshable, but the empty body means a refresh request changes
     * nothing here.
     */
    @Override
    public void refresh() {

    }
}
