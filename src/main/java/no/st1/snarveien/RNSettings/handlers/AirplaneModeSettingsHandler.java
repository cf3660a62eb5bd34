/*
 * Reports whether airplane mode is on, as the string "ENABLED" or "DISABLED".
 */
package no.st1.snarveien.RNSettings.handlers;

import android.content.Context;
import android.provider.Settings;

public class AirplaneModeSettingsHandler implements SettingsHandler<String> {

  public Context context;
  public AirplaneModeSettingsHandler(Context context) {
    this.context = context;
  }

  @Override
  public String getSetting() {
    // A missing setting defaults to 0 and so reads as disabled; any non-zero value counts as
    // enabled.
    boolean isEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    if (isEnabled) {
      return "ENABLED";
    } else {
      return "DISABLED";
    }
  }

}
