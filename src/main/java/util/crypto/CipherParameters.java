package util.crypto;

/**
 * What a cipher, signer or generator is initialised with: a key, a key with an IV, a key pair part.
 */
public interface CipherParameters {
}
