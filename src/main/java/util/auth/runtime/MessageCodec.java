package util.auth.runtime;

import java.util.List;

import util.nativemem2.NativeCommand;

/**
 * The integrity checks of the native library idp-shared: a check writes its findings into the
 * caller's 128-byte buffer and hands back the three positions in that buffer where they stand
 * (AuthNativeBridge, RootChecker and PasswordStore.updateKeys read them). Which exports of
 * idp-shared these are is not in the tree, so each call loads the library and stops there
 * (see NativeCommand).
 */
public class MessageCodec {

    public static final MessageCodec instance = new MessageCodec();

    /**
     * Checks the given classes.
     */
    public byte[] packMessages(boolean flag, byte[] buffer, List<?> classes) {
        byte[] positions = new byte[3];
        NativeCommand.invoke(MessageCodec.class, flag, buffer, classes.toArray(), positions);
        return positions;
    }

    /**
     * Runs the check of the given name.
     */
    public byte[] encodeBytes(byte[] buffer, String name, boolean flag) {
        byte[] positions = new byte[3];
        NativeCommand.invoke(MessageCodec.class, buffer, name, flag, positions);
        return positions;
    }

    /**
     * Hands on the findings still pending.
     */
    public void flushPending() {
        NativeCommand.invoke(MessageCodec.class);
    }
}
