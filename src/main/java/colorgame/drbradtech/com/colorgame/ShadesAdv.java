package colorgame.drbradtech.com.colorgame;

import java.util.Arrays;

/**
 * Advanced > Shades: the original game on a 3x3 grid of the nine shades from black to white,
 * shuffled after every right tap, with red points and time.
 */
public class ShadesAdv extends OriginalGame {
    public ShadesAdv() {
        n = 3;
        mode = "Advanced > Shades";
        key = "AdvShades";
        shuffled = true;
        names = new String[]{"Black", "20", "40", "60", "80", "a0", "c0", "e0", "White"};
        // each shade as its tile: Black and White as pure black and white, not their games' backgrounds
        light = new int[]{android.R.color.black, R.color.shades20, R.color.shades40, R.color.shades60, R.color.shades80, R.color.shadesa0, R.color.shadesc0, R.color.shadese0, android.R.color.white};
        // the status bar as GameOver colours it: mostly the next lighter shade
        dark = new int[]{R.color.blackDark, R.color.shades40, R.color.shades60, R.color.shades80, R.color.shadesa0, R.color.shadesc0, R.color.shadese0, R.color.whiteLight, R.color.whiteDark};
        text = new int[9];
        Arrays.fill(text, R.color.redText);
        // no theme variants of the shade tiles
        tile = nogrid = grid = new int[]{R.drawable.black, R.drawable.shades20, R.drawable.shades40, R.drawable.shades60, R.drawable.shades80, R.drawable.shadesa0, R.drawable.shadesc0, R.drawable.shadese0, R.drawable.white};
    }

}
