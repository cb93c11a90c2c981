// Stand-in for UniversalLayout 1.1 UniversalLinearLayout: used by the app as the plain LinearLayout it extends.
package silicar.tutu.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UniversalLinearLayout extends LinearLayout {
    public UniversalLinearLayout(Context context) {
        super(context);
    }

    public UniversalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
