// Stand-in for com.facebook.jni.HybridData (fbjni's handle on a native object); used only as a type
// here, as this build has no native half.
package com.facebook.jni;

public class HybridData {
}
