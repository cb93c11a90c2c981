// Stand-in for SmartRefreshLayout 1.1 RefreshKernel: the handle a header gets in onInitialized (the project's headers use none of it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
