package eu.quamera.pia.ui.main;

import android.app.Activity;

/**
 * The activity CardProcessActivityResultContract opens for a card process. Its screens come with the
 * payment SDK's card screens.
 */
public class PiaActivity extends Activity {
}
