/*
 * Holds process-wide static state for hooking detection: a replaceable listener that checkHooking
 * consults, a boolean flag, and a lazily built resource loader from which loadHookNames extracts a
 * set of strings. The static initializer installs a listener that answers false and sets the flag
 * to true. Until setListener or clearListener is called, checkHooking therefore returns false and
 * shouldReport returns true. isSupported and isRooted both pass this class to NativeCommand.invoke
 * and treat any nonzero result as true.
 */
package util.auth.runtime;

import com.welrotec.idp.mobile.core.ApplicationContextHolder;
import com.welrotec.idp.mobile.core.HookingDetectionListener;

import java.util.HashSet;
import java.util.Set;

import util.list.db.ChannelSet;
import util.list.db.ObjectArrayList;
import util.list.db.ResourceLoader;
import util.list.db.StringPair;
import util.signature.Sensitive;
import util.a.y.status.CodecHelper;
import util.nativemem2.NativeCommand;

public class NativeEnvironment {
    private static HookingDetectionListener listener;
    private static ResourceLoader store;

    private static boolean flag;

    @Sensitive
    public static void setListener(HookingDetectionListener value) {
        CodecHelper.checkAllNotNull(new Object[]{value});
        listener = value;
    }

    public static void clearListener() {
        listener = null;
    }

    @Sensitive
    public static Set<String> loadHookNames() {
        if (store == null) {
            // Created on the first call and reused by later calls.
            store = new ResourceLoader();
        }
        ChannelSet decoded = (ChannelSet) store.load(ApplicationContextHolder.getContext(), 128);
        Set<String> result = new HashSet<>();

        // entries are only collected when bit 2 of the flags is set
        if ((decoded.flags & 2) == 2) {
            ObjectArrayList<StringPair> slot1 = decoded.slot1;
            for (int idx = 0; idx < slot1.getSize(); ++idx) {
                // Only the second element of each pair is kept, and duplicates collapse in the
                // set, so the result can be smaller than the list.
                result.add(slot1.get(idx).second);
            }
        }
        // Empty when the flag bit is clear.
        return result;
    }

    @Sensitive
    public static synchronized boolean checkHooking() {
        boolean stateFlag;
        // Copying the field into a local keeps a concurrent clearListener, which is not
        // synchronized, from nulling it between the check and the call.
        HookingDetectionListener current = listener;
        if (current != null) {
            stateFlag = current.onHookingDetected();
            return stateFlag;
        }
        // Without a listener the answer defaults to true.
        return true;
    }

    @Sensitive
    public static boolean getFlag() {
        boolean result;
        result = flag;
        return result;
    }

    @Sensitive
    public static void setFlag(boolean value) {
        flag = value;
    }

    /**
     * Whether idp-shared runs on this device; asked of the library (see NativeCommand).
     */
    public static boolean isSupported() {
        return NativeCommand.invoke(NativeEnvironment.class) != 0;
    }

    /**
     * Whether idp-shared finds the device rooted; asked of the library (see NativeCommand).
     */
    public static boolean isRooted() {
        return NativeCommand.invoke(NativeEnvironment.class) != 0;
    }

    @Sensitive
    public static boolean shouldReport() {
        // Also true for the default listener installed at class load.
        return listener != null;
    }

    static {
        // default listener never reports hooking
        listener = new HookingDetectionListener() {
            @Override
            public boolean onHookingDetected() {
                return false;
            }
        };
        flag = true;
        store = null;
    }
}
