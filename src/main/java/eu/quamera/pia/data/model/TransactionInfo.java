package eu.quamera.pia.data.model;

/**
 * A registered transaction: its id, and the URL the registration gave (the redirect URL, or the
 * wallet's URL).
 */
public class TransactionInfo {

    private final String transactionId;
    private final String redirectUrl;

    public TransactionInfo(String transactionId, String redirectUrl) {
        this.transactionId = transactionId;
        this.redirectUrl = redirectUrl;
    }

    /** The transaction id. */
    public String getTransactionId() {
        return transactionId;
    }

    /** The URL the registration gave. */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public String toString() {
        return "TransactionInfo{transactionId='" + transactionId + "', redirectUrl='" + redirectUrl + "'}";
    }
}
