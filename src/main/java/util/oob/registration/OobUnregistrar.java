/*
 * Unregisters a fixed registration ID by sending it, as bytes, through the token of the session
 * manager that a ConfigProvider supplies. The two synchronous unregister overloads go through
 * performUnregister, which must run off the main thread and returns the outcome as an
 * OobErrorResponse. The two callback overloads go through dispatchUnregister, which gives the
 * token a listener and reports outcomes through the callback. Both paths throw ProtectionException
 * when the platform reports a debugger. Both turn any request parameters into headers, and both
 * rewrap a SessionException as an OobException, reading its fields through reflective accessors.
 */
package util.oob.registration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.OobRequestParameter;
import com.welrotec.idp.mobile.oob.OobResponse;
import com.welrotec.idp.mobile.oob.registration.OobUnregistrationCallback;
import com.welrotec.idp.mobile.oob.registration.OobUnregistrationManager;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import util.sdk.res.model.ApiModels;
import util.sdk.res.model.RequestHeaders;
import util.error2.ProtectionException;
import util.crypto.events.RecordListener;
import util.sdk.core.helpers.OobUtils;
import util.oob.OobErrorResponse;
import util.auth.runtime.IdpCoreSession;
import util.session2.SessionException;
import util.session2.SessionManager;
import util.a.y.status.CodecHelper;
import util.charmix.BitPermutation;

public class OobUnregistrar implements OobUnregistrationManager {

    /**
     * The session manager is fetched from the provider on each call and not cached, so each
     * request uses whatever manager the provider returns at that moment.
     */
    private final ConfigProvider provider;
    /**
     * Encoded once in the constructor; the same array is passed to every token call.
     */
    private final byte[] registrationIdBytes;

    static {
        // Sets seedKey at class load, before any constructor call can reach decryptString.
        initSeed();
    }

    public static void initSeed() {
        seedKey = 3620527614693814330L;
    }

    public OobUnregistrar(ConfigProvider provider, String registrationIdBytes) {
        // Rejects a null provider and a null or empty ID up front, so the token calls never
        // receive an empty payload from this class.
        if (provider == null || registrationIdBytes == null || registrationIdBytes.equals("")) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
        this.provider = provider;

        try {
            // getBytes with a charset name declares UnsupportedEncodingException; it is rethrown
            // unchecked, so the constructor declares no checked exception.
            this.registrationIdBytes = registrationIdBytes.getBytes(decryptString("").intern());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(decryptString("").intern());
        }
    }

    private static long seedKey;

