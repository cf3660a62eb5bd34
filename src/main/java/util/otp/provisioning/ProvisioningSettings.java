/*
 * Provisioning configuration that passes its type to the superclass and leaves subclasses to
 * create a ProviderFactory from a string; getConfigValue returns the inherited type while
 * advancing seedH.
 */
package util.otp.provisioning;

import com.welrotec.idp.mobile.otp.provisioning.ProvisioningConfiguration;

public abstract class ProvisioningSettings extends ProvisioningConfiguration {
    private static int seedH;
    private static int seedI = 1;

    public abstract ProviderFactory createProvider(String str);

    public ProvisioningSettings(int type) {
        super(type);
    }

    public int getConfigValue() {
        int i = seedI;
        int i1 = (i & 0xf) + (i | 0xf);
        seedH = i1 % 128;
        int i2 = i1 % 2;
        // type is the superclass field; the seed arithmetic around it does not change the returned
        // value.
        int i3 = type;
        int i4 = i + 59 - 1 - 1;
        seedH = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }
}
