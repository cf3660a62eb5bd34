package util.bytes;

/**
 * The keyed digest a key derivation runs on, with the size of the blocks it yields.
 */
public final class AlgorithmIds {

    public static final AlgorithmIds DEFAULT = new AlgorithmIds("SHA-256", 32);

    private final String name;
    private final int blockSize;

    private AlgorithmIds(String name, int blockSize) {
        this.name = name;
        this.blockSize = blockSize;
    }

    public String name() {
        return name;
    }

    public int blockSize() {
        return blockSize;
    }
}
