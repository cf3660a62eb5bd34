package util.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrotec.idp.mobile.core.util.SecureByteArray;

import java.util.Collections;

import org.junit.Test;

import util.a.y.transaction.GsonHolder;
import util.message.handlers.GenericMessageHandler;

/**
 * OOB message (de)serialization where no hidden string is on the path: the generic content
 * handler both ways, and the message JSON that the typed handlers read and write before their
 * hidden charset names stop them.
 */
public class MessageHandlersTest {

    @Test
    public void genericHandlerPassesContentThroughUndecoded() throws Exception {
        GenericMessageHandler handler = new GenericMessageHandler();
        byte[] payload = {1, 2, 3};
        RawMessage incoming = (RawMessage) handler.deserialize("application/octet-stream", payload);
        assertEquals("application/octet-stream", incoming.getMessageMIMEType());
        assertArrayEquals(payload, incoming.getContent());

        assertArrayEquals(new byte[]{4, 5}, handler.serialize(new GenericOutgoingMessageImpl("x", bytes(4, 5))));
        assertNull(handler.serialize(new GenericOutgoingMessageImpl("x", null)));
    }

    @Test
    public void outgoingMessageJsonHoldsItsLabelledFieldsOnly() {
        OobError error = new OobError(1001, "failed", "trace", "ref-1", Collections.singletonMap("k", "v"));
        error.setMessageId("m1");
        error.providerId = "bank";

        JsonObject json = GsonHolder.getGson().toJsonTree(error).getAsJsonObject();
        assertEquals(1001, json.get("errorCode").getAsInt());
        assertEquals("failed", json.get("errorDescription").getAsString());
        assertEquals("trace", json.get("errorStackTrace").getAsString());
        assertEquals("ref-1", json.get("externalRef").getAsString());
        assertEquals("v", json.getAsJsonObject("meta").get("k").getAsString());
        assertFalse("ids travel beside the content", json.has("messageId") || json.has("providerId"));
    }

    @Test
    public void incomingMessageJsonFillsTheMessageFields() {
        Gson gson = GsonHolder.getGson();
        DatedMessage dated = gson.fromJson(
                "{\"locale\":\"nb\",\"createTime\":1000,\"contentType\":\"text/plain\"}", DatedMessage.class);
        assertEquals("nb", dated.getLocale());
        assertEquals(1000L, dated.getCreateTime().getTime());
        assertEquals("text/plain", dated.getContentType());

        OobMessageImpl request = gson.fromJson(
                "{\"mspFrame\":\"00ff\",\"meta\":{\"k\":\"v\"},\"messageId\":\"x\"}", OobMessageImpl.class);
        assertEquals("00ff", request.getMspFrame());
        assertEquals("v", request.getMeta().get("k"));
        assertNull("the id comes with the server's answer, not in the content", request.getMessageId());
    }

    private static SecureByteArray bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return new SecureByteArray() {
            public int length() {
                return data.length;
            }

            public byte[] toByteArray() {
                return data.clone();
            }

            public SecureByteArray clone() {
                return this;
            }

            public void wipe() {
            }
        };
    }
}
