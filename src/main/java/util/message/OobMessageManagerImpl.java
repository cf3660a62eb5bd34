package util.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.OobMessageResponse;
import com.welrotec.idp.mobile.oob.OobRequestParameter;
import com.welrotec.idp.mobile.oob.OobResponse;
import com.welrotec.idp.mobile.oob.message.OobAcknowledgeCallback;
import com.welrotec.idp.mobile.oob.message.OobErrorMessage;
import com.welrotec.idp.mobile.oob.message.OobFetchMessageCallback;
import com.welrotec.idp.mobile.oob.message.OobFetchMessageResponse;
import com.welrotec.idp.mobile.oob.message.OobGenericOutgoingMessage;
import com.welrotec.idp.mobile.oob.message.OobIncomingMessage;
import com.welrotec.idp.mobile.oob.message.OobMessageManager;
import com.welrotec.idp.mobile.oob.message.OobOutgoingMessage;
import com.welrotec.idp.mobile.oob.message.OobSendMessageCallback;
import com.welrotec.idp.mobile.oob.message.OobUserMessageAttachment;
import com.welrotec.idp.mobile.oob.message.OobUserToProviderMessage;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

import util.oob.registration.ConfigProvider;
import util.a.y.status.CodecHelper;
import util.idp.callback.DispatchRequest;
import util.error2.ProtectionException;
import util.crypto.events.ChunkListener;
import util.crypto.events.RecordListener;
import util.crypto.events.NodeListener;
import util.sdk.res.model.RequestHeaders;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.sdk.res.model.LinkEntry;
import util.sdk.res.model.MutableEntry;
import util.sdk.res.model.Response;
import util.sdk.res.model.Ticket;
import util.app.core.response.MessageContentException;
import util.oob.OobErrorResponse;
import util.oob.OobMessage2;
import util.oob.OobMessenger;
import util.auth.runtime.IdpCoreSession;
import util.session2.SessionException;
import util.session2.SessionManager;
import util.sdk.core.helpers.OobUtils;
import util.charmix.CharStateMixer;
import util.charmix.IndexMath;

