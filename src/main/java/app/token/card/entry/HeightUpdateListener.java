/*
 * Applies each animated integer from the ValueAnimator as the view's layout height and calls
 * setLayoutParams so the change is laid out; the view must already have layout params.
 */
package app.token.card.entry;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public HeightUpdateListener(CardEntryFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Integer h = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }
}
