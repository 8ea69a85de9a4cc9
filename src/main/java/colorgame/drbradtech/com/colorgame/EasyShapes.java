package colorgame.drbradtech.com.colorgame;

/**
 * Shapes > Easy: the original game on a 2x2 grid, its tiles squares or circles.
 */
public class EasyShapes extends OriginalGame {
    public EasyShapes() {
        n = 2;
        mode = "Shapes > Easy";
        key = "EasyShapes";
        circles = true;
    }
}
