/*
 * Declares an empty class with no fields or methods.
 */
package no.st1.snarveien.Helpers;

public class DetectEmulator {
}
