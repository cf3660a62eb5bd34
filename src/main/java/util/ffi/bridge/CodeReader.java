/*
 * Contract for an object that exposes one integer code.
 */
package util.ffi.bridge;

public interface CodeReader {

  int getCode();
}
