/*
 * Builds the Gson used for transaction messages. The first call to getGson, under the class lock,
 * creates a single GsonBuilder. That builder skips HTML escaping, reads and writes only @Expose
 * fields, and registers the Date, SecureString, SecureByteArray and two response-value adapters.
 * Every later call reuses that builder to create a Gson, and the static counter and seed are
 * updated inside the same lock.
 */
package util.a.y.transaction;

import com.welrotec.idp.mobile.core.util.SecureByteArray;
import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse;
import com.welrotec.idp.mobile.oob.message.OobTransactionVerifyResponse;

import java.util.Date;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

public final class GsonHolder
{
    private static GsonBuilder gsonBuilder = null;
    private static int counter;
    private static int seed = 1;

    public static Gson getGson()
    {
        Gson gson;
        // Locking on the class keeps two threads from both seeing a null builder and configuring
        // it twice, and keeps create from running while registration is half done.
        synchronized (GsonHolder.class) {
            int state = seed;
            int masked = state & 0x47;
            int combined = -(-(state ^ 0x47 | masked));
            // next is seed + 0x47, the AND part plus the OR part; the initial seed of 1 gives
            // counter 72.
            int next = (masked ^ combined) + ((combined & masked) << 1);
            counter = next % 128;
            int parity = next % 2;
            if (GsonHolder.gsonBuilder == null) {
                GsonHolder.gsonBuilder = new GsonBuilder().disableHtmlEscaping();
                // Fields without @Expose are skipped in both directions, so a model field must
                // carry the annotation to reach or come from JSON.
                GsonHolder.gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                // Date gets both a reader and a writer, so it crosses JSON as epoch milliseconds
                // either way.
                GsonHolder.gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
                GsonHolder.gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
                GsonHolder.gsonBuilder.registerTypeAdapter(SecureString.class, new SecureStringDeserializer());
                GsonHolder.gsonBuilder.registerTypeAdapter(SecureString.class, new SecureStringSerializer());
                // The InstanceCreator gives Gson an empty SecureString to fill, so that type needs
                // no no-argument constructor.
                GsonHolder.gsonBuilder.registerTypeAdapter(SecureString.class, new EmptySecureStringCreator());
                GsonHolder.gsonBuilder.registerTypeAdapter(SecureByteArray.class, new SecureBytesDeserializer());
                GsonHolder.gsonBuilder.registerTypeAdapter(SecureByteArray.class, new SecureBytesSerializer());
                GsonHolder.gsonBuilder.registerTypeAdapter(SecureByteArray.class, new SecureBytesCreator());
                GsonHolder.gsonBuilder.registerTypeAdapter(OobTransactionVerifyResponse.OobTransactionVerifyResponseValue.class, new TransactionVerifyResponseAdapter());
                GsonHolder.gsonBuilder.registerTypeAdapter(OobTransactionSigningResponse.OobTransactionSigningResponseValue.class, new TransactionSigningResponseAdapter());
                int current = seed;
                int lowBits = current & 0x35;
                int mixed = current ^ 0x35 | lowBits;
                // sum is seed + 0x35 by the same AND-plus-OR identity.
                int sum = (lowBits ^ mixed) + ((mixed & lowBits) << 1);
                counter = sum % 128;
                int sumParity = sum % 2;
            }
            // GsonBuilder.create returns a new Gson on each call, so callers get separate
            // instances built from identical settings.
            gson = GsonHolder.gsonBuilder.create();
            int last = counter;
            // This adds 0x1b to counter, so seed becomes counter + 27 modulo 128.
            int result = (last ^ 0x1b) + ((last & 0x1b) << 1);
            seed = result % 128;
            int resultParity = result % 2;
        }

        return gson;
    }
}
