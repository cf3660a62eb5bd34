package util.a.y.notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.OobRequestParameter;
import com.welrotec.idp.mobile.oob.OobResponse;
import com.welrotec.idp.mobile.oob.notification.OobClearNotificationProfileCallback;
import com.welrotec.idp.mobile.oob.notification.OobGetNotificationProfileCallback;
import com.welrotec.idp.mobile.oob.notification.OobNotificationManager;
import com.welrotec.idp.mobile.oob.notification.OobNotificationProfile;
import com.welrotec.idp.mobile.oob.notification.OobNotificationProfilesResponse;
import com.welrotec.idp.mobile.oob.notification.OobSetNotificationProfileCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.charmix.IndexMath;
import util.session2.SessionManager;
import util.error2.ProtectionException;
import util.crypto.events.FrameListener;
import util.crypto.events.RecordListener;
import util.a.y.status.CodecHelper;
import util.oob.registration.ConfigProvider;
import util.sdk.res.model.RequestHeaders;
import util.sdk.res.model.ApiModels.DataEntry;
import util.sdk.res.model.ApiModels.BaseEntry;
import util.auth.runtime.IdpCoreSession;
import util.oob.OobErrorResponse;
import util.sdk.core.helpers.OobUtils;
import util.session2.SessionException;

/**
 * Notification service implementation.
 * Interacts with the core to modify user's notification profile settings.
 */
public final class NotificationManagerImpl implements OobNotificationManager {

    // Control-flow state counters.
    private static int counterA;
    private static int counterB;
    private static int counterC;
    private static int counterD;
    private static int counterE;

    /**
     * Core session.
     */
    private final ConfigProvider session;

    /**
     * Id as bytes.
     */
    private final byte[] idBytes;

