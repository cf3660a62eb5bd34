package util.sdk.res.model;

/**
 * Which message a server answer delivered: its id (token) and the provider that sent it (userId).
 */
public final class Ticket {
    public final String token;
    public final String userId;

    public Ticket(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
