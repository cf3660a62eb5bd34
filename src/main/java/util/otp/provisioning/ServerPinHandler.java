/*
 * Collects a server-side PIN with its confirmation. On entry it clones both and releases an
 * optional Semaphore so a waiting thread can continue; on cancellation it wipes both and then
 * releases. getPin and getPinConfirmation return reloaded copies, or null for a value never
 * entered, and wipePins clears whichever values are set. Every method also steps the static guard
 * fields, which all instances share.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.otp.provisioning.DskppServerPinCallback;
import util.pinauth.PinInput;
import util.a.y.status.CodecHelper;

import java.util.concurrent.Semaphore;

class ServerPinHandler implements DskppServerPinCallback {

    private final Semaphore releaseSignal;
    private PinInput pin;
    private PinInput pinConfirmation;
    // Guard counters; a step that lands on the wrong parity ends in a deliberate exception.
    private static int guardState = 1;
    private static int guardCounter = 0;

    public ServerPinHandler() {
        // With no semaphore, releaseLock only updates the guard fields.
        this.releaseSignal = null;
    }

    public ServerPinHandler(Semaphore releaseSignal) {
        this.releaseSignal = releaseSignal;
    }

    private void releaseLock() {
        int start = guardState + 101;
        guardCounter = start % 128;
        // Here the parity is checked before releasing, so on the wrong parity the waiter is not
        // signalled. From onPinEntered with fresh guard values, guardState is 43 and start is 144,
        // which is even, so the release goes ahead.
        if (start % 2 != 0) {
            throw null;
        }

        if (this.releaseSignal != null) {
            guardState = (guardCounter + 5) % 128;
            this.releaseSignal.release();
            guardCounter = (guardState + 37) % 128;
        }

        int step = guardCounter + 71;
        guardState = step % 128;
        if (step % 2 == 0) {
            int trap = 20 / 0;
        }
    }

    public void onPinEntered(PinAuthInput pin, PinAuthInput pinConfirmation) {
        guardState = (guardCounter + 43) % 128;
        // Both inputs go through checkAllNotNull before either field is overwritten.
        CodecHelper.checkAllNotNull(new Object[] {pin});
        CodecHelper.checkAllNotNull(new Object[] {pinConfirmation});
        this.pin = (PinInput)pin.clone();
        this.pinConfirmation = (PinInput)pinConfirmation.clone();
        // The lock is released only after both copies are stored, so a woken thread can read
        // either one.
        this.releaseLock();
        guardState = (guardCounter + 101) % 128;
    }

    public void onPinEntryCancelled() {
        guardState = (guardCounter + 101) % 128;
        // Both values are wiped before the release, so a waiting thread wakes to already-wiped
        // PINs.
        this.wipePins();
        this.releaseLock();
        int step = guardState + 67;
        guardCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 24 / 0;
        }
    }

    public void wipePins() {
        int start = guardCounter;
        guardState = (start + 99) % 128;
        // Each PIN is wiped on its own, so a handler with only one value set still clears it. The
        // fields keep their references afterwards.
        if (this.pin != null) {
            int step = start + 51;
            guardState = step % 128;
            if (step % 2 == 0) {
                this.pin.wipe();
                throw null;
            }

            this.pin.wipe();
        }

        if (this.pinConfirmation != null) {
            int step = guardState + 45;
            guardCounter = step % 128;
            boolean trap = step % 2 != 0;
            this.pinConfirmation.wipe();
            if (trap) {
                throw null;
            }

            guardState = (guardCounter + 111) % 128;
        }

        int step = guardState + 125;
        guardCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public PinInput getPin() {
        int start = guardState;
        guardCounter = (start + 47) % 128;
        PinInput rv = null;
        int next;
        if (this.pin != null) {
            // The result is pin.reload(), not the field itself; without a stored pin it stays
            // null.
            rv = this.pin.reload();
            next = guardCounter + 25;
        } else {
            int step = start + 33;
            guardCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }

            next = guardCounter + 117;
        }

        guardState = next % 128;
        int step = guardCounter + 29;
        guardState = step % 128;
        if (step % 2 == 0) {
            int trap = 52 / 0;
        }
        return rv;
    }

    public PinInput getPinConfirmation() {
        int start = guardCounter + 79;
        int bucket = start % 128;
        guardState = bucket;
        if (start % 2 == 0) {
            throw null;
        }

        PinInput rv = null;
        // Mirrors getPin for the confirmation value, returning null when none was entered.
        if (this.pinConfirmation != null) {
            rv = this.pinConfirmation.reload();
            guardState = (guardCounter + 67) % 128;
        } else {
            guardCounter = (bucket + 89) % 128;
            guardCounter = (bucket + 13) % 128;
        }

        guardCounter = (guardState + 91) % 128;
        return rv;
    }
}
