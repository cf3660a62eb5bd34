package terminal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the payment terminal server that the payment SDK talks to, which can't be had: a small
 * HTTP server on 127.0.0.1 that answers from what it is sent. The SDK is pointed at it by the system
 * property {@code pia.terminal.url} (see {@code app.sdk.core.network.CardConfig}).
 * <p>
 * {@code POST /register} is the merchant's backend registering a transaction (form fields merchantId,
 * amount in minor units, currency, redirectUrl, and optionally paymentMethod Card, PayPal, Paytrail,
 * Swish, Vipps or MobilePay, and token, a saved card). It answers {@code transactionId=...}, for the
 * wallets with {@code &walletUrl=...} (MobilePay's is its page here), or 400 when a field is missing or
 * wrong.
 * <p>
 * {@code /terminal/default.aspx} (POST, or GET with the fields in the query, as a web view loads it)
 * pays a registered transaction (transactionId, merchantId, and pan, expiryDate MMyy and securityCode
 * for a new card, or an optional securityCode for the saved card). It answers 400 for a transaction it
 * doesn't know for that merchant; a redirect to PayPal for a PayPal transaction; for a Paytrail one a
 * page whose form leads to the redirectUrl with {@code responseCode=OK} or {@code Cancel}; for a
 * MobilePay one a page linking to the MobilePay app; a redirect to the transaction's redirectUrl with
 * {@code responseCode=Failed} and {@code responseText} when the card data is wrong; a 3-D Secure
 * challenge page, a form as Paytrail's, for amounts above {@link #THREE_D_SECURE_ABOVE}; else a
 * redirect to the redirectUrl with {@code responseCode=OK}.
 */
public final class TerminalServer {

    /** Amounts (minor units) above this ask for 3-D Secure. */
    public static final int THREE_D_SECURE_ABOVE = 50000;

    private final HttpServer server;
    private final Map<String, Map<String, String>> transactions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    private TerminalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", exchange -> answer(exchange, register(form(exchange))));
        server.createContext("/terminal/default.aspx", exchange -> answer(exchange, pay(form(exchange))));
        server.start();
    }

    /** Starts a server on the port, 0 for any free one. */
    public static TerminalServer start(int port) throws IOException {
        return new TerminalServer(port);
    }

    /** The base URL to set as {@code pia.terminal.url}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** {@code java -cp target/classes terminal.TerminalServer [PORT]} */
    public static void main(String[] args) throws IOException {
        TerminalServer terminal = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("terminal server: -Dpia.terminal.url=" + terminal.url());
    }

    /** Status, Location (or null) and body of an answer. */
    private static String[] reply(int status, String location, String body) {
        return new String[]{String.valueOf(status), location, body};
    }

    private String[] register(Map<String, String> form) {
        String method = form.getOrDefault("paymentMethod", "Card");
        String amount = form.getOrDefault("amount", "");
        if (form.getOrDefault("merchantId", "").isEmpty() || !amount.matches("[1-9][0-9]{0,8}")
                || form.getOrDefault("currency", "").length() != 3 || !method.matches("Card|PayPal|Paytrail|Swish|Vipps|MobilePay")
                || (method.matches("Card|PayPal|Paytrail") && form.getOrDefault("redirectUrl", "").isEmpty())) {
            return reply(400, null, "Registration needs merchantId, amount, currency, redirectUrl and a known paymentMethod");
        }
        String id = Long.toHexString(System.nanoTime()) + ids.incrementAndGet();
        transactions.put(id, form);
        String answer = "transactionId=" + id;
        if (method.matches("Swish|Vipps")) {
            String scheme = method.equals("Swish") ? "se.bankgirot.swish" : "no.dnb.vipps";
            answer += "&walletUrl=" + encode(scheme + "://payment?token=" + id + "&amount=" + amount
                    + "&currency=" + form.get("currency"));
        } else if (method.equals("MobilePay")) {
            answer += "&walletUrl=" + encode(url() + "terminal/default.aspx?merchantId=" + encode(form.get("merchantId"))
                    + "&transactionId=" + id);
        }
        return reply(200, null, answer);
    }

    private String[] pay(Map<String, String> form) {
        String id = form.getOrDefault("transactionId", "");
        Map<String, String> transaction = transactions.get(id);
        if (transaction == null || !transaction.get("merchantId").equals(form.get("merchantId"))) {
            return reply(400, null, "Unknown transaction " + id + " for merchant " + form.get("merchantId"));
        }
        String method = transaction.getOrDefault("paymentMethod", "Card");
        if (method.equals("PayPal")) {
            return reply(302, "https://www.paypal.com/checkoutnow?token=" + encode(id), "");
        }
        if (method.equals("Paytrail")) {
            return reply(200, null, page(transaction, id, "Paytrail"));
        }
        if (method.equals("MobilePay")) {
            return reply(200, null, "<html><body><h1>MobilePay</h1><a href=\"mobilepayonline://online?token=" + encode(id)
                    + "\">Open MobilePay</a></body></html>");
        }
        if (!method.equals("Card")) {
            return reply(400, null, "Transaction " + id + " is paid in the " + method + " app");
        }
        String redirect = transaction.get("redirectUrl") + (transaction.get("redirectUrl").contains("?") ? "&" : "?")
                + "transactionId=" + encode(id) + "&responseCode=";
        String refusal = form.containsKey("pan") ? checkCard(form)
                : transaction.get("token") == null ? "No saved card"
                : form.containsKey("securityCode") && !form.get("securityCode").matches("[0-9]{3,4}") ? "Invalid security code"
                : null;
        if (refusal != null) {
            return reply(302, redirect + "Failed&responseText=" + encode(refusal), "");
        }
        if (Integer.parseInt(transaction.get("amount")) > THREE_D_SECURE_ABOVE) {
            return reply(200, null, page(transaction, id, "3-D Secure"));
        }
        return reply(302, redirect + "OK", "");
    }

    /** A page asking to confirm the payment, whose form leads to the redirectUrl with responseCode OK or Cancel. */
    private static String page(Map<String, String> transaction, String id, String title) {
        int amount = Integer.parseInt(transaction.get("amount"));
        return "<html><body><h1>" + title + "</h1><p>Confirm the payment of "
                + amount / 100 + "." + String.format("%02d", amount % 100) + " " + html(transaction.get("currency"))
                + " to " + html(transaction.get("merchantId")) + ".</p><form method=\"get\" action=\""
                + html(transaction.get("redirectUrl")) + "\"><input type=\"hidden\" name=\"transactionId\" value=\""
                + html(id) + "\"><button name=\"responseCode\" value=\"OK\">Confirm</button>"
                + "<button name=\"responseCode\" value=\"Cancel\">Cancel</button></form></body></html>";
    }

    /** Why the card data is refused, or null: number (Luhn), expiry (MMyy, not past), security code. */
    private static String checkCard(Map<String, String> form) {
        String pan = form.get("pan");
        if (!pan.matches("[0-9]{12,19}")) {
            return "Invalid card number";
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 - (digit > 4 ? 9 : 0);
        }
        if (sum % 10 != 0) {
            return "Invalid card number";
        }
        String expiry = form.getOrDefault("expiryDate", "");
        if (!expiry.matches("(0[1-9]|1[0-2])[0-9]{2}")) {
            return "Invalid expiry date";
        }
        YearMonth expires = YearMonth.of(2000 + Integer.parseInt(expiry.substring(2)), Integer.parseInt(expiry.substring(0, 2)));
        if (expires.isBefore(YearMonth.now())) {
            return "Card expired";
        }
        String digits = pan.startsWith("34") || pan.startsWith("37") ? "[0-9]{4}" : "[0-9]{3}";
        return form.getOrDefault("securityCode", "").matches(digits) ? null : "Invalid security code";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query + "&") + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String[] reply) throws IOException {
        byte[] body = reply[2].getBytes(StandardCharsets.UTF_8);
        if (reply[1] != null) {
            exchange.getResponseHeaders().set("Location", reply[1]);
        }
        exchange.getResponseHeaders().set("Content-Type", reply[2].startsWith("<") ? "text/html" : "text/plain");
        exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
