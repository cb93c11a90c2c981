/*
 * Fragment base that runs loadData only while it is both resumed and visible to the user, and
 * reports visibility, resume, pause and hidden changes to the GrowingIO agent.
 */
package ybj366533.BasePopup.TranslucentBar;

import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Fragment基类 支持懒加载
 */
@Instrumented
public abstract class TranslucentBarFragment extends Fragment {
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
		// A fragment that is already resumed and then becomes visible runs onResume again, so
		// loadData also fires on that switch.
		if (isVisibleToUser && isResumed()) {
			onResume();
		}
	}

	@Override
	public void onResume() {
		VdsAgent.onFragmentResume(this);
		super.onResume();
		// loadData runs on each such resume while visible, not only the first one.
		if (getUserVisibleHint() && isLazyEnabled()) {
			loadData();
		}
	}

	/**
	 * 是否开启懒加载
	 * 当返回true时 在fragment可见且已resume时调用 {@link #loadData()}
	 * 当返回false时 不会自动调用 {@link #loadData()}
	 */
	protected boolean isLazyEnabled() {
		return true;
	}

	/**
	 * 加载数据 需手动实现
	 */
	protected abstract void loadData();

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
