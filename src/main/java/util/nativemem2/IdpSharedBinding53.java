package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding53 extends Library {
    IdpSharedBinding53 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding53.class);

    /**
     * The method name is the export symbol; the three arguments follow native order.
     */
    int _3Jgfue26WunuLvAFbZWX25hZ5wfbTDUtk(Object arg0, Object arg1, Object arg2);
}
