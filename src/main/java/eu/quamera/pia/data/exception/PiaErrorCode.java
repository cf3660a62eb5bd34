package eu.quamera.pia.data.exception;

/**
 * What went wrong in a payment, as a PiaError reports it.
 */
public enum PiaErrorCode {
    THREE_D_SECURE_PAGE_NOT_FOUND,
    TERMINAL_VALIDATION_ERROR,
    TRANSACTION_INFO_NULL,
    UNIDENTIFIED_WEBVIEW_REDIRECT_URL,
    UNKNOWN_TERMINAL_ERROR,
    SWISH_ERROR,
    VIPPS_ERROR
}
