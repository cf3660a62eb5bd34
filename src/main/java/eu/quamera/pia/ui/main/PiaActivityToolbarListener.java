package eu.quamera.pia.ui.main;

import eu.quamera.pia.ui.custom.PiaToolbar;

/**
 * Hands the card screens' toolbar buttons on to their activity.
 */
public class PiaActivityToolbarListener implements PiaToolbar.ToolbarListener {

    public final PiaActivity activity;

    public PiaActivityToolbarListener(PiaActivity activity) {
        this.activity = activity;
    }
}
