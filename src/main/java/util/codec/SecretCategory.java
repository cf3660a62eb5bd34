package util.codec;

/**
 * The secret lists of a provisioning message that PayloadBuilder checks.
 */
enum SecretCategory {
    PRIMARY, SECONDARY, PAIRED
}
