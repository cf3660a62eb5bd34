package util.app.security.packet;

import com.sun.jna.Pointer;

import java.io.IOException;

import util.nativemem2.NativeCommand;

/**
 * The command object of util.auth.defaults.RemoteSession.writePacket (see NativeCommand).
 */
public class WriteCommand extends NativeCommand {

    public void setPointer(Pointer pointer) {
        add(pointer);
    }

    public void setData(byte[] data) {
        add(data);
    }

    public void setTimeout(int timeout) {
        add(timeout);
    }

    public int send() throws IOException {
        return call();
    }
}
