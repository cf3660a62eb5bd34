/*
 * Sends entry requests and data requests through a shared ClientContext, either on the calling
 * thread or as tasks on the context's executor that report to listeners. The blocking paths meet
 * in requestEntry and requestData: each checks its input, calls context.prepare, builds a
 * SyncClock, serializes an ApiRequest into it and runs it with RequestExecutor.executeWithRetry.
 * The asynchronous paths wrap those two methods in Runnables that call fetchSync or fetchStatic,
 * pass the result to the listener, and turn a SessionException or IllegalArgumentException into a
 * new SessionException given to onBuffer. Log text and error messages are rebuilt at run time from
 * encoded character data by decodeString. Because the flow counters are static, the branch one
 * call takes depends on calls made earlier through any instance.
 */
package util.cache;

import java.util.List;

import util.crypto.bytes.ByteArrays;
import util.app.log.Logger;
import util.tls.pinning.TrustVerifier;
import util.tls.pinning.ProtocolType.ProtocolMode;
import util.crypto.events.FrameListener;
import util.crypto.events.RecordListener;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.ApiModels.DataEntry;
import util.sdk.res.model.RequestHeaders;
import util.messaging.ApiRequest;
import util.session2.SessionBridge;
import util.session2.SessionException;
import util.charmix.TeaCharDecipher;
import util.charmix.CharStateMixer;

/**
 * Implements SessionBridge by sending synchronous calls to requestEntry or requestData and
 * asynchronous ones to executor tasks; it keeps only the TrustVerifier and ClientContext it was
 * given, so per-call state lives in the context and in each call's SyncClock.
 */
public final class RequestDispatcher2 implements SessionBridge {

    // Counters advanced on every call to pick between equivalent branches
    private static int flowCounter;
    /**
     * Mixed into every decoded character by decodeString as index * stringKey, so the same stored
     * character decodes differently at each position; only the low 16 bits of the XOR survive the
     * char cast.
     */
    private static long stringKey = -3760906633082312281L;
    /**
     * Starts at 1 while flowCounter starts at 0; each method adds a fixed constant to one of the
     * two and stores the result modulo 128 in the other, so both stay in the range 0 to 127.
     */
    private static int flowIndex = 1;
    /**
     * Encoded characters read by decodeString; each string takes length slots starting at its
     * offset, so offset plus length must not pass the end of the array.
     */
    private static char[] stringData = {};

    /**
     * Source of the app id, app name, label and client id written into each ApiRequest, and handed
     * to every SyncClock this class builds.
     */
    private TrustVerifier config;
    /**
     * Prepares each call, holds the payload, builds header entries, signs, checks responses and
     * supplies the executor used by the asynchronous calls.
     */
    private ClientContext context;

    /**
     * Keeps both references as given without checking them; a null argument shows up only when a
     * request first dereferences it.
     */
    public RequestDispatcher2(TrustVerifier config, ClientContext context) {
        this.config = config;
        this.context = context;
    }

