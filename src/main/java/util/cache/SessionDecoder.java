package util.cache;

import util.session2.SessionException;
import util.tls.pinning.TrustVerifier;
import util.app.log.Logger;
import util.sdk.res.model.RequestHeaders;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.messaging.ApiRequest;
import util.charmix.IndexMath;

public final class SessionDecoder
        implements Decoder {

    private TrustVerifier keyStore;

    private ClientContext config;

    public SessionDecoder(TrustVerifier keyStore, ClientContext config) {
        this.keyStore = keyStore;
        this.config = config;
    }

    private BaseEntry decodeInternal(byte[] bytes, RequestHeaders headers)
            throws SessionException {
        Logger.log(decodeString("", 16, (byte) 120).intern(), decodeString("", 14, (byte) 95).intern());
        RequestKind requestKind = RequestKind.ENTRY;
        SyncClock clock = new SyncClock(requestKind, this.keyStore, bytes);
        if (headers != null) {
            state = (counter + 25) % 128;
            clock.setEntries(this.config.buildEntries(headers.getHeaders()));
            counter = (state + 119) % 128;
        }
        ApiRequest request = new ApiRequest(ClientContext.getOpCounter(), requestKind.getLabel(), decodeString("", 5, (byte) 59).intern(), this.keyStore.getAppId(), clock.currentTimeSeconds());
        byte[] signedMessage = this.config.getSigner().sign(bytes);
        request.verifyAndSetCredentials(bytes, signedMessage);
        clock.setPayload(request.toBytes());
        return (BaseEntry) RequestExecutor.executeWithRetry(this.config, clock);
    }

    @Override
    public BaseEntry decode(byte[] bytes, RequestHeaders headers)
            throws SessionException {
        counter = (state + 123) % 128;
        BaseEntry result = this.decodeInternal(bytes, headers);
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
                    int row1 = IndexMath.quotient(c, key);
                    int col1 = IndexMath.remainder(c, key);
                    int row2 = IndexMath.quotient(c2, key);
                    int col2 = IndexMath.remainder(c2, key);

                    if (col1 == col2) {
                        int prevRow1 = IndexMath.previousIndex(row1, key);
                        int prevRow2 = IndexMath.previousIndex(row2, key);
                        int value = IndexMath.linearIndex(prevRow1, col1, key);
                        int value2 = IndexMath.linearIndex(prevRow2, col2, key);
                        rt[i] = alphabet[value];
                        rt[i + 1] = alphabet[value2];
                    } else if (row1 == row2) {
                        state = (counter + 115) % 128;
                        int prevCol1 = IndexMath.previousIndex(col1, key);
                        int prevCol2 = IndexMath.previousIndex(col2, key);
                        int value = IndexMath.linearIndex(row1, prevCol1, key);
                        int value2 = IndexMath.linearIndex(row2, prevCol2, key);
                        rt[i] = alphabet[value];
                        rt[i + 1] = alphabet[value2];
                    } else {
                        int value = IndexMath.linearIndex(row1, col2, key);
                        int value2 = IndexMath.linearIndex(row2, col1, key);
                        rt[i] = alphabet[value];
                        rt[i + 1] = alphabet[value2];
                    }
                }
            }
        }

        return new String(rt);
    }
}
