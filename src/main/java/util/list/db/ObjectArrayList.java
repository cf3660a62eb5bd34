package util.list.db;

import java.util.ArrayList;

/**
 * A list read by index.
 */
public class ObjectArrayList<T> extends ArrayList<T> {

    public int getSize() {
        return size();
    }
}