public class OobMessageManagerImpl
        implements OobMessageManager
{
    private static long seed;
    private static int keyOffset;
    private static byte[] stringTable = null;
    private static int flowCounter = 1;
    private static char[] charTable;
    private static int flowState;
    private static int flowPhase;
    private static int flowIndex;
    private final ConfigProvider context;
    private final byte[] nameBytes;
    private final String appName;

    static
    {
        initSeed();
        initTables();
        flowState = 0;
        flowPhase = 1;
        int t1 = flowCounter + 105;
        flowIndex = t1 % 128;
        int t2 = t1 % 2;
    }

    public OobMessageManagerImpl(ConfigProvider context, String name, String appName)
    {
        CodecHelper.checkAllNotNull(context, name, appName);
        this.context = context;
        try
        {
            this.nameBytes = name.getBytes(decodeChars(0, '\u474d', 5).intern());
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(decodeChars(5, '\u2dbd', 20).intern());
        }
        this.appName = appName;
    }

    public static void dispatchFetchResult(OobMessageManagerImpl manager, OobFetchMessageCallback callback,
            OobFetchMessageResponse response)
    {
        int t1 = flowState;
        int t2 = (t1 | 0x51) << 1;
        int t3 = -(t1 ^ 0x51);
        int t4 = (t2 ^ t3) + ((t3 & t2) << 1);
        flowPhase = t4 % 128;
        int t5;
        if (t4 % 2 == 0)
        {
            t5 = 10;
        }
        else
        {
            int t6 = flowIndex + 89;
            flowCounter = t6 % 128;
            t5 = (t6 % 2 == 0 ? 1 : 0) != 1 ? 60 : 15;
        }
        manager.notifyFetchResult(callback, response);
        if (t5 == 10)
        {
            try
            {
                int t6 = 25 / 0;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        int t7 = flowPhase;
        int t8 = t7 & 0x75;
        int t9 = ((t7 ^ 0x75 | t8) << 1) - ((t7 | 0x75) & ~t8);
        flowState = t9 % 128;
        if (t9 % 2 != 0)
        {
            int t10 = flowCounter + 75;
            flowIndex = t10 % 128;
            int t11 = t10 % 2;
        }
    }

    public static void dispatchSendResult(OobMessageManagerImpl manager, OobSendMessageCallback callback,
            OobMessageResponse response)
    {
        int t1 = flowPhase;
        int t2 = (t1 ^ 0x6b | t1 & 0x6b) << 1;
        int t3 = -(~t1 & 0x6b | t1 & ~0x6b);
        int t4 = (t2 & t3) + (t3 | t2);
        flowState = t4 % 128;
        int t5;
        if (t4 % 2 != 0)
        {
            int t6 = flowCounter;
            int t7 = t6 + 101;
            flowIndex = t7 % 128;
            t5 = (t7 % 2 != 0 ? 1 : 0) != 0 ? 125 : 17;
            int t8 = t6 + 107;
            flowIndex = t8 % 128;
            int t9 = t8 % 2;
        }
        else
        {
            int t6 = flowIndex + 109;
            flowCounter = t6 % 128;
            int t7 = t6 % 2;
            t5 = 28;
        }
        manager.notifySendResult(callback, response);
        if (t5 != 28)
        {
            try
            {
                int t6 = 95 / 0;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        int t10 = flowState;
        int t11 = ((t10 ^ 0x71 | t10 & 0x71) << 1) - ~-(~t10 & 0x71 | t10 & ~0x71) - 1;
        flowPhase = t11 % 128;
        int t12 = t11 % 2;
    }

    public static void dispatchAcknowledgeResult(OobMessageManagerImpl manager, OobAcknowledgeCallback callback,
            OobResponse response)
    {
        int t1 = flowIndex + 43;
        flowCounter = t1 % 128;
        int t2 = t1 % 2;
        int t3 = flowPhase;
        int t4 = t3 | 0x75;
        int t5 = t4 << 1;
        int t6 = -(~(t3 & 0x75) & t4);
        int t7 = 1;
        int t8 = ((t5 | t6) << 1) - (t6 ^ t5);
        flowState = t8 % 128;
        int t9 = t8 % 2;
        manager.notifyAcknowledgeResult(callback, response);
        int t10 = flowCounter + 13;
        int t11 = t10 % 128;
        flowIndex = t11;
        if ((t10 % 2 != 0 ? 78 : 77) != 77)
        {
            int t12 = flowState ^ 0xffffffb3;
            int t13 = t12 % (t12 - 1) % -1 + 0;
            flowPhase = t13 % 17597;
            if (t13 >> 4 != 0)
            {
                t7 = 0;
            }
            else
            {
                t11 += 123;
                flowCounter = t11 % 128;
                int t14 = t11 % 2;
            }
        }
        else
        {
            int t12 = flowState;
            int t13 = (t12 ^ 0x58) + ((t12 & 0x58) << 1) - 0 - 1;
            flowPhase = t13 % 128;
            if (t13 % 2 != 0)
            {
                t7 = 0;
            }
            else
            {
                t11 += 123;
                flowCounter = t11 % 128;
                int t14 = t11 % 2;
            }
        }
        if (t7 == 0)
        {
            int t12 = flowCounter + 93;
            flowIndex = t12 % 128;
            if ((t12 % 2 != 0 ? 14 : 70) == 70)
            {
                return;
            }
            try
            {
                throw null;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    private void acknowledgeAsync(@NonNull OobIncomingMessage message, @NonNull OobAcknowledgeCallback callback,
            @Nullable OobRequestParameter parameter)
    {
        try
        {
            int t1 = flowState;
            int t2 = (t1 ^ 0x28) + ((t1 & 0x28) << 1);
            int t3 = ~t2 + ((t2 & ~0) << 1);
            flowPhase = t3 % 128;
            int t4 = t3 % 2;
            if (IdpCoreSession.getPlatformInfo().isDebugged())
            {
                int t5 = flowCounter + 73;
                flowIndex = t5 % 128;
                int t6 = t5 % 2;
                String reason = decodeChars(25, '\u0c61', 17).intern();
                Object[] args = new Object[0];
                throw new ProtectionException(reason, args);
            }
            CodecHelper.checkAllNotNull(message, callback);
            int exitFlag = 7;
            handled:
            {
                OobException oobError;
                oobFailure:
                {
                    SessionException sessionError;
                    sessionFailure:
                    {
                        SessionManager session;
                        RecordListener listener;
                        try
                        {
                            if (false)
                            {
                                throw (SessionException) null;
                            }
                            session = context.getSessionManager();
                            OobMessenger messenger = OobMessenger.instance;
                            byte[] name = nameBytes;
                            messenger.sendMessage(new DispatchRequest(session, name));
                            listener = new RecordListener()
                            {
                                private static char keyChar;
                                private static int stateA;
                                private static char[] alphabet;
                                private static int stateD;
                                private static int stateC;
                                private static int stateB;

                                static
                                {
                                    stateB = 1;
                                    initKeys();
                                    stateD = 0;
                                    stateC = 1;
                                    int t1 = stateA + 11;
                                    stateB = t1 % 128;
                                    if ((t1 % 2 == 0 ? 71 : 9) == 71)
                                    {
                                        try
                                        {
                                            throw null;
                                        }
                                        catch (Throwable e)
                                        {
                                            throw e;
                                        }
                                    }
                                }

                                // Decodes text pairwise over a square character table.
                                private static String decode(String text, int length, byte shift)
                                {
                                    Object source = text;
                                    if (text != null)
                                    {
                                        int t1 = stateA + 121;
                                        stateB = t1 % 128;
                                        int t2 = t1 % 2;
                                        source = text.toCharArray();
                                    }
                                    char[] chars = (char[]) source;
                                    char[] table = alphabet;
                                    char key = keyChar;
                                    char[] result = new char[length];
                                    if (length % 2 != 0)
                                    {
                                        length--;
                                        result[length] = (char) (chars[length] - shift);
                                    }
                                    if (length > 1)
                                    {
                                        for (int i = 0; (i < length ? 19 : 78) != 78; i += 2)
                                        {
                                            char first = chars[i];
                                            int next = i + 1;
                                            char second = chars[next];
                                            if (first == second)
                                            {
                                                result[i] = (char) (first - shift);
                                                result[next] = (char) (second - shift);
                                                int t1 = stateA + 19;
                                                stateB = t1 % 128;
                                                int t2 = t1 % 2;
                                            }
                                            else
                                            {
                                                int row1 = IndexMath.quotient(first, key);
                                                int col1 = IndexMath.remainder(first, key);
                                                int row2 = IndexMath.quotient(second, key);
                                                int col2 = IndexMath.remainder(second, key);
                                                if ((col1 == col2 ? 0 : 1) != 0)
                                                {
                                                    if ((row1 == row2 ? 14 : 61) != 14)
                                                    {
                                                        int index1 = IndexMath.linearIndex(row1, col2, key);
                                                        int index2 = IndexMath.linearIndex(row2, col1, key);
                                                        result[i] = table[index1];
                                                        result[next] = table[index2];
                                                    }
                                                    else
                                                    {
                                                        int nextCol1 = IndexMath.previousIndex(col1, key);
                                                        int nextCol2 = IndexMath.previousIndex(col2, key);
                                                        int index1 = IndexMath.linearIndex(row1, nextCol1, key);
                                                        int index2 = IndexMath.linearIndex(row2, nextCol2, key);
                                                        result[i] = table[index1];
                                                        result[next] = table[index2];
                                                    }
                                                }
                                                else
                                                {
                                                    int nextRow1 = IndexMath.previousIndex(row1, key);
                                                    int nextRow2 = IndexMath.previousIndex(row2, key);
                                                    int index1 = IndexMath.linearIndex(nextRow1, col1, key);
                                                    int index2 = IndexMath.linearIndex(nextRow2, col2, key);
                                                    result[i] = table[index1];
                                                    result[next] = table[index2];
                                                }
                                            }
                                        }
                                    }
                                    return new String(result);
                                }

                                @Override
                                public void onEntry(BaseEntry entry)
                                {
                                    dispatchAcknowledgeResult(OobMessageManagerImpl.this, callback,
                                            new OobErrorResponse(entry));
                                    int t1 = stateB + 113;
                                    int t2 = stateA = t1 % 128;
                                    int t3;
                                    done:
                                    {
                                        if ((t1 % 2 != 0 ? 0 : 1) != 0)
                                        {
                                            int t4 = stateC;
                                            int t5 = t4 ^ 0x45;
                                            int t6 = -(-((t4 & 0x45) << 1));
                                            int t7 = (t5 & t6) + (t6 | t5);
                                            stateD = t7 % 128;
                                            if (t7 % 2 != 0)
                                            {
                                                t3 = 31;
                                                break done;
                                            }
                                        }
                                        else
                                        {
                                            int t4 = stateC;
                                            int t5 = -(-((t4 | 0x21) - 0)) & (t4 & 0x21);
                                            int t6 = t5 << t5;
                                            stateD = t6 >> 8869;
                                            if (t6 << 2 != 0)
                                            {
                                                t3 = 31;
                                                break done;
                                            }
                                        }
                                        int t4 = t2 + 1;
                                        stateB = t4 % 128;
                                        int t5 = t4 % 2;
                                        t3 = 29;
                                    }
                                    if (t3 != 31)
                                    {
                                        return;
                                    }
                                    try
                                    {
                                        int t4 = 27 / 0;
                                        return;
                                    }
                                    catch (Throwable e)
                                    {
                                        throw e;
                                    }
                                }

                                @Override
                                public void onBuffer(SessionException error)
                                {
                                    try
                                    {
                                        int t1 = stateA + 7;
                                        stateB = t1 % 128;
                                        int t2 = t1 % 2;
                                        OobMessageManagerImpl manager = OobMessageManagerImpl.this;
                                        OobAcknowledgeCallback target = callback;
                                        // cause and message of the error are looked up reflectively
                                        Throwable cause;
                                        try
                                        {
                                            cause = (Throwable) SessionException.class
                                                    .getMethod(decode("", 8, (byte) 12).intern(), null)
                                                    .invoke(error, null);
                                        }
                                        catch (Throwable e)
                                        {
                                            Throwable inner = e.getCause();
                                            if (inner != null)
                                            {
                                                throw inner;
                                            }
                                            throw e;
                                        }
                                        String text;
                                        try
                                        {
                                            text = (String) SessionException.class
                                                    .getMethod(decode("", 10, (byte) 38).intern(), null)
                                                    .invoke(error, null);
                                        }
                                        catch (Throwable e)
                                        {
                                            Throwable inner = e.getCause();
                                            if (inner != null)
                                            {
                                                throw inner;
                                            }
                                            throw e;
                                        }
                                        OobException exception = new OobException(cause, text);
                                        dispatchAcknowledgeResult(manager, target, new OobErrorResponse(exception));
                                        int t3 = stateA;
                                        int t4 = t3 + 37;
                                        stateB = t4 % 128;
                                        int t5;
                                        done:
                                        {
                                            if ((t4 % 2 == 0 ? 0 : 1) != 0)
                                            {
                                                int t6 = stateC;
                                                int t7 = t6 & 0x7d;
                                                int t8 = ((t6 ^ 0x7d | t7) << 1) - ((t6 | 0x7d) & ~t7);
                                                stateD = t8 % 128;
                                                if (t8 % 2 != 0)
                                                {
                                                    t5 = 1;
                                                    break done;
                                                }
                                            }
                                            else
                                            {
                                                int t6 = stateC;
                                                int t7 = t6 & 0x23;
                                                int t8 = ((t7 ^ t7) - 0) * (t6 ^ 0x23 | (t6 | 0x23 | 0xffffffff));
                                                stateD = t8 * 31055;
                                                if (t8 * 3 != 0)
                                                {
                                                    t5 = 1;
                                                    break done;
                                                }
                                            }
                                            t3 += 105;
                                            stateB = t3 % 128;
                                            int t6 = t3 % 2;
                                            t5 = 0;
                                        }
                                        if (t5 != 1)
                                        {
                                            return;
                                        }
                                        try
                                        {
                                            int t6 = 7 / 0;
                                            return;
                                        }
                                        catch (Throwable e)
                                        {
                                            throw e;
                                        }
                                    }
                                    catch (Throwable thrown)
                                    {
                                        throw rethrow(thrown);
                                    }
                                }

                                public static void initKeys()
                                {
                                    keyChar = '\u0003';
                                    alphabet = new char[]{};
                                }

                                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
                                {
                                    throw (T) thrown;
                                }
                            };
                        }
                        catch (OobException e)
                        {
                            oobError = e;
                            break oobFailure;
                        }
                        catch (SessionException e)
                        {
                            sessionError = e;
                            break sessionFailure;
                        }
                        int withoutHeaders;
                        if (parameter != null)
                        {
                            int t5 = flowCounter + 107;
                            flowIndex = t5 % 128;
                            withoutHeaders = 0;
                        }
                        else
                        {
                            withoutHeaders = 1;
                        }
                        int step;
                        if (withoutHeaders != 0)
                        {
                            int t5 = flowPhase + 73 - 1;
                            int t6 = (t5 & ~0) + (t5 | 0xffffffff);
                            flowState = t6 % 128;
                            int t7 = t6 % 2;
                            try
                            {
                                if (false)
                                {
                                    throw (OobException) null;
                                }
                                session.getCredentials().acknowledgeAsync(nameBytes, message.getMessageId(), listener);
                            }
                            catch (OobException e)
                            {
                                oobError = e;
                                break oobFailure;
                            }
                            catch (SessionException e)
                            {
                                sessionError = e;
                                break sessionFailure;
                            }
                            int t8 = flowState;
                            int t9 = ((t8 | 0x74) << 1) - (t8 ^ 0x74);
                            int t10 = ((t9 | 0xffffffff) << 1) - ~t9;
                            flowPhase = t10 % 128;
                            if (t10 % 2 != 0)
                            {
                                step = flowIndex + 53;
                                flowCounter = step % 128;
                                int t11 = step % 2;
                            }
                        }
                        else
                        {
                            try
                            {
                                if (false)
                                {
                                    throw (OobException) null;
                                }
                                Map<String, String> values = OobUtils.toPlainMap(parameter.getParameters());
                                RequestHeaders headers = new RequestHeaders.HeaderBuilder(values).build();
                                session.getCredentials().acknowledgeAsync(nameBytes, message.getMessageId(), listener,
                                        headers);
                            }
                            catch (OobException e)
                            {
                                oobError = e;
                                break oobFailure;
                            }
                            catch (SessionException e)
                            {
                                sessionError = e;
                                break sessionFailure;
                            }
                            int t5 = flowState;
                            int t6 = ((t5 ^ 0x1f | t5 & 0x1f) << 1) - ~-(~t5 & 0x1f | t5 & ~0x1f) - 1;
                            flowPhase = t6 % 128;
                            if (t6 % 2 == 0)
                            {
                                step = flowCounter + 21;
                                flowIndex = step % 128;
                                int t7 = step % 2;
                            }
                        }
                        int t5 = flowCounter;
                        int t6 = t5 + 111;
                        flowIndex = t6 % 128;
                        if ((t6 % 2 != 0 ? 7 : 56) != 7)
                        {
                            int t7 = flowPhase + 85;
                            flowState = t7 % 128;
                            if (t7 % 2 != 0)
                            {
                                break handled;
                            }
                        }
                        else
                        {
                            int t7 = flowPhase % 120;
                            flowState = t7 - 10719;
                            if (t7 >> 3 != 0)
                            {
                                break handled;
                            }
                        }
                        int t7 = t5 + 7;
                        flowIndex = t7 % 128;
                        int t8 = t7 % 2;
                        break handled;
                    }
                    String text;
                    try
                    {
                        Class type = SessionException.class;
                        byte[] bytes = stringTable;
                        byte first = (byte) (bytes[19] - 1);
                        text = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                                .invoke(sessionError, null);
                    }
                    catch (Throwable e)
                    {
                        Throwable inner = e.getCause();
                        if (inner != null)
                        {
                            throw inner;
                        }
                        throw e;
                    }
                    OobException exception = new OobException(sessionError, text);
                    callback.onAcknowledge(new OobErrorResponse(exception));
                    break handled;
                }
                callback.onAcknowledge(new OobErrorResponse(oobError));
            }
            int t5 = flowCounter;
            int t6 = t5 + 97;
            flowIndex = t6 % 128;
            if (t6 % 2 != 0)
            {
                int t7 = flowState;
                int t8 = ((t7 | 0xffffffff) ^ (~t7 | 0x3e)) + (-(-((t7 & 0x3e) >> 0)) | 0xffffffff) << 1;
                flowPhase = t8 - 348;
                if (t8 * 2 != 0)
                {
                    exitFlag = 53;
                }
                else
                {
                    t5 += 65;
                    flowIndex = t5 % 128;
                    int t9 = t5 % 2;
                }
            }
            else
            {
                int t7 = flowState;
                int t8 = (t7 & ~0xb | ~t7 & 0xb) - ~-(-((t7 & 0xb) << 1)) - 1;
                flowPhase = t8 % 128;
                if (t8 % 2 != 0)
                {
                    exitFlag = 53;
                }
                else
                {
                    t5 += 65;
                    flowIndex = t5 % 128;
                    int t9 = t5 % 2;
                }
            }
            if (exitFlag != 53)
            {
                try
                {
                    int t7 = 35 / 0;
                    return;
                }
                catch (Throwable e)
                {
                    throw e;
                }
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    private OobFetchMessageResponse fetchInternal(int authType, String key, @Nullable OobRequestParameter parameter)
    {
        try
        {
            int t1 = flowIndex + 59;
            flowCounter = t1 % 128;
            int t2 = t1 % 2;
            int t3 = flowPhase;
            int parityFlag = 1;
            int t4 = ((t3 | 0x45) << 1) - (t3 ^ 0x45);
            flowState = t4 % 128;
            int t5 = t4 % 2;
            if (IdpCoreSession.getPlatformInfo().isDebugged())
            {
                String reason = decodeChars(25, '\u0c61', 17).intern();
                Object[] args = new Object[0];
                throw new ProtectionException(reason, args);
            }
            OobUtils.assertNotMainThread();
            LinkEntry entry = null;
            SessionException sessionError;
            sessionFailure:
            {
                UnsupportedEncodingException encodingError;
                encodingFailure:
                {
                    MessageContentException contentError;
                    contentFailure:
                    {
                        OobException oobError;
                        oobFailure:
                        {
                            SessionManager session;
                            try
                            {
                                if (false)
                                {
                                    throw (SessionException) null;
                                }
                                if (false)
                                {
                                    throw (UnsupportedEncodingException) null;
                                }
                                session = context.getSessionManager();
                                OobMessenger messenger = OobMessenger.instance;
                                byte[] name = nameBytes;
                                messenger.sendMessage(new DispatchRequest(session, name));
                            }
                            catch (SessionException e)
                            {
                                sessionError = e;
                                break sessionFailure;
                            }
                            catch (UnsupportedEncodingException e)
                            {
                                encodingError = e;
                                break encodingFailure;
                            }
                            catch (MessageContentException e)
                            {
                                contentError = e;
                                break contentFailure;
                            }
                            catch (OobException e)
                            {
                                oobError = e;
                                break oobFailure;
                            }
                            int route;
                            if (parameter == null)
                            {
                                int t6 = flowCounter + 15;
                                flowIndex = t6 % 128;
                                route = 22;
                            }
                            else
                            {
                                route = 34;
                            }
                            if (route != 22)
                            {
                                try
                                {
                                    if (false)
                                    {
                                        throw (UnsupportedEncodingException) null;
                                    }
                                    if (false)
                                    {
                                        throw (MessageContentException) null;
                                    }
                                    Map<String, String> values = OobUtils.toPlainMap(parameter.getParameters());
                                    RequestHeaders headers = new RequestHeaders.HeaderBuilder(values).build();
                                    entry = session.getCredentials().fetchWithHeaders(nameBytes, key, authType, headers);
                                }
                                catch (SessionException e)
                                {
                                    sessionError = e;
                                    break sessionFailure;
                                }
                                catch (UnsupportedEncodingException e)
                                {
                                    encodingError = e;
                                    break encodingFailure;
                                }
                                catch (MessageContentException e)
                                {
                                    contentError = e;
                                    break contentFailure;
                                }
                                catch (OobException e)
                                {
                                    oobError = e;
                                    break oobFailure;
                                }
                                int t6 = flowIndex + 101;
                                flowCounter = t6 % 128;
                                if ((t6 % 2 == 0 ? 83 : 56) != 83)
                                {
                                    int t7 = flowState + 110 - 1;
                                    flowPhase = t7 % 128;
                                    int t8 = t7 % 2;
                                }
                                else
                                {
                                    int t7 = (flowState << -1) / 0;
                                    flowPhase = t7 * 11670;
                                    int t8 = t7 * 3;
                                }
                            }
                            else
                            {
                                int t6 = flowPhase;
                                int t7 = t6 & 0x49;
                                int t8 = t6 ^ 0x49 | t7;
                                int t9 = ((t7 | t8) << 1) - (t8 ^ t7);
                                flowState = t9 % 128;
                                int t10;
                                if (t9 % 2 != 0)
                                {
                                    t10 = 0;
                                }
                                else
                                {
                                    int t11 = flowCounter + 59;
                                    int t12 = flowIndex = t11 % 128;
                                    int t13 = t11 % 2;
                                    int t14 = t12 + 113;
                                    flowCounter = t14 % 128;
                                    int t15 = t14 % 2;
                                    t10 = 1;
                                }
                                if (t10 != 1)
                                {
                                    try
                                    {
                                        if (false)
                                        {
                                            throw (UnsupportedEncodingException) null;
                                        }
                                        if (false)
                                        {
                                            throw (MessageContentException) null;
                                        }
                                        entry = session.getCredentials().fetch(nameBytes, key, authType);
                                    }
                                    catch (SessionException e)
                                    {
                                        sessionError = e;
                                        break sessionFailure;
                                    }
                                    catch (UnsupportedEncodingException e)
                                    {
                                        encodingError = e;
                                        break encodingFailure;
                                    }
                                    catch (MessageContentException e)
                                    {
                                        contentError = e;
                                        break contentFailure;
                                    }
                                    catch (OobException e)
                                    {
                                        oobError = e;
                                        break oobFailure;
                                    }
                                    try
                                    {
                                        try
                                        {
                                            if (false)
                                            {
                                                throw (SessionException) null;
                                            }
                                            if (false)
                                            {
                                                throw (UnsupportedEncodingException) null;
                                            }
                                            if (false)
                                            {
                                                throw (MessageContentException) null;
                                            }
                                            if (false)
                                            {
                                                throw (OobException) null;
                                            }
                                            int t11 = 82 / 0;
                                        }
                                        catch (SessionException e)
                                        {
                                            sessionError = e;
                                            break sessionFailure;
                                        }
                                        catch (UnsupportedEncodingException e)
                                        {
                                            encodingError = e;
                                            break encodingFailure;
                                        }
                                        catch (MessageContentException e)
                                        {
                                            contentError = e;
                                            break contentFailure;
                                        }
                                        catch (OobException e)
                                        {
                                            oobError = e;
                                            break oobFailure;
                                        }
                                    }
                                    catch (Throwable e)
                                    {
                                        throw e;
                                    }
                                }
                                else
                                {
                                    try
                                    {
                                        if (false)
                                        {
                                            throw (UnsupportedEncodingException) null;
                                        }
                                        if (false)
                                        {
                                            throw (MessageContentException) null;
                                        }
                                        entry = session.getCredentials().fetch(nameBytes, key, authType);
                                    }
                                    catch (SessionException e)
                                    {
                                        sessionError = e;
                                        break sessionFailure;
                                    }
                                    catch (UnsupportedEncodingException e)
                                    {
                                        encodingError = e;
                                        break encodingFailure;
                                    }
                                    catch (MessageContentException e)
                                    {
                                        contentError = e;
                                        break contentFailure;
                                    }
                                    catch (OobException e)
                                    {
                                        oobError = e;
                                        break oobFailure;
                                    }
                                }
                                int t11 = flowState + 99;
                                flowPhase = t11 % 128;
                                int t12 = t11 % 2;
                            }
                            FetchResponseImpl response;
                            try
                            {
                                if (false)
                                {
                                    throw (SessionException) null;
                                }
                                response = new FetchResponseImpl(entry);
                            }
                            catch (SessionException e)
                            {
                                sessionError = e;
                                break sessionFailure;
                            }
                            catch (UnsupportedEncodingException e)
                            {
                                encodingError = e;
                                break encodingFailure;
                            }
                            catch (MessageContentException e)
                            {
                                contentError = e;
                                break contentFailure;
                            }
                            catch (OobException e)
                            {
                                oobError = e;
                                break oobFailure;
                            }
                            int t6 = flowPhase;
                            int t7 = t6 | 0x3b;
                            int t8 = t7 << 1;
                            int t9 = -(~(t6 & 0x3b) & t7);
                            int t10 = ((t8 | t9) << 1) - (t9 ^ t8);
                            flowState = t10 % 128;
                            int t11 = t10 % 2;
                            return response;
                        }
                        return new FetchResponseImpl(oobError, entry);
                    }
                    if (entry != null)
                    {
                        int t6 = flowCounter + 101;
                        flowIndex = t6 % 128;
                        int t7 = t6 % 2;
                        reportSendFailure(contentError, entry.ticket);
                        int t8 = flowCounter + 85;
                        flowIndex = t8 % 128;
                        int t9 = t8 % 2;
                        int t10 = flowPhase;
                        int t11 = (t10 & 0x71) + (t10 | 0x71);
                        flowState = t11 % 128;
                        int t12 = t11 % 2;
                    }
                    FetchResponseImpl response = new FetchResponseImpl(contentError, entry);
                    int t6 = flowState;
                    int t7 = (t6 ^ 0x44) + ((t6 & 0x44) << 1);
                    int t8 = ((t7 | 0xffffffff) << 1) - ~t7;
                    flowPhase = t8 % 128;
                    int t9 = t8 % 2;
                    return response;
                }
                if (entry != null)
                {
                    sendFailureMessage(encodingError, entry.ticket);
                    int t6 = flowPhase;
                    int t7 = t6 & 0x1d;
                    int t8 = t7 - ~-(-(t6 ^ 0x1d | t7)) - 1;
                    flowState = t8 % 128;
                    int t9 = t8 % 2;
                }
                byte[] bytes;
                Throwable cause;
                try
                {
                    Class<UnsupportedEncodingException> type = UnsupportedEncodingException.class;
                    bytes = stringTable;
                    byte first = (byte) bytes[19];
                    byte second = (byte) (first - 1);
                    cause = (Throwable) type.getMethod(decodeString(first, second, (byte) (second | 0xf)), null)
                            .invoke(encodingError, null);
                }
                catch (Throwable e)
                {
                    Throwable inner = e.getCause();
                    if (inner != null)
                    {
                        throw inner;
                    }
                    throw e;
                }
                String text;
                try
                {
                    Class type = UnsupportedEncodingException.class;
                    byte first = (byte) (bytes[19] - 1);
                    text = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                            .invoke(encodingError, null);
                }
                catch (Throwable e)
                {
                    Throwable inner = e.getCause();
                    if (inner != null)
                    {
                        throw inner;
                    }
                    throw e;
                }
                OobException exception = new OobException(cause, text);
                FetchResponseImpl response = new FetchResponseImpl(exception, entry);
                int t6 = flowPhase;
                int t7 = t6 & 0x13;
                int t8 = ((t6 ^ 0x13 | t7) << 1) - ~-((t6 | 0x13) & ~t7) - 1;
                flowState = t8 % 128;
                if (t8 % 2 != 0)
                {
                    int t9 = flowCounter + 1;
                    flowIndex = t9 % 128;
                    int t10 = t9 % 2;
                    parityFlag = 0;
                }
                if (parityFlag != 0)
                {
                    return response;
                }
                try
                {
                    throw null;
                }
                catch (Throwable e)
                {
                    throw e;
                }
            }
            byte[] bytes;
            Throwable cause;
            try
            {
                Class<SessionException> type = SessionException.class;
                bytes = stringTable;
                byte first = (byte) bytes[19];
                byte second = (byte) (first - 1);
                cause = (Throwable) type.getMethod(decodeString(first, second, (byte) (second | 0xf)), null)
                        .invoke(sessionError, null);
            }
            catch (Throwable e)
            {
                Throwable inner = e.getCause();
                if (inner != null)
                {
                    throw inner;
                }
                throw e;
            }
            String text;
            try
            {
                Class type = SessionException.class;
                byte first = (byte) (bytes[19] - 1);
                text = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                        .invoke(sessionError, null);
            }
            catch (Throwable e)
            {
                Throwable inner = e.getCause();
                if (inner != null)
                {
                    throw inner;
                }
                throw e;
            }
            OobException exception = new OobException(cause, text);
            return new FetchResponseImpl(exception, entry);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public OobResponse acknowledgeMessage(OobIncomingMessage message)
    {
        int t1 = flowState + 98 + 0 - 1;
        flowPhase = t1 % 128;
        int t2;
        if (t1 % 2 == 0)
        {
            int t3 = flowCounter + 51;
            flowIndex = t3 % 128;
            t2 = (t3 % 2 != 0 ? 54 : 63) != 63 ? 12 : 50;
        }
        else
        {
            t2 = 46;
        }
        if (t2 == 46)
        {
            OobResponse response = acknowledgeInternal(message, null);
            int t3 = flowCounter + 43;
            flowIndex = t3 % 128;
            int t4 = t3 % 2;
            return response;
        }
        acknowledgeInternal(message, null);
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobGenericOutgoingMessage createGenericOutgoingMessage(String type, SecureByteArray content)
    {
        int t1 = flowIndex + 31;
        flowCounter = t1 % 128;
        int t2 = t1 % 2;
        Object[] args = new Object[2];
        int t3 = 0;
        args[0] = type;
        args[1] = content;
        CodecHelper.checkAllNotNull(args);
        GenericOutgoingMessageImpl outgoing = new GenericOutgoingMessageImpl(type, content);
        outgoing.providerId = appName;
        int t4 = flowState + 25 - 1 - 1;
        flowPhase = t4 % 128;
        if (t4 % 2 == 0)
        {
            int t5 = flowCounter + 23;
            flowIndex = t5 % 128;
            if ((t5 % 2 != 0 ? 1 : 0) == 1)
            {
                t3 = 1;
            }
        }
        else
        {
            int t5 = flowIndex + 99;
            flowCounter = t5 % 128;
            int t6 = t5 % 2;
            t3 = 1;
        }
        if (t3 != 0)
        {
            return outgoing;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobErrorMessage createOobError(int code, String title, String detail, String extra,
            Map<String, String> meta)
    {
        int t1 = flowIndex + 17;
        int t2 = flowCounter = t1 % 128;
        int t3 = t1 % 2;
        int t4 = t2 + 29;
        flowIndex = t4 % 128;
        int t5 = t4 % 2;
        int t6 = 1;
        CodecHelper.checkAllNotNull(new Object[]{title});
        OobError.validateCode(code);
        OobError error = new OobError(code, title, detail, extra, meta);
        error.providerId = appName;
        int t7 = flowState;
        int t8 = (t7 ^ 5) - ~((t7 & 5) << 1) - 1;
        flowPhase = t8 % 128;
        int t9;
        if (t8 % 2 == 0)
        {
            t9 = 87;
        }
        else
        {
            int t10 = flowCounter + 25;
            flowIndex = t10 % 128;
            t9 = (t10 % 2 == 0 ? 0 : t6) != 0 ? 72 : 10;
        }
        if (t9 != 87)
        {
            return error;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobUserMessageAttachment createUserMessageAttachment(SecureString name, String type,
            SecureByteArray content, Map<String, String> meta)
    {
        int t1 = flowIndex + 79;
        flowCounter = t1 % 128;
        int t2 = t1 % 2;
        CodecHelper.checkAllNotNull(name, type, content);
        MessageAttachment attachment = new MessageAttachment(name, type, content, meta);
        int t3 = flowIndex;
        int t4 = t3 + 95;
        int t5 = t4 % 128;
        flowCounter = t5;
        int t6;
        done:
        {
            skip:
            {
                if ((t4 % 2 == 0 ? 1 : 0) != 1)
                {
                    int t7 = flowPhase;
                    int t8 = (t7 ^ 0x7d) + ((t7 & 0x7d) << 1);
                    flowState = t8 % 128;
                    if (t8 % 2 == 0)
                    {
                        break skip;
                    }
                }
                else
                {
                    int t7 = flowPhase;
                    int t8 = (t7 & 0x1c) + (t7 | 0x1c) / 0;
                    flowState = t8 >>> 29063;
                    if (t8 % 5 == 0)
                    {
                        break skip;
                    }
                }
                t3 += 9;
                flowCounter = t3 % 128;
                int t7 = t3 % 2;
                t6 = 29;
                break done;
            }
            int t7 = t5 + 59;
            flowIndex = t7 % 128;
            int t8 = t7 % 2;
            t5 += 69;
            flowIndex = t5 % 128;
            int t9 = t5 % 2;
            t6 = 23;
        }
        if (t6 != 29)
        {
            return attachment;
        }
        try
        {
            int t7 = 59 / 0;
            return attachment;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobUserToProviderMessage createUserToProviderMessage(String first, Date date, SecureString text,
            String second, String third, String fourth, String fifth, String sixth, SecureByteArray content,
            OobUserMessageAttachment[] attachments, Map<String, String> meta)
    {
        CodecHelper.checkAllNotNull(first, text, third, sixth, content);
        UserToProviderMessageImpl outgoing = new UserToProviderMessageImpl(first, date, text, second, third, fourth,
                fifth, sixth, content, attachments, meta);
        outgoing.providerId = appName;
        int t1 = flowState;
        int t2 = t1 & 0x37;
        int t3 = t2 - ~-(-(t1 ^ 0x37 | t2)) - 1;
        flowPhase = t3 % 128;
        if (t3 % 2 == 0)
        {
            int t4 = flowCounter + 65;
            flowIndex = t4 % 128;
            int t5 = t4 % 2;
        }
        int t6 = flowCounter + 15;
        flowIndex = t6 % 128;
        int t7 = t6 % 2;
        return outgoing;
    }

    public OobFetchMessageResponse fetchMessage(int authType)
    {
        int t1 = flowPhase;
        int t2 = (t1 & 0x71) + (t1 | 0x71);
        flowState = t2 % 128;
        int t3 = t2 % 2;
        OobFetchMessageResponse response = fetchInternal(authType, null, null);
        int t4 = flowIndex;
        int t5 = t4 + 5;
        int t6 = t5 % 128;
        flowCounter = t6;
        int t7 = t5 % 2;
        int t8 = flowState + 19;
        flowPhase = t8 % 128;
        int t9;
        if (t8 % 2 == 0)
        {
            t4 += 71;
            flowCounter = t4 % 128;
            int t10 = t4 % 2;
            t9 = 0;
        }
        else
        {
            t6 += 73;
            flowIndex = t6 % 128;
            int t10 = t6 % 2;
            t9 = 1;
        }
        if (t9 == 1)
        {
            return response;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobMessageResponse sendMessage(OobOutgoingMessage message)
    {
        int t1 = flowCounter;
        int t2 = t1 + 1;
        flowIndex = t2 % 128;
        int t3 = t2 % 2;
        int t4 = flowPhase;
        int t5 = (t4 & ~0x47 | ~t4 & 0x47) - ~-(-((t4 & 0x47) << 1)) - 1;
        flowState = t5 % 128;
        if (t5 % 2 == 0)
        {
            t1 += 27;
            flowIndex = t1 % 128;
            int t6 = t1 % 2;
        }
        OobMessageResponse response = sendInternal(message, null);
        int t6 = flowPhase;
        int t7 = t6 & 0x2b;
        int t8 = (t6 | 0x2b) & ~t7;
        int t9 = -(-(t7 << 1));
        int t10 = ((t8 | t9) << 1) - (t8 ^ t9);
        flowState = t10 % 128;
        int t11;
        if (t10 % 2 != 0)
        {
            int t12 = flowCounter + 19;
            flowIndex = t12 % 128;
            int t13 = t12 % 2;
            t11 = 0;
        }
        else
        {
            t11 = 1;
        }
        if (t11 != 1)
        {
            try
            {
                int t12 = 99 / 0;
                return response;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        return response;
    }

    private OobResponse acknowledgeInternal(@NonNull OobIncomingMessage message,
            @Nullable OobRequestParameter parameter)
    {
        try
        {
            int t1 = flowCounter;
            int t2 = t1 + 65;
            flowIndex = t2 % 128;
            int t3 = t2 % 2;
            int t4 = flowPhase + 17 - 1;
            int t5 = ((t4 | 0xffffffff) << 1) - ~t4;
            flowState = t5 % 128;
            int t6 = t5 % 2;
            int exitFlag = 73;
            if (t6 == 0)
            {
                int t7 = t1 + 73;
                flowIndex = t7 % 128;
                int t8 = t7 % 2;
            }
            if (IdpCoreSession.getPlatformInfo().isDebugged())
            {
                String reason = decodeChars(25, '\u0c61', 17).intern();
                Object[] args = new Object[0];
                throw new ProtectionException(reason, args);
            }
            CodecHelper.checkAllNotNull(new Object[]{message});
            OobUtils.assertNotMainThread();
            SessionException sessionError;
            sessionFailure:
            {
                OobException oobError;
                oobFailure:
                {
                    SessionManager session;
                    try
                    {
                        if (false)
                        {
                            throw (SessionException) null;
                        }
                        session = context.getSessionManager();
                        OobMessenger messenger = OobMessenger.instance;
                        byte[] name = nameBytes;
                        messenger.sendMessage(new DispatchRequest(session, name));
                    }
                    catch (SessionException e)
                    {
                        sessionError = e;
                        break sessionFailure;
                    }
                    catch (OobException e)
                    {
                        oobError = e;
                        break oobFailure;
                    }
                    int route;
                    if (parameter == null)
                    {
                        int t7 = flowIndex + 41;
                        flowCounter = t7 % 128;
                        int t8 = t7 % 2;
                        route = 96;
                    }
                    else
                    {
                        int t7 = flowCounter + 49;
                        flowIndex = t7 % 128;
                        route = t7 % 2 != 0 ? 94 : 19;
                    }
                    BaseEntry entry;
                    if (route != 96)
                    {
                        try
                        {
                            if (false)
                            {
                                throw (OobException) null;
                            }
                            Map<String, String> values = OobUtils.toPlainMap(parameter.getParameters());
                            RequestHeaders headers = new RequestHeaders.HeaderBuilder(values).build();
                            entry = session.getCredentials().acknowledgeWithHeaders(nameBytes, message.getMessageId(),
                                    headers);
                        }
                        catch (SessionException e)
                        {
                            sessionError = e;
                            break sessionFailure;
                        }
                        catch (OobException e)
                        {
                            oobError = e;
                            break oobFailure;
                        }
                        int t7 = flowIndex;
                        int t8 = t7 + 97;
                        flowCounter = t8 % 128;
                        int t9 = t8 % 2;
                        int t10 = flowState;
                        int t11 = t10 & 0x5b;
                        int t12 = (t10 ^ 0x5b | t11) << 1;
                        int t13 = -((t10 | 0x5b) & ~t11);
                        int t14 = (t12 ^ t13) + ((t13 & t12) << 1);
                        flowPhase = t14 % 128;
                        if (t14 % 2 == 0)
                        {
                            t7 += 87;
                            flowCounter = t7 % 128;
                            int t15 = t7 % 2;
                        }
                    }
                    else
                    {
                        int t7 = flowPhase;
                        int t8 = (t7 ^ 0x21 | t7 & 0x21) << 1;
                        int t9 = -(~t7 & 0x21 | t7 & ~0x21);
                        int t10 = ((t8 | t9) << 1) - (t9 ^ t8);
                        flowState = t10 % 128;
                        int t11 = t10 % 2;
                        try
                        {
                            if (false)
                            {
                                throw (OobException) null;
                            }
                            entry = session.getCredentials().acknowledge(nameBytes, message.getMessageId());
                        }
                        catch (SessionException e)
                        {
                            sessionError = e;
                            break sessionFailure;
                        }
                        catch (OobException e)
                        {
                            oobError = e;
                            break oobFailure;
                        }
                        int t12 = flowIndex + 95;
                        flowCounter = t12 % 128;
                        if ((t12 % 2 == 0 ? 0 : 1) != 1)
                        {
                            int t13 = flowState;
                            int t14 = -(~t13 & 0x3c | t13 & ~0x3c) ^ (t13 ^ 0x3c ^ t13 & 0x3c) + 0;
                            int t15 = t14 * t14;
                            flowPhase = t15 >> 13448;
                            int t16 = t15 << 3;
                        }
                        else
                        {
                            int t13 = flowState;
                            int t14 = (t13 ^ 0x69 | t13 & 0x69) << 1;
                            int t15 = -(~t13 & 0x69 | t13 & ~0x69);
                            int t16 = (t14 & t15) + (t15 | t14);
                            flowPhase = t16 % 128;
                            int t17 = t16 % 2;
                        }
                    }
                    OobErrorResponse response;
                    try
                    {
                        if (false)
                        {
                            throw (SessionException) null;
                        }
                        if (false)
                        {
                            throw (OobException) null;
                        }
                        response = new OobErrorResponse(entry);
                    }
                    catch (SessionException e)
                    {
                        sessionError = e;
                        break sessionFailure;
                    }
                    catch (OobException e)
                    {
                        oobError = e;
                        break oobFailure;
                    }
                    int t7 = flowIndex;
                    int t8 = t7 + 27;
                    flowCounter = t8 % 128;
                    int t9 = t8 % 2;
                    int t10 = flowState + 100 - 1;
                    flowPhase = t10 % 128;
                    if (t10 % 2 == 0)
                    {
                        t7 += 45;
                        flowCounter = t7 % 128;
                        if ((t7 % 2 == 0 ? 12 : 64) != 12)
                        {
                            exitFlag = 93;
                        }
                    }
                    else
                    {
                        exitFlag = 62;
                    }
                    if (exitFlag == 62)
                    {
                        return response;
                    }
                    try
                    {
                        throw null;
                    }
                    catch (Throwable e)
                    {
                        throw e;
                    }
                }
                return new OobErrorResponse(oobError);
            }
            byte[] bytes;
            Throwable cause;
            try
            {
                Class<SessionException> type = SessionException.class;
                bytes = stringTable;
                byte first = (byte) bytes[19];
                byte second = (byte) (first - 1);
                cause = (Throwable) type.getMethod(decodeString(first, second, (byte) (second | 0xf)), null)
                        .invoke(sessionError, null);
            }
            catch (Throwable e)
            {
                Throwable inner = e.getCause();
                if (inner != null)
                {
                    throw inner;
                }
                throw e;
            }
            String text;
            try
            {
                Class type = SessionException.class;
                byte first = (byte) (bytes[19] - 1);
                text = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                        .invoke(sessionError, null);
            }
            catch (Throwable e)
            {
                Throwable inner = e.getCause();
                if (inner != null)
                {
                    throw inner;
                }
                throw e;
            }
            OobException exception = new OobException(cause, text);
            return new OobErrorResponse(exception);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    private void fetchAsync(int authType, String key, OobFetchMessageCallback callback,
            @Nullable OobRequestParameter parameter)
    {
        try
        {
            int t1 = flowPhase;
            int route = 88;
            int t2 = ((t1 | 0x58) << 1) - (t1 ^ 0x58) - 1;
            flowState = t2 % 128;
            if (t2 % 2 != 0)
            {
                int t3 = flowCounter + 21;
                flowIndex = t3 % 128;
                if ((t3 % 2 != 0 ? 0 : 1) == 0)
                {
                    route = 84;
                }
            }
            else
            {
                route = 59;
            }
            blocked:
            {
                if (route != 59)
                {
                    boolean debugged = IdpCoreSession.getPlatformInfo().isDebugged();
                    try
                    {
                        int t3 = 9 / 0;
                    }
                    catch (Throwable e)
                    {
                        throw e;
                    }
                    if (debugged)
                    {
                        break blocked;
                    }
                }
                else if (IdpCoreSession.getPlatformInfo().isDebugged())
                {
                    int t3 = flowIndex + 117;
                    flowCounter = t3 % 128;
                    int t4 = t3 % 2;
                    break blocked;
                }
                CodecHelper.checkAllNotNull(new Object[]{callback});
                handled:
                {
                    OobException oobError;
                    oobFailure:
                    {
                        SessionException sessionError;
                        sessionFailure:
                        {
                            SessionManager session;
                            ChunkListener listener;
                            try
                            {
                                if (false)
                                {
                                    throw (SessionException) null;
                                }
                                session = context.getSessionManager();
                                OobMessenger messenger = OobMessenger.instance;
                                byte[] name = nameBytes;
                                messenger.sendMessage(new DispatchRequest(session, name));
                                listener = new ChunkListener()
                                {
                                    private static int seedValue;
                                    private static byte[] table = null;
                                    private static int stateA;
                                    private static int stateB;

                                    static
                                    {
                                        initTables();
                                        stateA = 0;
                                        stateB = 1;
                                    }

                                    @Override
                                    public void onBuffer(LinkEntry entry)
                                    {
                                        try
                                        {
                                            done:
                                            {
                                                try
                                                {
                                                    dispatchFetchResult(OobMessageManagerImpl.this, callback,
                                                            new FetchResponseImpl(entry));
                                                }
                                                catch (UnsupportedEncodingException e)
                                                {
                                                    notifyError(OobMessageManagerImpl.this, e, entry.ticket);
                                                    OobMessageManagerImpl manager = OobMessageManagerImpl.this;
                                                    OobFetchMessageCallback target = callback;
                                                    Throwable cause;
                                                    try
                                                    {
                                                        Class<UnsupportedEncodingException> type =
                                                                UnsupportedEncodingException.class;
                                                        byte first = (byte) (seedValue & 1);
                                                        byte second = (byte) (first - 1);
                                                        cause = (Throwable) type
                                                                .getMethod(decode(first, second, (byte) (second + 1)),
                                                                        null)
                                                                .invoke(e, null);
                                                    }
                                                    catch (Throwable failure)
                                                    {
                                                        Throwable inner = failure.getCause();
                                                        if (inner != null)
                                                        {
                                                            throw inner;
                                                        }
                                                        throw failure;
                                                    }
                                                    String text;
                                                    try
                                                    {
                                                        Class type = UnsupportedEncodingException.class;
                                                        byte first = (byte) 0;
                                                        byte second = (byte) first;
                                                        text = (String) type
                                                                .getMethod(decode(first, second, (byte) second), null)
                                                                .invoke(e, null);
                                                    }
                                                    catch (Throwable failure)
                                                    {
                                                        Throwable inner = failure.getCause();
                                                        if (inner != null)
                                                        {
                                                            throw inner;
                                                        }
                                                        throw failure;
                                                    }
                                                    OobException exception = new OobException(cause, text);
                                                    dispatchFetchResult(manager, target,
                                                            new FetchResponseImpl(exception, entry));
                                                    break done;
                                                }
                                                catch (MessageContentException e)
                                                {
                                                    OobMessageManagerImpl.this.reportSendFailure(e, entry.ticket);
                                                    dispatchFetchResult(OobMessageManagerImpl.this, callback,
                                                            new FetchResponseImpl(e, entry));
                                                    break done;
                                                }
                                                catch (OobException e)
                                                {
                                                    OobMessageManagerImpl.this.reportSendFailure(e, entry.ticket);
                                                    dispatchFetchResult(OobMessageManagerImpl.this, callback,
                                                            new FetchResponseImpl(e, entry));
                                                    break done;
                                                }
                                                int t1 = stateA;
                                                int t2 = t1 & 0x63;
                                                int t3 = t2 + (t1 ^ 0x63 | t2);
                                                stateB = t3 % 128;
                                                int t4 = t3 % 2;
                                            }
                                            int t1 = stateB;
                                            int t2 = ((t1 | 0x49) << 1) - (t1 ^ 0x49);
                                            stateA = t2 % 128;
                                            int t3 = t2 % 2;
                                        }
                                        catch (Throwable thrown)
                                        {
                                            throw rethrow(thrown);
                                        }
                                    }

                                    @Override
                                    public void onMarker(SessionException error)
                                    {
                                        try
                                        {
                                            OobMessageManagerImpl manager = OobMessageManagerImpl.this;
                                            OobFetchMessageCallback target = callback;
                                            Throwable cause;
                                            try
                                            {
                                                Class<SessionException> type = SessionException.class;
                                                byte first = (byte) (seedValue & 1);
                                                byte second = (byte) (first - 1);
                                                cause = (Throwable) type
                                                        .getMethod(decode(first, second, (byte) (second + 1)), null)
                                                        .invoke(error, null);
                                            }
                                            catch (Throwable e)
                                            {
                                                Throwable inner = e.getCause();
                                                if (inner != null)
                                                {
                                                    throw inner;
                                                }
                                                throw e;
                                            }
                                            String text;
                                            try
                                            {
                                                Class type = SessionException.class;
                                                byte first = (byte) 0;
                                                byte second = (byte) first;
                                                text = (String) type.getMethod(decode(first, second, (byte) second), null)
                                                        .invoke(error, null);
                                            }
                                            catch (Throwable e)
                                            {
                                                Throwable inner = e.getCause();
                                                if (inner != null)
                                                {
                                                    throw inner;
                                                }
                                                throw e;
                                            }
                                            OobException exception = new OobException(cause, text);
                                            dispatchFetchResult(manager, target, new FetchResponseImpl(exception));
                                            int t1 = stateB;
                                            int t2 = (t1 & 5) + (t1 | 5);
                                            stateA = t2 % 128;
                                            int t3 = t2 % 2;
                                        }
                                        catch (Throwable thrown)
                                        {
                                            throw rethrow(thrown);
                                        }
                                    }

                                    // Rebuilds a string from the byte table by running differences.
                                    private static String decode(int index, byte start, short size)
                                    {
                                        int length = 10 - size * 2;
                                        int position = index * 9 + 4;
                                        byte[] source = table;
                                        int value = start * 3 + 103;
                                        byte[] result = new byte[length];
                                        int last = length - 1;
                                        int i;
                                        if (source == null)
                                        {
                                            i = 0;
                                            value = position++ + value - 9;
                                        }
                                        else
                                        {
                                            i = 0;
                                        }
                                        while (true)
                                        {
                                            result[i] = (byte) value;
                                            if (i == last)
                                            {
                                                return new String(result, 0);
                                            }
                                            i++;
                                            byte delta = source[position];
                                            position++;
                                            value = value + delta - 9;
                                        }
                                    }

                                    private static void initTables()
                                    {
                                        table = new byte[]{};
                                        seedValue = 151;
                                    }

                                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
                                    {
                                        throw (T) thrown;
                                    }
                                };
                            }
                            catch (OobException e)
                            {
                                oobError = e;
                                break oobFailure;
                            }
                            catch (SessionException e)
                            {
                                sessionError = e;
                                break sessionFailure;
                            }
                            int mode;
                            if (parameter == null)
                            {
                                mode = 13;
                            }
                            else
                            {
                                int t3 = flowIndex + 31;
                                flowCounter = t3 % 128;
                                int t4 = t3 % 2;
                                mode = 18;
                            }
                            sent:
                            {
                                if (mode != 18)
                                {
                                    int t3 = flowState + 9;
                                    flowPhase = t3 % 128;
                                    int t4 = t3 % 2;
                                    try
                                    {
                                        if (false)
                                        {
                                            throw (OobException) null;
                                        }
                                        if ((t4 == 0 ? 61 : 78) != 61)
                                        {
                                            session.getCredentials().fetchAsync(nameBytes, key, authType, listener);
                                            break sent;
                                        }
                                        session.getCredentials().fetchAsync(nameBytes, key, authType, listener);
                                    }
                                    catch (OobException e)
                                    {
                                        oobError = e;
                                        break oobFailure;
                                    }
                                    catch (SessionException e)
                                    {
                                        sessionError = e;
                                        break sessionFailure;
                                    }
                                    try
                                    {
                                        throw null;
                                    }
                                    catch (Throwable e)
                                    {
                                        throw e;
                                    }
                                }
                                try
                                {
                                    if (false)
                                    {
                                        throw (OobException) null;
                                    }
                                    Map<String, String> values = OobUtils.toPlainMap(parameter.getParameters());
                                    RequestHeaders headers = new RequestHeaders.HeaderBuilder(values).build();
                                    session.getCredentials().fetchAsyncWithHeaders(nameBytes, key, authType, listener,
                                            headers);
                                }
                                catch (OobException e)
                                {
                                    oobError = e;
                                    break oobFailure;
                                }
                                catch (SessionException e)
                                {
                                    sessionError = e;
                                    break sessionFailure;
                                }
                                int t3 = flowPhase;
                                int t4 = (t3 & ~0xd | ~t3 & 0xd) + ((t3 & 0xd) << 1);
                                flowState = t4 % 128;
                                int t5 = t4 % 2;
                            }
                            int t3 = flowState + 100 - 1;
                            flowPhase = t3 % 128;
                            int t4;
                            if (t3 % 2 == 0)
                            {
                                t4 = flowIndex + 9;
                            }
                            else
                            {
                                t4 = flowIndex + 31;
                            }
                            flowCounter = t4 % 128;
                            int t5 = t4 % 2;
                            break handled;
                        }
                        String text;
                        try
                        {
                            Class type = SessionException.class;
                            byte[] bytes = stringTable;
                            byte first = (byte) (bytes[19] - 1);
                            text = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                                    .invoke(sessionError, null);
                        }
                        catch (Throwable e)
                        {
                            Throwable inner = e.getCause();
                            if (inner != null)
                            {
                                throw inner;
                            }
                            throw e;
                        }
                        OobException exception = new OobException(sessionError, text);
                        callback.onFetchMessage(new FetchResponseImpl(exception));
                        break handled;
                    }
                    callback.onFetchMessage(new FetchResponseImpl(oobError));
                }
                int t3 = flowState;
                int t4 = t3 & 0x6b;
                int t5 = (t3 ^ 0x6b | t4) << 1;
                int t6 = -((t3 | 0x6b) & ~t4);
                int t7 = ((t5 | t6) << 1) - (t6 ^ t5);
                flowPhase = t7 % 128;
                int t8 = t7 % 2;
                return;
            }
            String reason = decodeChars(25, '\u0c61', 17).intern();
            Object[] args = new Object[0];
            throw new ProtectionException(reason, args);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public static void notifyError(OobMessageManagerImpl manager, Exception error, Ticket ticket)
    {
        int t1 = flowState;
        int t2 = (t1 ^ 0x2d) + ((t1 & 0x2d) << 1);
        flowPhase = t2 % 128;
        int t3 = t2 % 2;
        manager.sendFailureMessage(error, ticket);
        int t4 = flowIndex;
        int t5 = t4 + 65;
        flowCounter = t5 % 128;
        int t6 = t5 % 2;
        int t7 = flowState;
        int t8 = (t7 ^ 0x7d) + ((t7 & 0x7d) << 1);
        flowPhase = t8 % 128;
        int t9;
        if (t8 % 2 == 0)
        {
            t9 = 1;
        }
        else
        {
            t4 += 115;
            flowCounter = t4 % 128;
            int t10 = t4 % 2;
            t9 = 0;
        }
        if (t9 != 1)
        {
            return;
        }
        try
        {
            int t10 = 55 / 0;
            return;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobResponse acknowledgeMessage(OobIncomingMessage message, OobRequestParameter parameter)
    {
        int t1 = flowIndex + 11;
        flowCounter = t1 % 128;
        if ((t1 % 2 == 0 ? 84 : 26) != 84)
        {
            int t2 = flowPhase;
            int t3 = (t2 & 0x50) + (t2 | 0x50) - 1;
            flowState = t3 % 128;
            int t4 = t3 % 2;
        }
        else
        {
            int t2 = flowPhase;
            int t3 = (t2 & ~0x46) - (t2 | 0xffffffb9) + 1;
            flowState = t3 / 17760;
            int t4 = t3 % 5;
        }
        OobResponse response = acknowledgeInternal(message, parameter);
        int t5 = flowIndex + 123;
        int t6 = t5 % 128;
        flowCounter = t6;
        int t7 = t5 % 2;
        int t8 = flowState;
        int t9 = t8 & 0x11;
        int t10 = t9 + (t8 ^ 0x11 | t9);
        flowPhase = t10 % 128;
        if (t10 % 2 == 0)
        {
            t6 += 67;
            flowIndex = t6 % 128;
            int t11 = t6 % 2;
        }
        return response;
    }

    public OobFetchMessageResponse fetchMessage(int authType, OobRequestParameter parameter)
    {
        int t1 = flowState + 3;
        flowPhase = t1 % 128;
        int t2;
        if (t1 % 2 == 0)
        {
            int t3 = flowIndex + 79;
            flowCounter = t3 % 128;
            t2 = (t3 % 2 == 0 ? 33 : 4) != 4 ? 43 : 49;
        }
        else
        {
            int t3 = flowCounter + 9;
            flowIndex = t3 % 128;
            int t4 = t3 % 2;
            t2 = 26;
        }
        if (t2 != 49)
        {
            return fetchInternal(authType, null, parameter);
        }
        fetchInternal(authType, null, parameter);
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobMessageResponse sendMessage(OobOutgoingMessage message, OobRequestParameter parameter)
    {
        int t1 = flowIndex;
        int t2 = t1 + 115;
        flowCounter = t2 % 128;
        int t3 = t2 % 2;
        int t4 = 50;
        skip:
        {
            if ((t3 == 0 ? 50 : 44) != 50)
            {
                int t5 = flowState;
                int t6 = (t5 ^ 0x5b) + ((t5 & 0x5b) << 1);
                flowPhase = t6 % 128;
                if (t6 % 2 == 0)
                {
                    break skip;
                }
            }
            else
            {
                int t5 = flowState;
                int t6 = (t5 ^ 0x78) / ((t5 | 0x78) << 0);
                flowPhase = t6 % 25649;
                if (t6 >> 3 == 0)
                {
                    break skip;
                }
            }
            t1 += 13;
            flowCounter = t1 % 128;
            int t5 = t1 % 2;
            t4 = 60;
        }
        if (t4 == 60)
        {
            OobMessageResponse response = sendInternal(message, parameter);
            int t5 = flowState;
            int t6 = (t5 ^ 0x79 | t5 & 0x79) << 1;
            int t7 = -(~t5 & 0x79 | t5 & ~0x79);
            int t8 = (t6 & t7) + (t7 | t6);
            flowPhase = t8 % 128;
            int t9 = t8 % 2;
            return response;
        }
        sendInternal(message, parameter);
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    private void sendAsync(@NonNull OobOutgoingMessage message, @NonNull OobSendMessageCallback callback,
            @Nullable OobRequestParameter parameter)
    {
        try
        {
            int t1 = flowState;
            int t2 = ((t1 | 0x55) << 1) - (t1 ^ 0x55);
            flowPhase = t2 % 128;
            blocked:
            {
                if ((t2 % 2 == 0 ? 1 : 0) != 1)
                {
                    if (IdpCoreSession.getPlatformInfo().isDebugged())
                    {
                        break blocked;
                    }
                }
                else
                {
                    boolean debugged = IdpCoreSession.getPlatformInfo().isDebugged();
                    try
                    {
                        int t3 = 28 / 0;
                    }
                    catch (Throwable e)
                    {
                        throw e;
                    }
                    if (debugged)
                    {
                        break blocked;
                    }
                }
                CodecHelper.checkAllNotNull(message, callback);
                finished:
                {
                    completed:
                    {
                        UnsupportedEncodingException encodingError;
                        encodingFailure:
                        {
                            OobException oobError;
                            oobFailure:
                            {
                                SessionException sessionError;
                                sessionFailure:
                                {
                                    NodeListener listener;
                                    withoutHeaders:
                                    {
                                        try
                                        {
                                            SessionManager session = context.getSessionManager();
                                            OobMessenger messenger = OobMessenger.instance;
                                            byte[] name = nameBytes;
                                            messenger.sendMessage(new DispatchRequest(session, name));
                                            listener = new NodeListener()
                                            {
                                                private static int stateA;
                                                private static char cmask;
                                                private static long lmask;
                                                private static int offset;
                                                private static int stateC;
                                                private static int stateD;
                                                private static int stateB;

                                                static
                                                {
                                                    stateB = 1;
                                                    initKeys();
                                                    stateC = 0;
                                                    stateD = 1;
                                                    int t1 = stateA + 35;
                                                    stateB = t1 % 128;
                                                    int t2 = t1 % 2;
                                                }

                                                // Decodes text with a rolling key mixed per character.
                                                private static String decode(String text, String keyText, char keyChar,
                                                        int shift, String seedText)
                                                {
                                                    Object source = text;
                                                    char[] seedChars = (char[]) ((seedText != null ? 0 : 1) != 1
                                                            ? seedText.toCharArray()
                                                            : seedText);
                                                    char[] keyChars = (char[]) ((keyText != null ? 1 : 0) == 1
                                                            ? keyText.toCharArray()
                                                            : keyText);
                                                    if (text != null)
                                                    {
                                                        source = text.toCharArray();
                                                        int t1 = stateA + 35;
                                                        stateB = t1 % 128;
                                                        int t2 = t1 % 2;
                                                    }
                                                    char[] chars = (char[]) source;
                                                    char[] key = (char[]) keyChars.clone();
                                                    char[] state = (char[]) seedChars.clone();
                                                    key[0] = (char) (keyChar ^ key[0]);
                                                    state[2] += (char) shift;
                                                    int length = chars.length;
                                                    char[] result = new char[length];
                                                    int i = 0;
                                                    while (i < length)
                                                    {
                                                        int t1 = stateB + 59;
                                                        stateA = t1 % 128;
                                                        if ((t1 % 2 != 0 ? 1 : 0) != 0)
                                                        {
                                                            CharStateMixer.mixChars(key, state, i);
                                                            result[i] = (char) (int) ((((chars[i] | key[i >> 2 << 2])
                                                                    & lmask) + offset) % cmask);
                                                            i += 48;
                                                            continue;
                                                        }
                                                        CharStateMixer.mixChars(key, state, i);
                                                        result[i] = (char) (int) (chars[i] ^ key[(i + 3) % 4] ^ lmask
                                                                ^ offset ^ cmask);
                                                        i++;
                                                    }
                                                    return new String(result);
                                                }

                                                @Override
                                                public void onMarker(MutableEntry entry)
                                                {
                                                    int t1 = stateA + 37;
                                                    stateB = t1 % 128;
                                                    int t2 = t1 % 2;
                                                    dispatchSendResult(OobMessageManagerImpl.this, callback,
                                                            new OobMessage2(entry));
                                                    int t3 = stateD + 73 - 1;
                                                    int t4 = ~t3 + ((t3 & ~0) << 1);
                                                    stateC = t4 % 128;
                                                    int t5 = t4 % 2;
                                                    int t6 = stateA + 105;
                                                    stateB = t6 % 128;
                                                    int t7 = t6 % 2;
                                                }

                                                @Override
                                                public void onBuffer(SessionException error)
                                                {
                                                    try
                                                    {
                                                        int t1 = stateB + 111;
                                                        stateA = t1 % 128;
                                                        int t2 = t1 % 2;
                                                        OobMessageManagerImpl manager = OobMessageManagerImpl.this;
                                                        OobSendMessageCallback target = callback;
                                                        Throwable cause;
                                                        try
                                                        {
                                                            cause = (Throwable) SessionException.class
                                                                    .getMethod(decode("", "", '\0', 0, "").intern(),
                                                                            null)
                                                                    .invoke(error, null);
                                                        }
                                                        catch (Throwable e)
                                                        {
                                                            Throwable inner = e.getCause();
                                                            if (inner != null)
                                                            {
                                                                throw inner;
                                                            }
                                                            throw e;
                                                        }
                                                        String text;
                                                        try
                                                        {
                                                            text = (String) SessionException.class
                                                                    .getMethod(decode("", "", '\0', 0, "").intern(),
                                                                            null)
                                                                    .invoke(error, null);
                                                        }
                                                        catch (Throwable e)
                                                        {
                                                            Throwable inner = e.getCause();
                                                            if (inner != null)
                                                            {
                                                                throw inner;
                                                            }
                                                            throw e;
                                                        }
                                                        OobException exception = new OobException(cause, text);
                                                        dispatchSendResult(manager, target, new OobMessage2(exception));
                                                        int t3 = stateD + 88 - 1;
                                                        stateC = t3 % 128;
                                                        int t4;
                                                        if (t3 % 2 != 0)
                                                        {
                                                            t4 = stateA + 5;
                                                            stateB = t4 % 128;
                                                        }
                                                        else
                                                        {
                                                            t4 = stateB + 59;
                                                            stateA = t4 % 128;
                                                        }
                                                        int t5 = t4 % 2;
                                                    }
                                                    catch (Throwable thrown)
                                                    {
                                                        throw rethrow(thrown);
                                                    }
                                                }

                                                public static void initKeys()
                                                {
                                                    cmask = '\uaeeb';
                                                    offset = 0;
                                                    lmask = 0L;
                                                }

                                                private <T extends Throwable> RuntimeException rethrow(Throwable thrown)
                                                        throws T
                                                {
                                                    throw (T) thrown;
                                                }
                                            };
                                            if ((parameter == null ? 90 : 34) != 34)
                                            {
                                                break withoutHeaders;
                                            }
                                            Map<String, String> values = OobUtils.toPlainMap(parameter.getParameters());
                                            RequestHeaders headers = new RequestHeaders.HeaderBuilder(values).build();
                                            context.getSessionManager().getCredentials()
                                                    .sendAsyncWithHeaders(nameBytes, buildContent(message),
                                                            message.getMessageId(), message.getProviderId(), listener,
                                                            headers);
                                        }
                                        catch (UnsupportedEncodingException e)
                                        {
                                            encodingError = e;
                                            break encodingFailure;
                                        }
                                        catch (OobException e)
                                        {
                                            oobError = e;
                                            break oobFailure;
                                        }
                                        catch (SessionException e)
                                        {
                                            sessionError = e;
                                            break sessionFailure;
                                        }
                                        int t3 = flowState;
                                        int t4 = t3 & 0x4b;
                                        int t5 = -(-(t3 | 0x4b));
                                        int t6 = (t4 ^ t5) + ((t5 & t4) << 1);
                                        flowPhase = t6 % 128;
                                        int t7 = t6 % 2;
                                        break completed;
                                    }
                                    int t3 = flowPhase;
                                    int t4 = t3 & 0x45;
                                    int t5 = (t3 | 0x45) & ~t4;
                                    int t6 = -(-(t4 << 1));
                                    int t7 = ((t5 | t6) << 1) - (t5 ^ t6);
                                    flowState = t7 % 128;
                                    int t8 = t7 % 2;
                                    try
                                    {
                                        context.getSessionManager().getCredentials()
                                                .sendAsync(nameBytes, buildContent(message), message.getMessageId(),
                                                        message.getProviderId(), listener);
                                    }
                                    catch (UnsupportedEncodingException e)
                                    {
                                        encodingError = e;
                                        break encodingFailure;
                                    }
                                    catch (OobException e)
                                    {
                                        oobError = e;
                                        break oobFailure;
                                    }
                                    catch (SessionException e)
                                    {
                                        sessionError = e;
                                        break sessionFailure;
                                    }
                                    int t9 = flowPhase;
                                    int t10 = t9 & 0x77;
                                    int t11 = ((t9 | 0x77) & ~t10) - ~-(-(t10 << 1)) - 1;
                                    flowState = t11 % 128;
                                    int t12;
                                    if (t11 % 2 != 0)
                                    {
                                        t12 = flowCounter + 61;
                                        flowIndex = t12 % 128;
                                    }
                                    else
                                    {
                                        t12 = flowIndex + 109;
                                        flowCounter = t12 % 128;
                                    }
                                    int t13 = t12 % 2;
                                    break completed;
                                }
                                String text;
                                try
                                {
                                    Class type = SessionException.class;
                                    byte[] bytes = stringTable;
                                    byte first = (byte) (bytes[19] - 1);
                                    text = (String) type
                                            .getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                                            .invoke(sessionError, null);
                                }
                                catch (Throwable e)
                                {
                                    Throwable inner = e.getCause();
                                    if (inner != null)
                                    {
                                        throw inner;
                                    }
                                    throw e;
                                }
                                OobException exception = new OobException(sessionError, text);
                                callback.onSendMessageResult(new OobMessage2(exception));
                                break finished;
                            }
                            callback.onSendMessageResult(new OobMessage2(oobError));
                            break finished;
                        }
                        byte[] bytes;
                        Throwable cause;
                        try
                        {
                            Class<UnsupportedEncodingException> type = UnsupportedEncodingException.class;
                            bytes = stringTable;
                            byte first = (byte) bytes[19];
                            byte second = (byte) (first - 1);
                            cause = (Throwable) type.getMethod(decodeString(first, second, (byte) (second | 0xf)), null)
                                    .invoke(encodingError, null);
                        }
                        catch (Throwable e)
                        {
                            Throwable inner = e.getCause();
                            if (inner != null)
                            {
                                throw inner;
                            }
                            throw e;
                        }
                        String text;
                        try
                        {
                            Class type = UnsupportedEncodingException.class;
                            byte first = (byte) (bytes[19] - 1);
                            text = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                                    .invoke(encodingError, null);
                        }
                        catch (Throwable e)
                        {
                            Throwable inner = e.getCause();
                            if (inner != null)
                            {
                                throw inner;
                            }
                            throw e;
                        }
                        OobException exception = new OobException(cause, text);
                        notifySendResult(callback, new OobMessage2(exception));
                        break finished;
                    }
                    int t3 = flowPhase;
                    int t4 = t3 & 0x2f;
                    int t5 = ((t3 | 0x2f) & ~t4) - ~(t4 << 1) - 1;
                    flowState = t5 % 128;
                    int t6 = t5 % 2;
                }
                int t3 = flowPhase;
                int t4 = (t3 ^ 0x53) + ((t3 & 0x53) << 1);
                flowState = t4 % 128;
                int t5 = t4 % 2;
                return;
            }
            String reason = decodeChars(25, '\u0c61', 17).intern();
            Object[] args = new Object[0];
            throw new ProtectionException(reason, args);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public void acknowledgeMessage(OobIncomingMessage message, OobAcknowledgeCallback callback)
    {
        int t1 = flowIndex;
        int t2 = t1 + 3;
        int t3 = t2 % 128;
        flowCounter = t3;
        int t4 = t2 % 2;
        int t5 = flowState + 6;
        int t6 = 1;
        int t7 = t5 - 1;
        flowPhase = t7 % 128;
        if (t7 % 2 == 0)
        {
            t3 += 45;
            flowIndex = t3 % 128;
            int t8 = t3 % 2;
            t6 = 0;
        }
        else
        {
            t1 += 93;
            flowCounter = t1 % 128;
            int t8 = t1 % 2;
        }
        acknowledgeAsync(message, callback, null);
        if (t6 != 0)
        {
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobFetchMessageResponse fetchMessage(String key)
    {
        int t1 = flowPhase + 15;
        flowState = t1 % 128;
        int t2;
        if (t1 % 2 != 0)
        {
            int t3 = flowIndex + 109;
            int t4 = flowCounter = t3 % 128;
            int t5 = t3 % 2;
            int t6 = t4 + 105;
            flowIndex = t6 % 128;
            int t7 = t6 % 2;
            t2 = 0;
        }
        else
        {
            int t3 = flowIndex + 25;
            flowCounter = t3 % 128;
            int t4 = t3 % 2;
            t2 = 1;
        }
        OobFetchMessageResponse response;
        if (t2 != 0)
        {
            CodecHelper.checkAllNotNull(new Object[]{key});
            response = fetchInternal(0, key, null);
        }
        else
        {
            Object[] args = new Object[1];
            args[0] = key;
            CodecHelper.checkAllNotNull(args);
            response = fetchInternal(0, key, null);
        }
        int t3 = flowPhase;
        int t4 = t3 & 0x79;
        int t5 = (t3 ^ 0x79 | t4) << 1;
        int t6 = -((t3 | 0x79) & ~t4);
        int t7 = (t5 ^ t6) + ((t6 & t5) << 1);
        flowState = t7 % 128;
        if (t7 % 2 != 0)
        {
            int t8 = flowIndex + 75;
            flowCounter = t8 % 128;
            int t9 = t8 % 2;
        }
        return response;
    }

    public void sendMessage(OobOutgoingMessage message, OobSendMessageCallback callback)
    {
        int t1 = flowIndex;
        int t2 = t1 + 19;
        flowCounter = t2 % 128;
        int t3;
        choice:
        {
            if ((t2 % 2 == 0 ? 0 : 1) != 0)
            {
                int t4 = flowPhase + 107 - 1;
                int t5 = ~t4 + ((t4 & ~0) << 1);
                flowState = t5 % 128;
                if (t5 % 2 != 0)
                {
                    t3 = 1;
                    break choice;
                }
            }
            else
            {
                int t4 = flowPhase % -2 / 1;
                int t5 = (t4 & ~0) / ((t4 | 0xffffffff) + 1);
                flowState = t5 * 29519;
                if (t5 >>> 5 != 0)
                {
                    t3 = 1;
                    break choice;
                }
            }
            t1 += 37;
            flowCounter = t1 % 128;
            int t4 = t1 % 2;
            t3 = 0;
        }
        sendAsync(message, callback, null);
        if (t3 == 1)
        {
            try
            {
                int t4 = 68 / 0;
            }
            catch (Throwable e)
            {
                throw e;
            }
            int t4 = flowCounter + 33;
            flowIndex = t4 % 128;
            int t5 = t4 % 2;
        }
    }

    public void acknowledgeMessage(OobIncomingMessage message, OobAcknowledgeCallback callback,
            OobRequestParameter parameter)
    {
        int t1 = flowIndex + 87;
        int t2 = flowCounter = t1 % 128;
        int t3 = t1 % 2;
        int t4 = flowState;
        int t5 = t4 & 0x31;
        int t6 = ((t4 ^ 0x31 | t5) << 1) - ~-((t4 | 0x31) & ~t5) - 1;
        flowPhase = t6 % 128;
        int t7 = t6 % 2;
        int t8 = 0;
        if (t7 != 0)
        {
            int t9 = t2 + 95;
            flowIndex = t9 % 128;
            if ((t9 % 2 != 0 ? 65 : 95) == 95)
            {
                t8 = 1;
            }
        }
        acknowledgeAsync(message, callback, parameter);
        if (t8 == 1)
        {
            int t9 = flowState + 105;
            flowPhase = t9 % 128;
            int t10 = t9 % 2;
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public void sendMessage(OobOutgoingMessage message, OobSendMessageCallback callback,
            OobRequestParameter parameter)
    {
        int t1 = flowCounter + 17;
        int t2 = t1 % 128;
        flowIndex = t2;
        int t3 = t1 % 2;
        int t4 = flowPhase + 116 - 1;
        flowState = t4 % 128;
        int t5;
        if (t4 % 2 != 0)
        {
            t2 += 69;
            flowCounter = t2 % 128;
            int t6 = t2 % 2;
            t5 = 1;
        }
        else
        {
            t2 += 119;
            flowCounter = t2 % 128;
            int t6 = t2 % 2;
            t5 = 0;
        }
        sendAsync(message, callback, parameter);
        if (t5 != 1)
        {
            int t6 = flowCounter + 113;
            flowIndex = t6 % 128;
            int t7 = t6 % 2;
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public OobErrorMessage createOobError(int code, String title, Exception exception, String extra,
            Map<String, String> meta)
    {
        int t1 = flowCounter + 121;
        flowIndex = t1 % 128;
        int t2 = t1 % 2;
        int t3 = flowState;
        int t4 = (t3 ^ 0x4f) + ((t3 & 0x4f) << 1);
        flowPhase = t4 % 128;
        int t5 = t4 % 2;
        CodecHelper.checkAllNotNull(new Object[]{title});
        OobErrorMessage error = createOobError(code, title, CodecHelper.stackTraceToString(exception), extra, meta);
        int t6 = flowIndex + 95;
        int t7 = t6 % 128;
        flowCounter = t7;
        int t8 = t6 % 2;
        int t9 = flowState;
        int t10 = t9 & 0x3d;
        int t11 = (t9 ^ 0x3d | t10) << 1;
        int t12 = -((t9 | 0x3d) & ~t10);
        int t13 = (t11 & t12) + (t12 | t11);
        flowPhase = t13 % 128;
        if (t13 % 2 == 0)
        {
            t7 += 15;
            flowIndex = t7 % 128;
            int t14 = t7 % 2;
        }
        return error;
    }

    public OobFetchMessageResponse fetchMessage(String key, OobRequestParameter parameter)
    {
        int t1 = flowState;
        int t2 = t1 & ~0x57 | ~t1 & 0x57;
        int t3 = (t1 & 0x57) << 1;
        int t4 = ((t2 | t3) << 1) - (t3 ^ t2);
        flowPhase = t4 % 128;
        if (t4 % 2 != 0)
        {
            int t5 = flowCounter + 17;
            flowIndex = t5 % 128;
            if ((t5 % 2 != 0 ? 1 : 0) != 1)
            {
            }
        }
        OobFetchMessageResponse response = fetchInternal(0, key, parameter);
        int t5 = flowPhase;
        int t6 = t5 & 0x55;
        int t7 = (t5 ^ 0x55 | t6) << 1;
        int t8 = -((t5 | 0x55) & ~t6);
        int t9 = (t7 ^ t8) + ((t8 & t7) << 1);
        flowState = t9 % 128;
        int t10;
        if (t9 % 2 != 0)
        {
            int t11 = flowIndex + 83;
            flowCounter = t11 % 128;
            int t12 = t11 % 2;
            t10 = 83;
        }
        else
        {
            t10 = 25;
        }
        if (t10 != 83)
        {
            return response;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public void fetchMessage(String key, OobFetchMessageCallback callback)
    {
        int t1 = flowPhase;
        int t2 = (t1 ^ 0x53) + ((t1 & 0x53) << 1);
        flowState = t2 % 128;
        int t3 = t2 % 2;
        CodecHelper.checkAllNotNull(new Object[]{key});
        fetchAsync(0, key, callback, null);
        int t4 = flowIndex;
        int t5 = t4 + 13;
        flowCounter = t5 % 128;
        int t6;
        choice:
        {
            if ((t5 % 2 == 0 ? 1 : 0) != 0)
            {
                int t7 = flowState;
                int t8 = t7 & 0x31;
                int t9 = (~(t7 | 0x31) ^ t8) >> (t8 << 0);
                flowPhase = t9 - 11180;
                if (t9 + 2 == 0)
                {
                    t6 = 49;
                    break choice;
                }
            }
            else
            {
                int t7 = flowState;
                int t8 = t7 & 0x77;
                int t9 = ((t7 | 0x77) & ~t8) + (t8 << 1);
                flowPhase = t9 % 128;
                if (t9 % 2 == 0)
                {
                    t6 = 49;
                    break choice;
                }
            }
            t6 = 85;
            t4 += 79;
            flowCounter = t4 % 128;
            int t7 = t4 % 2;
        }
        if (t6 != 49)
        {
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public void fetchMessage(String key, OobFetchMessageCallback callback, OobRequestParameter parameter)
    {
        int t1 = flowIndex;
        int t2 = t1 + 45;
        flowCounter = t2 % 128;
        int t3 = t2 % 2;
        int t4 = t1 + 63;
        flowCounter = t4 % 128;
        if ((t4 % 2 == 0 ? 0 : 1) != 0)
        {
            int t5 = flowPhase;
            int t6 = ((t5 | 0x17) << 1) - (t5 ^ 0x17);
            flowState = t6 % 128;
            int t7 = t6 % 2;
        }
        else
        {
            int t5 = flowPhase | 4;
            int t6 = t5 << 0 << t5;
            flowState = t6 >> 8566;
            int t7 = t6 * 3;
        }
        fetchAsync(0, key, callback, parameter);
        int t5 = flowState;
        int t6 = t5 & 0x71;
        int t7 = t5 ^ 0x71 | t6;
        int t8 = ((t6 | t7) << 1) - (t7 ^ t6);
        flowPhase = t8 % 128;
        int t9;
        if (t8 % 2 == 0)
        {
            t9 = 72;
        }
        else
        {
            int t10 = flowIndex + 19;
            flowCounter = t10 % 128;
            int t11 = t10 % 2;
            t9 = 40;
        }
        if (t9 != 72)
        {
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public void fetchMessage(int authType, OobFetchMessageCallback callback)
    {
        int t1 = flowState;
        int t2 = t1 & 0x29;
        int t3 = t2 - ~-(-(t1 ^ 0x29 | t2)) - 1;
        flowPhase = t3 % 128;
        if (t3 % 2 != 0)
        {
            int t4 = flowCounter + 45;
            flowIndex = t4 % 128;
            int t5 = t4 % 2;
        }
        fetchAsync(authType, null, callback, null);
        int t4 = flowPhase;
        int t5 = ((t4 | 0x5a) << 1) - (t4 ^ 0x5a);
        int t6 = ((t5 | 0xffffffff) << 1) - ~t5;
        flowState = t6 % 128;
        int t7;
        if (t6 % 2 != 0)
        {
            int t8 = flowCounter + 41;
            flowIndex = t8 % 128;
            t7 = (t8 % 2 != 0 ? 99 : 41) != 41 ? 46 : 11;
        }
        else
        {
            t7 = 91;
        }
        if (t7 != 11)
        {
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    public void fetchMessage(int authType, OobFetchMessageCallback callback, OobRequestParameter parameter)
    {
        int t1 = flowCounter + 117;
        int t2 = t1 % 128;
        flowIndex = t2;
        int t3 = t1 % 2;
        int t4 = t2 + 15;
        int t5 = t4 % 128;
        flowCounter = t5;
        int t6 = t4 % 2;
        int t7 = flowState;
        int t8 = ((t7 | 0x32) << 1) - (t7 ^ 0x32);
        int t9 = (t8 & ~0) + (t8 | 0xffffffff);
        flowPhase = t9 % 128;
        int t10;
        if (t9 % 2 == 0)
        {
            t5 += 41;
            flowIndex = t5 % 128;
            if ((t5 % 2 != 0 ? 1 : 0) != 0)
            {
                try
                {
                    int t11 = 54 / 0;
                }
                catch (Throwable e)
                {
                    throw e;
                }
            }
            t10 = 1;
        }
        else
        {
            t2 += 61;
            flowCounter = t2 % 128;
            int t11 = t2 % 2;
            t10 = 66;
        }
        fetchAsync(authType, null, callback, parameter);
        if (t10 != 1)
        {
            int t11 = flowCounter + 55;
            flowIndex = t11 % 128;
            int t12 = t11 % 2;
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    private void sendFailureMessage(Exception error, Ticket ticket)
    {
        try
        {
            int t1 = flowIndex + 95;
            flowCounter = t1 % 128;
            int t2 = t1 % 2;
            String title = decodeChars(83, '\uf117', 37).intern();
            String detail;
            try
            {
                Class type = Exception.class;
                byte[] bytes = stringTable;
                byte first = (byte) bytes[19];
                detail = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[9]), null)
                        .invoke(error, null);
            }
            catch (Throwable e)
            {
                Throwable inner = e.getCause();
                if (inner != null)
                {
                    throw inner;
                }
                throw e;
            }
            OobError failure = new OobError(1, title, detail, null, null);
            failure.setMessageId(ticket.token);
            failure.providerId = ticket.userId;
            sendMessage(failure, new OobSendMessageCallback()
            {
                private static int counter = 1;
                private static int stateB;

                @Override
                public void onSendMessageResult(OobMessageResponse response)
                {
                    int t1 = counter;
                    int t2 = t1 & 0x35;
                    int t3 = (t1 ^ 0x35 | t2) << 1;
                    int t4 = -((t1 | 0x35) & ~t2);
                    int t5 = ((t3 | t4) << 1) - (t4 ^ t3);
                    stateB = t5 % 128;
                    int t6 = t5 % 2;
                }
            });
            int t3 = flowPhase;
            int t4 = t3 & 0x1f;
            int t5 = ((t3 ^ 0x1f | t4) << 1) - ~-((t3 | 0x1f) & ~t4) - 1;
            flowState = t5 % 128;
            int t6;
            if (t5 % 2 != 0)
            {
                t6 = 16;
            }
            else
            {
                t6 = 49;
                int t7 = flowCounter + 107;
                flowIndex = t7 % 128;
                int t8 = t7 % 2;
            }
            if (t6 != 16)
            {
                return;
            }
            try
            {
                throw null;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public void reportSendFailure(Exception error, Ticket ticket)
    {
        try
        {
            int t1 = flowIndex + 43;
            flowCounter = t1 % 128;
            int t2 = t1 % 2;
            String title = decodeChars(42, '\0', 41).intern();
            String detail;
            try
            {
                Class type = Exception.class;
                byte[] bytes = stringTable;
                byte first = (byte) bytes[19];
                detail = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[9]), null)
                        .invoke(error, null);
            }
            catch (Throwable e)
            {
                Throwable inner = e.getCause();
                if (inner != null)
                {
                    throw inner;
                }
                throw e;
            }
            OobError failure = new OobError(2, title, detail, null, null);
            failure.setMessageId(ticket.token);
            failure.providerId = ticket.userId;
            sendMessage(failure, new OobSendMessageCallback()
            {
                private static int counter = 1;
                private static int stateB;

                @Override
                public void onSendMessageResult(OobMessageResponse response)
                {
                    int t1 = counter;
                    int t2 = (t1 | 0x1d) << 1;
                    int t3 = -(t1 ^ 0x1d);
                    int t4 = ((t2 | t3) << 1) - (t3 ^ t2);
                    stateB = t4 % 128;
                    int t5 = t4 % 2;
                }
            });
            int t3 = flowPhase;
            int t4 = t3 & 0x1b;
            int t5 = (t3 | 0x1b) & ~t4;
            int t6 = -(-(t4 << 1));
            int t7 = (t5 & t6) + (t5 | t6);
            flowState = t7 % 128;
            if (t7 % 2 == 0)
            {
                int t8 = flowIndex + 33;
                flowCounter = t8 % 128;
                int t9 = t8 % 2;
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    private OobMessageResponse sendInternal(@NonNull OobOutgoingMessage message,
            @Nullable OobRequestParameter parameter)
    {
        try
        {
            int t1 = flowCounter + 25;
            flowIndex = t1 % 128;
            int t2 = t1 % 2;
            int t3 = flowPhase;
            int t4 = ((t3 ^ 0x29 | t3 & 0x29) << 1) - ~-(~t3 & 0x29 | t3 & ~0x29) - 1;
            flowState = t4 % 128;
            if ((t4 % 2 != 0 ? 1 : 0) != 1)
            {
                if (IdpCoreSession.getPlatformInfo().isDebugged())
                {
                    String reason = decodeChars(25, '\u0c61', 17).intern();
                    Object[] args = new Object[0];
                    throw new ProtectionException(reason, args);
                }
                OobUtils.assertNotMainThread();
                CodecHelper.checkAllNotNull(new Object[]{message});
                Response content;
                try
                {
                    content = buildContent(message);
                }
                catch (UnsupportedEncodingException e)
                {
                    Throwable cause;
                    try
                    {
                        Class<UnsupportedEncodingException> type = UnsupportedEncodingException.class;
                        byte first = (byte) stringTable[19];
                        byte second = (byte) (first - 1);
                        cause = (Throwable) type.getMethod(decodeString(first, second, (byte) (second | 0xf)), null)
                                .invoke(e, null);
                    }
                    catch (Throwable failure)
                    {
                        Throwable inner = failure.getCause();
                        if (inner != null)
                        {
                            throw inner;
                        }
                        throw failure;
                    }
                    String text;
                    try
                    {
                        Class type = UnsupportedEncodingException.class;
                        byte first = (byte) (stringTable[19] - 1);
                        text = (String) type.getMethod(decodeString(first, (byte) first, (byte) stringTable[17]), null)
                                .invoke(e, null);
                    }
                    catch (Throwable failure)
                    {
                        Throwable inner = failure.getCause();
                        if (inner != null)
                        {
                            throw inner;
                        }
                        throw failure;
                    }
                    OobException exception = new OobException(cause, text);
                    return new OobMessage2(exception);
                }
                catch (OobException e)
                {
                    return new OobMessage2(e);
                }
                int t5 = flowPhase;
                int t6 = (t5 & 0x3f) + (t5 | 0x3f);
                flowState = t6 % 128;
                int t7 = t6 % 2;
                SessionException sessionError;
                sessionFailure:
                {
                    OobException oobError;
                    oobFailure:
                    {
                        try
                        {
                            if (false)
                            {
                                throw (SessionException) null;
                            }
                            SessionManager session = context.getSessionManager();
                            OobMessenger messenger = OobMessenger.instance;
                            byte[] name = nameBytes;
                            messenger.sendMessage(new DispatchRequest(session, name));
                        }
                        catch (SessionException e)
                        {
                            sessionError = e;
                            break sessionFailure;
                        }
                        catch (OobException e)
                        {
                            oobError = e;
                            break oobFailure;
                        }
                        int withoutHeaders;
                        if (parameter == null)
                        {
                            int t8 = flowIndex + 59;
                            flowCounter = t8 % 128;
                            int t9 = t8 % 2;
                            withoutHeaders = 1;
                        }
                        else
                        {
                            int t8 = flowIndex + 31;
                            flowCounter = t8 % 128;
                            int t9 = t8 % 2;
                            withoutHeaders = 0;
                        }
                        MutableEntry entry;
                        if (withoutHeaders != 1)
                        {
                            try
                            {
                                Map<String, String> values = OobUtils.toPlainMap(parameter.getParameters());
                                RequestHeaders headers = new RequestHeaders.HeaderBuilder(values).build();
                                entry = context.getSessionManager().getCredentials().sendWithHeaders(nameBytes, content,
                                        message.getMessageId(), message.getProviderId(), headers);
                            }
                            catch (SessionException e)
                            {
                                sessionError = e;
                                break sessionFailure;
                            }
                            catch (OobException e)
                            {
                                oobError = e;
                                break oobFailure;
                            }
                            int t8 = flowState;
                            int t9 = (t8 ^ 0x7b | t8 & 0x7b) << 1;
                            int t10 = -(~t8 & 0x7b | t8 & ~0x7b);
                            int t11 = ((t9 | t10) << 1) - (t10 ^ t9);
                            flowPhase = t11 % 128;
                            int t12 = t11 % 2;
                        }
                        else
                        {
                            int t8 = flowPhase + 87 - 1 - 0 - 1;
                            flowState = t8 % 128;
                            int t9 = t8 % 2;
                            try
                            {
                                entry = context.getSessionManager().getCredentials().send(nameBytes, content,
                                        message.getMessageId(), message.getProviderId());
                            }
                            catch (SessionException e)
                            {
                                sessionError = e;
                                break sessionFailure;
                            }
                            catch (OobException e)
                            {
                                oobError = e;
                                break oobFailure;
                            }
                            int t10 = flowIndex;
                            int t11 = t10 + 89;
                            flowCounter = t11 % 128;
                            int t12 = t11 % 2;
                            int t13 = flowPhase;
                            int t14 = (t13 ^ 0x4b) + ((t13 & 0x4b) << 1);
                            flowState = t14 % 128;
                            if (t14 % 2 != 0)
                            {
                                t10 += 45;
                                flowCounter = t10 % 128;
                                int t15 = t10 % 2;
                            }
                        }
                        OobMessage2 response;
                        try
                        {
                            if (false)
                            {
                                throw (SessionException) null;
                            }
                            if (false)
                            {
                                throw (OobException) null;
                            }
                            response = new OobMessage2(entry);
                        }
                        catch (SessionException e)
                        {
                            sessionError = e;
                            break sessionFailure;
                        }
                        catch (OobException e)
                        {
                            oobError = e;
                            break oobFailure;
                        }
                        int t8 = flowCounter + 121;
                        flowIndex = t8 % 128;
                        int t9 = t8 % 2;
                        int t10 = flowPhase;
                        int t11 = (t10 ^ 0x18) + ((t10 & 0x18) << 1);
                        int t12 = ~t11 + ((t11 & ~0) << 1);
                        flowState = t12 % 128;
                        if ((t12 % 2 != 0 ? 0 : 36) != 36)
                        {
                            try
                            {
                                int t13 = 25 / 0;
                                return response;
                            }
                            catch (Throwable e)
                            {
                                throw e;
                            }
                        }
                        return response;
                    }
                    return new OobMessage2(oobError);
                }
                byte[] bytes;
                Throwable cause;
                try
                {
                    Class<SessionException> type = SessionException.class;
                    bytes = stringTable;
                    byte first = (byte) bytes[19];
                    byte second = (byte) (first - 1);
                    cause = (Throwable) type.getMethod(decodeString(first, second, (byte) (second | 0xf)), null)
                            .invoke(sessionError, null);
                }
                catch (Throwable e)
                {
                    Throwable inner = e.getCause();
                    if (inner != null)
                    {
                        throw inner;
                    }
                    throw e;
                }
                String text;
                try
                {
                    Class type = SessionException.class;
                    byte first = (byte) (bytes[19] - 1);
                    text = (String) type.getMethod(decodeString(first, (byte) first, (byte) bytes[17]), null)
                            .invoke(sessionError, null);
                }
                catch (Throwable e)
                {
                    Throwable inner = e.getCause();
                    if (inner != null)
                    {
                        throw inner;
                    }
                    throw e;
                }
                OobException exception = new OobException(cause, text);
                return new OobMessage2(exception);
            }
            IdpCoreSession.getPlatformInfo().isDebugged();
            try
            {
                throw null;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    private void notifySendResult(OobSendMessageCallback callback, OobMessageResponse response)
    {
        int t1 = flowCounter;
        int t2 = t1 + 71;
        flowIndex = t2 % 128;
        int t3 = t2 % 2;
        int t4 = t1 + 15;
        flowIndex = t4 % 128;
        int t5 = t4 % 2;
        int t6 = flowState;
        int t7 = (t6 & 0x1d) + (t6 | 0x1d);
        flowPhase = t7 % 128;
        if (t7 % 2 == 0)
        {
            t1 += 125;
            flowIndex = t1 % 128;
            int t8 = t1 % 2;
        }
        callback.onSendMessageResult(response);
        int t8 = flowIndex + 103;
        flowCounter = t8 % 128;
        int t9 = t8 % 2;
        int t10 = flowPhase;
        int t11 = (t10 & 0x1e) + (t10 | 0x1e);
        int t12 = ((t11 | 0xffffffff) << 1) - ~t11;
        flowState = t12 % 128;
        if ((t12 % 2 != 0 ? 37 : 89) != 89)
        {
            try
            {
                int t13 = 58 / 0;
                return;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
    }

    // Rebuilds a string from the packed character table.
    private static String decodeChars(int offset, char key, int length)
    {
        int t1 = flowIndex + 13;
        flowCounter = t1 % 128;
        int t2 = t1 % 2;
        char[] result = new char[length];
        int i = 0;
        while ((i < length ? 85 : 99) != 99)
        {
            int t3 = flowCounter + 121;
            flowIndex = t3 % 128;
            if ((t3 % 2 != 0 ? 1 : 0) != 1)
            {
                result[i] = (char) (int) (charTable[offset + i] ^ i * seed ^ key);
                i++;
                continue;
            }
            result[i] = (char) (int) (charTable[offset - i] % (i * seed) - key);
            i += 66;
        }
        String text = new String(result);
        int t4 = flowIndex + 9;
        flowCounter = t4 % 128;
        int t5 = t4 % 2;
        return text;
    }

    private Response buildContent(OobOutgoingMessage message) throws UnsupportedEncodingException, OobException
    {
        int t1 = flowCounter;
        int t2 = t1 + 75;
        flowIndex = t2 % 128;
        int t3 = t2 % 2;
        int t4 = t1 + 65;
        flowIndex = t4 % 128;
        int t5 = t4 % 2;
        int t6 = flowPhase;
        int t7 = (t6 ^ 0x77) + ((t6 & 0x77) << 1);
        flowState = t7 % 128;
        int t8 = t7 % 2;
        Response content = ((IpmsContentBuilder) message).buildIpmsContent();
        int t9 = flowCounter;
        int t10 = t9 + 63;
        int t11 = t10 % 128;
        flowIndex = t11;
        if ((t10 % 2 != 0 ? 1 : 0) != 1)
        {
            int t12 = flowState;
            int t13 = (t12 & 3) + (t12 | 3);
            flowPhase = t13 % 128;
            if (t13 % 2 == 0)
            {
                t9 += 49;
                flowIndex = t9 % 128;
                int t14 = t9 % 2;
                return content;
            }
        }
        else
        {
            int t12 = flowState;
            int t13 = (t12 | 0x2d) * (t12 & 0x2d);
            flowPhase = t13 << 14829;
            if (t13 << 5 == 0)
            {
                t9 += 49;
                flowIndex = t9 % 128;
                int t14 = t9 % 2;
                return content;
            }
        }
        t11 += 17;
        flowCounter = t11 % 128;
        int t12 = t11 % 2;
        return content;
    }

    private void notifyAcknowledgeResult(OobAcknowledgeCallback callback, OobResponse response)
    {
        int t1 = flowCounter;
        int t2 = t1 + 55;
        flowIndex = t2 % 128;
        int t3 = t2 % 2;
        int t4 = t1 + 29;
        int t5 = t4 % 128;
        flowIndex = t5;
        int t6 = t4 % 2;
        int t7 = flowState;
        int t8 = 0;
        int t9 = (t7 & 0x34) + (t7 | 0x34) - 0 - 1;
        flowPhase = t9 % 128;
        if (t9 % 2 != 0)
        {
            t5 += 15;
            flowCounter = t5 % 128;
            int t10 = t5 % 2;
        }
        callback.onAcknowledge(response);
        int t10 = flowIndex + 67;
        flowCounter = t10 % 128;
        int t11 = t10 % 2;
        int t12 = flowPhase;
        int t13 = t12 & 0x6d;
        int t14 = ((t12 ^ 0x6d | t13) << 1) - ((t12 | 0x6d) & ~t13);
        flowState = t14 % 128;
        if ((t14 % 2 == 0 ? 1 : t8) == 1)
        {
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    private void notifyFetchResult(OobFetchMessageCallback callback, OobFetchMessageResponse response)
    {
        int t1 = flowCounter;
        int t2 = t1 + 25;
        flowIndex = t2 % 128;
        int t3 = t2 % 2;
        int t4 = flowPhase;
        int t5 = ((t4 | 0x57) << 1) - (t4 ^ 0x57);
        flowState = t5 % 128;
        int t6 = t5 % 2;
        int t7 = 0;
        int t8;
        if (t6 != 0)
        {
            t1 += 119;
            flowIndex = t1 % 128;
            int t9 = t1 % 2;
            t8 = 0;
        }
        else
        {
            t1 += 25;
            flowIndex = t1 % 128;
            int t9 = t1 % 2;
            t8 = 1;
        }
        callback.onFetchMessage(response);
        if (t8 != 0)
        {
            int t9 = flowState;
            int t10 = ((t9 | 0x77) << 1) - (t9 ^ 0x77);
            flowPhase = t10 % 128;
            if (t10 % 2 == 0)
            {
                int t11 = flowIndex + 43;
                flowCounter = t11 % 128;
                int t12 = t11 % 2;
                t7 = 1;
            }
            if (t7 != 1)
            {
                return;
            }
            try
            {
                throw null;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    // Rebuilds a string from the packed byte table by running differences.
    private static String decodeString(short start, short count, int position)
    {
        int t1 = flowIndex + 57;
        flowCounter = t1 % 128;
        byte[] bytes;
        int length;
        int value;
        int index;
        byte[] result;
        int i;
        if ((t1 % 2 == 0 ? 0 : 1) != 0)
        {
            bytes = stringTable;
            length = 10 - start * 2;
            value = count * 13 + 103;
            index = position + 4;
            result = new byte[length];
            if ((bytes == null ? 21 : 8) != 21)
            {
                i = 0;
            }
            else
            {
                i = 0;
                value = value + length - 8;
            }
        }
        else
        {
            bytes = stringTable;
            length = 5 - start + 125;
            value = count * 97 + 29;
            index = position + 109;
            result = new byte[length];
            i = 1;
            if (bytes == null)
            {
                value = value + length - 8;
            }
        }
        while (true)
        {
            int next = i + 1;
            result[i] = (byte) value;
            index++;
            if (next == length)
            {
                String text = new String(result, 0);
                int t2 = flowIndex + 41;
                flowCounter = t2 % 128;
                int t3 = t2 % 2;
                return text;
            }
            byte delta = bytes[index];
            i = next;
            value = value + delta - 8;
        }
    }

    public static void initSeed()
    {
        seed = -2521947530907439735L;
        charTable = new char[]{};
    }

    private static void initTables()
    {
        int t1 = flowIndex;
        int t2 = t1 + 111;
        flowCounter = t2 % 128;
        int t3 = t2 % 2;
        stringTable = new byte[]{};
        keyOffset = 76;
        int t4 = t1 + 23;
        flowCounter = t4 % 128;
        if ((t4 % 2 == 0 ? 1 : 0) == 0)
        {
            return;
        }
        try
        {
            throw null;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
