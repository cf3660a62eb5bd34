/*
 * Builds HTTP and HTTPS requests from a URL, optional query parameters, a byte body and
 * byte-valued headers, and returns a ResponseData holding headers, body, status code and reason
 * phrase. Every message, method name and protocol name is built at class load or call time by
 * decode from charTable, or by decodeBytes from byteTable. request is the public entry and routes
 * to sendRequest. sendRequest runs on HttpURLConnection: checkUrl, then configureConnection with
 * its TLS setup, then headers, body, connect and readResponse. sendEntityRequest does a similar
 * exchange through an Apache DefaultHttpClient. Checked exceptions leave through sneakyThrow, so
 * some are thrown without being declared.
 */
package util.net.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import util.net.TlsProfile;
import util.crypto.bytes.ByteArrays;

@SuppressWarnings("WeakerAccess")
public final class HttpConnector {
    /**
     * The null initializer sits above the static block, so by textual order it runs first and
     * initByteTable's assignment is not overwritten.
     */
    private static byte[] byteTable = null;

    private static int byteTableKey;

    /**
     * XOR key that decode multiplies by each character's index; initCharTable sets it.
     */
    private static long key;

    /**
     * Decoded character pool; decode reads it by offset and length. It must be filled before any
     * decode call.
     */
    private static char[] charTable;

    private static final String logTag;

    /**
     * Holds two entries. The first makes sendEntityRequest build an HttpPost, the second an
     * HttpPut, and either one makes configureConnection enable output.
     */
    private static final String[] allowedMethods;

    /**
     * URL protocols that checkUrl accepts at all.
     */
    private static final String[] supportedProtocols;

    /**
     * Its single entry is built with the same arguments as supportedProtocols[1], so every
     * protocol that counts as TLS is also a supported one.
     */
    private static final String[] sslProtocols;

