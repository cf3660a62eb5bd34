package util.bits2;

/**
 * The pad's two input fields as the keypad and the fields see them: which field is selected, and
 * how many digits each holds. SlideView implements it; its GridView and PageViews call it.
 */
public interface BitArray {

    void set(int index, boolean notify);

    void setInt(int index, int value);

    void compact();

    int get(int index);

    void clear();
}
