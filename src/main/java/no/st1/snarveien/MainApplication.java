/*
 * Sets up the process when the app starts. onCreate records the package name, turns off
 * TurboModules before SoLoader loads the native libraries, and creates the charging notification
 * channel. It then registers a receiver for location provider changes, initializes the PIA
 * preferences, and applies fonts, a button shape and recolored Visa and Mastercard themes to the
 * PIA SDK. The navigation host supplies autolinked React packages plus the app's own packages, and
 * the entry module is "index". ShareApplication support comes from the FileProvider authority.
 */
package no.st1.snarveien;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import cl.json.ShareApplication;

import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.soloader.SoLoader;
import com.reactnativenavigation.NavigationApplication;
import com.reactnativenavigation.react.NavigationReactNativeHost;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.PiaSDK;
import eu.quamera.pia.ui.themes.PiaSDKTheme;

import java.util.List;

import no.st1.snarveien.Charging.ChargingNotificationHelper;
import no.st1.snarveien.Charging.ChargingPackage;
import no.st1.snarveien.Data.PiaSharedPreferences;
import no.st1.snarveien.Nets.RNSDKPackage;
import no.st1.snarveien.OpenSettings.OpenSettingsPackage;
import no.st1.snarveien.RNSettings.RNSettingsPackage;
import no.st1.snarveien.RNSettings.receivers.GpsLocationReceiver;
import no.st1.snarveien.newarchitecture.MainApplicationReactNativeHost;

public class MainApplication extends NavigationApplication implements ShareApplication {

    /**
     * Static and set in onCreate, so it stays null until the Application has been created.
     */
    public static String packageName;

    /**
     * Registered on the application context in onCreate, so it receives PROVIDERS_CHANGED
     * broadcasts for the life of the process.
     */
    public GpsLocationReceiver gpsLocationReceiver = new GpsLocationReceiver();

    public static void initContext(Context context){
    }
    /**
     * The navigation host below is the one returned by getReactNativeHost(); mainReactNativeHost is built but not
     * returned here.
     */
    public final ReactNativeHost reactNativeHost = new NavigationReactNativeHost(this) {

        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, React Native runs the bundled JavaScript instead of
            // connecting to a development server.
            return false;
        }

        @Override
        public List<ReactPackage> getPackages() {
            // PackageList supplies the autolinked packages. The app's native packages are added
            // after them, including SplashScreenPackage, which exposes the call that releases
            // MainActivity's splash screen.
            List<ReactPackage> packages = new PackageList(this).getPackages();
             packages.add(new OpenSettingsPackage());
             packages.add(new RNSettingsPackage());
            packages.add(new RNSDKPackage());
            packages.add(new ReactVideoPackage());
            packages.add(new SplashScreenPackage());
            packages.add(new ChargingPackage());

            return packages;
        }

