package util.bits;

/**
 * The layout that TaskQueue extends: CacheLoader's fields, then a field whose width (the phase) its
 * subclass sets. Written from TaskQueue's calls.
 */
class KeyProvider extends CacheLoader {
    private int phase;

    void setPhase(int phase) {
        this.phase = phase;
    }

    // The bits that the layouts below CacheLoader's own field have read.
    int computeCount() {
        return nextIndex() - super.count();
    }

    // The bits left after the fields read so far: the width of the field that follows.
    int paddingSize() {
        return phase;
    }
}
