package no.st1.snarveien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;

import com.facebook.react.ReactStart;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.data.model.PiaLanguage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import no.st1.snarveien.Charging.ChargingForegroundService;
import no.st1.snarveien.Data.PiaSharedPreferences;
import no.st1.snarveien.RNSettings.receivers.GpsLocationReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void resetProcessState() {
        // Static state lives as long as the process; each test starts a fresh app.
        MainActivity.loadingCompleted = false;
        ChargingForegroundService.isRunning = false;
        GpsLocationReceiver.listeners.clear();
    }

    @Test
    public void appStartsAndDrawsItsFirstFrameOnceLoadingCompleted() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("269"));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)).contains(app.gpsLocationReceiver));
        assertNotNull(PiaSharedPreferences.preferences);
        assertNotNull(PiaInterfaceConfiguration.getInstance().getButtonFont());
        assertEquals(Color.argb(255, 228, 3, 31), PiaSDK.getTheme(32, app).A);

        File held = new File(folder.getRoot(), "held.png");
        File drawn = new File(folder.getRoot(), "drawn.png");
        String[] steps = steps("shot " + held, "SplashScreenModule.loadingCompleted", "shot " + drawn);

        assertTrue(steps[1], steps[1].contains("MainActivity: first frame held"));
        // The launch window shows the launcher icon in its middle; the drawn first frame is the app's white screen.
        assertEquals(Color.rgb(228, 3, 31), png(held).getPixel(160, 235));
        assertEquals(Color.WHITE, png(drawn).getPixel(160, 235));
    }

    @Test
    public void chargingNotificationShowsOnceAndGoesOnHideOrWhenMainActivityCloses() throws Exception {
        String[] steps = steps("ChargingModule.showChargingNotification", "ChargingModule.showChargingNotification",
                "ChargingModule.hideChargingNotification", "ChargingModule.showChargingNotification", "locale sv-SE", "back");
        assertTrue(steps[1], steps[1].contains("service started: no.st1.snarveien.Charging.ChargingForegroundService act=ChargingForegroundStart\n"
                + "  notification 1337 posted: channel=269 title=\"Charging\" text=\"Your car is charging\" icon=no.st1.snarveien.prod:mipmap/ic_launcher"
                + " ongoing progress=indeterminate tap=[no.st1.snarveien.MainActivity act=android.intent.action.VIEW dat=st1bank://charging]"));
        assertEquals("ChargingModule.showChargingNotification\n", steps[2]);
        assertTrue(steps[3], steps[3].contains("act=ChargingForegroundStop\n  notification 1337 removed"));
        assertTrue(steps[4], steps[4].contains("notification 1337 posted"));
        assertEquals("locale sv-SE\n  activity recreated: no.st1.snarveien.MainActivity\n", steps[5]);
        assertTrue(steps[6], steps[6].contains("act=ChargingForegroundStop\n  notification 1337 removed"));
    }

    @Test
    public void settingsScreensOpenFromTheActivityInFront() throws Exception {
        String[] steps = steps("OpenSettingsModule.openAppSettings", "OpenSettingsModule.openLocationSettings",
                "OpenSettingsModule.openNetworkSettings", "disable com.android.settings", "OpenSettingsModule.openLocationSettings",
                "back", "OpenSettingsModule.openNetworkSettings");
        assertTrue(steps[1], steps[1].contains("callback(\"completed\")\n  activity started: act=android.settings.APPLICATION_DETAILS_SETTINGS dat=package:no.st1.snarveien.prod\n"));
        assertTrue(steps[2], steps[2].contains("callback(\"completed\")\n  activity started: act=android.settings.LOCATION_SOURCE_SETTINGS\n"));
        assertTrue(steps[3], steps[3].contains("callback(\"completed\")\n  activity started: act=android.settings.SETTINGS\n"));
        assertTrue(steps[5], steps[5].startsWith("OpenSettingsModule.openLocationSettings\n  callback(\"android.settings.LOCATION_SOURCE_SETTINGS\")\n"));
        assertEquals("OpenSettingsModule.openNetworkSettings\n  callback(false)\n", steps[7]);
    }

    @Test
    public void settingsAnswerAirplaneModeAndPassOnGpsChangesThroughTheLoggedPromise() throws Exception {
        String[] steps = steps("RNSettingsModule.getSetting airplane_mode_on", "setting global airplane_mode_on 1",
                "RNSettingsModule.getSetting airplane_mode_on", "RNSettingsModule.getSetting wifi", "gps off", "gps on");
        assertTrue(steps[1], steps[1].contains("promise resolved: \"DISABLED\"\n  log D/LogHelper: resolve() called with: value = [DISABLED]\n"));
        assertTrue(steps[3], steps[3].contains("promise resolved: \"ENABLED\"\n"));
        assertTrue(steps[4], steps[4].contains("promise rejected: code=\"E_UNKNOWN_SETTING\" message=\"Unknown setting: wifi\"\n"
                + "  log D/LogHelper: reject() called with: code = [E_UNKNOWN_SETTING], message = [Unknown setting: wifi]\n"));
        assertTrue(steps[5], steps[5].contains("to JavaScript: RCTDeviceEventEmitter.emit(\"GPS_PROVIDER_EVENT\", \"DISABLED\")"));
        assertTrue(steps[6], steps[6].contains("to JavaScript: RCTDeviceEventEmitter.emit(\"GPS_PROVIDER_EVENT\", \"ENABLED\")"));
    }

    @Test
    public void paymentScreensTakeTheLanguageOfTheDeviceCountry() throws Exception {
        for (String[] locale : new String[][]{{"sv-SE", "SWEDISH"}, {"fi-FI", "FINNISH"}, {"nb-NO", "ENGLISH"}}) {
            steps("locale " + locale[0]);
            assertEquals(PiaLanguage.valueOf(locale[1]), PiaInterfaceConfiguration.getInstance().getLanguage());
        }
    }

    /** Runs the lines from the start; element i is what line i printed, element 0 what the start did. */
    static String[] steps(String... lines) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        new ReactStart().run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(output));
        return output.toString().split("(?m)^> ");
    }

    private static Bitmap png(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
