package util.passwords;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

/**
 * Runtime exception that carries a numeric code
 */

public class IdpCodedException extends IdpRuntimeException {

  private int defaultCode = 1001;
  private int code;

  /**
   * Keeps the given code; the message and cause are passed to the superclass.
   */
  public IdpCodedException(int code, String s, Throwable e) {
    super(s, e);
    this.code = code;
  }
}
