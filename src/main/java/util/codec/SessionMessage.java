package util.codec;

/**
 * A change element: one attribute value and the request data it carries.
 */
class SessionMessage extends CredentialStore {
    private String attribute;
    private RequestData requestData;

    SessionMessage(String type) {
        this.type = type;
    }

    public String initConstants() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public RequestData getRequestData() {
        return requestData;
    }
}
