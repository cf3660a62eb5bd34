/*
 * Checked exception, unlike the unchecked JDK class sharing its simple name.
 */
package util.errors;

public class UnsupportedOperationException extends Exception {

}
