/*
 * Turns a JSON byte array into a session response in two passes: Gson fills the annotated fields,
 * then the same bytes are read again as a generic map so that two nested objects can be copied
 * into NotificationPayload entries by parseCredentials. Getters return the status fields and the
 * byte forms of the credential strings, and the build methods Base64-decode an entry's content
 * into a Response. Most methods also advance the two static counters, sequence and inArrayState,
 * modulo 128, and many throw depending on the parity of a sum. Results therefore depend on the
 * order of calls across every instance, because the counters are static.
 */
package util.messaging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import util.app.codec.Base64Codec;
import util.app.core.json.ProfileList;
import util.sdk.res.model.Response;
import com.google.gson.annotations.SerializedName;

public class SessionResponse {
    // Call counters updated on every access; some parities deliberately throw.
    private static int sequence = 1;
    /**
     * Mixed into each character that decodeString produces.
     */
    private static long decodeKey = 3149473392190300219L;
    /**
     * Starts at 0 and is shared with sequence by every instance, so each call moves the state seen
     * by the next call.
     */
    private static int inArrayState;
    // Encoded string table read by decodeString.
    private static char[] encodedChars = {};
    /**
     * Set by parse through parseCredentials when a matching key is present, otherwise left null.
     */
    private NotificationPayload primaryEntry;
    private NotificationPayload secondaryEntry;
    @SerializedName("statusDescription")
    private String statusDescription;
    @SerializedName("messagesPending")
    private boolean messagesPending;
    @SerializedName("sessionCredentials")
    private String sessionCredentials;
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("notificationProfiles")
    private ProfileList notificationProfiles;
    @SerializedName("statusCode")
    private int statusCode = -1;
    @SerializedName("formatStatusCode")
    private int formatStatusCode = 0;
    @SerializedName("formatStatusDescription")
    private String formatStatusDescription = decodeString(0, '\ua55e', 9).intern();

