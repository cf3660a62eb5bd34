// Stand-in for androidx.constraintlayout.widget.ConstraintSet, on the ConstraintLayout stand-in (a
// RelativeLayout): a side's constraint is the RelativeLayout rules that place that side.
package androidx.constraintlayout.widget;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class ConstraintSet {
    public static final int TOP = 3;
    public static final int BOTTOM = 4;
    public static final int START = 6;

    private final Map<Integer, RelativeLayout.LayoutParams> constraints = new HashMap<>();

    /** The constraints of the layout's children. */
    public void clone(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            constraints.put(child.getId(), new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) child.getLayoutParams()));
        }
    }

    /** The view's side is free. */
    public void clear(int viewId, int side) {
        RelativeLayout.LayoutParams params = constraints.get(viewId);
        for (int rule : side == TOP ? new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.BELOW, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_IN_PARENT}
                : side == BOTTOM ? new int[]{RelativeLayout.ALIGN_BOTTOM, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ABOVE, RelativeLayout.CENTER_VERTICAL, RelativeLayout.CENTER_IN_PARENT}
                : new int[]{RelativeLayout.ALIGN_START, RelativeLayout.ALIGN_PARENT_START, RelativeLayout.END_OF, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_IN_PARENT}) {
            params.removeRule(rule);
        }
    }

    /** The view's side on the same side of the other view. */
    public void connect(int viewId, int side, int otherId, int otherSide, int margin) {
        RelativeLayout.LayoutParams params = constraints.get(viewId);
        if (side == TOP) {
            params.addRule(RelativeLayout.ALIGN_TOP, otherId);
            params.topMargin = margin;
        } else if (side == BOTTOM) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, otherId);
            params.bottomMargin = margin;
        } else {
            params.addRule(RelativeLayout.ALIGN_START, otherId);
            params.setMarginStart(margin);
        }
    }

    /** The layout's children take these constraints. */
    public void applyTo(ConstraintLayout layout) {
        for (Map.Entry<Integer, RelativeLayout.LayoutParams> entry : constraints.entrySet()) {
            View child = layout.findViewById(entry.getKey());
            if (child != null) {
                child.setLayoutParams(entry.getValue());
            }
        }
    }
}