    /**
     * Runs one entry request for payload and returns the response, sending it a second time when
     * context.verifyResponse asks for it. headers may be null, which skips header entries. A
     * payload that ByteArrays.isEmpty rejects fails with IllegalArgumentException before the
     * context is touched.
     */
    private BaseEntry requestEntry(byte[] payload, RequestHeaders headers)
            throws SessionException {
        // Logging comes before the payload check, so a call with a rejected payload is still
        // logged.
        Logger.log(decodeString(0, '\u6ee5', 15).intern(), decodeString(89, '\0', 28).intern());
        boolean isEmpty = ByteArrays.isEmpty(payload);
        if (isEmpty) {
            throw new IllegalArgumentException(decodeString(41, '\u36b1', 48).intern());
        }

        // prepare always runs before the payload is stored and before the first request, the same
        // order requestData keeps before building its clock.
        context.prepare();
        context.setPayload(payload);

        // The three-argument SyncClock carries the raw payload; requestData uses the two-argument
        // form because it has no caller payload.
        SyncClock clock = new SyncClock(
                RequestKind.ENTRY,
                config,
                payload
        );

        boolean hasHeaders = (headers != null);
        int step;
        int i;
        // Header entries are built by the context and attached to the clock only when headers are
        // given; with null headers the request goes out without them.
        if (hasHeaders) {
            clock.setEntries(context.buildEntries(headers.getHeaders()));
            step = flowCounter + 69;
            flowIndex = step % 128;
            i = step % 2;
        }

        // prepareRequest gives the clock the serialized, signed ApiRequest before the executor
        // runs it.
        prepareRequest(payload, clock);
        BaseEntry entry = (BaseEntry) RequestExecutor.executeWithRetry(context, clock);

        // When verifyResponse returns true the request is rebuilt, with a fresh time read from the
        // clock, and sent once more; the second response is returned unchecked, so this method
        // sends at most twice, apart from retries inside executeWithRetry.
        if (context.verifyResponse(entry, payload, headers)) {
            prepareRequest(payload, clock);
            entry = (BaseEntry) RequestExecutor.executeWithRetry(context, clock);
        }

        step = flowCounter + 87;
        flowIndex = step % 128;
        i = step % 2;
        return entry;
    }

    /**
     * Builds the entry ApiRequest from the operation counter, the ENTRY label, the value
     * securityMethod also returns, the configured app id and the clock's current time in seconds,
     * then signs the raw payload with the context's signer.
     */
    private void prepareRequest(byte[] payload, SyncClock clock) throws SessionException {
        ApiRequest apiRequest = new ApiRequest(
                ClientContext.getOpCounter(),
                RequestKind.ENTRY.getLabel(),
                decodeString(117, '\0', 5).intern(),
                config.getAppId(),
                clock.currentTimeSeconds()
        );
        // The signature is made over the original payload bytes, not over the serialized request,
        // and both are handed to verifyAndSetCredentials together.
        apiRequest.verifyAndSetCredentials(payload, context.getSigner().sign(payload));
        // The clock is given the serialized request, which is what executeWithRetry then runs;
        // calling this again rebuilds those bytes with a new time.
        clock.setPayload(apiRequest.toBytes());
        int step = flowIndex + 89;
        flowCounter = step % 128;
        int i = step % 2;
    }

