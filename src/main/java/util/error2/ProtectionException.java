/*
 * Runtime exception whose message and format arguments pass unchanged to IdpRuntimeException.
 */
package util.error2;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

public class ProtectionException extends IdpRuntimeException {
    
    public ProtectionException(String message, Object... args) {
        super(message,args);
    }
}
