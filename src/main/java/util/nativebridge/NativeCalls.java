package util.nativebridge;

import util.nativemem2.NativeCommand;

/**
 * The call of NativeBuffer4 into idp-shared (see NativeCommand).
 */
final class NativeCalls {

    private NativeCalls() {
    }

    static int call(Object... args) {
        return NativeCommand.invoke(NativeCalls.class, args);
    }
}
