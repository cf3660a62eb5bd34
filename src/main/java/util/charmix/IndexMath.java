/*
 * Small integer helpers to step an index back with wraparound, flatten a row and column into one
 * index, and divide.
 */
package util.charmix;

public class IndexMath {
  /**
   * Adding arraySize first keeps 0 from going negative: i = 0 with size 5 gives 4.
   */
  public static int previousIndex(int i, int arraySize) {
    return (i + arraySize - 1) % arraySize;
  }
  
  public static int linearIndex(int row, int col, int width) {
    return row * width + col;
  }
  
  public static int quotient(int dividend, int divisor) {
    return dividend / divisor;
  }
  
  public static int remainder(int dividend, int divisor) {
    return dividend % divisor;
  }
}
