package colorgame.drbradtech.com.colorgame;

/**
 * Original > Medium: the original game on a 3x3 grid.
 */
public class MedOriginal extends OriginalGame {
    public MedOriginal() {
        n = 3;
        mode = "Original > Medium";
        key = "MedOriginal";
    }
}
