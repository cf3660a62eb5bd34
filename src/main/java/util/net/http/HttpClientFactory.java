/*
 * Builds an Apache DefaultHttpClient for one URL, with socket and connect timeouts from the
 * TlsProfile, the given user agent, and stale checking and redirects turned off. A scheme registry
 * holds a single scheme picked from the URL's protocol: a TlsSocketFactory built from the trust
 * manager, the pin list and the profile's hostname flag, or a plain socket factory. The client's
 * request processor gets one shared static interceptor that rejects requests made on the Android
 * main thread. Its contexts carry the client's auth schemes, cookie specs and credentials
 * provider. Scheme names and context keys come from decoding helpers, which need decodeKeys filled
 * by the static initializer first.
 */
package util.net.http;

import android.content.Context;
import android.os.Looper;

import java.net.URL;
import java.util.List;

import javax.net.ssl.TrustManager;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;

import util.charmix.BlockCipher64;
import util.charmix.CharStateMixer;
import util.net.TlsProfile;

class HttpClientFactory {

	/**
	 * Key words for BlockCipher64; each decodeBlocks call works on its own clone, so the cipher
	 * never changes the shared array.
	 */
	private static int[] decodeKeys;
	// branch state; its parity decides which paths are taken
	private static int flowState;
	/**
	 * Built once and handed to every client through getRequestInterceptor.
	 */
	private static final HttpRequestInterceptor requestInterceptor;
	private static int flowCounter;

	static {
		flowCounter = 1;
		// Runs before anything else in the initializer, so decodeKeys exists before any decode can
		// happen.
		initDecodeKeys();
		requestInterceptor = new HttpRequestInterceptor() {
			// These fields shadow the outer class's counters, so the interceptor's branch state
			// stays apart from the factory's.
			private static long seedLong;
			private static char seedChar = '\u6a79';
			private static int flowState;
			private static int seedInt;
			private static int flowCounter = 1;

			// Clones both key strings, XORs the first mix char with xorKey and adds addend to the
			// third step char. Then, for each index, it lets CharStateMixer advance the keys and
			// XORs the value char with mix entry (i+3)%4 and the three seed fields. For example,
			// i=0 uses mixKey[3] and i=1 uses mixKey[0].
			private static String decodeMixed(String value, String mixKeyText, char xorKey,
					int addend, String stepKeyText) {
				int check = flowCounter + 75;
				flowState = check % 128;
				if (check % 2 == 0) {
					char[] stepKeyChars = stepKeyText != null ? stepKeyText.toCharArray() : null;
					char[] mixKeyChars = mixKeyText != null ? mixKeyText.toCharArray() : null;
					char[] valueChars = null;
					if (value != null) {
						int inner = flowState + 71;
						flowCounter = inner % 128;
						if (inner % 2 == 0) {
							value.toCharArray();
							throw new NullPointerException();
						}
						valueChars = value.toCharArray();
					}
					// The mixer mutates these copies, never the caller's strings.
					char[] mixKey = mixKeyChars.clone();
					char[] stepKey = stepKeyChars.clone();
					mixKey[0] = (char) (xorKey ^ mixKey[0]);
					stepKey[2] += (char) addend;
					int length = valueChars.length;
					char[] out = new char[length];
					flowCounter = (flowState + 65) % 128;
					for (int i = 0; i < length; i++) {
						flowState = (flowCounter + 109) % 128;
						CharStateMixer.mixChars(mixKey, stepKey, i);
						out[i] = (char) (valueChars[i] ^ mixKey[(i + 3) % 4] ^ seedLong ^ seedInt ^ seedChar);
					}
					return new String(out);
				}
				throw new NullPointerException();
			}

			public void process(HttpRequest request, HttpContext context) {
				flowState = (flowCounter + 21) % 128;
				// Threads without a looper get null here and cannot be the main thread, so they
				// skip the check.
				Looper looper = Looper.myLooper();
				// requests must not be executed on the main thread
				if (looper != null) {
					flowCounter = (flowState + 19) % 128;
					if (Looper.myLooper() == Looper.getMainLooper()) {
						// Throwing from an interceptor aborts the request before anything is sent.
						throw new RuntimeException(decodeMixed("", "", '\0', 1833744811, "").intern());
					}
				}
				int check = flowCounter + 83;
				flowState = check % 128;
				if (check % 2 == 0) {
					return;
				}
				throw new NullPointerException();
			}
		};
		flowCounter = (flowState + 69) % 128;
	}

	/**
	 * Each pair of ints is split into four 16-bit chars: high and low halves of k[i], then of
	 * k[i+1]. These are run through BlockCipher64 and written back in order. For example, a
	 * two-int array gives four chars, and l then cuts the result to its first l chars. k must have
	 * an even length.
	 */
	private static String decodeBlocks(int[] k, int l) {
		flowState = (flowCounter + 65) % 128;
		char[] u = new char[4];
		char[] ca = new char[k.length << 1];
		int[] c = decodeKeys.clone();
		flowState = (flowCounter + 109) % 128;
		for (int i = 0; i < k.length; i += 2) {
			u[0] = (char) (k[i] >> 16);
			u[1] = (char) (k[i]);
			u[2] = (char) (k[i + 1] >> 16);
			u[3] = (char) (k[i + 1]);
			BlockCipher64.encryptBlock(u, c, false);
			ca[i << 1] = u[0];
			ca[(i << 1) + 1] = u[1];
			ca[(i << 1) + 2] = u[2];
			ca[(i << 1) + 3] = u[3];
			flowState = (flowCounter + 11) % 128;
		}
		return new String(ca, 0, l);
	}

