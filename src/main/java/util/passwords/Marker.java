package util.passwords;

/**
 * Marker interface without members
 */
public interface Marker {

}
