/*
 * Package-private handle that reports validity and a type string, and can be closed.
 */
package util.codec;

interface CryptoSession {
    public boolean isValid();

    public String getType();

    public void close();
}
