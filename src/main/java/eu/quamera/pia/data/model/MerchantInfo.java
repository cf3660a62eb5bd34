package eu.quamera.pia.data.model;

/**
 * The merchant a payment is made to, as the terminal requests name it.
 */
public class MerchantInfo {

    private final String merchantId;

    public MerchantInfo(String merchantId) {
        this.merchantId = merchantId;
    }

    /** The merchant id. */
    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public String toString() {
        return "MerchantInfo{merchantId='" + merchantId + "'}";
    }
}
