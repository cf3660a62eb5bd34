package util.list.db;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's own entry from the package manager (NativeEnvironment asks with
 * PackageManager.GET_META_DATA, 128, and tests ApplicationInfo.FLAG_DEBUGGABLE, 2).
 */
public class ResourceLoader {

    public ChannelSet load(Context context, int flags) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ChannelSet set = new ChannelSet(info.flags);
        Bundle metaData = info.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                set.slot1.add(new StringPair(key, String.valueOf(metaData.get(key))));
            }
        }
        return set;
    }
}
