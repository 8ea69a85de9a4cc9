package colorgame.drbradtech.com.colorgame;

import java.util.Arrays;

/**
 * Advanced > Rotator: the original game on the outer ring of the 5x5 grid, whose colours move
 * one place clockwise every 25 ticks.
 */
public class RotatorAdv extends OriginalGame {
    // The ring's keys clockwise on screen, from the top left corner
    public static final int[] RING = {20, 21, 22, 23, 24, 19, 14, 9, 4, 3, 2, 1, 0, 5, 10, 15};

    public RotatorAdv() {
        layout = R.layout.med_sizer;
        n = 5;
        mode = "Advanced > Rotator";
        key = "AdvRotator";
    }

    @Override
    public int[] keys() {
        return RING;
    }

    // Every 25 ticks each ring tile takes the colour of the one before it clockwise
    @Override
    public void tick() {
        super.tick();
        if (timer && time % 25 == 0) {
            int[] r = new int[RING.length];
            for (int i = 0; i < r.length; i++) {
                r[i] = Arrays.asList(names).indexOf(bColor.get(buttons.get(RING[i])));
            }
            for (int i = 0; i < r.length; i++) {
                setTile(buttons.get(RING[(i + 1) % r.length]), r[i]);
            }
        }
    }

    @Override
    public void picture() {
        bm5x5rotator.createPicture(bg(0), bg(1), bg(2), bg(3), bg(4), bg(5), bg(9), bg(10), bg(14), bg(15), bg(19), bg(20), bg(21), bg(22), bg(23), bg(24));
    }
}
