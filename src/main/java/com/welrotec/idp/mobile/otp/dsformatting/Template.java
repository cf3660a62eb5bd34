package com.welrotec.idp.mobile.otp.dsformatting;

/**
 * A transaction-data template: the primitives a transaction's data holds and the domains it is
 * valid for.
 */
public interface Template {

    /**
     * The domains a dynamic signature is made for (the template data names them).
     */
    enum DomainType {
        q, r, s, t, u
    }

    /**
     * @return new transaction data of this template, without entries
     */
    DsTransactionData createTransactionData();
}