    /**
     * Runs one data request and returns its DataEntry. mode must be non-null and appId and appKey
     * non-empty, or IllegalArgumentException is thrown before the context is prepared; profiles
     * and headers pass through as given, and headers may be null. Unlike requestEntry it calls no
     * signer and does not resend after a response check.
     */
    private DataEntry requestData(
            ProtocolMode mode,
            byte[] appId,
            byte[] appKey,
            List<String> profiles,
            RequestHeaders headers
    ) throws SessionException {
        boolean invalid = (mode == null);
        int step = flowIndex + 73;
        flowCounter = step % 128;
        int i = step % 2;
        // Either branch logs a different decoded pair and then rejects a null mode with the same
        // message; which pair is logged depends only on the counter parity.
        if (i != 0) {
            Logger.log(
                    decodeString(1, '\u6ee5', 20).intern(),
                    decodeString(9, '\0', 91).intern()
            );
            if (invalid) {
                throw new IllegalArgumentException(decodeString(41, '\u36b1', 48).intern());
            }
        } else {
            Logger.log(
                    decodeString(0, '\u6ee5', 15).intern(),
                    decodeString(15, '\0', 26).intern()
            );
            if (invalid) {
                throw new IllegalArgumentException(decodeString(41, '\u36b1', 48).intern());
            }
        }

        // Both arrays are checked for every mode, including modes that attach no security data
        // further down.
        if (ByteArrays.isEmpty(appId) || ByteArrays.isEmpty(appKey)) {
            throw new IllegalArgumentException(decodeString(41, '\u36b1', 48).intern());
        }

        context.prepare();
        RequestKind requestKind = RequestKind.DATA;
        SyncClock clock = new SyncClock(requestKind, config);

        if (headers != null) {
            step = flowIndex + 105;
            flowCounter = step % 128;
            i = step % 2;
            clock.setEntries(context.buildEntries(headers.getHeaders()));
        }

        // The mode's own label fills the slot where entry requests put the security method value.
        ApiRequest apiRequest = new ApiRequest(
                ClientContext.getOpCounter(),
                requestKind.getLabel(),
                mode.getLabel(),
                config.getAppId(),
                clock.currentTimeSeconds()
        );
        // Data requests also carry the configured app name as application id, which entry requests
        // do not set.
        apiRequest.setApplicationId(config.getAppName());

        // PRIMARY puts appKey in the first security slot and SECONDARY in the second, with appId
        // third in both; due is 0 only for PRIMARY. Any other mode matches neither test and the
        // request carries no security data. Example: SECONDARY gives due 1, skips the first call
        // and makes setSecurityData(null, appKey, appId).
        boolean isPrimary = mode.equals(ProtocolMode.PRIMARY);
        int due = isPrimary ? 0 : 1;
        if (due != 1) {
            apiRequest.setSecurityData(appKey, null, appId);
        }

        if (mode.equals(ProtocolMode.SECONDARY)) {
            apiRequest.setSecurityData(null, appKey, appId);
        }

        // Platform label, client id and the caller's profile list are attached unchanged; a null
        // profiles list is passed through as it is.
        apiRequest.setPlatformAndProfiles(
                config.getLabel(),
                config.getClientId(),
                profiles
        );

        clock.setPayload(apiRequest.toBytes());

        // The executor's result is cast to DataEntry, so any other runtime type raises
        // ClassCastException here.
        DataEntry response = (DataEntry) RequestExecutor.executeWithRetry(context, clock);

        step = flowIndex + 45;
        flowCounter = step % 128;
        i = step % 2;
        if (i != 0) {
            try {
                int temp = 42 / 0;
                return response;
            } catch (Throwable t) {
                throw t;
            }
        }

        return response;
    }

    /**
     * Synchronous entry call with no headers; an IllegalArgumentException for an empty payload
     * reaches the caller directly from requestEntry.
     */
    @Override
    public BaseEntry decodeMessage(byte[] encryptedPayload) throws SessionException {
        // Example: with flowIndex at 1, step is 114, flowCounter becomes 114 and step is even, so
        // the call returns requestEntry's result.
        int step = flowIndex + 113;
        flowCounter = step % 128;
        boolean tiny = ((step % 2) != 0);

        if (tiny) {
            requestEntry(encryptedPayload, null);
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            return requestEntry(encryptedPayload, null);
        }
    }

