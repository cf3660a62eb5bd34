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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import no.st1.snarveien.Data.PiaSharedPreferences;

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

    @Test
    public void appStartsAndDrawsItsFirstFrameOnceLoadingCompleted() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("269"));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION)).contains(app.gpsLocationReceiver));
        assertNotNull(PiaSharedPreferences.preferences);
        assertNotNull(PiaInterfaceConfiguration.getInstance().getButtonFont());
        assertEquals(Color.argb(255, 228, 3, 31), PiaSDK.f(32, app).A);

        MainActivity.loadingCompleted = false;
        File held = new File(folder.getRoot(), "held.png");
        File drawn = new File(folder.getRoot(), "drawn.png");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        new ReactStart().run(new BufferedReader(new StringReader(
                "shot " + held + "\nSplashScreenModule.loadingCompleted\nshot " + drawn + "\n")), new PrintStream(output));

        assertTrue(output.toString(), output.toString().contains("MainActivity: first frame held"));
        // The launch window shows the launcher icon in its middle; the drawn first frame is the app's white screen.
        assertEquals(Color.rgb(228, 3, 31), png(held).getPixel(160, 235));
        assertEquals(Color.WHITE, png(drawn).getPixel(160, 235));
    }

    private static Bitmap png(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
