package util.charmix;

/**
 * The four substitution boxes of BlockCipher64. Their contents are not in the source tree: the boxes
 * stay zero, so the cipher runs but cannot give the original results (README).
 */
public final class SubstitutionBoxes {

    public static final SubstitutionBoxes standard = new SubstitutionBoxes();

    public final int[][] boxes = new int[4][256];
}
