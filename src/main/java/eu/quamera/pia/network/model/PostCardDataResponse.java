/*
 * Carries the outcome of a card data post: a Status, redirect HTML with its OK and cancel URLs,
 * and two kinds of error detail. The error fields have no separate setters and are always set
 * together through setErrors.
 */
package eu.quamera.pia.network.model;

import eu.quamera.pia.TerminalRequestError;
import eu.quamera.pia.data.exception.PiaError;

/**
 * Object used for modelling post card data response parameters.
 */
public class PostCardDataResponse {

    public Status status;

    public String redirectHtml;

    public String redirectOkUrl;

    public String redirectCancelUrl;

    public PiaError error;

    public TerminalRequestError terminalRequestError;

    public PiaError getError() {
        return error;
    }

    public String getRedirectCancelUrl() {
        return redirectCancelUrl;
    }

    public String getRedirectHtml() {
        return redirectHtml;
    }

    public String getRedirectOkUrl() {
        return redirectOkUrl;
    }

    public Status getStatus() {
        return status;
    }

    public TerminalRequestError getTerminalRequestError() {
        return terminalRequestError;
    }

    /**
     * Replaces both error fields in one call, so passing null for either one clears it.
     */
    public void setErrors(PiaError errors, TerminalRequestError requestErrors) {
        this.error = errors;
        this.terminalRequestError = requestErrors;
    }

    public void setRedirectCancelUrl(String redirectCancelUrl) {
        this.redirectCancelUrl = redirectCancelUrl;
    }

    public void setRedirectHtml(String redirectHtml) {
        this.redirectHtml = redirectHtml;
    }

    public void setRedirectOkUrl(String redirectOkUrl) {
        this.redirectOkUrl = redirectOkUrl;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // terminalRequestError is left out of this text, so two responses that differ only there
        // print the same.
        return "PostCardDataResponse{" +
                "status='" + status + '\'' +
                ", redirectHtml='" + redirectHtml + '\'' +
                ", redirectOkUrl='" + redirectOkUrl + '\'' +
                ", redirectCancelUrl='" + redirectCancelUrl + '\'' +
                ", error='" + error + '\'' +
                '}';
    }

    /**
     * Four outcome kinds; nothing in this class ties a status to which of the other fields are
     * filled.
     */
    public enum Status {SUCCESS, THREEDSECURE, PAYPAL, ERROR}
}
