/*
 * Checks integrity by drawing a fresh random int and passing it to DeviceId.resolveIdFast with the
 * shared application context. Any result other than the value passed in is reported as
 * compromised.
 */
package util.a.y.status;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;

import util.crypto7.SecureRandomHelper;
import util.device.DeviceId;

public class IntegrityChecker {

    public boolean isCompromised() {
        SecureRandomHelper secureRandomHelper = new SecureRandomHelper();
        int integrityValue = secureRandomHelper.nextInt();
        int deviceValue = DeviceId.resolveIdFast(ApplicationContextHolder.getContext(), integrityValue);
        // True means the returned value differs from the random input, for example 42 in and 17
        // back.
        return integrityValue != deviceValue;
    }
}
