package eu.quamera.pia.data.model;

import java.math.BigDecimal;

/**
 * The amount and currency a payment screen shows on its pay button.
 */
public class OrderInfo {

    private final int amount;
    private final String currency;

    /**
     * @param amount   in the minor currency unit (cents)
     * @param currency the 3 letter ISO-4217 code
     */
    public OrderInfo(int amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    /** The amount in the major unit, e.g. "10.00" for 1000 cents. */
    public String getAmount() {
        return BigDecimal.valueOf(amount, 2).toPlainString();
    }

    /** The currency code. */
    public String getCurrency() {
        return currency;
    }
}
