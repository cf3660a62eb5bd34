package util.otp.token;

import java.io.IOException;

import util.nativemem2.NativeBindings;

public class TokenSender {

    public static TokenSender instance = new TokenSender();

    private TokenSender() {
    }

    public void send(int pin, TokenRootCallback tokenRootCallback) {
        NativeBindings bindings = new NativeBindings();
        bindings.storeInt(pin);
        bindings.bindCallback(tokenRootCallback);
        try {
            bindings.fetchInt();
        } catch (IOException e) {
            // a failed native call is ignored
        }
    }
}
