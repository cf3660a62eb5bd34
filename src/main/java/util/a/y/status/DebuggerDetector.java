package util.a.y.status;

import util.signature.Sensitive;

public class DebuggerDetector {

    @Sensitive
    public boolean isDebuggerAttached() {
        return android.os.Debug.isDebuggerConnected();
    }
}
