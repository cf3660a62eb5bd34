package util.text.style;

import java.util.List;

/**
 * One layout of the keypad: its characters and, if given, a sub-caption for each.
 */
public final class Segment {

    private final List<Character> characters;
    private final List<String> labels;

    public Segment(List<Character> characters) {
        this(characters, null);
    }

    public Segment(List<Character> characters, List<String> labels) {
        this.characters = characters;
        this.labels = labels;
    }

    public List<Character> getCharacters() {
        return characters;
    }

    public List<String> getLabels() {
        return labels;
    }
}
