// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a framework RelativeLayout, whose
// rules (aligned to the parent or to a sibling) place the children as constraints would; ConstraintSet
// changes them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstraintLayout extends RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
