/*
 * Declares six void event callbacks; four take int or string arguments, and onReset and onClose
 * take none.
 */
package util.idp.listener;

public interface ButtonStyleTarget {

    void onMode(int id);

    void onRange(int mode, int handler);

    void onText(String payload);

    void onReset();

    void onUpdate(int handler, int response, int opcode);

    void onClose();
}
