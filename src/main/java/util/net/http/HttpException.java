/*
 * Checked exception that createClient declares, carrying a message and optional cause.
 */
package util.net.http;

public final class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
