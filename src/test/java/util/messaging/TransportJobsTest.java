package util.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse.OobTransactionSigningResponseValue;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.a.y.transaction.GsonHolder;

/** The transport jobs of the auth SDK that reach no native call and no hidden string. */
@RunWith(RobolectricTestRunner.class)
public class TransportJobsTest {

    @Test
    public void apiRequestSerializesOnceAndBlanksItsCredentials() throws Exception {
        ApiRequest request = new ApiRequest(1, "register", "otp", "example.com", 1700000000L);
        request.setPlatformAndProfiles("android", "alice", Collections.singletonList("push"));
        request.setMessageData("bank", "m1", new byte[]{1, 2, 3}, "text/plain");
        request.verifyAndSetCredentials("client".getBytes(), "token".getBytes());

        JsonObject json = new Gson().fromJson(new String(request.toBytes()), JsonObject.class);
        JsonObject security = json.getAsJsonObject("securityParameters");
        JsonObject method = json.getAsJsonObject("methodParameters");
        assertEquals("client", security.get("clientId").getAsString());
        assertEquals("token", security.get("authToken").getAsString());
        assertEquals(1700000000L, security.get("utcTimestamp").getAsLong());
        assertEquals("push", method.getAsJsonArray("notificationProfiles").get(0).getAsString());
        assertEquals("AQID", method.get("content").getAsString());
        assertTrue("an unset delay is left out", !method.has("responseDelaySeconds"));

        request.setMessageIdAndDelay("m1", 30);
        JsonObject again = new Gson().fromJson(new String(request.toBytes()), JsonObject.class);
        assertEquals(30, again.getAsJsonObject("methodParameters").get("responseDelaySeconds").getAsInt());
        assertEquals("", again.getAsJsonObject("securityParameters").get("authToken").getAsString());
    }

    @Test
    public void messageJsonKeepsDatesAsMillisAndAnswersAsBooleans() {
        Gson gson = GsonHolder.getGson();
        assertEquals("1000", gson.toJson(new Date(1000)));
        assertEquals(1000L, gson.fromJson("1000", Date.class).getTime());
        assertEquals("true", gson.toJson(OobTransactionSigningResponseValue.q));
        assertEquals("false", gson.toJson(OobTransactionSigningResponseValue.r));
    }
}
