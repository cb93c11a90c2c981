// Stand-in for SmartRefreshLayout 1.1 SpinnerStyle: how a header moves (this stand-in translates every header with the content).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
