package colorgame.drbradtech.com.colorgame;

import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Two players on one device: player 1 holds the bottom half, player 2 the top half turned to face
 * them, each with a 2x2 grid under one shared background colour. The first to tap a tile of that
 * colour scores, a wrong tap gives the point to the other player, and every point brings a new
 * background and new grids. The first to 10 wins and a new match starts from 0-0. It keeps
 * OriginalGame's window, background, pressed look and tiles, but runs no timer.
 */
public class Multiplayer extends OriginalGame {

    /**
     * Points by player: index 0 player 1, index 1 player 2.
     */
    public int[] score = new int[2];

    public Multiplayer() {
        layout = R.layout.multiplayer;
    }

    // Not a timed game: with no timer running, stop() never opens GameOver
    @Override
    public void timer() {
    }

    // Opens the menu when back is pressed
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Main.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    // Sets the tiles' listeners: keys 0-3 player 1's grid, 4-7 player 2's. A tile clicks and
    // shows the pressed look on DOWN, and on UP scores for its player if right, else for the other
    @Override
    public void sizeButtons() {
        int[] ids = {R.id.p1Tile0, R.id.p1Tile1, R.id.p1Tile2, R.id.p1Tile3, R.id.p2Tile0, R.id.p2Tile1, R.id.p2Tile2, R.id.p2Tile3};
        for (int i = 0; i < ids.length; i++) {
            final int player = i / 4;
            buttons.put(i, findViewById(ids[i]));
            buttons.get(i).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        press(v);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        score(bColor.get(v) == color ? player : 1 - player);
                    }
                    return false;
                }
            });
        }
        randomBackground();
    }

    // Gives player p the point; the tenth wins the match and the next starts from 0-0
    public void score(int p) {
        score[p]++;
        if (score[p] == 10) {
            Toast toast = new Toast(getApplicationContext());
            View tview = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast));
            TextView tv = (TextView) tview.findViewById(R.id.info);
            tv.setText("Player " + (p + 1) + " wins...");
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(tview);
            toast.show();
            score = new int[2];
        }
        ((TextView) findViewById(R.id.p1Points)).setText(String.format("%03d", score[0]));
        ((TextView) findViewById(R.id.p2Points)).setText(String.format("%03d", score[1]));
        randomBackground();
    }

    // Colours the status bar and both points views by palette index
    @Override
    public void colorViews(int r) {
        ((TextView) findViewById(R.id.p1Points)).setTextColor(getResources().getColor(TEXT[r]));
        ((TextView) findViewById(R.id.p2Points)).setTextColor(getResources().getColor(TEXT[r]));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(DARK[r]));
        }
    }

    // Gives every tile a random colour, at least one in each grid the background's
    @Override
    public void randomButton() {
        for (int first = 0; first < 8; first += 4) {
            colorUntilFound(Arrays.asList(buttons.get(first), buttons.get(first + 1), buttons.get(first + 2), buttons.get(first + 3)));
        }
    }
}
