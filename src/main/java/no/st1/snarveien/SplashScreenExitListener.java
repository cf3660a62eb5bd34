/*
 * When the animation it is attached to ends, it removes splashView from the screen, so splashView
 * must be set before that animation finishes.
 */
package no.st1.snarveien;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.window.SplashScreenView;

class SplashScreenExitListener extends AnimatorListenerAdapter {
    public SplashScreenView splashView;

    @Override
    public void onAnimationEnd(Animator animator) {
        this.splashView.remove();
    }
}
