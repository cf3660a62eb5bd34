/*
 * Declares the contract for supplying a device identifier as raw bytes.
 */
package util.id.api;

public interface DeviceIdSource {
  byte[] getDeviceIdBytes();
}