    /**
     * Throws JsonParseException for malformed input. It can also throw from the parity checks
     * below, after secondaryEntry has already been assigned.
     */
    public static SessionResponse parse(final byte[] bytes) throws JsonParseException {
        String json = new String(bytes);
        SessionResponse sessionResponse = new Gson().fromJson(json, SessionResponse.class);
        Gson jsonSerializer = new Gson();
        json = new String(bytes);
        // Second pass over the same bytes: Gson turns nested objects into maps, and that lets
        // parseCredentials read them by key.
        Map<String, Object> map = (Map<String, Object>) jsonSerializer.fromJson(json,
                new TypeToken<Map<String, Object>>() {
                }.getType());
        Iterator<Map.Entry<String, Object>> entryIterator = map.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            String str = entry.getKey();
            // With the starting sequence of 1, next is 120, which is even, so secondaryEntry is
            // set and sequence becomes (120 + 101) % 128 = 93; an odd sum assigns and then throws.
            if (str.equals(decodeString(9, '\0', 7).intern())) {
                int next = sequence + 119;
                inArrayState = next % 128;
                if (next % 2 != 0) {
                    sessionResponse.secondaryEntry = parseCredentials(entry);
                    throw new NullPointerException();
                }
                sessionResponse.secondaryEntry = parseCredentials(entry);
                int after = inArrayState + 101;
                sequence = after % 128;
            }
            // Keys matching neither name are skipped; a key that matched the first name still
            // reaches this check.
            if (!str.equals(decodeString(16, '\uc7a2', 11).intern())) {
                continue;
            }
            sessionResponse.primaryEntry = parseCredentials(entry);
        }
        return sessionResponse;
    }

    /**
     * Bytes come from the platform default charset. Null credentials give null; otherwise the
     * bytes are returned only when inArrayState + 65 is odd, e.g. 0 gives 65.
     */
    public byte[] getSessionCredentialsBytes() {
        String credentials = sessionCredentials;
        if (credentials != null) {
            byte[] bytes = credentials.getBytes();
            int next = inArrayState + 65;
            sequence = next % 128;
            if (next % 2 != 0) {
                return bytes;
            }
            throw new NullPointerException();
        }
        int next = sequence + 103;
        inArrayState = next % 128;
        return null;
    }

    public void clear() {
        int i = sequence;
        inArrayState = (i + 107) % 128;
        authToken = null;
        clientId = null;
        sessionCredentials = null;
        inArrayState = (i + 67) % 128;
    }

    /**
     * Null clientId returns null before any parity check; otherwise sequence 1 gives 108, which is
     * even, so the bytes are returned.
     */
    public byte[] getClientIdBytes() {
        inArrayState = (sequence + 15) % 128;
        String id = clientId;
        if (id == null) {
            return null;
        }
        byte[] bytes = id.getBytes();
        int next = sequence + 107;
        inArrayState = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return bytes;
    }

    /**
     * The first check runs before authToken is read: inArrayState 0 gives 21, which is odd, and
     * execution continues. For a null token, 21 + 81 = 102 is even, so null is returned.
     */
    public byte[] getAuthTokenBytes() {
        int i = inArrayState + 21;
        int counter = i % 128;
        sequence = counter;
        if (i % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        if (authToken != null) {
            return authToken.getBytes();
        }
        counter += 81;
        inArrayState = counter % 128;
        if (counter % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return null;
    }

    public String getStatusDescription() {
        int next = inArrayState + 71;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return statusDescription;
    }

    /**
     * Either argument handed to the builder may be null when secondaryEntry or its fields are
     * missing.
     */
    public Response buildSecondaryCredentials() {
        int next = inArrayState + 17;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw new NullPointerException();
        }
        byte[] content = secondaryEntry != null && secondaryEntry.content != null
                ? Base64Codec.decode(secondaryEntry.content) : null;
        String contentType = null;
        if (secondaryEntry != null) {
            sequence = (inArrayState + 97) % 128;
            if (secondaryEntry.contentType != null) {
                contentType = secondaryEntry.contentType;
            }
        }
        Response response = new Response.ResponseBuilder(content, contentType).build();
        inArrayState = (sequence + 71) % 128;
        return response;
    }

    /**
     * Unlike the secondary builder, this has no parity check at entry; the only throw happens when
     * primaryEntry has a content type and inArrayState + 65 is even.
     */
    public Response buildPrimaryCredentials() {
        int i = sequence;
        inArrayState = (i + 99) % 128;
        byte[] content = null;
        if (primaryEntry != null) {
            inArrayState = (i + 41) % 128;
            if (primaryEntry.content != null) {
                content = Base64Codec.decode(primaryEntry.content);
            }
        }
        String contentType = null;
        if (primaryEntry != null && primaryEntry.contentType != null) {
            int next = inArrayState + 65;
            sequence = next % 128;
            if (next % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            contentType = primaryEntry.contentType;
        }
        return new Response.ResponseBuilder(content, contentType).build();
    }

    /**
     * Names are copied in list order into a new list, so callers can change the result without
     * touching notificationProfiles. A null list returns null only when sequence + 18 is even.
     */
    public List<String> getNotificationProfileNames() {
        int i = sequence;
        int next = i + 3;
        inArrayState = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        if (notificationProfiles != null) {
            List<String> arrayList = new ArrayList<>();
            for (int index = 0; index < notificationProfiles.size(); index++) {
                arrayList.add(notificationProfiles.get(index).getName());
            }
            return arrayList;
        }
        i += 15;
        inArrayState = i % 128;
        if (i % 2 == 0) {
            return null;
        }
        throw new NullPointerException();
    }

    /**
     * Reads length characters from encodedChars starting at offset, and uses mask per call.
     */
    private static String decodeString(final int offset, char mask, int length) {
        sequence = (inArrayState + 113) % 128;
        char[] dst = new char[length];
        int index = 0;
        while (index < length) {
            // inArrayState does not change inside the loop, so every pass of one call takes the
            // same branch; with inArrayState 0, next is 37, which is odd, and the first branch
            // runs.
            int next = inArrayState + 37;
            sequence = next % 128;
            if (next % 2 != 0) {
                // Each output character XORs the table entry with index times decodeKey and with
                // mask, then moves on one position.
                dst[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
                index++;
            } else {
                dst[index] = (char) (encodedChars[offset >>> index] / (index / decodeKey) % mask);
                // This branch advances index by 28, so a call fills only the positions 0, 28, 56
                // and so on.
                index += 28;
            }
        }
        return new String(dst);
    }

    /**
     * Gson's generic map gives nested objects as maps, strings as String, booleans as Boolean and
     * numbers as Double, which the casts below rely on.
     */
    private static NotificationPayload parseCredentials(Map.Entry<String, Object> credentialEntry) {
        NotificationPayload notificationPayload = new NotificationPayload();
        Map map = (Map) credentialEntry.getValue();
        if (map.containsKey(decodeString(27, '\uab38', 10).intern())) {
            notificationPayload.providerId = (String) map.get(decodeString(27, '\uab38', 10).intern());
        }
        if (map.containsKey(decodeString(37, '\ud25f', 9).intern())) {
            notificationPayload.messageId = (String) map.get(decodeString(37, '\ud25f', 9).intern());
        }
        if (map.containsKey(decodeString(46, '\uf1ca', 25).intern())) {
            inArrayState = (sequence + 95) % 128;
            notificationPayload.readNotificationRequested = (Boolean) map.get(decodeString(46, '\uf1ca', 25).intern());
            inArrayState = (sequence + 67) % 128;
        }
        int contentOffset = 71;
        int contentLength = 7;
        // When sequence + 49 is odd, the value is read under a key built from offset 121 and
        // length 66 instead of the checked one.
        if (map.containsKey(decodeString(71, '\0', 7).intern())) {
            int next = sequence + 49;
            inArrayState = next % 128;
            if (next % 2 != 0) {
                contentOffset = 121;
                contentLength = 66;
            }
            notificationPayload.content = (String) map.get(decodeString(contentOffset, '\0', contentLength).intern());
        }
        if (map.containsKey(decodeString(78, '\0', 11).intern())) {
            notificationPayload.contentType = (String) map.get(decodeString(78, '\0', 11).intern());
        }
        if (map.containsKey(decodeString(89, '\uea98', 20).intern())) {
            int next = sequence + 67;
            inArrayState = next % 128;
            // Gson stores JSON numbers as Double, so longValue truncates any fraction; an odd
            // parity reads the key built from offset 76 and length 45 instead.
            notificationPayload.utcMessageExpireDate = ((Double) map.get(next % 2 != 0
                    ? decodeString(76, '\uea98', 45).intern()
                    : decodeString(89, '\uea98', 20).intern())).longValue();
        }
        return notificationPayload;
    }

    /**
     * With sequence 1, next is 100, which is even, so the code is returned; sequence 2 would give
     * 101 and throw.
     */
    public int getStatusCode() {
        int next = sequence + 99;
        inArrayState = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return statusCode;
    }

    /**
     * Both checks must pass: inArrayState + 1 has to be odd and inArrayState + 113 has to be odd
     * too, e.g. 0 gives 1 and 113.
     */
    public NotificationPayload getSecondaryEntry() {
        int i = inArrayState;
        int next = i + 1;
        sequence = next % 128;
        NotificationPayload notificationPayload = secondaryEntry;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        i += 113;
        sequence = i % 128;
        if (i % 2 != 0) {
            return notificationPayload;
        }
        throw new NullPointerException();
    }

    /**
     * Has no parity check and always returns the field, though it still moves inArrayState.
     */
    public int getFormatStatusCode() {
        int i = sequence;
        inArrayState = (i + 1) % 128;
        int i2 = formatStatusCode;
        inArrayState = (i + 113) % 128;
        return i2;
    }

    /**
     * Returns the flag only when sequence + 49 is even and sequence + 53 is even, e.g. sequence 1
     * gives 50 and 54.
     */
    public boolean isMessagesPending() {
        int i = sequence;
        int next = i + 49;
        inArrayState = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        boolean z = messagesPending;
        i += 53;
        inArrayState = i % 128;
        if (i % 2 == 0) {
            return z;
        }
        throw new NullPointerException();
    }

    public String getFormatStatusDescription() {
        int next = sequence + 93;
        inArrayState = next % 128;
        if (next % 2 != 0) {
            throw new NullPointerException();
        }
        return formatStatusDescription;
    }

    /**
     * Has no parity check; a null primaryEntry is returned as null.
     */
    public NotificationPayload getPrimaryEntry() {
        int i = sequence;
        inArrayState = (i + 83) % 128;
        NotificationPayload notificationPayload = primaryEntry;
        inArrayState = (i + 115) % 128;
        return notificationPayload;
    }
}
