/*
 * Reveals the code form: it makes the form visible, measures it with unspecified width and height
 * to get its natural height, then animates the layout height from 1 up to that value through
 * HeightUpdateListener, with the animator's default duration.
 */
package app.token.card.entry;

import android.animation.ValueAnimator;
import android.view.View;

public class ExpandCardRunnable implements Runnable {
    public final CardEntryFragment fragment;

    public ExpandCardRunnable(CardEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.formLayout.setVisibility(View.VISIBLE);

        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        fragment.formLayout.measure(wSpec, hSpec);

        int target = fragment.formLayout.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(1, target);
        animator.addUpdateListener(
                new HeightUpdateListener(fragment, fragment.formLayout)
        );
        animator.start();
    }
}
