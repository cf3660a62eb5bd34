package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding15 extends Library {
    IdpSharedBinding15 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding15.class);

    /**
     * A misspelled name here surfaces only when first invoked, as an unresolved symbol error.
     */
    int _KtGpiBpRci4fZtkfPrcrAGsRsyKa3D5GWPpFGh41bM39oG8BvuiVh6(Object arg0, Object arg1, Object arg2);
}
