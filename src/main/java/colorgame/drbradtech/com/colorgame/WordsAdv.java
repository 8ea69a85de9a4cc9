package colorgame.drbradtech.com.colorgame;

import android.view.View;
import android.widget.Button;

/**
 * Advanced > Words: the original game on a 4x4 grid of tiles carrying colour words; only the word
 * counts, not the tile's colour nor the text's.
 */
public class WordsAdv extends OriginalGame {
    public WordsAdv() {
        layout = R.layout.words_adv;
        n = 4;
        mode = "Advanced > Words";
        key = "AdvWords";
    }

    // Gives a tile the word of palette colour r on a random colour tile, written in a random
    // colour other than the tile's
    @Override
    public void setTile(View btn, int r) {
        int t = (int) (Math.random() * names.length);
        super.setTile(btn, t);
        ((Button) btn).setText(names[r]);
        ((Button) btn).setTextColor(getResources().getColor(light[(t + 1 + (int) (Math.random() * 8)) % 9]));
        bColor.put(btn, names[r]);
    }

    // The text colour and the word of the tile at key
    public int c(int key) {
        return ((Button) buttons.get(key)).getCurrentTextColor();
    }

    public String w(int key) {
        return ((Button) buttons.get(key)).getText().toString();
    }

    // Tiles bottom row first, words and their colours top row first, as bm4x4words takes them
    @Override
    public void picture() {
        bm4x4words.createPicture(bg(0), bg(1), bg(2), bg(3), bg(4), bg(5), bg(6), bg(7), bg(8), bg(9), bg(10), bg(11), bg(12), bg(13), bg(14), bg(15),
                c(12), c(13), c(14), c(15), c(8), c(9), c(10), c(11), c(4), c(5), c(6), c(7), c(0), c(1), c(2), c(3),
                w(12), w(13), w(14), w(15), w(8), w(9), w(10), w(11), w(4), w(5), w(6), w(7), w(0), w(1), w(2), w(3));
    }
}
