package no.st1.snarveien.RNSettings.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered by MainApplication for LocationManager.PROVIDERS_CHANGED_ACTION. On each change it tells
 * its listeners whether the GPS provider is on.
 */
public class GpsLocationReceiver extends BroadcastReceiver {

  public interface Listener {
    void onGpsChanged(boolean enabled);
  }

  public static final List<Listener> listeners = new CopyOnWriteArrayList<>();

  @Override
  public void onReceive(Context context, Intent intent) {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    for (Listener listener : listeners) {
      listener.onGpsChanged(enabled);
    }
  }
}
