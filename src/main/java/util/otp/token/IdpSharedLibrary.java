package util.otp.token;

import com.sun.jna.Library;
import com.sun.jna.Native;

public interface IdpSharedLibrary extends Library {

    IdpSharedLibrary LIBRARY = Native.loadLibrary("idp-shared", IdpSharedLibrary.class);

    void WRBgsQ7MBlNsK5VUFB(Object first, Object second, Object third);
}
