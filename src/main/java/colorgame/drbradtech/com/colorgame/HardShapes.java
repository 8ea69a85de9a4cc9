package colorgame.drbradtech.com.colorgame;

/**
 * Shapes > Hard: the original game on a 4x4 grid, its tiles squares or circles.
 */
public class HardShapes extends OriginalGame {
    public HardShapes() {
        n = 4;
        mode = "Shapes > Hard";
        key = "HardShapes";
        circles = true;
    }
}
