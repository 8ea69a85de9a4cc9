package colorgame.drbradtech.com.colorgame;

/**
 * Shapes > Medium: the original game on a 3x3 grid, its tiles squares or circles.
 */
public class MedShapes extends OriginalGame {
    public MedShapes() {
        n = 3;
        mode = "Shapes > Medium";
        key = "MedShapes";
        circles = true;
    }
}
