/*
 * Single shared instance that sends a numeric value through a ValueRequest, or registers a
 * callback on a RequestLink and checks the handle it reads. Failures of those reads are swallowed:
 * they only skip a counter update. After that, each method returns when the parity of a value
 * derived from flowState is even. The static block creates the instance and leaves flowState at 25
 * when flowCounter starts at 0.
 */
package util.oob;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.io.IOException;

import util.a.y.status.StatusChecker;
import util.sdk.core.dispatch.RequestLink;
import util.sdk.core.dispatch.ValueRequest;
import util.idp.callback.DispatchRequest;

public class OobMessenger
{
    // Opaque flow counters updated on every call.
    private static int flowCounter;

    /**
     * Created once in the static block. The private constructor prevents other instances.
     */
    public static OobMessenger instance;

    private static int flowState;

    private OobMessenger()
    {
    }

    public void sendRequest(final int n) {
        final ValueRequest specificDispatchRequest = new ValueRequest();
        // The value is written before readValue, so the read sees this request's own data.
        specificDispatchRequest.writeValue(n);
        read: {
            try {
                specificDispatchRequest.readValue();
            }
            catch (IOException e) {
                // An IOException only skips the counter update below. The method still reaches its
                // final parity check.
                break read;
            }
            int state = flowCounter;
            int mixed = state & ~0xf | ~state & 0xf;
            int carry = -(-((state & 0xf) << 1));
            int sum = ((mixed | carry) << 1) - (carry ^ mixed);
            flowState = sum % 128;
            int parity = sum % 2;
        }
        int state = flowState;
        int masked = state & 0x2f;
        // This reduces to state + 47. With flowState at 25 the sum is 72, which is even, so the
        // method returns.
        int sum = ((state ^ 0x2f | masked) << 1) - ~-((state | 0x2f) & ~masked) - 1;
        flowCounter = sum % 128;
        if ((sum % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void sendMessage(final DispatchRequest registerCallback) {
        final RequestLink fLink = new RequestLink();
        fLink.registerCallback(registerCallback);
        int enabled = 1;
        check: {
            try {
                // The handle read after registering the callback goes to StatusChecker.checkCode.
                // Any of the listed exceptions only skips the flowCounter update.
                StatusChecker.checkCode(fLink.readHandle());
            }
            catch (IOException | DeviceFingerprintException | IdpStorageException | PasswordManagerException ex) {
                break check;
            }
            // This path writes flowCounter, not flowState. The check below therefore reads the
            // same flowState whether or not the handle check failed.
            int state = flowState;
            int mixed = state & ~0x75 | ~state & 0x75;
            int carry = (state & 0x75) << 1;
            int sum = (mixed ^ carry) + ((carry & mixed) << 1);
            flowCounter = sum % 128;
            int parity = sum % 2;
        }
        int state = flowState;
        int doubled = (state ^ 0x7d | state & 0x7d) << 1;
        int negated = -(~state & 0x7d | state & ~0x7d);
        // This is state + 125. With flowState at 25 the sum is 150, which is even, so the method
        // returns.
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        flowCounter = sum % 128;
        if ((sum % 2 != 0 ? 0 : enabled) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    static {
        flowState = 1;
        instance = new OobMessenger();
        int state = flowCounter;
        int masked = state & 0x19;
        // This is flowCounter + 25, which overwrites the flowState of 1 set above. With the
        // counter at 0, flowState becomes 25.
        int sum = masked + (state ^ 0x19 | masked);
        flowState = sum % 128;
        int parity = sum % 2;
    }
}
