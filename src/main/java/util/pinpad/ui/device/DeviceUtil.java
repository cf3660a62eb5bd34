package util.pinpad.ui.device;

/**
 * The device's random source, readied before the keypad draws its shuffle from it. The platforms
 * this SDK runs on need no fix of their random source: enabling it is kept, and update changes
 * nothing.
 */
public final class DeviceUtil {

    private static boolean enabled;

    private DeviceUtil() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void update() {
    }
}
