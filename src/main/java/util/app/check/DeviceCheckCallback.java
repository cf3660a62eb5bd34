/*
 * When NativeEnvironment does not report root, takes the password store from the IdpCore session,
 * fills two new byte arrays through CodecHelper.populateBytes and passes them to updateKeys, while
 * static counter arithmetic around it updates lastValue and picks the array sizes by parity.
 */
package util.app.check;

import com.welrotec.idp.mobile.core.IdpCore;

import util.a.y.status.CodecHelper;
import util.nativebridge.NativeLibrary;
import util.passwords.PasswordStore;
import util.auth.runtime.IdpCoreSession;
import util.auth.runtime.NativeEnvironment;

/**
 * Callback that loads fresh key material into the password store
 * unless the environment is reported as rooted.
 */
public class DeviceCheckCallback implements NativeLibrary.VoidCallback {
    private static int lastValue;
    /**
     * Not reassigned in this class, so starting from 1 the steps give cond1 6, cond2 78 and cond3
     * 116.
     */
    private static int counter = 1;

    @Override
    public void callback() {
        int cond1 = (counter & 6) + (counter | 6) - 1;
        lastValue = cond1 % 128;
        int parity1 = cond1 % 2;
        boolean hasRoot = NativeEnvironment.isRooted();

        if (hasRoot ? false : true) {
            // With counter 1 this is 79 + 0 - 1 = 78, which is even, so the else branch runs with
            // 3-byte and 128-byte arrays and the flag true.
            int cond2 = (counter ^ 78) + ((counter & 78) << 1) - 1;
            lastValue = cond2 % 128;
            // The key sizes depend on the parity of the counter step
            if (cond2 % 2 != 0) {
                // Throws ClassCastException if the session or its password container has another
                // type.
                PasswordStore store = (PasswordStore) ((IdpCoreSession) IdpCore.getInstance()).getPasswordContainer();
                byte[] keyA = new byte[4];
                byte[] keyB = new byte[22134];
                CodecHelper.populateBytes(keyA, keyB, false);
                store.updateKeys(keyA, keyB);
            } else {
                PasswordStore store = (PasswordStore) ((IdpCoreSession) IdpCore.getInstance()).getPasswordContainer();
                byte[] keyA = new byte[3];
                byte[] keyB = new byte[128];
                CodecHelper.populateBytes(keyA, keyB, true);
                store.updateKeys(keyA, keyB);
            }
        }

        int cond3 = (counter & ~115 | ~counter & 115) + ((counter & 115) << 1);
        lastValue = cond3 % 128;
        int parity3 = cond3 % 2;
    }
}
