/*
 * Maps content-type strings to handler objects in one static map, which getInstance fills with six
 * default handlers on its first call. The keys and the lookup error message are built by
 * decodeString from keyChars and keySeed, which the static initializer sets through initKeys
 * before any decoding happens. getHandler and hasHandler read the map directly, so they see the
 * default entries only after getInstance has run once.
 */
package com.welrotec.idp.mobile.oob.messagehandler;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

import java.util.HashMap;
import java.util.Map;

import util.message.handlers.IncomingMessageDeserializer;
import util.message.handlers.OutgoingMessageSerializer;
import util.message.handlers.OutgoingMessageEncoder;
import util.message.handlers.InboundMessageHandler;
import util.message.handlers.EncodedMessageHandler;
import util.message.handlers.MessageSerializer;

public class OobMessageHandlerRegistry
{
    public static OobMessageHandlerRegistry instance = null;
    public static char[] keyChars;
    public static long keySeed;

    /**
     * Static and shared by every caller, so entries added here before the first getInstance call
     * are kept, because each default is put only when its key is absent.
     */
    public final static Map<String, OobMessageHandler> handlers = new HashMap<String, OobMessageHandler>();

    static {
        initKeys();
    }

    /**
     * Get the instance of this singleton.
     * 
     * @return the singleton instance of this class.
     */
    public static synchronized OobMessageHandlerRegistry getInstance()
    {
        // The null check plus synchronized means only the first call creates the instance and
        // registers the defaults; later calls just return it.
        if (instance == null) {
            instance = new OobMessageHandlerRegistry();
            if (!handlers.containsKey(decodeString(0, '\0', 55).intern())) {
                handlers.put(decodeString(0, '\0', 55).intern(), new InboundMessageHandler());
            }
            if (!handlers.containsKey(decodeString(55, '\u9a83', 63).intern())) {
                handlers.put(decodeString(55, '\u9a83', 63).intern(), new MessageSerializer());
            }
            if (!handlers.containsKey(decodeString(118, '\0', 49).intern())) {
                handlers.put(decodeString(118, '\0', 49).intern(), new EncodedMessageHandler());
            }
            if (!handlers.containsKey(decodeString(167, '\0', 49).intern())) {
                handlers.put(decodeString(167, '\0', 49).intern(), new OutgoingMessageSerializer());
            }
            if (!handlers.containsKey(decodeString(216, 'z', 53).intern())) {
                handlers.put(decodeString(216, 'z', 53).intern(), new IncomingMessageDeserializer());
            }
            if (!handlers.containsKey(decodeString(269, '\uee8a', 61).intern())) {
                handlers.put(decodeString(269, '\uee8a', 61).intern(), new OutgoingMessageEncoder());
            }
        }
        return instance;
    }

    /**
     * An unknown content type throws IdpRuntimeException instead of returning null.
     */
    public synchronized OobMessageHandler getHandler(String contentType)
    {
        if (!handlers.containsKey(contentType)) {
            throw new IdpRuntimeException(decodeString(432, '\u56d1', 59).intern());
        }
        return handlers.get(contentType);
    }

    /**
     * Matches keys by String equality; a null or unregistered type yields false.
     */
    public boolean hasHandler(String contentType)
    {
        return handlers.containsKey(contentType);
    }

    public static void initKeys()
    {
        keySeed = -7521283405586471708L;
        keyChars = new char[]{};
    }

    // Decodes a string from the key table using the given offset, xor key and length.
    public static String decodeString(int offset, char mask, int length) {
        // Each char is keyChars[offset+i] XOR (i*keySeed) XOR mask, cut to 16 bits by the cast;
        // for i=0 this is keyChars[offset]^mask. offset+length beyond keyChars throws
        // ArrayIndexOutOfBoundsException.
        char[] cv = new char[length];
        for (int i = 0; i < length; i++) {
            cv[i] = (char) (keyChars[offset + i]
                    ^ i * OobMessageHandlerRegistry.keySeed ^ mask);
        }
        return new String(cv);
    }
}
