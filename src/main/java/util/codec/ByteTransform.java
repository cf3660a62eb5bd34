/*
 * Maps a source byte array to a result using a password.
 */
package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;

interface ByteTransform {
  byte[] transform(SecureString password, byte[] source);
}