	public static DefaultHttpClient createClient(TrustManager tm, String ua,
												 Context context,
												 List<String> pins,
												 URL url,
												 TlsProfile profile) throws HttpException {
		final BasicHttpParams basicHttpParams = new BasicHttpParams();
		// Pooled connections are reused without the extra probe read before each request.
		HttpConnectionParams.setStaleCheckingEnabled(basicHttpParams, false);
		HttpConnectionParams.setConnectionTimeout(basicHttpParams, profile.getTimeout());
		HttpConnectionParams.setSoTimeout(basicHttpParams, profile.getTimeout());
		HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);
		// 3xx responses are returned as-is rather than followed.
		HttpClientParams.setRedirecting(basicHttpParams, false);
		HttpProtocolParams.setUserAgent(basicHttpParams, ua);
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		// The comparison ignores case; only a match installs the certificate-pinning TLS factory.
		if (url.getProtocol().equalsIgnoreCase(decodeBlocks(new int[] {}, 5).intern())) {
			TlsSocketFactory socketFactory = new TlsSocketFactory(tm, pins, profile.isAnyHostnameAllowed());
			String scheme = decodeBlocks(new int[] {}, 5).intern();
			int port;
			// URL.getPort gives -1 when the URL names no port. So https-style defaults fall to
			// 443, while an explicit port such as 8443 is kept.
			if (url.getPort() == -1) {
				port = 443;
				flowState = (flowCounter + 55) % 128;
			} else {
				port = url.getPort();
			}
			schemeRegistry.register(new Scheme(scheme, socketFactory, port));
		}
		else {
			String scheme = decodeBlocks(new int[] {}, 4).intern();
			PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
			// Same default rule for the plain scheme, with 80.
			int port = url.getPort() == -1 ? 80 : url.getPort();
			schemeRegistry.register(new Scheme(scheme, socketFactory, port));
		}
		// The manager knows only the one scheme registered above.
		final ThreadSafeClientConnManager conman = new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry);
		DefaultHttpClient client = new DefaultHttpClient(conman, basicHttpParams) {
			private static int flowCounter = 1;
			private static int flowState;
			private static long seedLong = -8895271353320855153L;
			private static char[] seedChars = {};

			// Reads length chars from seedChars starting at offset, mixing in j*seedLong and key.
			// The calls below use offsets 0, 24 and 48, so they take consecutive slices of the
			// table.
			private static String decodeTable(int offset, char key, int length) {
				char[] out = new char[length];
				flowState = (flowCounter + 15) % 128;
				int j = 0;
				while (j < length) {
					int check = flowState + 71;
					flowCounter = check % 128;
					if (check % 2 == 0) {
						out[j] = (char) (seedChars[offset % j] * (j / seedLong) | key);
						j += 13;
						continue;
					}
					out[j] = (char) (seedChars[offset + j] ^ j * seedLong ^ key);
					j++;
				}
				return new String(out);
			}

			// The attributes expose this client's auth schemes, cookie specs and credentials
			// provider, under decoded keys, to handlers running with this context.
			public HttpContext createHttpContext() {
				final HttpContext context = new BasicHttpContext();
				context.setAttribute(decodeTable(0, '\udfc7', 24).intern(), this.getAuthSchemes());
				context.setAttribute(decodeTable(24, '\u85a5', 24).intern(), this.getCookieSpecs());
				context.setAttribute(decodeTable(48, '\0', 30).intern(), this.getCredentialsProvider());
				int check = flowCounter + 25;
				flowState = check % 128;
				if (check % 2 == 0) {
					return context;
				}
				throw new ArithmeticException("/ by zero");
			}

			@Override
			public BasicHttpProcessor createHttpProcessor() {
				flowState = (flowCounter + 53) % 128;
				// Starts from the default processor so the standard interceptors stay, then adds
				// the shared one after them.
				final BasicHttpProcessor httpproc = super.createHttpProcessor();
				httpproc.addRequestInterceptor(HttpClientFactory.getRequestInterceptor());
				int check = flowState + 27;
				flowCounter = check % 128;
				if (check % 2 != 0) {
					return httpproc;
				}
				throw new NullPointerException();
			}
		};
		int check = flowState + 109;
		flowCounter = check % 128;
		if (check % 2 != 0) {
			return client;
		}
		throw new NullPointerException();
	}

	/**
	 * Convenience overload that passes a null Context to the full version.
	 */
	public static DefaultHttpClient createClient(TrustManager tm, String ua, List<String> pins,
			URL url, TlsProfile profile) throws HttpException {
		int check = flowCounter + 37;
		flowState = check % 128;
		if (check % 2 == 0) {
			return createClient(tm, ua, null, pins, url, profile);
		}
		createClient(tm, ua, null, pins, url, profile);
		throw new NullPointerException();
	}

	public static HttpRequestInterceptor getRequestInterceptor() {
		int base = flowCounter;
		flowState = (base + 87) % 128;
		HttpRequestInterceptor interceptor = requestInterceptor;
		flowState = (base + 119) % 128;
		return interceptor;
	}

	/**
	 * Must run before any decodeBlocks call, since that method clones this array.
	 */
	public static void initDecodeKeys() {
		decodeKeys = new int[] {};
	}
}
