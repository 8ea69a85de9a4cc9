package colorgame.drbradtech.com.colorgame;

/**
 * Original > Easy: the original game on a 2x2 grid.
 */
public class EasyOriginal extends OriginalGame {
    public EasyOriginal() {
        n = 2;
        mode = "Original > Easy";
        key = "EasyOriginal";
    }
}
