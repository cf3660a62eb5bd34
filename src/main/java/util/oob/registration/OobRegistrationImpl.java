/*
 * Registers a user with an out-of-band service through a session token, either blocking for the
 * answer or handing it to a callback. The four public register overloads only forward to one of
 * two private methods, passing null when no request parameters are given. Both methods refuse to
 * run when the platform reports a debugger, check their arguments, apply the root policy, turn
 * each notification profile into a key string, resolve the protocol mode and open a session named
 * after the application. They then call the token with the user id bytes, the registration code
 * bytes, the keys and, if parameters exist, headers. Failures become RegistrationResult objects,
 * and anything else is rethrown unchecked through sneakyThrow.
 */
package util.oob.registration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.OobRequestParameter;
import com.welrotec.idp.mobile.oob.notification.OobNotificationProfile;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationCallback;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationManager;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationRequest;
import com.welrotec.idp.mobile.oob.registration.OobRegistrationResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.error2.ProtectionException;
import util.crypto.events.FrameListener;
import util.oob.OobManagerImpl;
import util.tls.pinning.ProtocolType;
import util.sdk.res.model.ApiModels.DataEntry;
import util.sdk.res.model.RequestHeaders;
import util.sdk.core.helpers.OobUtils;
import util.auth.runtime.IdpCoreSession;
import util.session2.SessionException;
import util.session2.SessionManager;
import util.a.y.status.CodecHelper;
import util.charmix.BlockCipher64;
import util.charmix.TeaCharDecipher;

public class OobRegistrationImpl implements OobRegistrationManager {

    static {
        // Runs once at class load, so keyBytes is set before any decodeString call, including the
        // one in the constructor.
        initKeyTable();
    }

    /**
     * Set once in the constructor; each registration asks it for a fresh session by application
     * name.
     */
    private OobManagerImpl manager;
    
    public OobRegistrationImpl(OobManagerImpl oobmgr) {
        String keyHolder = decodeString(new int[] {}, 54).intern();
                  // Rejects a null manager before it is stored, passing a decoded string along
                  // with the check.
                  CodecHelper.checkNotNull(oobmgr, keyHolder);
        manager = oobmgr;
    }

    /**
     * Shared key table; decodeString works on a clone, so the cipher never receives this array
     * itself.
     */
    private static int[] keyBytes;

    // Decodes an encrypted string; every pair of ints carries four chars.
    private static String decodeString(int[] keyPayload, int cipherLength) {
        char[] blockChars = new char[4];
        // Each int yields two chars, so 4 ints give an 8-char buffer, and a cipherLength of 5 then
        // keeps only the first 5 chars.
        char[] resultChars = new char[keyPayload.length << 1];
        int[] neededKey = (int[]) keyBytes.clone();
        for (int i = 0; i < keyPayload.length; i += 2) {
            // The shift takes the high 16 bits, and the cast to char keeps only the low 16 bits of
            // what remains.
            blockChars[0] = (char) (keyPayload[i] >> 16);
            blockChars[1] = (char) keyPayload[i];
            blockChars[2] = (char) (keyPayload[i + 1] >> 16);
            blockChars[3] = (char) keyPayload[i + 1];
            // The block is decoded in place; the four chars are read back from blockChars right
            // after.
            BlockCipher64.encryptBlock(blockChars, neededKey, false);
            resultChars[i << 1] = blockChars[0];
            resultChars[(i << 1) + 1] = blockChars[1];
            resultChars[(i << 1) + 2] = blockChars[2];
            resultChars[(i << 1) + 3] = blockChars[3];
        }
        return new String(resultChars, 0, cipherLength);
    }

