package example;

import com.welrotec.idp.mobile.authentication.mode.biofingerprint.BioFingerprintAuthService;
import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthService;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRule;
import com.welrotec.idp.mobile.authentication.mode.pin.PinRuleLength;
import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.IdpCore;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.core.util.Tools;
import com.welrotec.idp.mobile.msp.MspModule;
import com.welrotec.idp.mobile.oob.OobModule;
import com.welrotec.idp.mobile.otp.OtpModule;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import util.a.y.status.SecureContainerFactoryImpl;
import util.activation.Feature;
import util.auth.runtime.IdpCoreSession;
import util.fingerprint.DeviceFingerprint;
import util.idp.fingerprint.PropertyStorageManager;
import util.idp.token.OtpTokenManager;

/**
 * The auth SDK's example (README): its jobs on a device that Robolectric plays, each with what it computed or
 * where it stops. Run: mvn -B -q process-test-classes exec:java -Dexec.mainClass=example.AuthSdkExample -Dexec.args=TEXT
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthSdkExample {

    interface Job {
        Object run() throws Throwable;
    }

    public static void main(String[] args) {
        // the test runs in Robolectric's class loader: the text goes there as a system property
        System.setProperty("example.text", args.length > 0 ? String.join(" ", args) : "example");
        System.exit(new JUnitCore().run(AuthSdkExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        ApplicationContextHolder.setContext(RuntimeEnvironment.getApplication());
        String text = System.getProperty("example.text");
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        SecureContainerFactoryImpl containers = new SecureContainerFactoryImpl();
        job("secure byte array", () -> containers.createByteArray(data, false));
        job("secure string", () -> containers.fromString(text));
        job("default PIN rules", () -> {
            List<String> rules = new ArrayList<>();
            for (PinRule rule : PinAuthService.rules) {
                rules.add(rule instanceof PinRuleLength ? "PinRuleLength " + ((PinRuleLength) rule).getMinLength() + "-"
                        + ((PinRuleLength) rule).getMaxLength() : rule.getClass().getSimpleName());
            }
            return rules;
        });
        job("device fingerprint", () -> shown(new DeviceFingerprint(DeviceFingerprintSource.DEFAULT).getData()));
        job("device fingerprint with the text", () -> shown(new DeviceFingerprint(
                new DeviceFingerprintSource(data, DeviceFingerprintSource.Type.q)).getData()));
        job("core", () -> IdpCore.getInstance().getClass().getName());
        job("activation of OOB", () -> IdpCoreSession.getConfigStore().validateFor(Feature.OOB));
        job("OTP module", OtpModule::getInstance);
        job("OTP token manager", OtpTokenManager::new);
        job("OOB module", OobModule::new);
        job("MSP module", MspModule::new);
        job("fingerprint auth mode", () -> new BioFingerprintAuthService().getAuthMode().getClass().getName());
        job("fingerprint hardware", () -> new BioFingerprintAuthService().isHardwareDetected());
        job("property storage", () -> PropertyStorageManager.getInstance().getPropertyStorage(text));
        job("password store", () -> IdpCoreSession.getInstance().getPasswordContainer());
        job("server public key", () -> Tools.createPublicKey(data, new byte[] {1, 0, 1}));
    }

    /** The bytes as text, each byte outside printable ASCII as a dot. */
    private static String shown(byte[] bytes) {
        return bytes.length + " bytes " + new String(bytes, StandardCharsets.ISO_8859_1).replaceAll("[^ -~]", ".");
    }

    private static void job(String name, Job job) {
        String result;
        try {
            result = String.valueOf(job.run());
        } catch (Throwable thrown) {
            Throwable cause = thrown;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            result = "stops: " + cause.getClass().getSimpleName() + (cause.getMessage() == null ? "" : " (" + cause.getMessage().split("\n")[0] + ")");
            for (StackTraceElement at : cause.getStackTrace()) {
                if (at.getClassName().startsWith("util.") || at.getClassName().startsWith("com.welrotec.")) {
                    result += " in " + at.getClassName() + "." + at.getMethodName() + ":" + at.getLineNumber();
                    break;
                }
            }
        }
        System.out.println(name + ": " + result);
    }
}
