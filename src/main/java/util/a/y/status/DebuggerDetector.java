/*
 * Reports whether a debugger is attached by asking the Android runtime directly on each call.
 */
package util.a.y.status;

import util.signature.Sensitive;

public class DebuggerDetector {

    @Sensitive
    public boolean isDebugged() {
        return android.os.Debug.isDebuggerConnected();
    }
}
