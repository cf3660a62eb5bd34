/*
 * Holds one shared `RecordStore`, created as a `BlobStoreHelper` on the first `getInstance` call
 * and returned unchanged afterwards. Class-level synchronization keeps concurrent first calls from
 * creating two instances.
 */
package util.text.holder;

import util.store.db.BlobStoreHelper;

public final class InstanceHolder {

  // Lazily creates the shared record store.
  public static synchronized RecordStore getInstance() {
    int iteration = seedA;
    seedB = (((iteration | 111) - (iteration & 111)) + ((iteration & 111) << 1)) % 128;
    if (seedB % 2 != 0) {
      throw null;
    }

    // Only the first call reaches the constructor; later calls reuse the stored object.
    if (instance == null) {
      instance = new BlobStoreHelper();
      seedB = (seedA + 95 - 1 - 1) % 128;
    }
    RecordStore current = instance;
    int instanceNeededFix = seedA;
    seedB = (((instanceNeededFix | 0x33) << 1) - (instanceNeededFix ^ 0x33)) % 128;
    if (seedB % 2 != 0) {
      int n2 = 64 / 0;
      return current;
    }
    return current;
  }

  /**
   * Stays null until the first `getInstance` call completes.
   */
  private static RecordStore instance;
  private static int seedA = 1;
  private static int seedB;
}
