package util.nativemem2;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * JNA binding to a single export of the idp-shared native library.
 */
interface IdpSharedBinding27 extends Library {
    IdpSharedBinding27 INSTANCE = Native.loadLibrary("idp-shared", IdpSharedBinding27.class);

    /**
     * The single argument is marshalled by runtime type; the name must match the export.
     */
    int _7zVZrrdH5sdDsH6xq9H1BbTncXPQDz6ktfnGJZhffTdw(Object arg0);
}
