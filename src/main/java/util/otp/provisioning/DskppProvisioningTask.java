package util.otp.provisioning;

import com.welrotec.idp.mobile.core.net.DskppTlsConfiguration;

/**
 * Stand-in for the DSKPP client (the key provisioning exchange with the server a
 * {@link ProvisioningRequest2} names, over its TLS configuration), which the tree does not hold.
 * No path reaches it here: ProvisioningRequest2's field initializers stop at their hidden strings
 * first. It provisions no key.
 */
final class DskppProvisioningTask implements ProviderFactory {

    DskppProvisioningTask(ProvisioningRequest2 request, DskppTlsConfiguration tlsConfiguration) {
    }

    @Override
    public KeyContainer getProtocol() {
        throw new UnsupportedOperationException("the DSKPP client is not in the tree");
    }
}
