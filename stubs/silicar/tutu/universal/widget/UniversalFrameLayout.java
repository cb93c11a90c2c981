// Stand-in for UniversalLayout 1.1 UniversalFrameLayout: used by the app as the plain FrameLayout it extends.
package silicar.tutu.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UniversalFrameLayout extends FrameLayout {
    public UniversalFrameLayout(Context context) {
        super(context);
    }

    public UniversalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
