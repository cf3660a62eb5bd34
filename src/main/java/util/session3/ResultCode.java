package util.session3;

/**
 * Result of a key transport message: OK, the codes 10 to 14, or another error.
 */
public enum ResultCode {
    OK, ERROR_10, ERROR_11, ERROR_12, ERROR_13, ERROR_14, OTHER_ERROR
}