    static {
        counterE = 1;
        initCounters();
        counterC = 0;
        counterD = 1;
        int tmp1 = counterA + 65;
        counterE = tmp1 % 128;
        if ((tmp1 % 2 == 0 ? 17 : 39) == 17) {
            try {
                int tmp2 = 29 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public static void initCounters() {
        counterB = 187;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decodeString(int rotation, String data, int key, int len, boolean reverse) {
        Object source = data;
        int reverseIndex = 0;
        if ((data != null ? 41 : 43) == 41) {
            int tmp1 = counterE + 43;
            counterA = tmp1 % 128;
            if ((tmp1 % 2 != 0 ? 0 : 1) == 0) {
                data.toCharArray();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            source = data.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] b = new char[len];
        for (int index = 0; index < len; index++) {
            b[index] = (char) (chars[index] + key);
            b[index] -= counterB;
        }
        if ((rotation > 0 ? 27 : 22) == 27) {
            int tmp2 = counterE + 101;
            counterA = tmp2 % 128;
            int tmp3 = tmp2 % 2;
            char[] c = new char[len];
            System.arraycopy(b, 0, c, 0, len);
            int rest = len - rotation;
            System.arraycopy(c, 0, b, rest, rotation);
            System.arraycopy(c, rotation, b, 0, rest);
            int tmp4 = counterE + 113;
            counterA = tmp4 % 128;
            int tmp5 = tmp4 % 2;
        }
        if (reverse) {
            char[] d = new char[len];
            for (; reverseIndex < len; reverseIndex++) {
                d[reverseIndex] = b[len - reverseIndex - 1];
            }
            b = d;
        }
        return new String(b);
    }

    /**
     * Create new notification service implementation instance with given session and ID.
     *
     * @param session The core session.
     * @param id      The ID String to interact with
     */
    public NotificationManagerImpl(ConfigProvider session, String id) {
        //Validate input
        if (null == id || 0 >= id.trim().length() || null
                == session) {
            throw new IllegalArgumentException(decodeString(10, "", 281, 29, false).
                    intern());
        }

        this.session = session;
        try {
            this.idBytes = id.getBytes(decodeString(3, "", 255, 5, true).
                    intern());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(decodeString(1, "", 288, 20, false).
                    intern());
        }
    }

    /**
     * Returns list with user's OOB notification profile settings.
     *
     * @return list with OOB notification profile settings
     */
    @Override
    public OobNotificationProfilesResponse getNotificationProfiles() {
        int tmp1 = counterE;
        int tmp2 = tmp1 + 93;
        counterA = tmp2 % 128;
        int tmp3 = tmp2 % 2;
        int tmp4 = tmp1 + 75;
        counterA = tmp4 % 128;
        int tmp5 = tmp4 % 2 != 0 ? 46 : 41;
        if (tmp5 != 46) {
            int tmp6 = counterC + 58 - 1;
            counterD = tmp6 % 128;
            int tmp7 = tmp6 % 2;
        } else {
            int tmp6 = counterC / 65 * 0;
            counterD = tmp6 << 3406;
            int tmp7 = tmp6 >>> 3;
        }
        OobNotificationProfilesResponse result = fetchProfiles(null);
        int tmp8 = counterE + 63;
        counterA = tmp8 % 128;
        int tmp9 = tmp8 % 2 == 0 ? 1 : 0;
        int tmp10 = counterC;
        if (tmp9 != 1) {
            counterD = (tmp10 >> 22) % 15658;
        } else {
            tmp10 += 7;
            counterD = tmp10 % 128;
            int tmp11 = tmp10 % 2;
        }
        return result;
    }

    /**
     * Returns list with user's OOB notification profile settings.
     *
     * @param requestParameter optional {@link OobRequestParameter} to be used in the request
     * @return list with OOB notification profile settings
     */
    @Override
    public OobNotificationProfilesResponse getNotificationProfiles(OobRequestParameter requestParameter) {
        int tmp1 = counterA + 5;
        int tmp2 = tmp1 % 128;
        counterE = tmp2;
        int tmp3 = tmp1 % 2;
        int tmp4 = counterD;
        int tmp5 = tmp4 & ~0x6b | ~tmp4 & 0x6b;
        int tmp6 = (tmp4 & 0x6b) << 1;
        int tmp7 = ((tmp5 | tmp6) << 1) - (tmp6 ^ tmp5);
        counterC = tmp7 % 128;
        int flag;
        if (tmp7 % 2 != 0) {
            tmp2 += 89;
            int tmp8 = counterA = tmp2 % 128;
            int tmp9 = tmp2 % 2;
            int tmp10 = tmp8 + 99;
            counterE = tmp10 % 128;
            int tmp11 = tmp10 % 2;
            flag = 87;
        } else {
            flag = 73;
        }
        OobNotificationProfilesResponse result = fetchProfiles(requestParameter);
        if (flag != 73) {
            try {
                int tmp12 = 48 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int tmp13 = counterC + 23;
        counterD = tmp13 % 128;
        int state;
        if (tmp13 % 2 == 0) {
            state = 6;
        } else {
            int tmp14 = counterE + 27;
            counterA = tmp14 % 128;
            state = (tmp14 % 2 == 0 ? 1 : 0) != 1 ? 7 : 15;
        }
        if (state != 6) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Asynchronously retrieve user's notification profile
     *
     * @param callback Callback to receive notification profile response
     */
    @Override
    public void getNotificationProfiles(OobGetNotificationProfileCallback callback) {
        int tmp1 = counterC + 14 - 1;
        counterD = tmp1 % 128;
        int flag;
        if (tmp1 % 2 == 0) {
            int tmp2 = counterA + 67;
            counterE = tmp2 % 128;
            int tmp3 = tmp2 % 2;
            flag = 1;
        } else {
            int tmp2 = counterA + 65;
            counterE = tmp2 % 128;
            int tmp3 = tmp2 % 2;
            flag = 0;
        }
        fetchProfilesAsync(callback, null);
        if (flag == 1) {
            try {
                int tmp4 = 1 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Asynchronously retrieve notification profile with optional parameters.
     *
     * @param callback         Callback to receive notification profile response
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     */
    @Override
    public void getNotificationProfiles(OobGetNotificationProfileCallback callback, OobRequestParameter requestParameter) {
        int tmp1 = counterE + 17;
        counterA = tmp1 % 128;
        int tmp2 = tmp1 % 2;
        int tmp3 = counterD;
        int tmp4 = tmp3 & 0x29;
        int tmp5 = tmp3 ^ 0x29 | tmp4;
        int tmp6 = (tmp4 ^ tmp5) + ((tmp5 & tmp4) << 1);
        counterC = tmp6 % 128;
        int tmp7 = tmp6 % 2;
        fetchProfilesAsync(callback, requestParameter);
        int tmp8 = counterC;
        int tmp9 = ((tmp8 | 0x19) << 1) - (tmp8 ^ 0x19);
        counterD = tmp9 % 128;
        int flag;
        if (tmp9 % 2 == 0) {
            int tmp10 = counterE + 33;
            counterA = tmp10 % 128;
            int tmp11 = tmp10 % 2;
            flag = 1;
        } else {
            flag = 0;
        }
        if (flag != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Asynchronously set user's notification profile
     *
     * @param profileDataList List of notification profiles to be set
     * @param callback        Callback to receive response
     */
    @Override
    public void setNotificationProfiles(List<OobNotificationProfile> profileDataList, OobSetNotificationProfileCallback callback) {
        int tmp1 = counterE;
        int tmp2 = tmp1 + 39;
        counterA = tmp2 % 128;
        int tmp3 = tmp2 % 2;
        int tmp4 = tmp1 + 39;
        counterA = tmp4 % 128;
        int tmp5 = tmp4 % 2;
        int tmp6 = counterD;
        int tmp7 = tmp6 & 0x37;
        int tmp8 = tmp7 - ~-(-(tmp6 ^ 0x37 | tmp7)) - 1;
        counterC = tmp8 % 128;
        int tmp9 = tmp8 % 2;
        sendProfilesAsync(profileDataList, callback, null);
        int tmp10 = counterC;
        int tmp11 = tmp10 & 0xb;
        int tmp12 = tmp11 - ~-(-(tmp10 ^ 0xb | tmp11)) - 1;
        counterD = tmp12 % 128;
        if (tmp12 % 2 == 0) {
            int tmp13 = counterA + 83;
            counterE = tmp13 % 128;
            int tmp14 = tmp13 % 2;
        }
    }

    /**
     * Asynchronously set user's notification profile
     *
     * @param profileDataList  List of notification profiles to be set
     * @param callback         Callback to receive response
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     */
    @Override
    public void setNotificationProfiles(List<OobNotificationProfile> profileDataList, OobSetNotificationProfileCallback callback,
                                        OobRequestParameter requestParameter) {
        int tmp1 = counterA + 103;
        counterE = tmp1 % 128;
        int tmp2 = tmp1 % 2;
        int tmp3 = counterC;
        int tmp4 = tmp3 & 0x47;
        int tmp5 = -(-(tmp3 | 0x47));
        int tmp6 = ((tmp4 | tmp5) << 1) - (tmp5 ^ tmp4);
        counterD = tmp6 % 128;
        int tmp7 = tmp6 % 2;
        sendProfilesAsync(profileDataList, callback, requestParameter);
        int tmp8 = counterD;
        int tmp9 = tmp8 & 9;
        int tmp10 = tmp8 ^ 9 | tmp9;
        int tmp11 = ((tmp9 | tmp10) << 1) - (tmp10 ^ tmp9);
        counterC = tmp11 % 128;
        int tmp12 = tmp11 % 2;
        int tmp13 = counterE;
        int flag;
        if (tmp12 != 0) {
            tmp13 += 31;
            counterA = tmp13 % 128;
            int tmp14 = tmp13 % 2;
            flag = 97;
        } else {
            tmp13 += 35;
            counterA = tmp13 % 128;
            flag = (tmp13 % 2 != 0 ? 56 : 54) != 56 ? 38 : 7;
        }
        if (flag == 38) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Clear all previously set notification profiles
     *
     * @param callback Callback to receive response
     */
    @Override
    public void clearNotificationProfiles(OobClearNotificationProfileCallback callback) {
        int tmp1 = counterA + 63;
        int tmp2 = counterE = tmp1 % 128;
        int tmp3 = tmp1 % 2;
        int tmp4 = tmp2 + 121;
        int tmp5 = tmp4 % 128;
        counterA = tmp5;
        int tmp6 = tmp4 % 2 != 0 ? 16 : 30;
        int flag = 1;
        if (tmp6 != 30) {
            int tmp7 = counterC;
            int tmp8 = tmp7 | 0x25;
            int tmp9 = tmp8 / (tmp7 & 0x25 | tmp8 | 0xffffffff) >>> 1;
            counterD = tmp9 + 29390;
            if (tmp9 >>> 4 != 0) {
                tmp5 += 31;
                counterE = tmp5 % 128;
                int tmp10 = tmp5 % 2;
            } else {
                flag = 0;
            }
        } else {
            int tmp7 = counterC;
            int tmp8 = tmp7 & 0x29;
            int tmp9 = tmp8 - ~(tmp7 ^ 0x29 | tmp8) - 1;
            counterD = tmp9 % 128;
            if (tmp9 % 2 != 0) {
                tmp5 += 31;
                counterE = tmp5 % 128;
                int tmp10 = tmp5 % 2;
            } else {
                flag = 0;
            }
        }
        clearProfilesAsync(callback, null);
        if (flag != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Clear all previously set notification profiles with optional request parameter to be sent.
     *
     * @param callback         Callback to receive response
     * @param requestParameter optional {@link OobRequestParameter} to be sent with the request
     */
    @Override
    public void clearNotificationProfiles(OobClearNotificationProfileCallback callback, OobRequestParameter requestParameter) {
        int tmp1 = counterD;
        int tmp2 = tmp1 & 0x4f;
        int tmp3 = tmp2 - ~(tmp1 ^ 0x4f | tmp2) - 1;
        counterC = tmp3 % 128;
        int tmp4 = tmp3 % 2;
        int done = 0;
        int flag;
        if (tmp4 == 0) {
            int tmp5 = counterA + 25;
            counterE = tmp5 % 128;
            if ((tmp5 % 2 == 0 ? 15 : 18) == 18) {
                flag = 0;
            } else {
                flag = 1;
            }
        } else {
            flag = 1;
        }
        clearProfilesAsync(callback, requestParameter);
        if (flag != 1) {
            int tmp6 = counterA;
            int tmp7 = tmp6 + 39;
            counterE = tmp7 % 128;
            int tmp8 = tmp7 % 2;
            int tmp9 = counterD;
            int tmp10 = tmp9 & ~0x2f | ~tmp9 & 0x2f;
            int tmp11 = -(-((tmp9 & 0x2f) << 1));
            int tmp12 = (tmp10 ^ tmp11) + ((tmp11 & tmp10) << 1);
            counterC = tmp12 % 128;
            if (tmp12 % 2 != 0) {
                tmp6 += 75;
                counterE = tmp6 % 128;
                int tmp13 = tmp6 % 2;
                done = 1;
            }
            if (done != 1) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Synchronously send the given notification profiles.
     *
     * @param profileDataList Notification profiles to be set
     * @return response
     */
    @Override
    public OobResponse setNotificationProfiles(List<OobNotificationProfile> profileDataList) {
        int tmp1 = counterE + 89;
        int tmp2 = counterA = tmp1 % 128;
        int tmp3 = tmp1 % 2;
        int tmp4 = tmp2 + 73;
        int tmp5 = tmp4 % 128;
        counterE = tmp5;
        int tmp6 = tmp4 % 2;
        int tmp7 = counterC;
        int tmp8 = tmp7 ^ 0x27;
        int tmp9 = (tmp7 & 0x27 | tmp8) << 1;
        int tmp10 = -tmp8;
        int tmp11 = (tmp9 & tmp10) + (tmp9 | tmp10);
        counterD = tmp11 % 128;
        if (tmp11 % 2 == 0) {
            tmp5 += 79;
            counterA = tmp5 % 128;
            int tmp12 = tmp5 % 2;
        }

        OobResponse result = sendProfiles(profileDataList, null);

        int tmp13 = counterC + 65;
        counterD = tmp13 % 128;
        int flag;
        if (tmp13 % 2 == 0) {
            int tmp14 = counterE + 5;
            counterA = tmp14 % 128;
            int tmp15 = tmp14 % 2;
            flag = 88;
        } else {
            flag = 61;
        }
        if (flag != 88) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Synchronously send the given notification profiles with a request parameter.
     *
     * @param profileDataList  Notification profiles to be set
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     * @return response
     */
    @Override
    public OobResponse setNotificationProfiles(List<OobNotificationProfile> profileDataList, OobRequestParameter requestParameter) {
        int tmp1 = counterE;
        int tmp2 = tmp1 + 93;
        counterA = tmp2 % 128;
        int tmp3 = tmp2 % 2;
        int tmp4 = tmp1 + 85;
        counterA = tmp4 % 128;
        int tmp5 = tmp4 % 2 != 0 ? 1 : 0;
        int done = 41;
        int flag;
        if (tmp5 != 1) {
            int tmp6 = counterD;
            int tmp7 = tmp6 & 0x29;
            int tmp8 = -(-(tmp6 ^ 0x29 | tmp7));
            int tmp9 = (tmp7 ^ tmp8) + ((tmp8 & tmp7) << 1);
            counterC = tmp9 % 128;
            if (tmp9 % 2 == 0) {
                flag = 1;
            } else {
                flag = 0;
            }
        } else {
            int tmp6 = counterD;
            int tmp7 = tmp6 ^ 0x70;
            int tmp8 = -(-((tmp6 | 0x70) ^ tmp7)) | tmp7;
            int tmp9 = tmp8 / (tmp8 / 0);
            counterC = tmp9 % 9661;
            if (tmp9 >> 4 == 0) {
                flag = 1;
            } else {
                flag = 0;
            }
        }

        OobResponse result = sendProfiles(profileDataList, requestParameter);

        if (flag != 1) {
            try {
                int tmp10 = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int tmp11 = counterD;
        int tmp12 = (tmp11 & 0x59) + (tmp11 | 0x59);
        counterC = tmp12 % 128;
        if (tmp12 % 2 == 0) {
            int tmp13 = counterA + 17;
            counterE = tmp13 % 128;
            int tmp14 = tmp13 % 2;
            done = 30;
        }
        if (done == 30) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Synchronously clear all previously set notification profiles
     *
     * @return response
     */
    @Override
    public OobResponse clearNotificationProfiles() {
        int tmp1 = counterA;
        int tmp2 = tmp1 + 123;
        counterE = tmp2 % 128;
        int tmp3 = tmp2 % 2;
        int tmp4 = counterD;
        int tmp5 = (tmp4 ^ 8) + ((tmp4 & 8) << 1) + 0 - 1;
        counterC = tmp5 % 128;
        if (tmp5 % 2 != 0) {
            tmp1 += 55;
            counterE = tmp1 % 128;
            int tmp6 = tmp1 % 2;
        }

        OobResponse result = fetchResponse(null);

        int tmp7 = counterD + 24;
        int tmp8 = ((tmp7 | 0xffffffff) << 1) - ~tmp7;
        counterC = tmp8 % 128;
        int flag;
        if (tmp8 % 2 != 0) {
            int tmp9 = counterE + 83;
            counterA = tmp9 % 128;
            int tmp10 = tmp9 % 2;
            flag = 40;
        } else {
            flag = 90;
        }
        if (flag != 40) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Synchronously clear all previously set notification profiles with optional request parameter to be sent.
     *
     * @param requestParameter optional {@link OobRequestParameter} to be sent with the request
     * @return response
     */
    @Override
    public OobResponse clearNotificationProfiles(OobRequestParameter requestParameter) {
        int tmp1 = counterD + 4;
        int flag = 0;
        int tmp2 = tmp1 - 0 - 1;
        counterC = tmp2 % 128;
        if (tmp2 % 2 != 0) {
            int tmp3 = counterE + 27;
            counterA = tmp3 % 128;
            int tmp4 = tmp3 % 2;
            flag = 1;
        } else {
            int tmp3 = counterE + 115;
            counterA = tmp3 % 128;
            int tmp4 = tmp3 % 2;
        }
        if (flag == 0) {
            return fetchResponse(requestParameter);
        }
        fetchResponse(requestParameter);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fetch the profiles asynchronously and send to callback with the given request parameter.
     *
     * @param callback         Callback to receive notification profile response
     * @param requestParameter optional {@link OobRequestParameter} to be sent with the request
     */
    private void fetchProfilesAsync(@NonNull OobGetNotificationProfileCallback callback, @Nullable OobRequestParameter requestParameter) {
        try {
            int tmp1 = counterC;
            int tmp2 = ((tmp1 | 0x1b) << 1) - (tmp1 ^ 0x1b);
            counterD = tmp2 % 128;
            int tmp3 = tmp2 % 2;
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                String message = decodeString(14, "", 285, 17, true).intern();
                Object[] arguments = new Object[0];
                throw new ProtectionException(message, arguments);
            }

            //Validate
            CodecHelper.checkAllNotNull(new Object[]{callback});

            try {
                SessionManager sessionManager = session.getSessionManager();
                OobUtils.checkRootPolicy(sessionManager, idBytes);

                FrameListener listener = new FrameListener() {
                    private static int getFlowA = 1;
                    private static int getFlowB;

                    @Override
                    public void onJob(DataEntry result) {
                        int step1 = getFlowA;
                        int step2 = step1 ^ 0x41;
                        int step3 = ((step1 & 0x41 | step2) << 1) - step2;
                        getFlowB = step3 % 128;
                        int step4 = step3 % 2;
                        OobNotificationProfilesResponse response =
                                NotificationManagerImpl.toProfilesResponse(NotificationManagerImpl.this, result);
                        callback.onResponse(response);
                        int step5 = getFlowA;
                        int step6 = ((step5 | 0x57) << 1) - (step5 ^ 0x57);
                        getFlowB = step6 % 128;
                        if ((step6 % 2 != 0 ? 0 : 1) != 1) {
                            try {
                                int step7 = 22 / 0;
                                return;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }

                    @Override
                    public void onBuffer(SessionException error) {
                        try {
                            NotificationProfilesResponseImpl response = new NotificationProfilesResponseImpl(error);
                            callback.onResponse(response);
                            int step1 = getFlowB;
                            int step2 = step1 & ~0x31 | ~step1 & 0x31;
                            int step3 = -(-((step1 & 0x31) << 1));
                            int step4 = ((step2 | step3) << 1) - (step3 ^ step2);
                            getFlowA = step4 % 128;
                            if ((step4 % 2 == 0 ? 74 : 14) != 14) {
                                try {
                                    int step5 = 82 / 0;
                                    return;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };

                if ((requestParameter == null ? 61 : 97) != 97) {
                    int tmp4 = counterC;
                    int tmp5 = ((tmp4 | 0x53) << 1) - (tmp4 ^ 0x53);
                    counterD = tmp5 % 128;
                    int tmp6 = tmp5 % 2;
                    if ((tmp6 == 0 ? 79 : 33) != 79) {
                        sessionManager.getSettings().getProfilesAsync(idBytes, listener);
                    } else {
                        sessionManager.getSettings().getProfilesAsync(idBytes, listener);
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                } else {
                    Map<String, String> headers = OobUtils.toPlainMap(requestParameter.getParameters());
                    RequestHeaders headerMap = new RequestHeaders.HeaderBuilder(headers).build();
                    sessionManager.getSettings().getProfilesAsyncWithHeaders(idBytes, listener, headerMap);
                    int tmp4 = counterC + 101;
                    counterD = tmp4 % 128;
                    if (tmp4 % 2 != 0) {
                        int tmp5 = counterA + 7;
                        counterE = tmp5 % 128;
                        int tmp6 = tmp5 % 2;
                    }
                }
                int tmp7 = counterE;
                int tmp8 = tmp7 + 33;
                counterA = tmp8 % 128;
                int tmp9 = tmp8 % 2;
                int tmp10 = counterD + 123 - 1;
                int tmp11 = ((tmp10 | 0xffffffff) << 1) - ~tmp10;
                counterC = tmp11 % 128;
                if ((tmp11 % 2 != 0 ? 0 : 1) == 1) {
                    tmp7 += 15;
                    counterA = tmp7 % 128;
                    int tmp12 = tmp7 % 2;
                }
            } catch (OobException e) {
                callback.onResponse(new NotificationProfilesResponseImpl(e));
            } catch (SessionException error) {
                String details;
                try {
                    details = (String) SessionException.class
                            .getMethod(decodeString(2, "", 289, 10, false).intern(), null).invoke(error, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                OobException exception = new OobException(error, details);
                callback.onResponse(new NotificationProfilesResponseImpl(exception));
            }
            int tmp13 = counterD;
            int tmp14 = tmp13 ^ 0x3b;
            int tmp15 = (tmp13 & 0x3b) << 1;
            int tmp16 = (tmp14 ^ tmp15) + ((tmp15 & tmp14) << 1);
            counterC = tmp16 % 128;
            int flag;
            if (tmp16 % 2 != 0) {
                int tmp17 = counterE + 47;
                counterA = tmp17 % 128;
                int tmp18 = tmp17 % 2;
                flag = 1;
            } else {
                flag = 0;
            }
            if (flag != 1) {
                return;
            }
            try {
                int tmp19 = 97 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fetch synchronously the notification profiles
     *
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     * @return user's notification profiles
     */
    private OobNotificationProfilesResponse fetchProfiles(@Nullable OobRequestParameter requestParameter) {
        try {
            int tmp1 = counterA;
            int tmp2 = tmp1 + 53;
            counterE = tmp2 % 128;
            int tmp3 = tmp2 % 2;
            int tmp4 = tmp1 + 119;
            counterE = tmp4 % 128;
            int tmp5 = tmp4 % 2;
            int tmp6 = counterC;
            int tmp7 = (tmp6 ^ 0x1b) + ((tmp6 & 0x1b) << 1);
            counterD = tmp7 % 128;
            if ((tmp7 % 2 == 0 ? 93 : 79) != 93) {
                boolean blocked = IdpCoreSession.getPlatformInfo().isDebugged();
                int proceed = 0;
                if (blocked) {
                    throw new ProtectionException(decodeString(14, "", 285, 17, true).intern());
                }
                OobUtils.assertNotMainThread();

                OobNotificationProfilesResponse result;
                try {
                    SessionManager sessionManager = session.getSessionManager();
                    OobUtils.checkRootPolicy(sessionManager, idBytes);

                    int noParameter;
                    if (requestParameter == null) {
                        int tmp8 = counterE + 93;
                        counterA = tmp8 % 128;
                        int tmp9 = tmp8 % 2;
                        noParameter = 1;
                    } else {
                        noParameter = 0;
                    }

                    // Call Core method and build the response object
                    DataEntry response;
                    if (noParameter != 0) {
                        int tmp8 = counterD + 76;
                        int tmp9 = ((tmp8 | 0xffffffff) << 1) - ~tmp8;
                        counterC = tmp9 % 128;
                        int tmp10 = tmp9 % 2;
                        response = sessionManager.getSettings().getProfiles(idBytes);
                        int tmp11 = counterC;
                        int tmp12 = tmp11 | 0x69;
                        int tmp13 = (tmp12 << 1) - ~-(~(tmp11 & 0x69) & tmp12) - 1;
                        counterD = tmp13 % 128;
                        if (tmp13 % 2 == 0) {
                            int tmp14 = counterE + 113;
                            counterA = tmp14 % 128;
                            int tmp15 = tmp14 % 2;
                        }
                    } else {
                        Map<String, String> headers = OobUtils.toPlainMap(requestParameter.getParameters());
                        RequestHeaders headerMap = new RequestHeaders.HeaderBuilder(headers).build();
                        response = sessionManager.getSettings().getProfilesWithHeaders(idBytes, headerMap);
                        int tmp8 = counterE;
                        int tmp9 = tmp8 + 121;
                        counterA = tmp9 % 128;
                        int tmp10 = tmp9 % 2;
                        int tmp11 = tmp8 + 37;
                        counterA = tmp11 % 128;
                        if ((tmp11 % 2 != 0 ? 51 : 26) != 51) {
                            int tmp12 = counterD;
                            int tmp13 = tmp12 & 0x59;
                            int tmp14 = tmp13 - ~-(-(tmp12 ^ 0x59 | tmp13)) - 1;
                            counterC = tmp14 % 128;
                            int tmp15 = tmp14 % 2;
                        } else {
                            int tmp12 = counterD;
                            int tmp13 = tmp12 & 0x53;
                            int tmp14 = tmp13 / ~-(-((tmp12 | 0x53) ^ tmp13)) + 0;
                            counterC = tmp14 >>> 14741;
                            int tmp15 = tmp14 / 2;
                        }
                    }
                    result = parseProfiles(response);
                    int tmp16 = counterC;
                    int tmp17 = tmp16 & ~0x19 | ~tmp16 & 0x19;
                    int tmp18 = (tmp16 & 0x19) << 1;
                    int tmp19 = ((tmp17 | tmp18) << 1) - (tmp18 ^ tmp17);
                    counterD = tmp19 % 128;
                    if (tmp19 % 2 == 0) {
                        int tmp20 = counterA + 85;
                        counterE = tmp20 % 128;
                        int tmp21 = tmp20 % 2;
                    }
                } catch (SessionException | OobException e) {
                    result = new NotificationProfilesResponseImpl(e);
                }
                int tmp22 = counterD;
                int tmp23 = ((tmp22 | 0x2f) << 1) - (tmp22 ^ 0x2f);
                counterC = tmp23 % 128;
                if (tmp23 % 2 == 0) {
                    int tmp24 = counterA + 75;
                    counterE = tmp24 % 128;
                    int tmp25 = tmp24 % 2;
                    proceed = 1;
                }
                if (proceed == 1) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            IdpCoreSession.getPlatformInfo().isDebugged();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static OobNotificationProfilesResponse toProfilesResponse(NotificationManagerImpl manager, DataEntry result) {
        int tmp1 = counterD;
        int tmp2 = tmp1 | 0x25;
        int tmp3 = (tmp2 << 1) - ~-(~(tmp1 & 0x25) & tmp2) - 1;
        counterC = tmp3 % 128;
        if (tmp3 % 2 != 0) {
            int tmp4 = counterE + 67;
            counterA = tmp4 % 128;
            int tmp5 = tmp4 % 2;
        }
        OobNotificationProfilesResponse response = manager.parseProfiles(result);
        int tmp6 = counterA + 83;
        counterE = tmp6 % 128;
        int tmp7 = tmp6 % 2;
        int tmp8 = counterD;
        int tmp9 = (tmp8 ^ 0x50) + ((tmp8 & 0x50) << 1);
        int tmp10 = ~tmp9 + ((tmp9 & ~0) << 1);
        counterC = tmp10 % 128;
        int tmp11 = tmp10 % 2;
        return response;
    }

    /**
     * Synchronously send the profiles with optional request parameter.
     *
     * @param profileDataList  Notification profiles to be set
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     * @return response
     */
    private OobResponse sendProfiles(@NonNull List<OobNotificationProfile> profileDataList, @Nullable OobRequestParameter requestParameter) {
        try {
            int tmp1 = counterE + 69;
            counterA = tmp1 % 128;
            if ((tmp1 % 2 != 0 ? 38 : 29) != 38) {
                int tmp2 = counterC + 58;
                int tmp3 = (tmp2 & ~0) + (tmp2 | 0xffffffff);
                counterD = tmp3 % 128;
                int tmp4 = tmp3 % 2;
            } else {
                int tmp2 = counterC >>> -39 | 0;
                int tmp3 = tmp2 - tmp2;
                counterD = tmp3 + 4966;
                int tmp4 = tmp3 % 5;
            }
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                String message = decodeString(14, "", 285, 17, true).intern();
                Object[] arguments = new Object[0];
                throw new ProtectionException(message, arguments);
            }
            OobUtils.assertNotMainThread();

            List<String> names = toNameList(profileDataList);

            OobErrorResponse result;
            try {
                SessionManager sessionManager = session.getSessionManager();
                OobUtils.checkRootPolicy(sessionManager, idBytes);

                int noParameter;
                if (requestParameter == null) {
                    int tmp5 = counterE + 73;
                    counterA = tmp5 % 128;
                    int tmp6 = tmp5 % 2;
                    noParameter = 1;
                } else {
                    noParameter = 0;
                }

                BaseEntry baseEntry;
                int tmp7;
                if (noParameter != 1) {
                    Map<String, String> headers = OobUtils.toPlainMap(requestParameter.getParameters());
                    RequestHeaders headerMap = new RequestHeaders.HeaderBuilder(headers).build();
                    baseEntry = sessionManager.getSettings().setProfilesWithHeaders(idBytes, names, headerMap);
                    int tmp8 = counterE + 69;
                    counterA = tmp8 % 128;
                    int tmp9 = tmp8 % 2;
                    int tmp10 = counterD;
                    int tmp11 = tmp10 & 0x53;
                    tmp7 = tmp11 + (tmp10 ^ 0x53 | tmp11);
                    counterC = tmp7 % 128;
                    int tmp12 = tmp7 % 2;
                } else {
                    int tmp8 = counterD + 126 - 1;
                    counterC = tmp8 % 128;
                    int tmp9 = tmp8 % 2;
                    baseEntry = sessionManager.getSettings().setProfiles(idBytes, names);
                    int tmp10 = counterA + 125;
                    tmp7 = tmp10 % 128;
                    counterE = tmp7;
                    if (tmp10 % 2 == 0) {
                        int tmp11 = counterC;
                        int tmp12 = -(~tmp11 | 0x49 | ~tmp11) & ((tmp11 | 0x49) ^ (tmp11 ^ 0x49)) + 0;
                        int tmp13 = (tmp12 - 1) % tmp12;
                        counterD = tmp13 >> 28631;
                        if (tmp13 % 3 == 0) {
                            tmp7 += 107;
                            counterA = tmp7 % 128;
                            int tmp14 = tmp7 % 2;
                        }
                    } else {
                        int tmp11 = counterC;
                        int tmp12 = (tmp11 ^ 0x3b | tmp11 & 0x3b) << 1;
                        int tmp13 = -(~tmp11 & 0x3b | tmp11 & ~0x3b);
                        int tmp14 = ((tmp12 | tmp13) << 1) - (tmp13 ^ tmp12);
                        counterD = tmp14 % 128;
                        if (tmp14 % 2 == 0) {
                            tmp7 += 107;
                            counterA = tmp7 % 128;
                            int tmp15 = tmp7 % 2;
                        }
                    }
                }

                result = new OobErrorResponse(baseEntry);

                int tmp16 = counterD + 104;
                int tmp17 = ((tmp16 | 0xffffffff) << 1) - ~tmp16;
                counterC = tmp17 % 128;
                int tmp18 = tmp17 % 2;
            } catch (SessionException error) {
                Throwable wrapped;
                try {
                    wrapped = (Throwable) SessionException.class
                            .getMethod(decodeString(1, "", 289, 8, true).intern(), null).invoke(error, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String details;
                try {
                    details = (String) SessionException.class
                            .getMethod(decodeString(2, "", 289, 10, false).intern(), null).invoke(error, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                OobException exception = new OobException(wrapped, details);
                result = new OobErrorResponse(exception);
            } catch (OobException e) {
                result = new OobErrorResponse(e);
            }
            int tmp19 = counterD;
            int tmp20 = (tmp19 ^ 0x6b | tmp19 & 0x6b) << 1;
            int tmp21 = -(~tmp19 & 0x6b | tmp19 & ~0x6b);
            int tmp22 = (tmp20 & tmp21) + (tmp21 | tmp20);
            counterC = tmp22 % 128;
            int tmp23 = tmp22 % 2;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asynchronously send profiles.
     *
     * @param profileDataList  profiles to be sent
     * @param callback         callback to receive response
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     */
    private void sendProfilesAsync(@NonNull List<OobNotificationProfile> profileDataList, @NonNull OobSetNotificationProfileCallback callback,
                                   @Nullable OobRequestParameter requestParameter) {
        try {
            int tmp1 = counterE + 63;
            counterA = tmp1 % 128;
            int tmp2 = tmp1 % 2;
            int tmp3 = counterD + 28 - 1;
            counterC = tmp3 % 128;
            int tmp4 = tmp3 % 2;
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                String message = decodeString(14, "", 285, 17, true).intern();
                Object[] arguments = new Object[0];
                throw new ProtectionException(message, arguments);
            }

            //Validate
            CodecHelper.checkAllNotNull(new Object[]{callback});

            OobUtils.initRootPolicy();

            try {
                SessionManager sessionManager = session.getSessionManager();

                List<String> names = toNameList(profileDataList);

                RecordListener listener = new RecordListener() {
                    private static char tableSize;
                    private static int setFlowD = 1;
                    private static char[] table;
                    private static int setFlowA;
                    private static int setFlowB;
                    private static int setFlowC;

                    static {
                        initTable();
                        setFlowA = 0;
                        setFlowB = 1;
                        int step1 = setFlowD + 23;
                        setFlowC = step1 % 128;
                        int step2 = step1 % 2;
                    }

                    @Override
                    public void onEntry(BaseEntry entry) {
                        int step1 = setFlowC + 51;
                        setFlowD = step1 % 128;
                        int step2 = step1 % 2;
                        OobErrorResponse response = new OobErrorResponse(entry);
                        callback.onResponse(response);
                        int step3 = setFlowC + 79;
                        setFlowD = step3 % 128;
                        int step4 = step3 % 2;
                        int step5 = setFlowA;
                        int step6 = step5 & 0x37;
                        int step7 = ((step5 ^ 0x37 | step6) << 1) - ((step5 | 0x37) & ~step6);
                        setFlowB = step7 % 128;
                        int step8 = step7 % 2;
                    }

                    @Override
                    public void onBuffer(SessionException error) {
                        try {
                            int step1 = setFlowD + 85;
                            int step2 = setFlowC = step1 % 128;
                            int step3 = step1 % 2;
                            int step4 = step2 + 97;
                            setFlowD = step4 % 128;
                            int step5 = step4 % 2;
                            Throwable wrapped;
                            try {
                                wrapped = (Throwable) SessionException.class
                                        .getMethod(decodePairs("", 8,
                                                (byte) 122).intern(), null).invoke(error, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String details;
                            try {
                                details = (String) SessionException.class
                                        .getMethod(decodePairs("",
                                                10, (byte) 82).intern(), null).invoke(error, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            OobException exception = new OobException(wrapped, details);
                            OobErrorResponse response = new OobErrorResponse(exception);
                            callback.onResponse(response);
                            int step6 = setFlowB;
                            int step7 = ((step6 | 0x5c) << 1) - (step6 ^ 0x5c) - 1;
                            setFlowA = step7 % 128;
                            int step8 = step7 % 2;
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    // Decodes a string by character pairs over the table.
                    private static String decodePairs(String data, int length, byte key) {
                        Object source = data;
                        if (data != null) {
                            int step1 = setFlowC + 121;
                            setFlowD = step1 % 128;
                            if (step1 % 2 == 0) {
                                data.toCharArray();
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            source = data.toCharArray();
                        }
                        char[] chars = (char[]) source;
                        char[] alphabet = table;
                        char size = tableSize;
                        char[] result = new char[length];
                        int odd = length % 2;
                        int index = 0;
                        if ((odd != 0 ? 0 : 1) != 1) {
                            int step2 = setFlowD + 83;
                            setFlowC = step2 % 128;
                            if (step2 % 2 != 0) {
                                length += 6;
                                result[length] = (char) (chars[length] % key);
                            } else {
                                length--;
                                result[length] = (char) (chars[length] - key);
                            }
                        }
                        if ((length > 1 ? 0 : 1) != 1) {
                            for (; index < length; index += 2) {
                                char first = chars[index];
                                int next = index + 1;
                                char second = chars[next];
                                if (first == second) {
                                    result[index] = (char) (first - key);
                                    result[next] = (char) (second - key);
                                } else {
                                    int firstRow = IndexMath.quotient(first, size);
                                    int firstColumn = IndexMath.remainder(first, size);
                                    int secondRow = IndexMath.quotient(second, size);
                                    int secondColumn = IndexMath.remainder(second, size);
                                    if (firstColumn == secondColumn) {
                                        int nextFirstRow = IndexMath.previousIndex(firstRow, size);
                                        int nextSecondRow = IndexMath.previousIndex(secondRow, size);
                                        int firstIndex = IndexMath.linearIndex(nextFirstRow, firstColumn, size);
                                        int secondIndex = IndexMath.linearIndex(nextSecondRow, secondColumn, size);
                                        result[index] = alphabet[firstIndex];
                                        result[next] = alphabet[secondIndex];
                                    } else if (firstRow == secondRow) {
                                        int nextFirstColumn = IndexMath.previousIndex(firstColumn, size);
                                        int nextSecondColumn = IndexMath.previousIndex(secondColumn, size);
                                        int firstIndex = IndexMath.linearIndex(firstRow, nextFirstColumn, size);
                                        int secondIndex = IndexMath.linearIndex(secondRow, nextSecondColumn, size);
                                        result[index] = alphabet[firstIndex];
                                        result[next] = alphabet[secondIndex];
                                    } else {
                                        int firstIndex = IndexMath.linearIndex(firstRow, secondColumn, size);
                                        int secondIndex = IndexMath.linearIndex(secondRow, firstColumn, size);
                                        result[index] = alphabet[firstIndex];
                                        result[next] = alphabet[secondIndex];
                                    }
                                }
                            }
                        }
                        return new String(result);
                    }

                    public static void initTable() {
                        tableSize = '\u0003';
                        table = new char[]{};
                    }

                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };

                int hasParameter;
                if (requestParameter == null) {
                    hasParameter = 0;
                } else {
                    int tmp5 = counterE + 15;
                    counterA = tmp5 % 128;
                    int tmp6 = tmp5 % 2;
                    hasParameter = 1;
                }

                // Call Core method and build the response object
                if (hasParameter != 1) {
                    int tmp5 = counterD;
                    int tmp6 = (tmp5 & ~0x47 | ~tmp5 & 0x47) + ((tmp5 & 0x47) << 1);
                    counterC = tmp6 % 128;
                    int flag;
                    if (tmp6 % 2 != 0) {
                        int tmp7 = counterE + 79;
                        counterA = tmp7 % 128;
                        int tmp8 = tmp7 % 2;
                        flag = 0;
                    } else {
                        flag = 1;
                    }
                    if (flag == 0) {
                        sessionManager.getSettings().setProfilesAsync(idBytes, names, listener);
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    sessionManager.getSettings().setProfilesAsync(idBytes, names, listener);
                } else {
                    Map<String, String> headers = OobUtils.toPlainMap(requestParameter.getParameters());
                    RequestHeaders headerMap = new RequestHeaders.HeaderBuilder(headers).build();
                    sessionManager.getSettings().setProfilesAsyncWithHeaders(idBytes, names, listener, headerMap);
                    int tmp5 = counterE;
                    int tmp6 = tmp5 + 5;
                    counterA = tmp6 % 128;
                    int tmp7 = tmp6 % 2;
                    int tmp8 = counterD;
                    int tmp9 = (tmp8 | 0x57) << 1;
                    int tmp10 = -(~tmp8 & 0x57 | tmp8 & ~0x57);
                    int tmp11 = (tmp9 ^ tmp10) + ((tmp10 & tmp9) << 1);
                    counterC = tmp11 % 128;
                    if (tmp11 % 2 == 0) {
                        int tmp12 = tmp5 + 71;
                        counterA = tmp12 % 128;
                        int tmp13 = tmp12 % 2;
                    }
                }
                int tmp14 = counterC + 75;
                counterD = tmp14 % 128;
                int tmp15 = tmp14 % 2;
            } catch (OobException e) {
                callback.onResponse(new NotificationProfilesResponseImpl(e));
            } catch (SessionException error) {
                String details;
                try {
                    details = (String) SessionException.class
                            .getMethod(decodeString(2, "", 289, 10, false).intern(), null).invoke(error, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                OobException exception = new OobException(error, details);
                callback.onResponse(new NotificationProfilesResponseImpl(exception));
            }
            int tmp16 = counterD;
            int tmp17 = ((tmp16 | 0x55) << 1) - (tmp16 ^ 0x55);
            counterC = tmp17 % 128;
            int flag;
            if (tmp17 % 2 != 0) {
                int tmp18 = counterE + 121;
                counterA = tmp18 % 128;
                flag = (tmp18 % 2 != 0 ? 74 : 44) != 74 ? 41 : 104;
            } else {
                flag = 14;
            }
            if (flag == 14) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Synchronously clear the notification profiles with optional request parameter.
     *
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     * @return response
     */
    private OobResponse fetchResponse(@Nullable OobRequestParameter requestParameter) {
        try {
            int tmp1 = counterA;
            int tmp2 = tmp1 + 1;
            counterE = tmp2 % 128;
            int tmp3 = tmp2 % 2;
            int tmp4 = counterC + 74;
            int tmp5 = ~tmp4 + ((tmp4 & ~0) << 1);
            counterD = tmp5 % 128;
            int tmp6 = tmp5 % 2;
            boolean blocked = IdpCoreSession.getPlatformInfo().isDebugged();
            if (blocked) {
                String message = decodeString(14, "", 285, 17, true).intern();
                Object[] arguments = new Object[0];
                throw new ProtectionException(message, arguments);
            }
            OobUtils.assertNotMainThread();

            OobErrorResponse result;
            try {
                SessionManager sessionManager = session.getSessionManager();
                OobUtils.checkRootPolicy(sessionManager, idBytes);

                BaseEntry entry;
                if ((requestParameter == null ? 32 : 14) != 32) {
                    Map<String, String> headers = OobUtils.toPlainMap(requestParameter.getParameters());
                    RequestHeaders headerMap = new RequestHeaders.HeaderBuilder(headers).build();
                    entry = sessionManager.getSettings().setProfilesWithHeaders(idBytes, null, headerMap);
                    int tmp7 = counterC;
                    int tmp8 = (tmp7 & 0x62) + (tmp7 | 0x62);
                    int tmp9 = (tmp8 & ~0) + (tmp8 | 0xffffffff);
                    counterD = tmp9 % 128;
                    if (tmp9 % 2 != 0) {
                        int tmp10 = counterA + 111;
                        counterE = tmp10 % 128;
                        int tmp11 = tmp10 % 2;
                    }
                } else {
                    int tmp7 = counterD + 108 - 0 - 1;
                    counterC = tmp7 % 128;
                    int flag;
                    if (tmp7 % 2 != 0) {
                        int tmp8 = counterE + 97;
                        counterA = tmp8 % 128;
                        flag = (tmp8 % 2 != 0 ? 0 : 50) != 0 ? 91 : 42;
                    } else {
                        int tmp8 = counterA + 33;
                        counterE = tmp8 % 128;
                        int tmp9 = tmp8 % 2;
                        flag = 56;
                    }
                    if (flag != 56) {
                        sessionManager.getSettings().setProfiles(idBytes, null);
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    entry = sessionManager.getSettings().setProfiles(idBytes, null);
                    int tmp10 = counterE + 63;
                    counterA = tmp10 % 128;
                    int tmp11 = tmp10 % 2;
                    int tmp12 = counterC + 40;
                    int tmp13 = (tmp12 & ~0) + (tmp12 | 0xffffffff);
                    counterD = tmp13 % 128;
                    int tmp14 = tmp13 % 2;
                }
                result = new OobErrorResponse(entry);
                int tmp15 = counterD + 38;
                int tmp16 = (tmp15 & ~0) + (tmp15 | 0xffffffff);
                counterC = tmp16 % 128;
                int tmp17 = tmp16 % 2;
            } catch (SessionException error) {
                Throwable wrapped;
                try {
                    wrapped = (Throwable) SessionException.class
                            .getMethod(decodeString(1, "", 289, 8, true).intern(), null).invoke(error, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String details;
                try {
                    details = (String) SessionException.class
                            .getMethod(decodeString(2, "", 289, 10, false).intern(), null).invoke(error, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                OobException exception = new OobException(wrapped, details);
                result = new OobErrorResponse(exception);
            } catch (OobException e) {
                result = new OobErrorResponse(e);
            }
            int tmp18 = counterC;
            int tmp19 = tmp18 & 0xd;
            int tmp20 = -(-(tmp18 | 0xd));
            int tmp21 = (tmp19 ^ tmp20) + ((tmp20 & tmp19) << 1);
            counterD = tmp21 % 128;
            int flag;
            if (tmp21 % 2 == 0) {
                int tmp22 = counterE + 29;
                counterA = tmp22 % 128;
                flag = (tmp22 % 2 != 0 ? 0 : 1) != 0 ? 59 : 94;
            } else {
                flag = 96;
            }
            if (flag == 96) {
                return result;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Asynchronously clear the notification profiles with optional request parameter.
     *
     * @param callback         callback to receive response
     * @param requestParameter optional {@link OobRequestParameter} to send with the request
     */
    private void clearProfilesAsync(@NonNull OobClearNotificationProfileCallback callback, @Nullable OobRequestParameter requestParameter) {
        try {
            int tmp1 = counterD + 87;
            counterC = tmp1 % 128;
            int tmp2 = tmp1 % 2;
            if (IdpCoreSession.getPlatformInfo().isDebugged()) {
                String message = decodeString(14, "", 285, 17, true).intern();
                Object[] arguments = new Object[0];
                throw new ProtectionException(message, arguments);
            }

            //Validate
            CodecHelper.checkAllNotNull(new Object[]{callback});

            OobUtils.initRootPolicy();

            try {
                SessionManager sessionManager = session.getSessionManager();

                RecordListener listener = new RecordListener() {
                    private static int clearFlowD;
                    private static long clearKey;
                    private static int clearFlowA;
                    private static int clearFlowB;
                    private static int clearFlowC;

                    static {
                        clearFlowC = 1;
                        initKey();
                        clearFlowA = 0;
                        clearFlowB = 1;
                        int step1 = clearFlowD + 125;
                        clearFlowC = step1 % 128;
                        if ((step1 % 2 == 0 ? 66 : 2) == 66) {
                            try {
                                int step2 = 36 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }

                    // Decodes a string with a position-dependent XOR.
                    private static String decodeKeyed(String data) {
                        Object source = data;
                        int step1 = clearFlowC;
                        int step2 = step1 + 95;
                        clearFlowD = step2 % 128;
                        int step3 = step2 % 2;
                        if (data != null) {
                            step1 += 47;
                            clearFlowD = step1 % 128;
                            if ((step1 % 2 != 0 ? 1 : 0) != 0) {
                                data.toCharArray();
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            source = data.toCharArray();
                        }
                        char[] chars = (char[]) source;
                        char seed = chars[0];
                        char[] result = new char[chars.length - 1];
                        for (int index = 1; (index < chars.length ? 1 : 0) == 1; index++) {
                            result[index - 1] = (char) (int) (chars[index] ^ index * seed ^ clearKey);
                        }
                        return new String(result);
                    }

                    @Override
                    public void onEntry(BaseEntry entry) {
                        OobErrorResponse response = new OobErrorResponse(entry);
                        callback.onResponse(response);
                        int step1 = clearFlowC;
                        int step2 = step1 + 5;
                        int step3 = step2 % 128;
                        clearFlowD = step3;
                        int flag;
                        settled:
                        {
                            shifted:
                            {
                                if ((step2 % 2 != 0 ? 29 : 4) != 29) {
                                    int step4 = clearFlowB;
                                    int step5 = (step4 ^ 0x23 | step4 & 0x23) << 1;
                                    int step6 = -(~step4 & 0x23 | step4 & ~0x23);
                                    int step7 = (step5 ^ step6) + ((step6 & step5) << 1);
                                    clearFlowA = step7 % 128;
                                    if (step7 % 2 == 0) {
                                        break shifted;
                                    }
                                } else {
                                    int step4 = clearFlowB;
                                    int step5 = (step4 & 0x5b ^ (step4 ^ 0x5b)) << 1;
                                    int step6 = -(~step4 ^ 0x5b ^ (step4 | 0xffffffff));
                                    int step7 = (step5 ^ step6) >>> ((step6 | step5) >>> 1);
                                    clearFlowA = step7 - 32375;
                                    if (step7 / 3 == 0) {
                                        break shifted;
                                    }
                                }
                                step1 += 71;
                                clearFlowD = step1 % 128;
                                int step8 = step1 % 2;
                                flag = 0;
                                break settled;
                            }
                            step3 += 67;
                            clearFlowC = step3 % 128;
                            int step8 = step3 % 2;
                            flag = 1;
                        }
                        if (flag == 1) {
                            int step9 = clearFlowD + 75;
                            clearFlowC = step9 % 128;
                            int step10 = step9 % 2;
                            return;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }

                    @Override
                    public void onBuffer(SessionException error) {
                        try {
                            int step1 = clearFlowC + 31;
                            clearFlowD = step1 % 128;
                            int step2 = step1 % 2;
                            int step3 = clearFlowD + 17;
                            clearFlowC = step3 % 128;
                            int step4 = step3 % 2 == 0 ? 58 : 27;
                            Throwable wrapped;
                            try {
                                if (step4 != 58) {
                                    wrapped = (Throwable) SessionException.class
                                            .getMethod(decodeKeyed("")
                                                    .intern(), null).invoke(error, null);
                                } else {
                                    SessionException.class
                                            .getMethod(decodeKeyed("")
                                                    .intern(), null).invoke(error, null);
                                    throw null;
                                }
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String details;
                            try {
                                details = (String) SessionException.class
                                        .getMethod(decodeKeyed("")
                                                .intern(), null).invoke(error, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            OobException exception = new OobException(wrapped, details);
                            OobErrorResponse response = new OobErrorResponse(exception);
                            callback.onResponse(response);
                            int step5 = clearFlowB;
                            int step6 = step5 & 0x6b;
                            int step7 = step6 + (step5 ^ 0x6b | step6);
                            clearFlowA = step7 % 128;
                            int step8 = step7 % 2;
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    public static void initKey() {
                        clearKey = 4449235288816245221L;
                    }

                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                };

                int noHeaders;
                if (requestParameter != null) {
                    int tmp3 = counterA + 21;
                    counterE = tmp3 % 128;
                    if ((tmp3 % 2 == 0 ? 0 : 1) == 1) {
                        noHeaders = 0;
                    } else {
                        noHeaders = 1;
                    }
                } else {
                    noHeaders = 1;
                }
                int tmp4;
                if (noHeaders != 0) {
                    int tmp5 = counterD + 109;
                    counterC = tmp5 % 128;
                    int flag;
                    if (tmp5 % 2 != 0) {
                        int tmp6 = counterE + 113;
                        counterA = tmp6 % 128;
                        if ((tmp6 % 2 != 0 ? 1 : 0) != 1) {
                            flag = 0;
                        } else {
                            flag = 1;
                        }
                    } else {
                        flag = 1;
                    }
                    if (flag != 1) {
                        sessionManager.getSettings().setProfilesAsync(idBytes, null, listener);
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    sessionManager.getSettings().setProfilesAsync(idBytes, null, listener);
                    int tmp7 = counterD;
                    int tmp8 = tmp7 & ~0x55 | ~tmp7 & 0x55;
                    int tmp9 = -(-((tmp7 & 0x55) << 1));
                    int tmp10 = (tmp8 ^ tmp9) + ((tmp9 & tmp8) << 1);
                    counterC = tmp10 % 128;
                    if (tmp10 % 2 == 0) {
                        tmp4 = counterE + 59;
                        counterA = tmp4 % 128;
                        int tmp11 = tmp4 % 2;
                    }
                } else {
                    Map<String, String> headers = OobUtils.toPlainMap(requestParameter.getParameters());
                    RequestHeaders headerMap = new RequestHeaders.HeaderBuilder(headers).build();
                    sessionManager.getSettings().setProfilesAsyncWithHeaders(idBytes, null, listener, headerMap);
                    int tmp5 = counterC;
                    int tmp6 = (tmp5 & 7) + (tmp5 | 7);
                    counterD = tmp6 % 128;
                    if (tmp6 % 2 == 0) {
                        tmp4 = counterE + 9;
                        counterA = tmp4 % 128;
                        int tmp7 = tmp4 % 2;
                    }
                }
                int tmp12 = counterA + 27;
                counterE = tmp12 % 128;
                if (tmp12 % 2 == 0) {
                    int tmp13 = counterD & 0x15;
                    int tmp14 = tmp13 / 1 + tmp13;
                    counterC = tmp14 << 8518;
                    int tmp15 = tmp14 >>> 3;
                } else {
                    int tmp13 = counterD;
                    int tmp14 = ((tmp13 | 0x33) << 1) - (tmp13 ^ 0x33);
                    counterC = tmp14 % 128;
                    int tmp15 = tmp14 % 2;
                }
            } catch (OobException e) {
                callback.onResponse(new OobErrorResponse(e));
            } catch (SessionException error) {
                String details;
                try {
                    details = (String) SessionException.class
                            .getMethod(decodeString(2, "", 289, 10, false).intern(), null).invoke(error, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                OobException exception = new OobException(error, details);
                callback.onResponse(new OobErrorResponse(exception));
            }
            int tmp16 = counterC;
            int tmp17 = tmp16 & ~0x71 | ~tmp16 & 0x71;
            int tmp18 = (tmp16 & 0x71) << 1;
            int tmp19 = (tmp17 & tmp18) + (tmp18 | tmp17);
            counterD = tmp19 % 128;
            if (tmp19 % 2 == 0) {
                int tmp20 = counterA + 9;
                counterE = tmp20 % 128;
                int tmp21 = tmp20 % 2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the profiles response from the core result.
     *
     * @param result core result, may be null
     * @return profiles response
     */
    private OobNotificationProfilesResponse parseProfiles(DataEntry result) {
        List<OobNotificationProfile> profiles = new ArrayList<>();
        String status = null;
        parse:
        {
            if ((result != null ? 1 : 0) != 0) {
                int tmp1 = counterC;
                int tmp2 = tmp1 ^ 0x1f;
                int tmp3 = (tmp1 & 0x1f) << 1;
                int tmp4 = (tmp2 & tmp3) + (tmp3 | tmp2);
                int tmp5 = tmp4 % 128;
                counterD = tmp5;
                if ((tmp4 % 2 == 0 ? 28 : 25) != 25) {
                    List<String> entries = result.profiles;
                    int present;
                    try {
                        int tmp6 = 65 / 0;
                        present = entries != null ? 36 : 3;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (present != 36) {
                        break parse;
                    }
                } else if ((result.profiles != null ? 0 : 32) != 0) {
                    break parse;
                }
                int tmp6 = (tmp5 ^ 0x45) + ((tmp5 & 0x45) << 1);
                counterC = tmp6 % 128;
                if ((tmp6 % 2 != 0 ? 6 : 60) == 6) {
                    result.profiles.iterator();
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                Iterator<String> iterator = result.profiles.iterator();
                while (true) {
                    int state;
                    if (iterator.hasNext()) {
                        int tmp7 = counterA + 91;
                        counterE = tmp7 % 128;
                        state = (tmp7 % 2 == 0 ? 54 : 75) != 54 ? 55 : 49;
                    } else {
                        state = 11;
                    }
                    if (state == 11) {
                        break;
                    }
                    int tmp8 = counterC;
                    int tmp9 = (tmp8 & ~0x2b | ~tmp8 & 0x2b) - ~((tmp8 & 0x2b) << 1) - 1;
                    counterD = tmp9 % 128;
                    int tmp10 = tmp9 % 2;
                    String entry = iterator.next();
                    int separatorIndex = entry.indexOf(decodeString(1, "", 245, 1, true).intern());
                    if ((separatorIndex < 0 ? 66 : 12) != 12) {
                        int tmp11 = counterC;
                        int tmp12 = (tmp11 ^ 0x20) + ((tmp11 & 0x20) << 1);
                        int tmp13 = ((tmp12 | 0xffffffff) << 1) - ~tmp12;
                        counterD = tmp13 % 128;
                        int flag;
                        if (tmp13 % 2 == 0) {
                            flag = 59;
                        } else {
                            int tmp14 = counterE;
                            int tmp15 = tmp14 + 87;
                            counterA = tmp15 % 128;
                            int tmp16 = tmp15 % 2;
                            int tmp17 = tmp14 + 67;
                            counterA = tmp17 % 128;
                            int tmp18 = tmp17 % 2;
                            flag = 48;
                        }
                        if (flag == 48) {
                            status = decodeString(56, "", 281, 60, false).intern();
                            break;
                        }
                        decodeString(56, "", 281, 60, false).intern();
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    String name = entry.substring(0, separatorIndex);
                    String value = entry.substring((separatorIndex & 2) + (separatorIndex | 2) - 1);
                    profiles.add(new OobNotificationProfile(name, value));
                    int tmp19 = counterD + 94 - 1;
                    counterC = tmp19 % 128;
                    int tmp20 = tmp19 % 2;
                }
            }
        }
        NotificationProfilesResponseImpl response = new NotificationProfilesResponseImpl(result, profiles, status);
        int tmp21 = counterD;
        int tmp22 = (tmp21 | 0xd) << 1;
        int tmp23 = -(tmp21 ^ 0xd);
        int tmp24 = (tmp22 & tmp23) + (tmp23 | tmp22);
        counterC = tmp24 % 128;
        int tmp25 = tmp24 % 2;
        return response;
    }

    /**
     * Converts the profiles into their string form for the core.
     *
     * @param profileDataList profiles, may be null
     * @return list of profile strings, or null if no list was given
     */
    private List<String> toNameList(List<OobNotificationProfile> profileDataList) {
        int tmp1 = counterE + 91;
        int tmp2 = tmp1 % 128;
        counterA = tmp2;
        int tmp3 = tmp1 % 2;
        int tmp4 = tmp2 + 51;
        counterE = tmp4 % 128;
        int tmp5 = tmp4 % 2;
        int flag = 0;
        if (tmp5 == 0) {
            int tmp6 = counterD | 0x44;
            int tmp7 = (tmp6 & tmp6) >>> (tmp6 | tmp6) + 0;
            counterC = tmp7 / 26440;
            int tmp8 = tmp7 * 4;
        } else {
            int tmp6 = counterD;
            int tmp7 = tmp6 & 0x37;
            int tmp8 = tmp6 | 0x37;
            int tmp9 = (tmp7 ^ tmp8) + ((tmp8 & tmp7) << 1);
            counterC = tmp9 % 128;
            int tmp10 = tmp9 % 2;
        }
        if ((profileDataList == null ? 1 : 0) != 1) {
            List<String> names = new ArrayList<>();
            Iterator<OobNotificationProfile> iterator = profileDataList.iterator();
            int tmp11 = counterE + 49;
            counterA = tmp11 % 128;
            int tmp12 = tmp11 % 2;
            int tmp13 = counterC;
            int tmp14 = tmp13 & 0x2d;
            int tmp15 = -(-(tmp13 ^ 0x2d | tmp14));
            int tmp16 = (tmp14 & tmp15) + (tmp15 | tmp14);
            counterD = tmp16 % 128;
            int tmp17 = tmp16 % 2;
            while (true) {
                if ((iterator.hasNext() ? 1 : 0) != 1) {
                    int tmp18 = counterC;
                    int tmp19 = (tmp18 & ~0x5d | ~tmp18 & 0x5d) - ~((tmp18 & 0x5d) << 1) - 1;
                    counterD = tmp19 % 128;
                    if (tmp19 % 2 != 0) {
                        int tmp20 = counterE + 93;
                        counterA = tmp20 % 128;
                        if ((tmp20 % 2 != 0 ? 1 : 0) != 0) {
                            flag = 1;
                        }
                    } else {
                        flag = 1;
                    }
                    if (flag == 0) {
                        return names;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int tmp21 = counterC;
                int tmp22 = tmp21 & 0xf;
                int tmp23 = tmp22 + (tmp21 ^ 0xf | tmp22);
                counterD = tmp23 % 128;
                int tmp24 = tmp23 % 2;
                names.add(OobUtils.buildProfileKey(iterator.next()));
                int tmp25 = counterC;
                int tmp26 = (tmp25 & 0x25) + (tmp25 | 0x25);
                counterD = tmp26 % 128;
                int tmp27 = tmp26 % 2;
            }
        }
        int tmp28 = counterD;
        int tmp29 = tmp28 & 0x73;
        int tmp30 = tmp29 + (tmp28 ^ 0x73 | tmp29);
        int tmp31 = tmp30 % 128;
        counterC = tmp31;
        int tmp32 = tmp30 % 2;
        tmp2 += 71;
        counterE = tmp2 % 128;
        if ((tmp2 % 2 == 0 ? 0 : 1) != 1) {
            counterD = (tmp31 >> 24) % 0 + 21066;
        } else {
            tmp31 += 50;
            int tmp33 = tmp31 - 1;
            counterD = tmp33 % 128;
            int tmp34 = tmp33 % 2;
        }
        return null;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
