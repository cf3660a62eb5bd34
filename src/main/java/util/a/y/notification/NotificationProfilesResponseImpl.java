/*
 * Carries either a list of notification profiles or an error on top of OobErrorResponse. The
 * exception constructor calls two public no-argument methods of Exception through reflection, one
 * expected to return a Throwable and one a String, and wraps both in an OobException. Those method
 * names are rebuilt at run time by decodeName from the static byte table, which the static
 * initializer fills before either constructor can run.
 */
package util.a.y.notification;

import com.welrotec.idp.mobile.oob.OobException;
import com.welrotec.idp.mobile.oob.notification.OobNotificationProfile;
import com.welrotec.idp.mobile.oob.notification.OobNotificationProfilesResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import util.sdk.res.model.ApiModels.BaseEntry;
import util.oob.OobErrorResponse;

/**
 * Implementation of OobNotificationProfilesResponse
 * 
 */
public final class NotificationProfilesResponseImpl extends OobErrorResponse implements
        OobNotificationProfilesResponse {

    private static int decodeSeed;
    private static byte[] encodedData = null;

    private final List<OobNotificationProfile> notificationProfiles;

    static {
        initDecodeData();
    }

    public NotificationProfilesResponseImpl(BaseEntry value,
            List<OobNotificationProfile> profiles, String code) {
        super(value, null, code);

        // A null list becomes an empty one, so getNotificationProfiles never returns null; a
        // non-null list is stored by reference.
        if (profiles == null) {
            this.notificationProfiles = new ArrayList<OobNotificationProfile>();
        } else {
            this.notificationProfiles = profiles;
        }
    }

    public NotificationProfilesResponseImpl(Exception exception)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Both getters run before the superclass constructor, and any failure they raise escapes
        // unchecked through rethrow.
        super(new OobException(invokeThrowableGetter(exception), invokeStringGetter(exception)));

        this.notificationProfiles = new ArrayList<OobNotificationProfile>();
    }

	private static Throwable invokeThrowableGetter(Exception exception) {
		Object result;
        try {
        	Class<Exception> exceptionClass = Exception.class;
        	Method getter = exceptionClass.getMethod(throwableGetterName());
        	result = getter.invoke(exception, new Object[0]);
        } catch (Throwable th) {
        	// An exception thrown inside the invoked method arrives wrapped with its cause, so the
        	// cause is thrown instead; lookup errors without a cause are thrown as they are.
        	Throwable cause = th.getCause();
        	if( cause != null ) {
        		throw rethrow(cause);
        	}
        	throw rethrow(th);
        }
        
		return (Throwable) result;
	}
	
	private static String invokeStringGetter(Exception exception) {
		Object result;
		
		try {
			Class<Exception> exceptionClass = Exception.class;
			Method getter = exceptionClass.getMethod(stringGetterName());
			result = getter.invoke(exception, new Object[0]);
		} catch(Throwable th) {
			Throwable cause = th.getCause();
			if( cause != null) {
				throw rethrow(cause);
			}
			throw rethrow(th);
		}
		
		return (String) result;
	}
	
	private static String throwableGetterName() {
		byte b = (byte) 1;
		// Arguments 1, 0 and decodeSeed give length 10 - 2 = 8, first byte 103 and start index 8 +
		// 4 = 12.
		return decodeName(b, (byte) (b - 1), (byte) decodeSeed);
	}
	
	private static String stringGetterName() {
		byte b = (byte) 0;
		byte b1 = (byte) b;
		// Arguments 0, 0 and -1 give length 10, first byte 103 and start index 3.
		return decodeName(b, b1, (byte) (b1 - 1));
	}

    // Rebuilds a string from encodedData; the arguments select its length, first character and start index.
    private static String decodeName(short lengthSeed, byte charSeed, byte indexSeed) {
        int length = 10 - lengthSeed * 2;
        int current = charSeed * 2 + 103;
        int index = indexSeed + 4;
        byte[] data = encodedData;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            current = index + last - 9;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) current;
            index++;
            if (pos == last) {
                // With high byte 0, this String constructor maps each byte to the char with the
                // same low eight bits.
                return new String(out, 0);
            }
            pos++;
            // Each next byte is the previous one plus data[index] minus 9, with index advanced
            // first; for length 8 from index 12 this reads data[13] to data[19], the end of the
            // 20-byte table.
            current = current + data[index] - 9;
        }
    }

    private static void initDecodeData() {
        encodedData = new byte[]{105, -34, -54, -125, 7, 24, -30, 33, 23, 9, -9, 15, 7, 7, 24, -40, 39, 29, 7, -5};
        decodeSeed = 8;
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions pass through undeclared;
        // callers write throw rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

    // public methods

    @Override
    public List<OobNotificationProfile> getNotificationProfiles() {
        return this.notificationProfiles;
    }

}
