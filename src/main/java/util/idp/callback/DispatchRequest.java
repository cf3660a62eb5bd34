package util.idp.callback;

import util.nativebridge.NativeLibrary;
import util.session2.SessionException;
import util.session2.SessionManager;

public class DispatchRequest implements NativeLibrary.VoidCallback {

    private SessionManager listener;
    private byte[] payload;

    /**
     * This constructor initializes the DispatchRequest with the provided session manager and payload.
     * 
     * @param manager The session manager to be used
     * @param data The payload data to be dispatched
     */
    public DispatchRequest(SessionManager manager, byte[] data) {
        this.listener = manager;
        this.payload = data;
    }

    @Override
    public void callback() {
        try {
            if (listener == null) {
                return;
            }
            listener.getToken().decodeMessage(payload);
        }
        catch (SessionException ignored) {
        }
    }
}