    // Decodes an embedded string: the first four chars are the key prefix, the rest is xor-masked.
    private static String decryptString(String encrypted) {
        char[] encryptedChars = encrypted == null ? null : encrypted.toCharArray();
        char[] decrypted = BitPermutation.permuteChars(seedKey, encryptedChars);
        // Each char from index 4 on is XORed with key char (index mod 4) and with seedKey times
        // (index minus 4), truncated to 16 bits. For example, index 9 uses key char 1 and 5 times
        // seedKey.
        for (int fillIndex = 4; fillIndex < decrypted.length; fillIndex++) {
            decrypted[fillIndex] = (char) (decrypted[fillIndex] ^ decrypted[fillIndex % 4] ^ (fillIndex - 4) * seedKey);
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    private void dispatchUnregister(@NonNull final OobUnregistrationCallback callback, @Nullable final OobRequestParameter oobRequestParameter) {
        // Throws before the callback is checked or used.
        if (IdpCoreSession.getPlatformInfo().isDebugged())
            throw new ProtectionException(decryptString("").intern(), new Object[0]);

        // Only the callback must be non-null; a null oobRequestParameter selects the call without
        // headers below.
        CodecHelper.checkAllNotNull(new Object[]{callback});

        // Given to the token; it wraps a returned entry or a SessionException in an
        // OobErrorResponse and passes it to the callback.
        final RecordListener recordStringify = new RecordListener() {

            // Seed of this listener's own string table.
            private static final long LISTENER_SEED_KEY = -677221793944111103L;

            private String decryptListenerString(String encrypted) {
                char[] encryptedChars = encrypted == null ? null : encrypted.toCharArray();
                // Same decoding steps as decryptString, keyed by LISTENER_SEED_KEY instead of
                // seedKey.
                char[] decrypted = BitPermutation.permuteChars(LISTENER_SEED_KEY, encryptedChars);
                for (int fillIndex = 4; fillIndex < decrypted.length; fillIndex++) {
                    decrypted[fillIndex] = (char) (decrypted[fillIndex] ^ decrypted[fillIndex % 4] ^ (fillIndex - 4) * LISTENER_SEED_KEY);
                }
                return new String(decrypted, 4, decrypted.length - 4);
            }

            @Override
            public void onEntry(ApiModels.BaseEntry entry) {
                callback.onResponse(new OobErrorResponse(entry, null, null));
            }

            @Override
            public void onBuffer(SessionException sessionException) {
                // The cause and message are read by reflection and rewrapped as an OobException,
                // so the callback only receives OOB types.
                Throwable cause = (Throwable) invokeAccessor(sessionException, decryptListenerString("").intern());
                String message = (String) invokeAccessor(sessionException, decryptListenerString("").intern());
                OobException oobException = new OobException(cause, message);
                callback.onResponse(new OobErrorResponse(oobException));
            }
        };

        try {
            final SessionManager sessionManager = provider.getSessionManager();
            if (null == oobRequestParameter) {
                // Without parameters the ID is sent alone; otherwise the parameters are copied to
                // a plain map and built into request headers sent with it.
                sessionManager.getToken().attachPayload(registrationIdBytes, recordStringify);
            } else {
                final Map<String, String> unmodifiableParams = OobUtils.toPlainMap(oobRequestParameter.getParameters());
                final RequestHeaders headers = new RequestHeaders.HeaderBuilder(unmodifiableParams).build();
                sessionManager.getToken().attachPayloadWithKey(registrationIdBytes, recordStringify, headers);
            }
        } catch (OobException e) {
            callback.onResponse(new OobErrorResponse(e));
        } catch (SessionException e) {
            // Unlike the listener, this passes the SessionException itself as the cause and reads
            // only the message by reflection.
            String message = (String) invokeAccessor(e, decryptString("").intern());
            OobException oobException = new OobException(e, message);
            callback.onResponse(new OobErrorResponse(oobException));
        }
    }

    private OobResponse performUnregister(@Nullable OobRequestParameter oobRequestParameter) {
        if (IdpCoreSession.getPlatformInfo().isDebugged())
            throw new ProtectionException(decryptString("").intern(), new Object[0]);
        // The token call below returns its result directly, so this path must not run on the main
        // thread.
        OobUtils.assertNotMainThread();
        final ApiModels.BaseEntry response;
        if (null == oobRequestParameter) {
            try {
                // Each catch returns early, so response is always assigned when the final return
                // is reached.
                response = provider.getSessionManager().getToken().decodeMessage(registrationIdBytes);
            } catch (SessionException e) {
                Throwable cause = (Throwable) invokeAccessor(e, decryptString("").intern());
                String message = (String) invokeAccessor(e, decryptString("").intern());
                OobException oobException = new OobException(cause, message);
                return new OobErrorResponse(oobException);
            } catch (OobException e) {
                return new OobErrorResponse(e);
            }
        } else {
            try {
                final Map<String, String> unmodifiableParams = OobUtils.toPlainMap(oobRequestParameter.getParameters());
                final RequestHeaders headers = new RequestHeaders.HeaderBuilder(unmodifiableParams).build();
                response = provider.getSessionManager().getToken().decodeMessageWithKey(registrationIdBytes, headers);
            } catch (SessionException e) {
                Throwable cause = (Throwable) invokeAccessor(e, decryptString("").intern());
                String message = (String) invokeAccessor(e, decryptString("").intern());
                OobException oobException = new OobException(cause, message);
                return new OobErrorResponse(oobException);
            } catch (OobException e) {
                return new OobErrorResponse(e);
            }
        }
        // A successful result is wrapped in the same OobErrorResponse type, built from the
        // returned entry.
        return new OobErrorResponse(response, null, null);
    }

    @Override
    public OobResponse unregister() {
        // Both synchronous overloads delegate here; null means no request parameters.
        return performUnregister(null);
    }

    @Override
    public OobResponse unregister(OobRequestParameter oobRequestParameter) {
        return performUnregister(oobRequestParameter);
    }

    @Override
    public void unregister(OobUnregistrationCallback oobUnregistrationCallback) {
        // Both callback overloads delegate to dispatchUnregister; null means no request
        // parameters.
        dispatchUnregister(oobUnregistrationCallback, null);
    }

    @Override
    public void unregister(OobUnregistrationCallback oobUnregistrationCallback, OobRequestParameter oobRequestParameter) {
        dispatchUnregister(oobUnregistrationCallback, oobRequestParameter);
    }

    // Calls a no-argument accessor of the session exception by name; failures surface their underlying cause.
    private static Object invokeAccessor(SessionException exception, String methodName) {
        try {
            // Finds a public method with no arguments by name and invokes it on the exception. A
            // failure inside the accessor arrives wrapped, and it is unwrapped to its cause before
            // being rethrown.
            return SessionException.class.getMethod(methodName, (Class<?>[]) null).invoke(exception, (Object[]) null);
        } catch (Throwable thrown) {
            Throwable cause = thrown.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass without a throws clause. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