    private OobRegistrationResponse executeRegistration(@NonNull OobRegistrationRequest oobRegistrationRequest,
                                                        @Nullable OobRequestParameter oobRequestParameters) {
        try {
            // The ProtectionException is caught by the outer handler and rethrown as is, so the
            // caller gets an exception rather than a RegistrationResult.
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                throw new ProtectionException(decodeString(new int[] {}, 17).intern());
            }
            CodecHelper.checkAllNotNull(oobRegistrationRequest);
            // The token call below returns its answer directly, so this path is kept off the main
            // thread.
            OobUtils.assertNotMainThread();
            OobUtils.initRootPolicy();
            // One key per profile in request order; an empty profile list still sends an empty key
            // list.
            List<String> aliases = new ArrayList<>();
            for (OobNotificationProfile profile : oobRegistrationRequest.getNotificationProfiles()) {
                aliases.add(OobUtils.buildProfileKey(profile));
            }
            try {
                // An unsupported registration method throws IllegalArgumentException here; the
                // inner handlers do not catch it, so it reaches the caller.
                ProtocolType.ProtocolMode protocolMode = resolveProtocol(oobRegistrationRequest);
                SessionManager session = manager.openSession(oobRegistrationRequest.getApplicationName());
                RegistrationResult retObj;
                // With parameters, their plain map becomes request headers and the header-taking
                // token call is used; otherwise the call without headers is used.
                if (oobRequestParameters != null) {
                    Map<String, String> dataParameters = OobUtils.toPlainMap(oobRequestParameters.getParameters());
                    RequestHeaders headers = new RequestHeaders.HeaderBuilder(dataParameters).build();
                    DataEntry response = session.getToken().fetchResponseWithKey(protocolMode,
                        oobRegistrationRequest.getUserId().getBytes(), oobRegistrationRequest.getRegistrationCode().toByteArray(), aliases, headers);
                    retObj = new RegistrationResult(response, null);
                } else {
                    DataEntry response = session.getToken().fetchResponse(protocolMode,
                        oobRegistrationRequest.getUserId().getBytes(), oobRegistrationRequest.getRegistrationCode().toByteArray(), aliases);
                    retObj = new RegistrationResult(response, null);
                }
                return retObj;
            } catch (OobException ex) {
                return new RegistrationResult(ex);
            } catch (SessionException ex) {
                // The cause and message are read reflectively; invocation errors are unwrapped.
                Throwable arg0;
                try {
                    arg0 = (Throwable) SessionException.class.getMethod(decodeString(new int[] {}, 8).intern()).invoke(ex);
                } catch (Throwable ex1) {
                    // Reflective calls wrap the target's exception, so its cause is thrown
                    // instead; when there is no cause, as with a missing method, the reflective
                    // error itself is thrown.
                    Throwable throwable = ex1.getCause();
                    if (throwable != null) {
                        throw throwable;
                    }
                    throw ex1;
                }
                String arg1;
                try {
                    arg1 = (String) SessionException.class.getMethod(decodeString(new int[] {}, 10).intern()).invoke(ex);
                } catch (Throwable ex1) {
                    Throwable throwable = ex1.getCause();
                    if (throwable != null) {
                        throw throwable;
                    }
                    throw ex1;
                }
                // The two values read from the SessionException become the arguments of the
                // OobException.
                OobException tex = new OobException(arg0, arg1);
                return new RegistrationResult(tex);
            }
        } catch (Throwable th) {
            // Lets checked Throwables leave a method that declares none; the RuntimeException
            // return type only lets the call site write throw.
            throw sneakyThrow(th);
        }
    }

    /**
     * Only the registration method q maps to a protocol mode (PRIMARY); every other value ends in
     * the exception below.
     */
    private ProtocolType.ProtocolMode resolveProtocol(OobRegistrationRequest oobRegistrationRequest) {
        switch (oobRegistrationRequest.getRegistrationMethod()) {
            case q:                 
                return ProtocolType.ProtocolMode.PRIMARY;
            default:
                break;
        }
        throw new IllegalArgumentException(decodeString(new int[] {}, 29).intern());
    }

    @Override
    public OobRegistrationResponse register(OobRegistrationRequest oobRegistrationRequest) {
        // No parameters, so the token call without headers is used.
        OobRegistrationResponse variable = executeRegistration(oobRegistrationRequest, null);
        return variable;
    }

    @Override
    public OobRegistrationResponse register(OobRegistrationRequest oobRegistrationRequest, OobRequestParameter oobRequestParameters) {
        OobRegistrationResponse variable = executeRegistration(oobRegistrationRequest, oobRequestParameters);
        return variable;
    }

    @Override
    public void register(OobRegistrationRequest oobRegistrationRequest, OobRegistrationCallback oobRegistrationCallback) {
        // Without parameters, the async path submits without headers.
        executeRegistrationAsync(oobRegistrationRequest, oobRegistrationCallback, null);
    }

    @Override
    public void register(OobRegistrationRequest oobRegistrationRequest, OobRegistrationCallback oobRegistrationCallback, OobRequestParameter oobRequestParameters) {
        executeRegistrationAsync(oobRegistrationRequest, oobRegistrationCallback, oobRequestParameters);
    }

    /**
     * Unlike the blocking path, there is no main-thread assertion, and the protocol is resolved
     * before the listener exists, so an unsupported method throws before any session is opened.
     */
    private void executeRegistrationAsync(@NonNull final OobRegistrationRequest oobRegistrationRequest,
                                          @NonNull final OobRegistrationCallback oobRegistrationCallback,
                                          @Nullable OobRequestParameter oobRequestParameters) {
        try {
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                throw new ProtectionException(decodeString(new int[] {}, 17).intern());
            }
            CodecHelper.checkAllNotNull(oobRegistrationRequest, oobRegistrationCallback);
            OobUtils.initRootPolicy();
            ProtocolType.ProtocolMode protocolMode = resolveProtocol(oobRegistrationRequest);
            List<String> aliases = new ArrayList<>();
            // Receives the token's outcome: onJob wraps a DataEntry as a successful result, and
            // onBuffer turns a SessionException into an OobException result; both hand it to the
            // callback.
            FrameListener frameListener = new FrameListener() {
                static {
                    initKeys();
                }

                // Four 16-bit key parts, set by initKeys in the static block before decodeString
                // can run.
                private static char keyA;
                private static char keyB;
                private static char keyC;
                private static char keyD;

                // Decodes an encrypted string; the first decoded char holds the length.
                private static String decodeString(String keyMaterial) {
                    char[] keyContent = null;
                    // A non-null argument gives 29, which differs from '\f' (12), so its chars are
                    // copied; a null argument leaves keyContent null.
                    if ((keyMaterial != null ? 29 : '\f') != '\f') {
                        keyContent = keyMaterial.toCharArray();
                    }
                    char[] plainData = keyContent;
                    char[] decryptedChars = new char[plainData.length];
                    char[] bufferBlock = new char[2];
                    int v = 0;
                    // Handles two chars per pass, which is why v grows by 2.
                    while ((v < plainData.length ? '&' : ' ') == '&') {
                        bufferBlock[0] = plainData[v];
                        bufferBlock[1] = plainData[v + 1];
                        // The key parts are passed in the order D, C, B, A.
                        TeaCharDecipher.decryptBlock(bufferBlock, keyD, keyC, keyB, keyA);
                        decryptedChars[v] = bufferBlock[0];
                        decryptedChars[v + 1] = bufferBlock[1];
                        v += 2;
                    }
                    // The first decoded char holds the length: decoded chars {3, 'x', 'y', 'z',
                    // ...} give "xyz".
                    return new String(decryptedChars, 1, decryptedChars[0]);
                }

                @Override
                public void onJob(DataEntry data) {
                    RegistrationResult result = new RegistrationResult(data, null);
                    oobRegistrationCallback.onResponse(result);
                }

                @Override
                public void onBuffer(SessionException exception) {
                    // Any failure here, reflective or not, is rethrown unchecked to whatever
                    // invoked onBuffer, and the callback then receives nothing.
                    try {
                        Throwable arg0;
                        try {
                            arg0 = (Throwable) SessionException.class.getMethod(decodeString("").intern()).invoke(exception);
                        } catch (Throwable reflectError) {
                            Throwable cause = reflectError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectError;
                        }
                        String arg1;
                        try {
                            arg1 = (String) SessionException.class.getMethod(decodeString("").intern()).invoke(exception);
                        } catch (Throwable reflectError) {
                            Throwable cause = reflectError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectError;
                        }
                        OobException t = new OobException(arg0, arg1);
                        RegistrationResult result = new RegistrationResult(t);
                        oobRegistrationCallback.onResponse(result);
                    } catch (Throwable th) {
                        throw sneakyThrow(th);
                    }
                }

                public static void initKeys() {
                    keyA = (char) 57177;
                    keyD = (char) 51793;
                    keyB = (char) 30416;
                    keyC = '\u155a';
                }

                // Same unchecked rethrow as the outer class's helper, kept inside the listener.
                private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
                    throw (T) t;
                }
            };

            // The keys are collected after the listener is built but before the request is
            // submitted; the listener never reads them.
            for (OobNotificationProfile profile : oobRegistrationRequest.getNotificationProfiles()) {
                aliases.add(OobUtils.buildProfileKey(profile));
            }
            try {
                SessionManager session = manager.openSession(oobRegistrationRequest.getApplicationName());
                if (oobRequestParameters != null) {
                    Map<String, String> dataParameters = OobUtils.toPlainMap(oobRequestParameters.getParameters());
                    RequestHeaders headers = new RequestHeaders.HeaderBuilder(dataParameters).build();
                    session.getToken().submitRequestWithKey(protocolMode, oobRegistrationRequest.getUserId().getBytes(),
                        oobRegistrationRequest.getRegistrationCode().toByteArray(), aliases, frameListener, headers);
                } else {
                    session.getToken().submitRequest(protocolMode, oobRegistrationRequest.getUserId().getBytes(),
                        oobRegistrationRequest.getRegistrationCode().toByteArray(), aliases, frameListener);
                }
            } catch (OobException ex) {
                RegistrationResult result = new RegistrationResult(ex);
                oobRegistrationCallback.onResponse(result);
            } catch (SessionException sex) {
                // Unlike the blocking path, only one value is read reflectively, and the
                // SessionException itself becomes the first OobException argument.
                String msg;
                try {
                    msg = (String) SessionException.class.getMethod(decodeString(new int[] {}, 10).intern()).invoke(sex);
                } catch (Throwable reflectError) {
                    Throwable cause = reflectError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectError;
                }
                OobException ex = new OobException(sex, msg);
                RegistrationResult result = new RegistrationResult(ex);
                oobRegistrationCallback.onResponse(result);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
    
    /**
     * Called from the static initializer; it is the only place keyBytes is assigned.
     */
    public static void initKeyTable() {
        keyBytes = new int[] {};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
