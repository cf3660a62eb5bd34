package util.codec;

/**
 * The DSKPP protocol request that util.otp.provisioning.RequestFactory creates: the codec's
 * SecureTokenService (CryptoProvider) under the name its caller uses.
 */
public class DskppProvisioner extends CryptoProvider {
}
