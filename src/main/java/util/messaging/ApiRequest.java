/*
 * Builds one request for a JSON API and turns it into bytes. It holds a method name, version and
 * security method, plus a security block (timestamp, domain and credentials) and a method block
 * (device OS version, notification profiles, message fields). The constructor validates the
 * required strings and creates both nested blocks, the setters copy values into them, and toBytes
 * serializes the whole object with Gson. Credentials must be set before toBytes, which blanks them
 * after serializing, so a second call emits empty strings for them. Whether responseDelaySeconds
 * appears in the JSON depends on its sign when serializing.
 */
package util.messaging;

import android.os.Build;

import java.util.List;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import util.app.codec.Base64Codec;
import util.crypto.bytes.ByteArrays;
import util.session2.SessionException;

public class ApiRequest {
    private static int opCounter = 1;
    /**
     * Only the low 16 bits take part in decryptString, through the (char) cast.
     */
    private static long xorKey = 824988367835448628L;
    private static int opIndex;
    @SerializedName("securityParameters")
    public SecurityParams securityParameters;
    @SerializedName("methodParameters")
    public MessageParams methodParameters;
    @SerializedName("securityMethod")
    public String securityMethod;
    @SerializedName("method")
    public String method;
    @SerializedName("version")
    public int version;

    public ApiRequest(int version, String method, String securityMethod, String domain, long utcTimestamp) throws SessionException {
        String str = method;
        // A null or empty method, securityMethod or domain throws IllegalArgumentException;
        // version and utcTimestamp are stored unchecked.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(securityMethod) || TextUtils.isEmpty(domain)) {
            throw new IllegalArgumentException(decryptString("").intern());
        }
        this.version = version;
        this.method = str;
        this.securityMethod = securityMethod;
        this.securityParameters = new SecurityParams(utcTimestamp, domain);
        // Both nested objects exist from here on, and the setters rely on that instead of checking
        // for null.
        this.methodParameters = new MessageParams();
    }

    // The first char is a salt; every following char is XOR-ed with its index times the salt and the key.
    private static String decryptString(String str) {
        char[] hashArray = null;
        opIndex = (opCounter + 107) % 128;
        if (str != null) {
            hashArray = str.toCharArray();
            opCounter = (opIndex + 75) % 128;
        }
        // Example: with salt s and key low bits k, input char c at index 2 becomes c ^ (2*s) ^ k
        // at output index 1, so the output is one char shorter than the input.
        char saltValue = hashArray[0];
        char[] results = new char[(hashArray.length - 1)];
        int i = 1;
        while (true) {
            if (!(i < hashArray.length)) {
                break;
            }
            results[i - 1] = (char) (hashArray[i] ^ (i * saltValue) ^ ((char) xorKey));
            i++;
        }
        String str2 = new String(results);
        opCounter = (opIndex + 17) % 128;
        return str2;
    }

    /**
     * Each argument is applied only when it is non-null and non-empty; otherwise the earlier value
     * in securityParameters is kept.
     */
    public void setSecurityData(byte[] otp, byte[] registrationKey, byte[] userId) {
        if (otp != null) {
            opIndex = (opCounter + 3) % 128;
            if (opIndex % 2 != 0) {
                int check = 26 / 0;
            }
            if (otp.length != 0) {
                this.securityParameters.setOtp(otp);
                opIndex = (opCounter + 83) % 128;
            }
        }
        if (registrationKey != null) {
            opIndex = (opCounter + 89) % 128;
            if (opIndex % 2 != 0) {
                throw new NullPointerException();
            }
            if (registrationKey.length != 0) {
                this.securityParameters.setRegistrationCode(registrationKey);
                opIndex = (opCounter + 59) % 128;
            }
        }
        if (!(userId == null || userId.length == 0)) {
            this.securityParameters.setUserId(userId);
        }
    }

    public byte[] toBytes() {
        new Gson();
        Gson serializer;
        // A delay below zero, the -1 default, means unset: excludeFieldsWithModifiers(2) skips
        // fields with the private modifier, so responseDelaySeconds is left out. Example: delay -1
        // gives no responseDelaySeconds key, while delay 30 gives "responseDelaySeconds":30.
        if (MessageParams.getResponseDelaySeconds(this.methodParameters) < 0) {
            serializer = new GsonBuilder().disableHtmlEscaping().excludeFieldsWithModifiers(2).create();
            opIndex = (opCounter + 25) % 128;
        } else {
            serializer = new GsonBuilder().disableHtmlEscaping().create();
        }
        // With HTML escaping off, characters such as < and = are written literally; the JSON text
        // is encoded in the platform's default charset.
        byte[] data = serializer.toJson(this).getBytes();
        // Credentials are blanked once the request has been serialized.
        byte[] blank = "".getBytes();
        // Blanking comes after serialization, so the returned bytes keep the credentials while the
        // object itself no longer holds them.
        if (this.securityParameters != null) {
            this.securityParameters.setClientId(blank);
            this.securityParameters.setAuthToken(blank);
            this.securityParameters.setOtp(blank);
            this.securityParameters.setRegistrationCode(blank);
            this.securityParameters.setUserId(blank);
            opIndex = (opCounter + 77) % 128;
        }
        return data;
    }

    public void setNotificationProfiles(List<String> profileIds) {
        // A null list yields an empty JSON array rather than no value.
        JsonArray list = new JsonArray();
        if (profileIds != null) {
            opIndex = (opCounter + 97) % 128;
            for (String profileData : profileIds) {
                list.add(new JsonPrimitive(profileData));
            }
        }
        this.methodParameters.notificationProfiles = list;
        opIndex = (opCounter + 83) % 128;
    }

    public void setPlatformAndProfiles(String platform, String userAlias, List<String> profileIds) {
        opCounter = (opIndex + 49) % 128;
        this.methodParameters.platform = platform;
        this.methodParameters.userAlias = userAlias;
        // Profiles go through setNotificationProfiles, so a null list also becomes an empty array
        // here.
        setNotificationProfiles(profileIds);
        opIndex = (opCounter + 105) % 128;
        if (opIndex % 2 != 0) {
            int check = 41 / 0;
        }
    }

    public void setMessageIdAndDelay(String messageId, int delaySeconds) {
        opCounter = (opIndex + 3) % 128;
        this.methodParameters.messageId = messageId;
        // A delay of zero or more makes toBytes include responseDelaySeconds; a negative one
        // leaves it out.
        MessageParams.setResponseDelaySeconds(this.methodParameters, delaySeconds);
        opCounter = (opIndex + 81) % 128;
    }

    /**
     * Stores both values only when clientId is not empty per ByteArrays.isEmpty and authToken is
     * non-null with at least one byte; any other input throws SessionException and stores neither.
     */
    public void verifyAndSetCredentials(byte[] clientId, byte[] authToken) throws SessionException {
        if (!ByteArrays.isEmpty(clientId)) {
            opCounter = (opIndex + 33) % 128;
            if (authToken != null) {
                opCounter = (opIndex + 1) % 128;
                if (authToken.length != 0) {
                    this.securityParameters.setClientId(clientId);
                    this.securityParameters.setAuthToken(authToken);
                    opCounter = (opIndex + 125) % 128;
                    if (opCounter % 2 != 0) {
                        return;
                    }
                    throw new NullPointerException();
                }
            }
        }
        throw new SessionException(decryptString("").intern());
    }

    public void setMessageId(String messageId) {
        opIndex = (opCounter + 63) % 128;
        this.methodParameters.messageId = messageId;
        if (opIndex % 2 != 0) {
            int check = 77 / 0;
        }
        opCounter = (opIndex + 41) % 128;
        if (opCounter % 2 != 0) {
            return;
        }
        throw new NullPointerException();
    }

    public void setMessageData(String providerId, String messageId, byte[] data, String contentType) {
        this.methodParameters.providerId = providerId;
        this.methodParameters.messageId = messageId;
        String content;
        if (data != null) {
            // Binary content is carried as Base64 text from Base64Codec; null data leaves content
            // null, which Gson omits by default.
            content = new String(Base64Codec.encode(data));
            opIndex = (opCounter + 21) % 128;
        } else {
            content = null;
        }
        this.methodParameters.content = content;
        this.methodParameters.contentType = contentType;
        opIndex = (opCounter + 87) % 128;
    }

    public void setApplicationId(String applicationId) {
        opIndex = (opCounter + 107) % 128;
        this.methodParameters.applicationId = applicationId;
        opIndex = (opCounter + 103) % 128;
        if (opIndex % 2 == 0) {
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Non-static inner class with a private constructor, so only the enclosing ApiRequest creates
     * it, and each instance is tied to one request.
     */
    public class MessageParams {
        @SerializedName("notificationProfiles")
        public JsonArray notificationProfiles;
        @SerializedName("responseDelaySeconds")
        private int responseDelaySeconds = -1;
        @SerializedName("clientData")
        public DeviceInfo clientData = new DeviceInfo();
        @SerializedName("platform")
        public String platform;
        @SerializedName("applicationId")
        public String applicationId;
        @SerializedName("userAlias")
        public String userAlias;
        @SerializedName("messageId")
        public String messageId;
        @SerializedName("providerId")
        public String providerId;
        @SerializedName("contentType")
        public String contentType;
        @SerializedName("content")
        public String content;

        private MessageParams() {}

        /**
         * Static accessors that take the instance explicitly; the setter returns the value it
         * stored.
         */
        public static int setResponseDelaySeconds(MessageParams messageParams, int value) {
            messageParams.responseDelaySeconds = value;
            return value;
        }

        public static int getResponseDelaySeconds(MessageParams messageParams) {
            return messageParams.responseDelaySeconds;
        }
    }

    /**
     * Holds credentials as Strings built from byte arrays in the platform's default charset;
     * toBytes resets them to empty strings after serializing.
     */
    public class SecurityParams {
        @SerializedName("authToken")
        public String authToken;
        @SerializedName("registrationCode")
        public String registrationCode;
        @SerializedName("otp")
        public String otp;
        @SerializedName("domain")
        public String domain;
        @SerializedName("clientId")
        public String clientId;
        @SerializedName("userId")
        public String userId;
        @SerializedName("utcTimestamp")
        public long utcTimestamp;

        public SecurityParams(long utcTimestamp, String domain) {
            long j = utcTimestamp;
            String str = domain;
            this.utcTimestamp = j;
            this.domain = str;
        }

        public void setRegistrationCode(byte[] registrationCode) {
            this.registrationCode = new String(registrationCode);
        }

        public void setOtp(byte[] otp) {
            this.otp = new String(otp);
        }

        public void setAuthToken(byte[] authToken) {
            this.authToken = new String(authToken);
        }

        public void setClientId(byte[] clientId) {
            this.clientId = new String(clientId);
        }

        public void setUserId(byte[] userId) {
            this.userId = new String(userId);
        }
    }

    /**
     * osVersion is read from Build.VERSION.RELEASE when the instance is created.
     */
    public class DeviceInfo {
        @SerializedName("osVersion")
        public String osVersion = Build.VERSION.RELEASE;

        private DeviceInfo() {}
    }
}