    /**
     * Same as decodeMessage but forwards headers, so the request carries header entries built by
     * the context.
     */
    @Override
    public BaseEntry decodeMessageWithKey(byte[] encryptedPayload, RequestHeaders headers)
            throws SessionException {
        int step = flowIndex + 15;
        flowCounter = step % 128;
        boolean isOdd = ((step % 2) != 0);
        BaseEntry result = requestEntry(encryptedPayload, headers);

        if (isOdd) {
            int x = 75 / 0;
        }

        step = flowIndex + 29;
        flowCounter = step % 128;
        boolean even = ((step % 2) == 0);

        if (even) {
            return result;
        } else {
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Synchronous data call without headers; its second and third arrays become requestData's
     * appId and appKey, so the empty-array checks apply to them.
     */
    @Override
    public DataEntry fetchResponse(
            ProtocolMode mode,
            byte[] payload,
            byte[] body,
            List<String> profiles
    ) throws SessionException {
        int step = flowCounter + 99;
        flowIndex = step % 128;
        boolean isOdd = ((step % 2) != 0);
        DataEntry response = requestData(mode, payload, body, profiles, null);

        step = flowCounter + 83;
        flowIndex = step % 128;
        boolean mod4 = (step % 2) == 0;

        if (mod4) {
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }

        return response;
    }

    /**
     * Asynchronous entry call: the listener is required and checked here, while the payload is
     * checked only inside the task, so an empty payload reaches listener.onBuffer instead of being
     * thrown. Returns once the task is handed to the context's executor.
     */
    @Override
    public void attachPayloadWithKey(
            byte[] encryptedPayload,
            RecordListener listener,
            RequestHeaders headers
    ) {
        int step = flowCounter + 25;
        flowIndex = step % 128;
        boolean isEven = ((step % 2) == 0);

        // break checked skips the submission and falls through to the IllegalArgumentException
        // after the block, so a null listener is rejected on the caller's thread before anything
        // is queued.
        checked: {
            if (!isEven) {
                if (listener == null) {
                    break checked;
                }
            } else {
                try {
                    int q = 71 / 0;
                } catch (Throwable t) {
                    throw t;
                }
                if (listener == null) {
                    break checked;
                }
            }
            // The task captures the payload, listener and headers references and runs whenever the
            // executor schedules it, on whatever thread that executor uses.
            context.getExecutor().execute(new Runnable() {

                // blockKey1 to blockKey4 are the four key words passed to
                // TeaCharDecipher.decryptBlock in that order; initKeys sets them once when the
                // class initializes.
                private static char blockKey4;
                private static char blockKey1;
                private static char blockKey2;
                private static int taskCounter;
                private static char blockKey3;
                // Byte deltas read by decodeMethodName; index 3 also supplies the seeds run uses
                // to look up the exception message method.
                private static final byte[] methodNameData;
                private static int seed;
                private static int taskIndex;

                static {
                    taskIndex = 1;
                    // The keys are set during class initialization, so they are in place before
                    // any decodeText call can run.
                    initKeys();
                    methodNameData = new byte[] {};
                    seed = 146;
                    int step = taskCounter + 59;
                    taskIndex = step % 128;
                    int i = step % 2;
                }

                // Decrypts input two characters at a time with the four block keys. The first
                // decrypted character is read as the length of the result, which is taken from the
                // characters after it; input therefore needs an even length, and the encoded
                // length must fit in what follows. Example: six chars whose first decrypts to 3
                // yield decrypted chars 1 to 3.
                private static String decodeText(String input) {
                    Object chars = input;
                    int toggle = taskIndex;
                    int step = toggle + 3;
                    taskCounter = step % 128;
                    int parity = step % 2;
                    if ((input != null ? 1 : 0) == 1) {
                        toggle += 41;
                        taskCounter = toggle % 128;
                        int t = toggle % 2;
                        chars = input.toCharArray();
                        int next = taskIndex + 41;
                        taskCounter = next % 128;
                        int u = next % 2;
                    }
                    char[] key = (char[]) chars;
                    char[] data = new char[key.length];
                    // row is reused for each pair; the decrypted values are read back from it and
                    // stored at the same positions in data.
                    char[] row = new char[2];
                    for (int index = 0; (index < key.length ? 1 : 0) != 0; index += 2) {
                        row[0] = key[index];
                        int second = index + 1;
                        row[1] = key[second];

                        TeaCharDecipher.decryptBlock(row, blockKey1, blockKey2, blockKey3, blockKey4);

                        data[index] = row[0];
                        data[second] = row[1];
                    }

                    char length = data[0];
                    return new String(data, 1, length);
                }

                // Logs, runs the entry request through fetchSync on the executor thread and passes
                // the result to listener.onEntry. A SessionException or IllegalArgumentException
                // from the request is not rethrown: a no-argument method named by decodeMethodName
                // is invoked on it, and its String result becomes the message of a new
                // SessionException sent to listener.onBuffer.
                @Override
                public void run() {
                    try {
                        int step = taskIndex + 3;
                        taskCounter = step % 128;
                        int mod = ((step % 2) != 0) ? 10 : 15;

                        logged: {
                            try {
                                // Both branches do the same logging, request and onEntry call; the
                                // counter parity only picks which copy runs.
                                if (mod != 10) {
                                    Logger.log(decodeText("").intern(),
                                            decodeText("").intern());
                                    BaseEntry entry =
                                            RequestDispatcher2.fetchSync(RequestDispatcher2.this, encryptedPayload, headers);
                                    listener.onEntry(entry);
                                    break logged;
                                }
                                Logger.log(decodeText("").intern(),
                                        decodeText("").intern());
                                BaseEntry entry =
                                        RequestDispatcher2.fetchSync(RequestDispatcher2.this, encryptedPayload, headers);
                                listener.onEntry(entry);
                            } catch (SessionException e1) {
                                RecordListener target = listener;
                                String message;
                                try {
                                    Class type = SessionException.class;
                                    // All three seeds for decodeMethodName come from one byte of
                                    // methodNameData, so that array alone fixes which method name
                                    // is looked up.
                                    byte first = (byte) methodNameData[3];
                                    byte second = (byte) first;
                                    message = (String) type.getMethod(decodeMethodName(first, second, (byte) second), null)
                                            .invoke(e1, null);
                                } catch (Throwable reflectionError) {
                                    // An InvocationTargetException from the invoked method is
                                    // unwrapped so the method's own exception propagates;
                                    // reflection failures without a cause, such as
                                    // NoSuchMethodException, propagate as they are, leaving the
                                    // task through rethrow without reaching the listener.
                                    Throwable cause = reflectionError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw reflectionError;
                                }
                                Object[] args = new Object[0];
                                // Only the extracted message is carried over, with an empty
                                // argument array; the caught exception is not attached to the new
                                // one.
                                target.onBuffer(new SessionException(message, args));
                                return;
                            } catch (IllegalArgumentException e2) {
                                RecordListener target = listener;
                                String message;
                                try {
                                    Class type = IllegalArgumentException.class;
                                    byte first = (byte) methodNameData[3];
                                    byte second = (byte) first;
                                    message = (String) type.getMethod(decodeMethodName(first, second, (byte) second), null)
                                            .invoke(e2, null);
                                } catch (Throwable reflectionError) {
                                    Throwable cause = reflectionError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw reflectionError;
                                }
                                Object[] args = new Object[0];
                                target.onBuffer(new SessionException(message, args));
                                return;
                            }
                            try {
                                throw null;
                            } catch (Throwable t) {
                                throw t;
                            }
                        }

                        int next = taskIndex + 43;
                        taskCounter = next % 128;
                        int parity = next % 2;
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }

                // Writes fixed constants, so calling it again leaves decryption unchanged.
                public static void initKeys() {
                    blockKey4 = '\u69e9';
                    blockKey1 = '\u470f';
                    blockKey3 = '\ue632';
                    blockKey2 = '\u7604';
                }

                // Builds a method name byte by byte: length is 10 - 4 * lengthSeed, the first byte
                // is 103 - 2 * valueSeed, and each next byte subtracts the next methodNameData
                // entry plus 7, reading from index 4 - 3 * offsetSeed on. new String(bytes, 0)
                // maps each byte to the char with the same unsigned value.
                private static String decodeMethodName(byte lengthSeed, int valueSeed, byte offsetSeed) {
                    int toggle = taskIndex;
                    int step = toggle + 101;
                    taskCounter = step % 128;
                    int parity = step % 2;
                    int value = 103 - valueSeed * 2;
                    int length = 10 - lengthSeed * 4;
                    byte[] data = methodNameData;
                    int offset = 3 - offsetSeed * 3;
                    byte[] result = new byte[length];
                    int index;
                    if ((data == null ? 0 : 1) != 0) {
                        index = 0;
                    } else {
                        toggle += 39;
                        taskCounter = toggle % 128;
                        int t = toggle % 2;
                        index = 0;
                        value = value + -length - 7;
                    }
                    while (true) {
                        int next = index + 1;
                        result[index] = (byte) value;
                        // Returns right after byte length - 1 is written, so length - 1 deltas are
                        // read; with all seeds 0 that is methodNameData[4] through [12]. A
                        // lengthSeed above 2 makes length negative and the array allocation throws
                        // NegativeArraySizeException.
                        if (next == length) {
                            String decoded = new String(result, 0);
                            int done = taskIndex + 113;
                            taskCounter = done % 128;
                            int u = done % 2;
                            return decoded;
                        }
                        offset++;
                        byte delta = data[offset];
                        index = next;
                        value = value + -delta - 7;
                    }
                }

                // Rethrows a checked throwable without declaring it
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    // The cast to T is erased, so the original throwable is thrown unchanged; the
                    // RuntimeException return type only lets callers write throw rethrow(x).
                    throw (T) thrown;
                }
            });

            int v = flowIndex + 21;
            flowCounter = v % 128;
            int parity = v % 2;
            return;
        }
        // Reached only through break checked, that is when listener is null.
        throw new IllegalArgumentException(decodeString(122, '\0', 16).intern());
    }

    /**
     * Entry call on the executor without headers; the same listener check and deferred payload
     * check as attachPayloadWithKey apply.
     */
    @Override
    public void attachPayload(byte[] encryptedPayload, RecordListener listener) {
        int step = flowCounter + 99;
        flowIndex = step % 128;
        boolean isEven = ((step % 2) == 0);

        attachPayloadWithKey(encryptedPayload, listener, null);
        if (!isEven) {
            return;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Asynchronous data call: only the listener is checked on the caller's thread; mode, appId and
     * appKey are checked inside the task, so their failures reach listener.onBuffer as a
     * SessionException. Returns once the task is queued.
     */
    @Override
    public void submitRequestWithKey(
            ProtocolMode mode,
            byte[] appId,
            byte[] appKey,
            List<String> profiles,
            FrameListener listener,
            RequestHeaders headers
    ) {
        int step = flowCounter + 17;
        flowIndex = step % 128;
        boolean isTrue = ((step % 2) == 0);

        if (isTrue) {
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }

        if (listener == null) {
            throw new IllegalArgumentException(
                    decodeString(122, '\0', 16).intern()
            );
        }

        context.getExecutor().execute(new Runnable() {

            // maskChar, maskInt and maskLong are XORed into every character decodeText produces;
            // after the char cast only the low 16 bits of that XOR count.
            private static char maskChar;
            private static int taskCounter;
            private static int maskInt;
            private static long maskLong;
            private static final byte[] methodNameData;
            private static int seed;
            private static int taskIndex;

            static {
                taskIndex = 1;
                initKeys();
                methodNameData = new byte[] {};
                seed = 193;
                int step = taskCounter + 33;
                taskIndex = step % 128;
                if ((step % 2 == 0 ? 0 : 64) == 0) {
                    try {
                        throw null;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }

            // Decodes text with a keystream: clones of firstKey and secondKey form the mixer
            // state, mask is XORed into the first key char and shift added to the third counter
            // char. For each position CharStateMixer.mixChars advances the state, and the text
            // char is XORed with keyState[(index + 3) % 4] and the three masks, so index 0 uses
            // keyState[3] and index 1 keyState[0]. firstKey needs at least four chars, secondKey
            // at least three.
            private static String decodeText(String text, String firstKey, char mask, int shift, String secondKey) {
                Object secondChars = secondKey;
                Object firstChars = firstKey;
                Object textChars = text;
                int index = 0;
                if ((secondKey != null ? 0 : 1) == 0) {
                    int step = taskCounter + 125;
                    taskIndex = step % 128;
                    int parity = step % 2;
                    secondChars = secondKey.toCharArray();
                }
                char[] secondArray = (char[]) secondChars;
                if ((firstKey != null ? 9 : 45) == 9) {
                    firstChars = firstKey.toCharArray();
                    int step = taskCounter + 15;
                    taskIndex = step % 128;
                    int parity = step % 2;
                }
                char[] firstArray = (char[]) firstChars;
                char[] textArray = (char[]) ((text != null ? 82 : 62) != 62 ? text.toCharArray() : textChars);
                char[] keyState = (char[]) firstArray.clone();
                char[] counterState = (char[]) secondArray.clone();
                keyState[0] = (char) (mask ^ keyState[0]);
                // Compound assignment narrows back to char, so the shift wraps modulo 65536.
                counterState[2] += (char) shift;
                int length = textArray.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    CharStateMixer.mixChars(keyState, counterState, index);
                    result[index] = (char) (int) (textArray[index] ^ keyState[(index + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
                }
                return new String(result);
            }

            // Logs, runs the data request through fetchStatic and hands the response to
            // listener.onJob. Failures are converted as in the entry task: a no-argument method of
            // the caught exception, found by reflection, supplies the message of a new
            // SessionException given to listener.onBuffer.
            @Override
            public void run() {
                try {
                    int step = taskIndex + 21;
                    taskCounter = step % 128;
                    int parity = step % 2;
                    try {
                        Logger.log(
                                decodeText("", "", '\0', 0, "").intern(),
                                decodeText("", "", '\0', 0, "").intern()
                        );

                        DataEntry response =
                                RequestDispatcher2.fetchStatic(RequestDispatcher2.this, mode, appId, appKey, profiles, headers);

                        listener.onJob(response);
                        return;
                    } catch (SessionException e) {
                        FrameListener target = listener;
                        String message;
                        try {
                            Class type = SessionException.class;
                            // Here the seeds are the constant 0, so the name has 10 bytes, starts
                            // at 103 and reads deltas from methodNameData[4] onward.
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            message = (String) type.getMethod(decodeMethodName(first, second, (byte) second), null)
                                    .invoke(e, null);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        Object[] args = new Object[0];
                        target.onBuffer(new SessionException(message, args));
                    } catch (IllegalArgumentException e) {
                        FrameListener target = listener;
                        String message;
                        try {
                            Class type = IllegalArgumentException.class;
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            message = (String) type.getMethod(decodeMethodName(first, second, (byte) second), null)
                                    .invoke(e, null);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        Object[] args = new Object[0];
                        target.onBuffer(new SessionException(message, args));
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // Length is 4 * lengthSeed + 10, the first byte is 103 - 4 * valueSeed, and each
            // following byte adds the next methodNameData entry minus 7, starting at index 4 *
            // offsetSeed + 4; this version adds the deltas, while the entry task's version
            // subtracts them.
            private static String decodeMethodName(int lengthSeed, int valueSeed, int offsetSeed) {
                int toggle = taskIndex;
                int step = toggle + 21;
                taskCounter = step % 128;
                int parity = step % 2;
                int length = lengthSeed * 4 + 10;
                int offset = offsetSeed * 4 + 4;
                byte[] data = methodNameData;
                int value = 103 - valueSeed * 4;
                byte[] result = new byte[length];
                int index = -1;
                int last = length - 1;
                if ((data == null ? 22 : 31) != 31) {
                    toggle += 23;
                    taskCounter = toggle % 128;
                    if ((toggle % 2 != 0 ? 7 : 55) != 55) {
                        try {
                            throw null;
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    offset++;
                    value = value + last - 7;
                }
                while (true) {
                    index++;
                    result[index] = (byte) value;
                    // Returns after index length - 1 is written, so length - 1 deltas are read;
                    // for seed 0 that is indices 4 through 12, and methodNameData must reach that
                    // far.
                    if (index == last) {
                        return new String(result, 0);
                    }
                    byte delta = data[offset];
                    offset++;
                    value = value + delta - 7;
                }
            }

            // Sets the three masks once during class initialization; XOR with them is the last
            // step for every character decodeText returns.
            public static void initKeys() {
                maskChar = '\0';
                maskInt = 0;
                maskLong = 4736416574458222386L;
            }

            // Rethrows a checked throwable without declaring it
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });

        step = flowIndex + 45;
        flowCounter = step % 128;
        boolean isOdd = ((step % 2) != 0);

        if (!isOdd) {
            return;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Queues a data request without headers through submitRequestWithKey, so a null listener is
     * rejected here and all other checks happen in the task.
     */
    @Override
    public void submitRequest(
            ProtocolMode mode,
            byte[] appId,
            byte[] appKey,
            List<String> profiles,
            FrameListener listener
    ) {
        int step = flowCounter + 87;
        flowIndex = step % 128;
        boolean isDivisible = ((step % 2 == 0) ? 43 : 62)
                == 62;

        if (isDivisible) {
            submitRequestWithKey(mode, appId, appKey, profiles, listener, null);
            step = flowCounter + 85;
            flowIndex = step % 128;
            int parity = step % 2;
            return;
        }
        submitRequestWithKey(mode, appId, appKey, profiles, listener, null);
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Synchronous data call with headers; returns requestData's response with the same checks and
     * exceptions.
     */
    @Override
    public DataEntry fetchResponseWithKey(
            ProtocolMode mode,
            byte[] appId,
            byte[] appKey,
            List<String> profiles,
            RequestHeaders headers
    ) throws SessionException {
        int step = flowCounter + 125;
        flowIndex = step % 128;
        boolean isOdd = ((step % 2) != 0);

        DataEntry response = requestData(mode, appId, appKey, profiles, headers);

        step = flowIndex + 11;
        flowCounter = step % 128;
        boolean isEven = (step % 2) == 0;

        if (isEven) {
            return response;
        }
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Static bridge the entry task uses to reach the private requestEntry; the task passes its
     * enclosing dispatcher, so the request runs against that instance's config and context.
     */
    public static BaseEntry fetchSync(
            RequestDispatcher2 dispatcher,
            byte[] payload,
            RequestHeaders headers
    ) throws SessionException {
        int step = flowCounter + 63;
        flowIndex = step % 128;
        boolean isOdd = ((step % 2) != 0);

        if (isOdd) {
            BaseEntry result = dispatcher.requestEntry(payload, headers);
            step = flowIndex + 31;
            flowCounter = step % 128;
            int mod = step % 2;
            return result;
        } else {
            dispatcher.requestEntry(payload, headers);
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Static bridge for the data task; profiles is a raw List handed straight to requestData, so
     * its element type is not checked here.
     */
    public static DataEntry fetchStatic(
            RequestDispatcher2 dispatcher,
            ProtocolMode mode,
            byte[] payload,
            byte[] body,
            List profiles,
            RequestHeaders headers
    ) throws SessionException {
        int step = flowIndex + 121;
        flowCounter = step % 128;
        boolean unused = ((step % 2) != 0);
        boolean flag = (unused == false);

        if (flag) {
            DataEntry result =
                    dispatcher.requestData(mode, payload, body, profiles, headers);
            step = flowIndex + 123;
            flowCounter = step % 128;
            int mod = step % 2;
            return result;
        } else {
            dispatcher.requestData(mode, payload, body, profiles, headers);
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    // The security method of a request that the registration's credentials authenticate.
    static String securityMethod() {
        // Reads the same encoded slot, offset 117 and length 5, that prepareRequest passes as the
        // request's third field, so both give the same value.
        return decodeString(117, '\0', 5).intern();
    }

    /**
     * Rebuilds a string of length characters from stringData starting at offset: character i is
     * stringData[offset + i] XOR (i * stringKey) XOR salt, cut to 16 bits. Example: offset 117 and
     * length 5 read stringData[117] to [121] with multipliers 0 to 4. When the counter parity is
     * odd the loop starts at 1 and character 0 stays the zero char.
     */
    private static String decodeString(int offset, char salt, int length) {
        char[] buffer;

        int step = flowIndex + 33;
        flowCounter = step % 128;
        boolean unused = ((step % 2) != 0);

        int index = 0;
        if (!unused) {
            buffer = new char[length];
        } else {
            buffer = new char[length];
            index = 1;
        }

        while (true) {
            boolean loopContinue = (index < length);

            if (loopContinue) {
                int k = offset + index;
                // At index 0 the product with stringKey is zero, so the first character depends
                // only on the stored char and salt.
                buffer[index] = (char) (int) (stringData[k]
                        ^ index * stringKey
                        ^ salt);

                index++;
                step = flowCounter + 99;
                flowIndex = step % 128;
                int flag = step % 2;
            } else {
                String result = new String(buffer);
                step = flowIndex + 89;
                flowCounter = step % 128;
                if (step % 2 == 0) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            }
        }
    }
}
