package util.sdk.res.model;

/**
 * Content of a server message: its bytes and their MIME type.
 */
public final class Response {
    private final byte[] content;
    private final String contentType;

    private Response(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public static final class ResponseBuilder {
        private final byte[] content;
        private final String contentType;

        public ResponseBuilder(byte[] content, String contentType) {
            this.content = content;
            this.contentType = contentType;
        }

        public Response build() {
            return new Response(content, contentType);
        }
    }
}