        @Override
        public String getJSMainModuleName() {
            // Names the JavaScript entry module that the bundle starts from.
            return "index";
        }

    };

    public final ReactNativeHost mainReactNativeHost = new MainApplicationReactNativeHost(this);

    /**
     * Applies the app colors to a PIA card theme.
     ***/
    public final PiaSDKTheme applyTheme(PiaSDKTheme theme) {
        // A null theme passes through as null, which makes configurePiaSdk skip setTheme for that
        // card type.
        if (theme == null) {
            return null;
        }
        // Every color has alpha 255, so all are opaque. BackgroundColor has the same value as
        // Color.WHITE. The yellow ProgressBarColor is also used for the switch's on track, and the
        // red value marks invalid field borders.
        int BackgroundColor = Color.argb(255, 255, 255, 255);
        int ElementsColor = Color.argb(255, 112, 111, 110);
        int ElementsTextColor = Color.argb(255, 60, 59, 58);
        int SeperatorColor = Color.argb(255, 228, 3, 31);
        int ProgressBarColor = Color.argb(255, 255, 212, 0);

        theme.b(Color.WHITE);
        theme.o(ElementsTextColor);
        theme.setWebViewBarColor(BackgroundColor);
        theme.m(ElementsColor);
        theme.O(Color.WHITE);
        theme.setLabelTextColor(ElementsTextColor);
        theme.setBackgroundColor(BackgroundColor);
        theme.setToolbarColor(BackgroundColor);
        theme.y(BackgroundColor);
        theme.setSwitchThumbColor(Color.WHITE);
        theme.setProgressBarColor(ProgressBarColor);
        theme.setFieldBackgroundColor(BackgroundColor);
        theme.setButtonTextColor(Color.WHITE);
        theme.setInvalidFieldBorderColor(SeperatorColor);
        theme.setSwitchOnTrackColor(ProgressBarColor);
        theme.setFieldTextColor(Color.BLACK);
        theme.setSecurityCodeFormTint(BackgroundColor);
        theme.setButtonBackgroundColor(ElementsTextColor);
        theme.setToolbarTitleColor(Color.BLACK);
        return theme;
    }

    /**
     * The ResourceType suppression covers the drawable resource ID that is passed to
     * ContextCompat.getColor below.
     */
    @SuppressLint("ResourceType")
    public final void configurePiaSdk(Context context) {
        // Without a context the SDK keeps its default fonts and themes.
        if (context == null) {
            return;
        }
        // Typeface.createFromAsset throws a RuntimeException if the font asset is missing, which
        // would abort onCreate.
        Typeface NunitoFontBold = Typeface.createFromAsset(context.getAssets(), "fonts/NunitoSans-Bold.ttf");
        Typeface NunitoFontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/NunitoSans-Regular.ttf");

        // Customising the UI
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(context, no.st1.snarveien.prod.R.drawable.dark_button));

        // PiaInterfaceConfiguration is a singleton, so these settings apply to every card screen
        // the SDK shows later in the process.
        PiaInterfaceConfiguration.getInstance().setButtonShape(shape);

        PiaInterfaceConfiguration.getInstance().setFieldFont(NunitoFontRegular);
        PiaInterfaceConfiguration.getInstance().setLabelFont(NunitoFontRegular);
        PiaInterfaceConfiguration.getInstance().setFont(NunitoFontRegular);
        PiaInterfaceConfiguration.getInstance().setTitleFont(NunitoFontRegular);
        PiaInterfaceConfiguration.getInstance().setButtonFont(NunitoFontBold);

        // 16 and 32 select the Visa and Mastercard themes; the same codes must be used in the
        // matching setTheme calls below.
        PiaSDKTheme visaTheme = PiaSDK.getTheme(16, context);
        PiaSDKTheme mastercardTheme = PiaSDK.getTheme(32, context);

        // applyTheme changes the theme it is given and returns that same object.
        PiaSDKTheme updatedVisaTheme = applyTheme(visaTheme);
        PiaSDKTheme updatedMastercardTheme = applyTheme(mastercardTheme);

        // Each theme is written back under the code it was read with, and only when the SDK
        // returned one.
        if (updatedVisaTheme != null) {
            PiaSDK.setTheme(updatedVisaTheme, 16);
        }
        if (updatedMastercardTheme != null) {
            PiaSDK.setTheme(updatedMastercardTheme, 32);
        }

    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return this.reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the rest of startup and any later code can read
        // MainApplication.packageName.
        this.packageName = getApplicationContext().getPackageName();
        // The flag is set before SoLoader.init and before any React instance is built, so the
        // setting is in place when the React host starts.
        ReactFeatureFlags.useTurboModules = false;
        // Loads React Native's native libraries. The false argument marks this as a build without
        // native exopackage.
        SoLoader.init(this,false);

        initContext(this);
        // Create notification channel
        initChargingNotifications();
        // Register GPS receiver
        getApplicationContext().registerReceiver(gpsLocationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        // The preferences are initialized once at process start, before the SDK configuration
        // below.
        PiaSharedPreferences.initPreferences(this);
        configurePiaSdk(getApplicationContext());
    }

    @Override
    public String getFileProviderAuthority() {
        // react-native-share builds content URIs with this authority, so it must match the
        // FileProvider authority declared for the app.
        return "no.st1.snarveien.prod.provider";
    }

    // Notification Channel codes.
    public final void initChargingNotifications() {
        ChargingNotificationHelper.createNotificationChannel(this);
    }

}
