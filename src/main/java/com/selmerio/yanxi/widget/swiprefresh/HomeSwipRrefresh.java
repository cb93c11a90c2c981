/*
 * SmartRefreshLayout subclass with only the code and XML constructors; all refresh behaviour comes
 * from SmartRefreshLayout itself.
 */
package com.selmerio.yanxi.widget.swiprefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh container of the home and community lists.
 */
public class HomeSwipRrefresh extends SmartRefreshLayout {

    public HomeSwipRrefresh(Context context) {
        super(context);
    }

    public HomeSwipRrefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
