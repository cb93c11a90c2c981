// Stand-in for UniversalLayout 1.1 UniversalRelativeLayout: used by the app as the plain RelativeLayout it extends.
package silicar.tutu.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UniversalRelativeLayout extends RelativeLayout {
    public UniversalRelativeLayout(Context context) {
        super(context);
    }

    public UniversalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
