package util.otp.provisioning.net;

import java.util.Map;

import util.a.y.status.CodecHelper;

/**
 * Checks of the collections a provisioning configuration is given.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Checks that no key and no value of the map is null.
     */
    public static void checkMap(Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            CodecHelper.checkAllNotNull(entry.getKey(), entry.getValue());
        }
    }
}
