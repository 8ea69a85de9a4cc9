package colorgame.drbradtech.com.colorgame;

/**
 * Original > Hard: the original game on a 4x4 grid.
 */
public class HardOriginal extends OriginalGame {
    public HardOriginal() {
        n = 4;
        mode = "Original > Hard";
        key = "HardOriginal";
    }
}
