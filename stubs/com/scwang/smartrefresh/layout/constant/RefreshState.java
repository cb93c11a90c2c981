// Stand-in for SmartRefreshLayout 1.1 RefreshState: the pull-down states reported to headers.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish
}
