/*
 * Checked exception signalling rejected input; it adds no fields or methods.
 */
package util.errors;

public class InvalidInputException extends Exception {

}
