package util.cache;

import util.core.api.error.ApiException;
import util.core.api.keys.KeyStore;
import util.core.api.logging.Log;
import util.sdk.res.model.RequestHeaders;
import util.core.api.model.Response;
import util.messaging.ApiRequest;
import util.core.text.cipher.GridCipher;

public final class SessionDecoder
        implements Decoder {

    private KeyStore keyStore;

    private ClientContext config;

    public SessionDecoder(KeyStore keyStore, ClientContext config) {
        this.keyStore = keyStore;
        this.config = config;
    }

    private Response.Body decodeInternal(byte[] bytes, RequestHeaders headers)
            throws ApiException {
        Log.log(decodeString("", 16, (byte) 120).intern(), decodeString("", 14, (byte) 95).intern());
        RequestKind requestKind = RequestKind.defaultKind;
        SyncClock clock = new SyncClock(requestKind, this.keyStore, bytes);
        if (headers != null) {
            state = (counter + 25) % 128;
            clock.setEntries(this.config.buildEntries(headers.getHeaders()));
            counter = (state + 119) % 128;
        }
        ApiRequest request = new ApiRequest(ClientContext.getVersion(), requestKind.getLabel(), decodeString("", 5, (byte) 59).intern(), this.keyStore.getAppId(), clock.currentTimeSeconds());
        byte[] signedMessage = this.config.getSecurity().sign(bytes);
        request.verifyAndSetCredentials(bytes, signedMessage);
        clock.setPayload(request.toBytes());
        return (Response.Body) RequestExecutor.executeWithRetry(this.config, clock);
    }

    @Override
    public Response.Body decode(byte[] bytes, RequestHeaders headers)
            throws ApiException {
        counter = (state + 123) % 128;
        Response.Body result = this.decodeInternal(bytes, headers);
        int next = counter + 73;
        state = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        // an even counter value ends in a NullPointerException
        throw null;
    }
    private static char keyChar;

    static {
        SessionDecoder.keyChar = (char) 5;
    }

    private static int counter;

    static {
        SessionDecoder.counter = 0;
    }

    private static int state;

    static {
        SessionDecoder.state = 1;
    }

    private static char[] alphabet;

    static {
        SessionDecoder.alphabet = new char[0];
    }

    // Decodes an obfuscated string by substituting character pairs through a grid over the alphabet.
    private static String decodeString(String str, int length, byte salt) {
        counter = (state + 81) % 128;

        char[] ct = str != null ? str.toCharArray() : null;

        char[] alphabet = SessionDecoder.alphabet;
        char key = SessionDecoder.keyChar;

        char[] rt = new char[length];

        // an odd length leaves the last character to be shifted on its own
        if (length % 2 != 0) {
            state = (counter + 95) % 128;

            length -= 1;
            rt[length] = (char) (ct[length] - salt);
        }

        if (length > 1) {
            state = (counter + 85) % 128;

            for (int i = 0; i < length; i += 2) {
                char c = ct[i];
                char c2 = ct[i + 1];

                if (c == c2) {
                    rt[i] = (char) (c - salt);
                    rt[i + 1] = (char) (c2 - salt);
                } else {
                    int row1 = GridCipher.quotient(c, key);
                    int col1 = GridCipher.remainder(c, key);
                    int row2 = GridCipher.quotient(c2, key);
                    int col2 = GridCipher.remainder(c2, key);

                    if (col1 == col2) {
                        int prevRow1 = GridCipher.previousIndex(row1, key);
                        int prevRow2 = GridCipher.previousIndex(row2, key);
                        int value = GridCipher.linearIndex(prevRow1, col1, key);
                        int value2 = GridCipher.linearIndex(prevRow2, col2, key);
                        rt[i] = alphabet[value];
                        rt[i + 1] = alphabet[value2];
                    } else if (row1 == row2) {
                        state = (counter + 115) % 128;
                        int prevCol1 = GridCipher.previousIndex(col1, key);
                        int prevCol2 = GridCipher.previousIndex(col2, key);
                        int value = GridCipher.linearIndex(row1, prevCol1, key);
                        int value2 = GridCipher.linearIndex(row2, prevCol2, key);
                        rt[i] = alphabet[value];
                        rt[i + 1] = alphabet[value2];
                    } else {
                        int value = GridCipher.linearIndex(row1, col2, key);
                        int value2 = GridCipher.linearIndex(row2, col1, key);
                        rt[i] = alphabet[value];
                        rt[i + 1] = alphabet[value2];
                    }
                }
            }
        }

        return new String(rt);
    }
}
