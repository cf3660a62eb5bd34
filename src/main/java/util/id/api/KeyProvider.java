/*
 * Declares the contract for supplying key material as raw bytes.
 */
package util.id.api;

public interface KeyProvider {
  public byte[] getKeyBytes();
}
