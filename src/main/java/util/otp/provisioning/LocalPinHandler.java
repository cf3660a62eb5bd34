/*
 * Receives a PIN through a DSKPP local PIN callback, keeps a cloned copy, and releases an optional
 * Semaphore so that another thread waiting on it can continue after entry or cancellation. getPin
 * hands out a reloaded copy and wipePin clears it. The static guard fields are shared by every
 * instance, so the branch each call takes depends on earlier calls on any handler.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.authentication.mode.pin.PinAuthInput;
import com.welrotec.idp.mobile.otp.provisioning.DskppLocalPinCallback;
import util.pinauth.PinInput;
import util.a.y.status.CodecHelper;

import java.util.concurrent.Semaphore;

class LocalPinHandler implements DskppLocalPinCallback {

    private final Semaphore releaseSignal;
    private PinInput pin;
    // Guard counters; a step that lands on the wrong parity ends in a deliberate exception.
    private static int guardState = 1;
    private static int guardCounter = 0;

    public LocalPinHandler() {
        this.releaseSignal = null;
    }

    public LocalPinHandler(Semaphore releaseSignal) {
        this.releaseSignal = releaseSignal;
    }

   public void onPinEntered(PinAuthInput pin) {
      int step = guardCounter + 21;
      guardState = step % 128;
      if (step % 2 == 0) {
         Object[] args = new Object[0];
         args[0] = pin;
         CodecHelper.checkAllNotNull(args);
      } else {
         CodecHelper.checkAllNotNull(new Object[]{pin});
      }

      // The clone must be a PinInput or the cast throws. The lock is released only after the field
      // is set, so a thread woken by it can read the PIN.
      this.pin = (PinInput)pin.clone();
      this.releaseLock();
   }

    public void onPinEntryCancelled() {
        guardState = (guardCounter + 27) % 128;
        // Wiping comes before the release, so the released thread finds the PIN already wiped.
        this.wipePin();
        this.releaseLock();
        guardCounter = (guardState + 39) % 128;
    }

    public PinInput getPin() {
        int start = guardState;
        int step = start + 53;
        guardCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        } else {
            PinInput rv;
            if (this.pin != null) {
                rv = this.pin.reload();
                guardState = (guardCounter + 47) % 128;
            } else {
                rv = null;
                guardCounter = (start + 37) % 128;
            }

            int check = guardState + 99;
            guardCounter = check % 128;
            if (check % 2 != 0) {
                throw null;
            } else {
                return rv;
            }
        }
    }

  public void wipePin() {
      int start = guardCounter;
      int step = start + 1;
      guardState = step % 128;
      boolean hasPin;
      if (step % 2 != 0) {
         hasPin = this.pin != null;
      } else {
         PinInput current = this.pin;
         int trap = 16 / 0;
         hasPin = current != null;
      }

      // The reference is kept after wiping, so a later getPin still reloads the wiped object
      // instead of returning null.
      if (hasPin) {
         guardState = (start + 109) % 128;
         this.pin.wipe();
         guardState = (guardCounter + 111) % 128;
      }

      guardState = (guardCounter + 75) % 128;
   }

    private void releaseLock() {
      guardState = (guardCounter + 3) % 128;
      if (this.releaseSignal != null) {
            int step = guardState + 13;
            guardCounter = step % 128;
            boolean trap = step % 2 != 0;
            // The semaphore is released before the parity check that follows, so the waiting
            // thread is let go even when that check fails.
            this.releaseSignal.release();
            if (trap) {
                int fault = 92 / 0;
            }

         guardCounter = (guardState + 83) % 128;
      }

      guardState = (guardCounter + 97) % 128;
    }
}
