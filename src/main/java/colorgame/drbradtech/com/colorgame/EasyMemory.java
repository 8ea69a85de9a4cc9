package colorgame.drbradtech.com.colorgame;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Memory > Regular: the nine colours shuffled on a 3x3 grid with no countdown. Each round adds a
 * random tile to a sequence and shows the whole sequence, then the player taps it in order; a
 * whole sequence scores, a wrong tile ends the game. HardMemory takes it in reverse.
 */
public class EasyMemory extends OriginalGame {
    public boolean reverse;
    /**
     * The sequence by key; taps are ignored while it is shown, and time counts the taps left in
     * the round.
     */
    public ArrayList<Integer> sequence = new ArrayList<Integer>();
    public boolean showing;
    public Handler handler = new Handler(Looper.getMainLooper());

    public EasyMemory() {
        n = 3;
        mode = "Memory > Regular";
        key = "MemoryRegular";
        shuffled = true;
    }

    // No timer thread; timer still guards stop()
    @Override
    public void timer() {
        timer = true;
    }

    @Override
    public void sizeButtons() {
        super.sizeButtons();
        round();
    }


    // Adds a random tile to the sequence and shows it
    public void round() {
        sequence.add((int) (Math.random() * 9));
        time = sequence.size();
        ((TextView) findViewById(R.id.time)).setText(String.format("%03d", time));
        show(0);
    }

    // Even steps turn the sequence's next tile gray for half a second, odd ones give its colour back
    public void show(final int s) {
        showing = s < sequence.size() * 2;
        if (showing) {
            View btn = buttons.get(sequence.get(s / 2));
            if (s % 2 == 0) {
                btn.setBackgroundResource(R.drawable.gray);
            } else {
                restore(btn);
            }
            handler.postDelayed(new Runnable() {
                public void run() {
                    show(s + 1);
                }
            }, s % 2 == 0 ? 500 : 100);
        }
    }

    public void restore(View v) {
        setTile(v, Arrays.asList(names).indexOf(bColor.get(v)));
    }

    @Override
    public void down(View v) {
        if (!showing) {
            press(v);
        }
    }

    // The sequence's next tile (from its end in reverse) counts down the round and the last one
    // scores and starts the next round; any other tile ends the game
    @Override
    public void up(View v) {
        if (showing) {
            return;
        }
        restore(v);
        if (v != buttons.get(sequence.get(reverse ? time - 1 : sequence.size() - time))) {
            stop();
            return;
        }
        time--;
        ((TextView) findViewById(R.id.time)).setText(String.format("%03d", time));
        if (time == 0) {
            points++;
            ((TextView) findViewById(R.id.points)).setText(String.format("%03d", points));
            round();
        }
    }
}
