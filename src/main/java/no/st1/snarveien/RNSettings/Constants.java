/*
 * Declares an empty class that holds no members.
 */
package no.st1.snarveien.RNSettings;

public class Constants {

}
