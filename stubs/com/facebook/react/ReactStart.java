// Stand-in for the JavaScript side of React Native, and the app's start: runs the app's Application
// and launcher activity in Robolectric (the host), then reads typed lines and does what the app's
// JavaScript and its user would do, printing what comes back:
//   Module.method arg...     call a @ReactMethod of a module the app's packages created; a
//                            Callback or Promise parameter prints what it is called with
//   tap ID                   click the view with id name ID on the screen in front
//   tap notification N       tap the notification with id N
//   type ID TEXT...          focus the view with id name ID and set its text
//   page URL                 the web page in front goes to URL, as its link or form would (the web
//                            view runs no HTML): its client is asked about the URL, as a web view asks
//   back                     press back on the screen in front
//   shot FILE.png            write the screen in front to a PNG
//   setting global NAME VAL  set a device setting (Settings.Global), as `adb shell settings put` does
//   gps on|off               switch the GPS location provider; Android then sends PROVIDERS_CHANGED_ACTION
//   locale TAG               switch the device language (e.g. sv-SE); the app's activities are recreated
//   disable|enable PACKAGE   turn an installed app off or on (the device's settings app is
//                            com.android.settings); an intent no app answers fails to start
// After each line it prints the log lines a module call wrote, the activities and services started
// or stopped, the broadcasts sent, the notifications posted or removed, the events sent to JavaScript
// and the URL or data the web page in front was given to load. Each line two seconds pass on the app's
// clock (a user's pause), activities and services of the app are brought up as Android would, and
// while the app shows a spinning progress bar (a wait overlay, a web page's bar) it waits for it to go.
// It ends at the end of the input.
package com.facebook.react;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReactStart {
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final ComponentName SETTINGS = new ComponentName("com.android.settings", "com.android.settings.Settings");

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Integer, Notification> notifications = new HashMap<>();
    private final Map<WebView, List<String>> pagesSeen = new WeakHashMap<>();
    private int broadcastsSeen;
    private int startId;
    private PrintStream out;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(ReactStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        run(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /** Brings up the launcher activity, then runs each line of input; more native modules may be added to the app's. */
    @SafeVarargs
    public final void run(BufferedReader in, PrintStream out, Function<ReactApplicationContext, NativeModule>... more) throws Exception {
        this.out = out;
        // Frames come one frame delay apart, as on a device: a held first frame is tried again on
        // each line, not in a tight loop.
        ShadowChoreographer.setPaused(true);
        // The device: a settings app answers the system's settings screens; an intent that no
        // installed app answers fails to start, as on Android.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(SETTINGS);
        for (String scheme : new String[]{null, "package"}) {
            IntentFilter filter = new IntentFilter();
            for (Field field : Settings.class.getFields()) {
                if (field.getName().startsWith("ACTION_") && field.getType() == String.class) filter.addAction((String) field.get(null));
            }
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (scheme != null) filter.addDataScheme(scheme);
            packages.addIntentFilterForActivity(SETTINGS, filter);
        }
        shadowApp.checkActivities(true);
        ReactContext.javaScript = (proxy, method, args) -> {
            out.println("  to JavaScript: " + method.getDeclaringClass().getSimpleName() + "." + method.getName() + show(args));
            return null;
        };
        ReactInstanceManager host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        for (Function<ReactApplicationContext, NativeModule> module : more) {
            NativeModule added = module.apply(host.context);
            host.modules.put(added.getName(), added);
        }
        out.println(app.getClass().getName() + " started; JavaScript main module \"" + host.jsMainModuleName
                + "\"; native modules " + host.modules.keySet());
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            out.println("> " + line);
            try {
                command(tokens(line));
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                out.println("  error: " + cause);
            }
            settle();
        }
    }

    private void command(List<String> words) throws Exception {
        String name = words.get(0);
        if (name.equals("tap") && words.size() == 3 && words.get(1).equals("notification")) {
            Notification notification = notifications.get(Integer.parseInt(words.get(2)));
            if (notification == null) throw new IllegalArgumentException("no notification " + words.get(2));
            notification.contentIntent.send();
        } else if (name.equals("tap") && words.size() == 2) {
            view(words.get(1)).performClick();
        } else if (name.equals("type") && words.size() >= 3) {
            TextView field = (TextView) view(words.get(1));
            field.requestFocus();
            field.setText(String.join(" ", words.subList(2, words.size())));
        } else if (name.equals("page") && words.size() == 2) {
            WebView page = find(WebView.class, front().get().getWindow().getDecorView());
            if (page == null) throw new IllegalArgumentException("no web page on " + front().get().getClass().getSimpleName());
            if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(words.get(1)))) page.loadUrl(words.get(1));
        } else if (name.equals("back") && words.size() == 1) {
            front().get().onBackPressed();
        } else if (name.equals("shot") && words.size() == 2) {
            shot(words.get(1));
        } else if (name.equals("setting") && words.size() == 4 && words.get(1).equals("global")) {
            Settings.Global.putString(app.getContentResolver(), words.get(2), words.get(3));
        } else if (name.equals("gps") && words.size() == 2 && words.get(1).matches("on|off")) {
            shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, words.get(1).equals("on"));
        } else if (name.equals("locale") && words.size() == 2) {
            Locale locale = Locale.forLanguageTag(words.get(1));
            Locale.setDefault(locale);
            RuntimeEnvironment.setQualifiers("+" + locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-r" + locale.getCountry()));
            for (ActivityController<? extends Activity> activity : activities) {
                Activity before = activity.get();
                if (activity.configurationChange().get() != before) {
                    if (activity == front()) activity.visible();
                    out.println("  activity recreated: " + before.getClass().getName());
                }
            }
        } else if (name.matches("disable|enable") && words.size() == 2) {
            app.getPackageManager().setApplicationEnabledSetting(words.get(1), name.equals("enable")
                    ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT : PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        } else if (name.matches("\\w+\\.\\w+")) {
            call(name.substring(0, name.indexOf('.')), name.substring(name.indexOf('.') + 1), words.subList(1, words.size()));
        } else {
            throw new IllegalArgumentException("commands: Module.method arg..., tap ID, tap notification N, type ID TEXT, page URL, back, shot FILE.png,"
                    + " setting global NAME VALUE, gps on|off, locale TAG, disable|enable PACKAGE");
        }
    }

    private void call(String moduleName, String methodName, List<String> words) throws Exception {
        NativeModule module = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().modules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("no native module " + moduleName);
        for (Method method : module.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long plain = Arrays.stream(types).filter(t -> t != Callback.class && t != Promise.class).count();
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class) && plain == words.size()) {
                Object[] args = new Object[types.length];
                for (int i = 0, w = 0; i < types.length; i++) {
                    args[i] = types[i] == Callback.class ? callback()
                            : types[i] == Promise.class ? new PrintingPromise() : value(types[i], words.get(w++));
                }
                int logged = ShadowLog.getLogs().size();
                try {
                    method.invoke(module, args);
                } finally {
                    List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
                    for (ShadowLog.LogItem item : logs.subList(logged, logs.size())) {
                        out.println("  log " + "??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
                    }
                }
                return;
            }
        }
        throw new IllegalArgumentException("no @ReactMethod " + moduleName + "." + methodName + " taking " + words.size() + " argument(s)");
    }

    private static Object value(Class<?> type, String word) {
        if (type == String.class) return word;
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(word);
        throw new IllegalArgumentException("can't pass a " + type.getSimpleName() + " from here");
    }

    private Callback callback() {
        return args -> out.println("  callback" + show(args));
    }

    private View view(String idName) {
        Activity activity = front().get();
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            int id = activity.getResources().getIdentifier(idName, "id", pkg);
            View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
            if (view != null) return view;
        }
        throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getSimpleName());
    }

    /** The screen as drawn; while a pre-draw listener holds the first frame, the launch theme's window background. */
    private void shot(String file) throws Exception {
        Activity activity = front().get();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean drawn = !decor.getViewTreeObserver().dispatchOnPreDraw();
        if (drawn) {
            decor.draw(canvas);
        } else {
            Resources.Theme theme = app.getResources().newTheme();
            theme.applyStyle(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource(), true);
            TypedArray attributes = theme.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            Drawable background = attributes.getDrawable(0);
            attributes.recycle();
            background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            background.draw(canvas);
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("  wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", "
                + activity.getClass().getSimpleName() + (drawn ? ")" : ": first frame held, the launch window shows)"));
    }

    /** The last view of the type in the tree (the one on top), or null. */
    private static <T extends View> T find(Class<T> type, View view) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T child = find(type, ((ViewGroup) view).getChildAt(i));
            found = child != null ? child : found;
        }
        return found;
    }

    /** Whether the app shows a spinning progress bar, in a dialog (a wait overlay) or on the screen in front (work off the main thread, the network). */
    private boolean waiting() {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
        }
        if (!activities.isEmpty()) windows.add(front().get().getWindow().getDecorView());
        for (View window : windows) {
            ProgressBar spinner = find(ProgressBar.class, window);
            if (spinner != null && spinner.isIndeterminate() && spinner.isShown()) return true;
        }
        return false;
    }

    /** The web view's request for a page the user goes to. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Runs what is pending and brings up what the app started, until nothing more happens and no wait overlay shows. */
    private void settle() throws Exception {
        long waitUntil = System.currentTimeMillis() + 30000;
        // A user's pause before the next line: two seconds pass on the app's clock, frame by frame.
        for (Duration paused = Duration.ZERO; paused.getSeconds() < 2; paused = paused.plus(ShadowChoreographer.getFrameDelay())) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        for (boolean busy = true; busy; ) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            busy = false;
            for (Intent intent; (intent = shadowApp.getNextStoppedService()) != null; busy = true) {
                out.println("  service stopped: " + show(intent));
                ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
                if (service != null) service.destroy();
            }
            for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; busy = true) {
                out.println("  service started: " + show(intent));
                String className = intent.getComponent().getClassName();
                if (!services.containsKey(className)) {
                    services.put(className, Robolectric.buildService(Class.forName(className).asSubclass(Service.class), intent).create());
                }
                services.get(className).withIntent(intent).startCommand(0, ++startId);
            }
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadowApp.getNextStartedActivityForResult()) != null; ) {
                started.add(next);
            }
            shadowApp.clearNextStartedActivities();
            Collections.reverse(started);
            for (ShadowActivity.IntentForResult next : started) {
                busy = true;
                out.println("  activity started: " + show(next.intent));
                bringUp(next.intent, next.requestCode);
            }
            while (!activities.isEmpty() && front().get().isFinishing()) {
                busy = true;
                finish(activities.remove(activities.size() - 1));
            }
            if (!busy && waiting() && System.currentTimeMillis() < waitUntil) {
                Thread.sleep(10);
                busy = true;
            }
        }
        List<Intent> broadcasts = shadowApp.getBroadcastIntents();
        for (; broadcastsSeen < broadcasts.size(); broadcastsSeen++) {
            out.println("  broadcast: " + show(broadcasts.get(broadcastsSeen)));
        }
        Map<Integer, Notification> posted = new HashMap<>();
        for (StatusBarNotification status : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            posted.put(status.getId(), status.getNotification());
            if (notifications.get(status.getId()) != status.getNotification()) {
                out.println("  notification " + status.getId() + " posted: " + show(status.getNotification()));
            }
        }
        for (Integer id : notifications.keySet()) {
            if (!posted.containsKey(id)) out.println("  notification " + id + " removed");
        }
        notifications.clear();
        notifications.putAll(posted);
        WebView page = activities.isEmpty() ? null : find(WebView.class, front().get().getWindow().getDecorView());
        if (page != null) {
            ShadowWebView.LoadData data = shadowOf(page).getLastLoadData();
            List<String> loaded = Arrays.asList(shadowOf(page).getLastLoadedUrl(), data == null ? null
                    : "base64".equals(data.encoding) ? new String(Base64.decode(data.data, Base64.DEFAULT)) : data.data);
            List<String> seen = pagesSeen.getOrDefault(page, Arrays.asList(null, null));
            if (loaded.get(0) != null && !loaded.get(0).equals(seen.get(0))) out.println("  web page loads " + loaded.get(0));
            if (loaded.get(1) != null && !loaded.get(1).equals(seen.get(1))) out.println("  web page loads data " + loaded.get(1));
            pagesSeen.put(page, loaded);
        }
    }

    private void bringUp(Intent intent, int requestCode) throws ClassNotFoundException {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !resolved.activityInfo.packageName.equals(app.getPackageName())) {
            out.println(resolved == null ? "    (no app answers it)" : "    (" + resolved.activityInfo.packageName + " answers it, outside this app)");
            return;
        }
        Class<? extends Activity> type = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        for (int i = 0; resolved.activityInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE && i < activities.size(); i++) {
            if (activities.get(i).get().getClass() == type) {
                while (activities.size() > i + 1) activities.remove(activities.size() - 1).pause().stop().destroy();
                activities.get(i).newIntent(intent);
                return;
            }
        }
        if (!activities.isEmpty()) front().pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!activities.isEmpty()) front().stop();
        requestCodes.put(controller, requestCode);
        activities.add(controller);
    }

    /** A finishing activity leaves; the one below gets its result if it asked for one, and comes to the front. */
    private void finish(ActivityController<? extends Activity> finishing) {
        ShadowActivity shadow = shadowOf(finishing.get());
        out.println("  activity finished: " + finishing.get().getClass().getName() + " result " + shadow.getResultCode()
                + (shadow.getResultIntent() == null ? "" : " " + show(shadow.getResultIntent())));
        finishing.pause();
        if (!activities.isEmpty()) {
            if (requestCodes.get(finishing) >= 0) {
                shadowOf(front().get()).callOnActivityResult(requestCodes.get(finishing), shadow.getResultCode(), shadow.getResultIntent());
            }
            front().restart().resume();
        }
        finishing.stop().destroy();
        requestCodes.remove(finishing);
    }

    private ActivityController<? extends Activity> front() {
        if (activities.isEmpty()) throw new IllegalStateException("no activity in front");
        return activities.get(activities.size() - 1);
    }

    private static List<String> tokens(String line) {
        List<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(line.trim());
        while (matcher.find()) tokens.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        return tokens;
    }

    private static String show(Intent intent) {
        String text = (intent.getComponent() == null ? "" : intent.getComponent().getClassName() + " ")
                + (intent.getAction() == null ? "" : "act=" + intent.getAction() + " ")
                + (intent.getData() == null ? "" : "dat=" + intent.getData() + " ");
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            text += key + "=" + show(extras.get(key)) + " ";
        }
        return text.trim();
    }

    private static String show(Notification notification) {
        Bundle extras = notification.extras;
        String text = "channel=" + notification.getChannelId() + " title=" + show(extras.getCharSequence(Notification.EXTRA_TITLE))
                + " text=" + show(extras.getCharSequence(Notification.EXTRA_TEXT))
                + " icon=" + RuntimeEnvironment.getApplication().getResources().getResourceName(notification.getSmallIcon().getResId())
                + ((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0 ? " ongoing" : "")
                + (extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE) ? " progress=indeterminate" : "");
        PendingIntent tap = notification.contentIntent;
        return text + (tap == null ? "" : " tap=[" + show(shadowOf(tap).getSavedIntent()) + "]");
    }

    private static String show(Object[] values) {
        StringBuilder text = new StringBuilder("(");
        for (int i = 0; values != null && i < values.length; i++) text.append(i == 0 ? "" : ", ").append(show(values[i]));
        return text.append(")").toString();
    }

    private static String show(Object value) {
        return value instanceof CharSequence ? "\"" + value + "\"" : String.valueOf(value);
    }

    /** A JavaScript promise: prints how it is settled. */
    private class PrintingPromise implements Promise {
        private void rejected(String code, String message, Throwable throwable, WritableMap userInfo) {
            out.println("  promise rejected: code=" + show(code) + " message=" + show(message)
                    + (throwable == null ? "" : " error=" + throwable) + (userInfo == null ? "" : " userInfo=" + userInfo));
        }

        @Override public void resolve(Object value) { out.println("  promise resolved: " + show(value)); }
        @Override public void reject(String code, String message) { rejected(code, message, null, null); }
        @Override public void reject(String code, Throwable throwable) { rejected(code, null, throwable, null); }
        @Override public void reject(String code, String message, Throwable throwable) { rejected(code, message, throwable, null); }
        @Override public void reject(String message) { rejected(null, message, null, null); }
        @Override public void reject(Throwable throwable) { rejected(null, null, throwable, null); }
        @Override public void reject(Throwable throwable, WritableMap userInfo) { rejected(null, null, throwable, userInfo); }
        @Override public void reject(String code, WritableMap userInfo) { rejected(code, null, null, userInfo); }
        @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { rejected(code, null, throwable, userInfo); }
        @Override public void reject(String code, String message, WritableMap userInfo) { rejected(code, message, null, userInfo); }
        @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { rejected(code, message, throwable, userInfo); }
    }
}