    /**
     * Stays null until setTrustedHosts is called; it is passed on to TrustedHostsSocketFactory and
     * HttpClientFactory.
     */
    private List<String> trustedHosts;
    /**
     * Throws on every client and server trust check and reports null accepted issuers.
     */
    private X509TrustManager rejectAllManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("Client certificate not trusted");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("Server certificate not trusted");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    };
    /**
     * May be null, in which case defaultTrustManager falls back to the platform's default trust
     * manager.
     */
    private final X509TrustManager trustManager;
    /**
     * Supplies the timeout and the cleartext, hostname and custom-trust switches. Most request
     * paths dereference it, so it must not be null.
     */
    private final TlsProfile config;

    static {
        // Order matters: both tables must be loaded before the decode calls below build the static
        // strings.
        initCharTable();
        initByteTable();
        logTag = decode(856, '\0', 5).intern() + HttpConnector.class.getSimpleName();
        allowedMethods = new String[]{decode(152, '\0', 4).intern(), decode(156, '\ud89f', 3).intern()};
        supportedProtocols = new String[]{decode(861, '\0', 4).intern(), decode(865, '\0', 5).intern()};
        sslProtocols = new String[]{decode(865, '\0', 5).intern()};
    }

    /**
     * Only stores its arguments; nothing is validated here.
     */
    public HttpConnector(TlsProfile httpConfig, X509TrustManager trustManager) throws HttpException {
        this.trustManager = trustManager;
        this.config = httpConfig;
    }

    /**
     * Runs one exchange on HttpURLConnection. It validates the URL, opens the connection, applies
     * TLS settings and timeouts, sets headers, writes the body and then reads the response.
     * SocketTimeoutException and other IOExceptions become HttpExceptions with different messages.
     * Every exit path disconnects the connection in finally.
     */
    private ResponseData sendRequest(String url, byte[] data, String method, Map<String, byte[]> headers) throws HttpException {
        try {
            HttpURLConnection connection = null;
            try {
                URL u = new URL(url);
                // checkUrl throws IllegalArgumentException, which no inner catch handles; the
                // outer Throwable catch rethrows it unchanged.
                checkUrl(u);
                connection = (HttpURLConnection) u.openConnection();
                if (connection == null) {
                    throw new HttpException(decode(71, '\0', 49).intern());
                }
                // An unknown method name raises ProtocolException, an IOException, so it ends up
                // in the IOException branch below.
                connection.setRequestMethod(method);
                configureConnection(connection, method, config.getTimeout());
                // Headers must be set before writeBody, because getOutputStream opens the
                // connection and HttpURLConnection rejects request properties once it is
                // connected.
                applyHeaders(connection, headers);
                connection.setRequestProperty(decode(535, '\0', 10).intern(), decode(545, '\u4840', 5).intern());
                writeBody(connection, data);
                // This must come after writeBody, which still reads the body from data.
                ByteArrays.clear(data);
                logMessage(logTag, decode(550, '\0', 19).intern() + url + decode(569, '\0', 15).intern()
                        + connection.getRequestMethod() + decode(584, '\0', 16).intern()
                        + connection.getConnectTimeout() + decode(600, '\0', 14).intern()
                        + connection.getReadTimeout());
                // If a body was written, getOutputStream has already opened the connection and
                // this call is ignored. For requests without a body it opens the connection here.
                connection.connect();
                ResponseData response = readResponse(connection);
                connection.disconnect();
                return response;
            } catch (SocketTimeoutException ex) {
                if (connection != null) {
                    connection.disconnect();
                }
                String message;
                try {
                    // Reflectively calls a no-argument method, named by decodeBytes, on the caught
                    // exception and casts its result to a String for the log line.
                    message = (String) SocketTimeoutException.class
                            .getMethod(decodeBytes((byte) -byteTable[5], byteTable[12], byteTable[4]), (Class<?>[]) null)
                            .invoke(ex, (Object[]) null);
                } catch (Throwable throwable) {
                    // Reflection wraps failures of the invoked method in
                    // InvocationTargetException. Rethrowing the cause surfaces the real exception
                    // rather than the wrapper.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                logMessage(logTag, decode(614, '\0', 15).intern() + message);
                throw new HttpException(decode(290, '\uf4db', 24).intern(), ex);
            } catch (IOException ex) {
                if (connection != null) {
                    connection.disconnect();
                }
                String message;
                try {
                    message = (String) IOException.class
                            .getMethod(decodeBytes((byte) -byteTable[5], byteTable[12], byteTable[4]), (Class<?>[]) null)
                            .invoke(ex, (Object[]) null);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                logMessage(logTag, decode(614, '\0', 15).intern() + message);
                throw new HttpException(decode(314, '\0', 18).intern(), ex);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow lets HttpException and the unwrapped reflection causes leave unchanged
            // even though Throwable is not declared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the trust manager given to the constructor when present. Otherwise it takes the
     * first X509TrustManager from the platform's default TrustManagerFactory. Failing to find one,
     * or any factory error, becomes an HttpException.
     */
    private X509TrustManager defaultTrustManager() throws HttpException {
        X509TrustManager manager = this.trustManager;
        if (manager != null) {
            return manager;
        }
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            for (int index = 0; index < trustManagers.length; index++) {
                TrustManager trustManager1 = trustManagers[index];
                if (trustManager1 instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager1;
                }
            }
        } catch (Exception ex) {
            throw new HttpException(decode(836, '\ub0f0', 17).intern());
        }
        throw new HttpException(decode(836, '\ub0f0', 17).intern());
    }

    /**
     * Converts an Apache HttpResponse into ResponseData. Headers go into a map in which a repeated
     * name keeps its last value. The body is then read whole into a byte array.
     */
    private ResponseData readResponse(HttpResponse response) throws HttpException {
        Map<String, String> headerMap = new HashMap<>();
        for (Header header : response.getAllHeaders()) {
            logMessage(logTag, decode(332, '\u313c', 29).intern() + header.getName() + decode(361, '\u62ad', 31).intern()
                    + header.getValue());
            headerMap.put(header.getName(), header.getValue());
        }
        StatusLine statusLine = response.getStatusLine();
        int httpCode = statusLine.getStatusCode();
        // 504 (gateway timeout) and 408 (request timeout) raise the same timeout HttpException as
        // a socket timeout, so callers see one error for both.
        if (httpCode == 504 || httpCode == 408) {
            throw new HttpException(decode(290, '\uf4db', 24).intern());
        }
        String httpReason = statusLine.getReasonPhrase();
        ProtocolVersion protocolVersion = statusLine.getProtocolVersion();
        logMessage(logTag, decode(392, '\0', 24).intern() + httpCode + decode(416, '\u9436', 16).intern() + httpReason
                + decode(432, '\ud88d', 17).intern() + protocolVersion.toString());
        HttpEntity entity = response.getEntity();
        BufferedInputStream bufferedInputStream = null;
        InputStream inputStream = null;
        byte[] responseData;
        try {
            // Read and parse failures both map to the same HttpException. The finally block closes
            // the buffered stream, then the raw stream, then releases the entity.
            inputStream = entity.getContent();
            bufferedInputStream = new BufferedInputStream(inputStream);
            responseData = readStream(bufferedInputStream);
        } catch (IOException ex) {
            throw new HttpException(decode(314, '\0', 18).intern());
        } catch (IllegalStateException ex) {
            throw new HttpException(decode(314, '\0', 18).intern());
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ex) {
                    logMessage(logTag, decode(449, '\0', 34).intern());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    logMessage(logTag, decode(483, '\0', 25).intern());
                }
            }
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException ex) {
                    logMessage(logTag, decode(508, '\0', 27).intern());
                }
            }
        }
        return new ResponseData(headerMap, responseData, httpCode, httpReason);
    }

    /**
     * The list is read at request time, not copied here, so later changes to it affect later
     * requests.
     */
    public void setTrustedHosts(List<String> trustedHosts) {
        this.trustedHosts = trustedHosts;
    }

    /**
     * Rejects a null or empty URL or method, appends encoded params after a one-character
     * separator when the map is non-empty, and delegates to sendRequest. For example, url "u" with
     * params {a:"1"} becomes "u", the separator, then "a=1".
     */
    public ResponseData request(String url, Map<String, String> params, byte[] data, String method, Map<String, byte[]> headers, int pinningMethod) throws HttpException {
        if (url == null || url.length() == 0) {
            throw new HttpException(decode(0, '\0', 43).intern());
        }
        if (method != null && method.length() != 0) {
            String fullUrl = params != null && !params.isEmpty()
                    ? url + decode(70, '\0', 1).intern() + encodeParams(params) : url;
            return sendRequest(fullUrl, data, method, headers);
        }
        throw new HttpException(decode(43, '\u53fb', 27).intern());
    }

    /**
     * Joins entries as name=value pairs separated by '&', in the map's iteration order. For
     * example, {a:"1", b:"x y"} gives "a=1&b=x+y" after the trailing '&' is removed. A null name
     * or value throws HttpException.
     */
    private String encodeParams(Map<String, String> params) throws HttpException {
        StringBuffer buffer = new StringBuffer();
        try {
            for (String name : params.keySet()) {
                if (name == null) {
                    throw new HttpException(decode(700, '\u7c20', 19).intern());
                }
                String value = params.get(name);
                if (value == null) {
                    throw new HttpException(decode(719, '\0', 21).intern());
                }
                buffer.append(urlEncode(name));
                buffer.append('=');
                buffer.append(urlEncode(value));
                buffer.append('&');
            }
            // drop the trailing '&'
            return buffer.substring(0, buffer.length() > 0 ? buffer.length() - 1 : 0);
        } finally {
            // Runs after the substring has already been copied as the return value, so clearing
            // the buffer does not change the result.
            buffer.delete(0, buffer.length());
        }
    }

    /**
     * Sends a body-carrying request through an Apache DefaultHttpClient. The URL must parse both
     * as a URL, for checkUrl, and as a URI, for the request object. A non-empty header map is
     * required, and only the methods in allowedMethods are accepted.
     */
    private ResponseData sendEntityRequest(String url, byte[] data, String method, Map<String, byte[]> headers) throws HttpException {
        URL urlObj;
        URI u;
        try {
            urlObj = new URL(url);
            checkUrl(urlObj);
            u = new URI(url);
        } catch (MalformedURLException ex) {
            throw new HttpException(decode(71, '\0', 49).intern(), ex);
        } catch (URISyntaxException ex) {
            throw new HttpException(decode(0, '\0', 43).intern(), ex);
        }
        if (headers == null || headers.isEmpty()) {
            throw new HttpException(decode(120, '\0', 32).intern());
        }
        HttpEntityEnclosingRequestBase requestHost = null;
        // A method that matches no entry leaves requestHost null, which triggers the exception
        // below listing the allowed methods.
        for (String allowedMethod : allowedMethods) {
            if (allowedMethod.equals(method)) {
                if (method.equals(decode(152, '\0', 4).intern())) {
                    requestHost = new HttpPost(u);
                } else if (method.equals(decode(156, '\ud89f', 3).intern())) {
                    requestHost = new HttpPut(u);
                }
                break;
            }
        }
        if (requestHost == null) {
            throw new HttpException(decode(159, '\ud909', 16).intern() + method + decode(175, '\0', 18).intern()
                    + Arrays.toString(allowedMethods));
        }
        for (String headerName : headers.keySet()) {
            byte[] headerValue = headers.get(headerName);
            // Header bytes are turned into text with the platform default charset.
            requestHost.setHeader(headerName, new String(headerValue));
        }
        requestHost.setEntity(new ByteArrayEntity(data));
        String httpHost = decode(193, '\0', 22).intern();
        // The trust manager, the fixed host string, trustedHosts, the URL and config all go to
        // HttpClientFactory, which builds the client used for this one request.
        DefaultHttpClient httpClient = HttpClientFactory.createClient(defaultTrustManager(), httpHost, trustedHosts, urlObj, config);
        HttpContext httpContext = new BasicHttpContext();
        BasicCookieStore cookieStore = new BasicCookieStore();
        // A fresh cookie store per call, so cookies do not carry over between requests.
        httpContext.setAttribute(decode(215, '\ud5fe', 17).intern(), cookieStore);
        try {
            for (Header header : requestHost.getAllHeaders()) {
                logMessage(logTag, decode(232, '\uf369', 28).intern() + header.getName() + decode(260, '\0', 30).intern()
                        + header.getValue());
            }
            // ConnectTimeoutException extends IOException, so its catch must stay first to keep
            // the timeout-specific message.
            return readResponse(httpClient.execute(requestHost, httpContext));
        } catch (ConnectTimeoutException ex) {
            throw new HttpException(decode(290, '\uf4db', 24).intern(), ex);
        } catch (IOException ex) {
            throw new HttpException(decode(314, '\0', 18).intern());
        }
    }

    /**
     * First requires a supported protocol, then requires a TLS protocol unless config allows
     * cleartext. Both failures are unchecked IllegalArgumentExceptions, not HttpException.
     */
    private void checkUrl(URL url) throws HttpException {
        if (!isAllowedProtocol(url)) {
            throw new IllegalArgumentException(decode(766, '\0', 29).intern());
        }
        if (!config.isCleartextAllowed()) {
            if (!isSslUrl(url)) {
                throw new IllegalArgumentException(decode(795, '\0', 33).intern());
            }
        }
    }

    /**
     * Linear exact, case-sensitive match; an empty array always gives false.
     */
    private boolean containsString(String str, String[] array) {
        for (String anArray : array) {
            if (str.equals(anArray)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSslUrl(URL url) {
        return containsString(url.getProtocol(), sslProtocols);
    }

    /**
     * Copies the stream in 1024-byte reads until read returns -1. A read may return fewer bytes,
     * so a 2500-byte body can take three or more reads. The caller owns closing the stream.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int length = inputStream.read(buffer);
        while (length != -1) {
            bos.write(buffer, 0, length);
            length = inputStream.read(buffer);
        }
        return bos.toByteArray();
    }

    /**
     * A null map means no headers. Each header is logged and then set, and a header the connection
     * rejects with IllegalArgumentException is skipped once its message has been logged.
     */
    private void applyHeaders(HttpURLConnection connection, Map<String, byte[]> headers) {
        try {
            if (headers == null) {
                return;
            }
            for (Map.Entry<String, byte[]> header : headers.entrySet()) {
                String headerName = header.getKey();
                // Values are decoded with the platform default charset, as in sendEntityRequest.
                String headerValue = new String(header.getValue());
                logMessage(logTag, decode(232, '\uf369', 28).intern() + header.getKey() + decode(260, '\0', 30).intern()
                        + new String(header.getValue()));
                try {
                    connection.setRequestProperty(headerName, headerValue);
                } catch (IllegalArgumentException ex) {
                    String message;
                    try {
                        message = (String) IllegalArgumentException.class
                                .getMethod(decodeBytes((byte) -byteTable[5], byteTable[12], byteTable[4]), (Class<?>[]) null)
                                .invoke(ex, (Object[]) null);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    logMessage(logTag, message);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Unless config allows any hostname, Apache's strict verifier is installed. Otherwise the
     * connection gets HttpsURLConnection's default verifier.
     */
    private void applyHostnameVerifier(HttpsURLConnection connection) {
        HostnameVerifier verifier;
        if (!config.isAnyHostnameAllowed()) {
            verifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        } else {
            verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }
        connection.setHostnameVerifier(verifier);
    }

    private boolean isAllowedProtocol(URL url) {
        return containsString(url.getProtocol(), supportedProtocols);
    }

    /**
     * Collects headers by index until both name and value are null, then reads the status code and
     * reason phrase. It fails on timeout codes, then reads the body from the input stream, or from
     * the error stream when the input stream throws.
     */
    private ResponseData readResponse(HttpURLConnection connection) throws HttpException {
        Map<String, String> headerMap = new HashMap<>();
        int index = 0;
        while (true) {
            String headerName = connection.getHeaderFieldKey(index);
            String headerValue = connection.getHeaderField(index);
            if (headerName == null && headerValue == null) {
                break;
            }
            // The status line usually comes with a null key; HashMap accepts null keys, so it is
            // stored under null. A repeated name keeps its last value.
            headerMap.put(headerName, headerValue);
            logMessage(logTag, decode(332, '\u313c', 29).intern() + headerName + decode(629, '\u0e69', 15).intern()
                    + headerValue);
            index++;
        }
        int responseCode;
        String responseMessage;
        try {
            // Any IOException while getting the status becomes the generic I/O HttpException, with
            // the cause attached.
            responseCode = connection.getResponseCode();
            responseMessage = connection.getResponseMessage();
        } catch (IOException ex) {
            throw new HttpException(decode(314, '\0', 18).intern(), ex);
        }
        logMessage(logTag, decode(644, '\u0757', 34).intern() + responseCode + decode(678, '\0', 22).intern()
                + responseMessage);
        // Checked before reading the body, so a timeout response never has its body read.
        if (responseCode == 504 || responseCode == 408) {
            throw new HttpException(decode(290, '\uf4db', 24).intern());
        }
        BufferedInputStream stream = null;
        byte[] responseData = null;
        try {
            // HttpURLConnection throws IOException from getInputStream for error statuses, which
            // is why the fallback below exists.
            try {
                stream = new BufferedInputStream(connection.getInputStream());
            } catch (IOException ex) {
                // error responses carry their body in the error stream
                stream = new BufferedInputStream(connection.getErrorStream());
            }
            try {
                responseData = readStream(stream);
            } catch (IOException ex) {
                // an unreadable body is returned as null
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    // closing failures do not affect the response
                }
            }
        }
        return new ResponseData(headerMap, responseData, responseCode, responseMessage);
    }

    /**
     * Null becomes an empty string. Otherwise URLEncoder encodes the text with the charset name
     * built by decode, for example a space becomes '+'.
     */
    private String urlEncode(String str) throws HttpException {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, decode(740, '\ufdb0', 5).intern());
        } catch (UnsupportedEncodingException ex) {
            throw new HttpException(decode(745, '\0', 21).intern(), ex);
        }
    }

    /**
     * A null body writes nothing and leaves streaming mode unset. Otherwise the exact length is
     * declared, the bytes are written and flushed, and the stream is closed.
     */
    private void writeBody(HttpURLConnection connection, byte[] data) throws IOException {
        if (data != null) {
            // Must be called before getOutputStream. It sends the body with a fixed Content-Length
            // instead of buffering it.
            connection.setFixedLengthStreamingMode(data.length);
            OutputStream outputStream = null;
            try {
                outputStream = connection.getOutputStream();
                if (outputStream != null) {
                    outputStream.write(data);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException ex) {
                // a failed write drops the connection
                if (outputStream != null) {
                    outputStream.close();
                }
                connection.disconnect();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        }
    }

    /**
     * For TLS URLs it installs the hostname verifier and socket factory first. It then sets equal
     * connect and read timeouts from config, disables caching, and enables output for the two
     * allowed body methods.
     */
    private void configureConnection(HttpURLConnection connection, String method, int timeout) throws ProtocolException, HttpException {
        if (isSslUrl(connection.getURL())) {
            // The cast assumes a connection whose protocol is in sslProtocols is an
            // HttpsURLConnection; if it is not, it fails with ClassCastException.
            HttpsURLConnection secureConnection = (HttpsURLConnection) connection;
            applyHostnameVerifier(secureConnection);
            applySslSocketFactory(secureConnection);
        }
        connection.setConnectTimeout(config.getTimeout());
        connection.setReadTimeout(config.getTimeout());
        connection.setUseCaches(false);
        if (method.equals(decode(152, '\0', 4).intern()) || method.equals(decode(156, '\ud89f', 3).intern())) {
            connection.setDoOutput(true);
        }
    }

    /**
     * Gets a SecureRandom by reflection and chooses a base socket factory: the platform default,
     * or a new SSLContext that trusts defaultTrustManager when custom trust is enabled. The
     * factory is wrapped with trustedHosts and installed on the connection.
     */
    private void applySslSocketFactory(HttpsURLConnection connection) throws HttpException {
        try {
            SecureRandom secureRandom;
            try {
                String algorithm = decode(828, '\0', 8).intern();
                try {
                    Object[] arguments = {algorithm};
                    byte[] table = byteTable;
                    // The class, the static factory method and its String argument are all built
                    // at runtime, and the result is cast to SecureRandom.
                    Class<?> randomClass = Class.forName(decodeBytes(table[10], table[22], table[12]));
                    byte seed = (byte) 31;
                    secureRandom = (SecureRandom) randomClass
                            .getMethod(decodeBytes(seed, (byte) (seed & 0x2d), (byte) -table[45]), String.class)
                            .invoke(null, arguments);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
            } catch (NoSuchAlgorithmException ex) {
                throw new HttpException(decode(836, '\ub0f0', 17).intern());
            }
            javax.net.ssl.SSLSocketFactory sslSocketFactory;
            // On the default path the SecureRandom created above is not passed anywhere.
            if (!config.isCustomTrustEnabled()) {
                sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            } else {
                try {
                    TrustManager[] managers = {defaultTrustManager()};
                    SSLContext sslContext = SSLContext.getInstance(decode(853, '\u384a', 3).intern());
                    // Null key managers mean no client certificate is offered; only the trust
                    // managers and the random source are supplied.
                    sslContext.init(null, managers, secureRandom);
                    sslSocketFactory = sslContext.getSocketFactory();
                } catch (KeyManagementException ex) {
                    throw new HttpException(decode(836, '\ub0f0', 17).intern());
                } catch (NoSuchAlgorithmException ex) {
                    throw new HttpException(decode(836, '\ub0f0', 17).intern());
                }
            }
            connection.setSSLSocketFactory(new TrustedHostsSocketFactory(sslSocketFactory, trustedHosts));
            // configureConnection sets the connect timeout again right after this returns, with
            // the same config value.
            connection.setConnectTimeout(config.getTimeout());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Reads an encoded string from the char table.
    private static String decode(int offset, char mask, int length) {
        // Each character is the table character XORed with index*key and with mask. At index 0 the
        // key term is 0, so chars[0] is charTable[offset] ^ mask. The caller must keep
        // offset+length within the 870-character table.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (charTable[offset + index] ^ index * key ^ mask);
        }
        return new String(chars);
    }

    // Reads an encoded string from the byte table.
    private static String decodeBytes(int offset, byte seed, short lengthCode) {
        // Produces length = 26 - 3*lengthCode bytes, so lengthCode 4 gives 14. The first byte is
        // 116 - seed, and each later byte is the previous one minus the next table entry, starting
        // at offset+5, minus 3. The bytes become characters with a zero high byte.
        byte[] table = byteTable;
        int value = 116 - seed;
        int position = offset + 4;
        int length = 26 - lengthCode * 3;
        byte[] result = new byte[length];
        int count = 0;
        if (table == null) {
            value = value + -position - 3;
        }
        while (true) {
            position++;
            result[count] = (byte) value;
            if (++count == length) {
                return new String(result, 0);
            }
            value = value + -table[position] - 3;
        }
    }

    /**
     * Sets key and fills charTable by reading the ISO-8859-1 bytes of the literal as big-endian
     * chars, two bytes per character. This must run before any decode call.
     */
    public static void initCharTable() {
        try {
            key = -3384055526853737023L;
            char[] table = new char[870];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 870);
            charTable = table;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Must run before decodeBytes is first used; the static block calls it right after
     * initCharTable.
     */
    private static void initByteTable() {
        byteTable = new byte[]{};
        byteTableKey = 254;
    }

    // Logging is switched off in this build.
    private void logMessage(String headerTag, String message) {
    }

    /**
     * Generic erasure turns the cast into a no-op, so the original Throwable, checked or not, is
     * thrown undeclared. The RuntimeException return type lets callers write throw sneakyThrow(x)
     * so the compiler treats the path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
