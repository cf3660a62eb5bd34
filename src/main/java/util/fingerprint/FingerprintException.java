/*
 * Runtime exception carrying an integer error code with message and cause; getErrorCode returns
 * the constructor's code.
 */
package util.fingerprint;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

public class FingerprintException extends IdpRuntimeException
{
    private int code;
    private int defaultCode = 1002;

    public FingerprintException(int code, String message, Throwable cause)
    {
        super(message, cause);
        this.code = code;
    }

    public int getErrorCode()
    {
        return code;
    }
}
