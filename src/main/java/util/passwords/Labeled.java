package util.passwords;

/**
 * Implemented by values that have a text label
 */
public interface Labeled {

  /**
   * Gets the text label
   *
   * @return the text label
   */
  public String getText();

}
