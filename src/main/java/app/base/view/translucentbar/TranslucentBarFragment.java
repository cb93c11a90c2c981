/*
 * Base fragment that calls lazyLoad from onResume whenever the fragment resumes while its
 * user-visible hint is true, and forwards resume, pause, hint and hidden events to the GrowingIO
 * VdsAgent. A hint turning true on an already resumed fragment re-runs onResume so lazyLoad still
 * fires.
 */
package app.base.view.translucentbar;

import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 懒加载Fragment
 */
@Instrumented
public abstract class TranslucentBarFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {//变为可见且已处于resume状态时，重新触发onResume（）
            onResume();
        }
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // No loaded flag is kept, so lazyLoad runs again on every such resume or visibility
        // change.
        if (getUserVisibleHint() && isLazyLoadEnabled()) {//懒加载
            lazyLoad();
        }
    }

    /**
     * 是否启用懒加载
     */
    protected boolean isLazyLoadEnabled() {
        // Subclasses return false to skip lazyLoad while keeping the tracking calls.
        return true;
    }

    /**
     * 懒加载抽象方法，Fragment可见时在onResume中调用
     */
    protected abstract void lazyLoad();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
