package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding09 extends Library {
    IdpSharedBinding09 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding09.class);

    /**
     * JNA looks up this symbol by method name, so the spelling must stay exactly as is.
     */
    int _2hhFvpN1PJf5btWVjDxWWfHToLpg5HyEhF1dG1y6XLsf(Object arg0, Object arg1, Object arg2);
}
