package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * The original game on one fixed n x n grid: the player taps a tile of the background's colour,
 * each right tap recolours the grid, and a round with no point ends the game. EasyOriginal to
 * HardShapes only set the values below; the Memory and Advanced games override the rules they
 * change.
 */
public class OriginalGame extends Activity {

    // Colour names are compared with == here, in GameOver and in Main, so only these literals are
    // ever assigned. Every array below is indexed the same way.
    public static final String[] NAMES = {"Red", "Orange", "Yellow", "Green", "Cyan", "Blue", "Magenta", "White", "Black"};
    public static final int[] LIGHT = {R.color.redLight, R.color.orangeLight, R.color.yellowLight, R.color.greenLight, R.color.cyanLight, R.color.blueLight, R.color.magentaLight, R.color.whiteLight, R.color.blackLight};
    public static final int[] DARK = {R.color.redDark, R.color.orangeDark, R.color.yellowDark, R.color.greenDark, R.color.cyanDark, R.color.blueDark, R.color.magentaDark, R.color.whiteDark, R.color.blackDark};
    public static final int[] TEXT = {R.color.redText, R.color.orangeText, R.color.yellowText, R.color.greenText, R.color.cyanText, R.color.blueText, R.color.magentaText, R.color.whiteText, R.color.blackText};
    public static final int[] TILE = {R.drawable.red, R.drawable.orange, R.drawable.yellow, R.drawable.green, R.drawable.cyan, R.drawable.blue, R.drawable.magenta, R.drawable.white, R.drawable.black};
    public static final int[] NOGRID = {R.drawable.red_nogrid, R.drawable.orange_nogrid, R.drawable.yellow_nogrid, R.drawable.green_nogrid, R.drawable.cyan_nogrid, R.drawable.blue_nogrid, R.drawable.magenta_nogrid, R.drawable.white_nogrid, R.drawable.black_nogrid};
    public static final int[] GRID = {R.drawable.red_grid, R.drawable.orange_grid, R.drawable.yellow_grid, R.drawable.green_grid, R.drawable.cyan_grid, R.drawable.blue_grid, R.drawable.magenta_grid, R.drawable.white_grid, R.drawable.black_grid};
    public static final int[] CIRCLE = {R.drawable.red_circle, R.drawable.orange_circle, R.drawable.yellow_circle, R.drawable.green_circle, R.drawable.cyan_circle, R.drawable.blue_circle, R.drawable.magenta_circle, R.drawable.white_circle, R.drawable.black_circle};

    /**
     * The values each screen sets: the layout holding its grid, the grid's size, the mode name
     * GameOver shows, the preference key of the best score, and for Shapes, tiles drawn at random
     * as squares or circles, or for Memory and Shades each of the nine colours on one tile.
     */
    public int layout = R.layout.easy_sizer, n = 2;
    public String mode, key;
    public boolean circles, shuffled;
    /**
     * The palette backgrounds and tiles are drawn from. Shades swaps in its greys.
     */
    public String[] names = NAMES;
    public int[] light = LIGHT, dark = DARK, text = TEXT, tile = TILE, nogrid = NOGRID, grid = GRID;

    /**
     * Tiles by key: key 0 is the bottom left tile and keys fill each row left to right from the
     * bottom row up, the order the bm* classes draw them in.
     */
    public HashMap<Integer, View> buttons = new HashMap<Integer, View>();
    public HashMap<View, String> bColor = new HashMap<View, String>();
    public String color;
    /**
     * time and otime count 20 ms ticks; opoints holds the score at the end of the last round.
     */
    public int points = 0, opoints = 0, time = 300, otime = 300;
    /**
     * Polled by the timer thread, and cleared by the first stop() (or when the screen is destroyed)
     * so a later one does nothing.
     */
    public boolean timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            setTaskDescription(new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark)));
        } else {
            // requestFeature must come before setContentView
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(layout);
        timer();
        sizeButtons();
    }

    // Ends the game when back is pressed
    @Override
    public void onBackPressed() {
        stop();
    }

    // A screen destroyed without stop() (turned, or closed by the system) ends its timer thread,
    // which would otherwise end the game later from the old screen.
    @Override
    protected void onDestroy() {
        timer = false;
        super.onDestroy();
    }

    // Counts down once the first point is scored, each tick handled on the UI thread
    public void timer() {
        timer = true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (timer) {
                        Thread.sleep(20);
                        if (points > 0) {
                            time--;
                            findViewById(R.id.time).post(new Runnable() {
                                public void run() {
                                    tick();
                                }
                            });
                        }
                    }
                } catch (Exception e) {}
            }
        }).start();
    }

    // A round that runs out with a point scored starts a shorter one on a new background, one
    // with none ends the game; the views flash gray over the last 80 ticks
    public void tick() {
        if (time < 1) {
            if (points > opoints) {
                opoints = points;
                if (otime > 75) {
                    otime = otime / 20 * 19;
                }
                time = otime;
                randomBackground();
            } else {
                stop();
                return;
            }
        }
        if (time == 80 || time == 40) {
            colorViews(-1);
        } else if (time == 60 || time == 20) {
            colorViews(Arrays.asList(names).indexOf(color));
        }
        ((TextView) findViewById(R.id.time)).setText(String.format("%03d", time));
    }

    // The keys of the tiles this game uses: the whole grid
    public int[] keys() {
        int[] keys = new int[n * n];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = i;
        }
        return keys;
    }

    // The grid's tile of key i: the layout's ids run imageNButton, imageNButton1, imageNButton2 ...
    public View gridTile(int i) {
        return findViewById(getResources().getIdentifier("image" + n + "Button" + (i == 0 ? "" : "" + i), "id", getPackageName()));
    }

    // Sizes every tile square and spanning the screen width, so hidden ones keep their places,
    // then shows this game's tiles and sets their listeners
    public void sizeButtons() {
        int side = getWindowManager().getDefaultDisplay().getWidth() / n;
        for (int i = 0; i < n * n; i++) {
            View v = gridTile(i);
            v.getLayoutParams().width = side;
            v.getLayoutParams().height = side;
        }
        for (int i : keys()) {
            final View btn = gridTile(i);
            buttons.put(i, btn);
            btn.setVisibility(View.VISIBLE);
            btn.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        down(v);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        up(v);
                    }
                    return false;
                }
            });
        }
        randomBackground();
    }

    // A right tile, or any tile once scoring has begun, clicks and shows the pressed look
    public void down(View v) {
        if (bColor.get(v) == color || points > 0) {
            press(v);
        }
    }

    // Releases a click's player once it has played, so players don't pile up over a game
    public static void releaseWhenPlayed(MediaPlayer mp) {
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
    }

    public void press(View v) {
        SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
        if (sharedPref.getInt("Sounds", 1) == 1) {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.click);
            releaseWhenPlayed(mp);
            mp.start();
        }
        if (Boolean.TRUE.equals(v.getTag())) {
            v.setBackgroundResource(R.drawable.gray_circle);
        } else if (sharedPref.getInt("Themes", 1) == 1) {
            v.setBackgroundResource(R.drawable.gray);
        } else {
            v.setBackgroundResource(R.drawable.gray_nogrid);
        }
    }

    // A right tile scores and recolours the grid; a wrong one ends the game once scoring has begun
    public void up(View v) {
        if (bColor.get(v) == color) {
            points++;
            ((TextView) findViewById(R.id.points)).setText(String.format("%03d", points));
            randomButton();
        } else if (points > 0) {
            stop();
        }
    }

    // Colours the status bar and the points and time views by palette index, or gray for -1
    public void colorViews(int r) {
        TextView p = (TextView) findViewById(R.id.points);
        TextView t = (TextView) findViewById(R.id.time);
        int textColor = getResources().getColor(r < 0 ? R.color.grayText : text[r]);
        p.setTextColor(textColor);
        t.setTextColor(textColor);
        p.setBackgroundResource(r < 0 ? R.drawable.gray : tile[r]);
        t.setBackgroundResource(r < 0 ? R.drawable.gray : tile[r]);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(r < 0 ? R.color.grayDark : dark[r]));
        }
    }

    // Changes the background to a new colour, never the same twice running, then the tiles
    public void randomBackground() {
        int r;
        do {
            r = (int) (Math.random() * names.length);
        } while (names[r] == color);
        color = names[r];
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(light[r]));
        colorViews(r);
        randomButton();
    }

    // Gives every tile a random colour, at least one of them the background's, or shuffles the
    // nine colours onto the nine tiles
    public void randomButton() {
        if (shuffled) {
            ArrayList<Integer> r = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8));
            Collections.shuffle(r);
            for (int i = 0; i < 9; i++) {
                setTile(buttons.get(i), r.get(i));
            }
            return;
        }
        colorUntilFound(buttons.values());
    }

    // Gives the tiles random colours until at least one of them is the background's
    public void colorUntilFound(Collection<View> tiles) {
        boolean found = false;
        while (!found) {
            for (View btn : tiles) {
                int r = (int) (Math.random() * names.length);
                setTile(btn, r);
                found |= bColor.get(btn) == color;
            }
        }
    }

    // Draws a tile in palette colour r after the theme (1 plain, 2 no grid, else grid), or for
    // Shapes at random as that colour's circle
    public void setTile(View btn, int r) {
        int themes = getSharedPreferences("ColorGame", MODE_PRIVATE).getInt("Themes", 1);
        boolean round = circles && Math.random() < 0.5;
        btn.setTag(round);
        btn.setBackgroundResource(round ? CIRCLE[r] : themes == 1 ? tile[r] : themes == 2 ? nogrid[r] : grid[r]);
        bColor.put(btn, names[r]);
    }

    public Drawable bg(int key) {
        return buttons.get(key).getBackground();
    }

    // Draws the grid on screen into GameOver.bitmap
    public void picture() {
        if (n == 2) {
            bm2x2.createPicture(bg(0), bg(1), bg(2), bg(3));
        } else if (n == 3) {
            bm3x3.createPicture(bg(0), bg(1), bg(2), bg(3), bg(4), bg(5), bg(6), bg(7), bg(8));
        } else {
            bm4x4.createPicture(bg(0), bg(1), bg(2), bg(3), bg(4), bg(5), bg(6), bg(7), bg(8), bg(9), bg(10), bg(11), bg(12), bg(13), bg(14), bg(15));
        }
    }

    // Leaves the game: stores the best score and opens the game over screen, once
    public void stop() {
        if (!timer) {
            return;
        }
        timer = false;
        picture();
        SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
        if (sharedPref.getInt(key, 1) < points) {
            sharedPref.edit().putInt(key, points).apply();
        }
        GameOver.gamemode = mode;
        GameOver.color = color;
        GameOver.points = "" + points;
        GameOver.highPoints = "" + sharedPref.getInt(key, 1);
        startActivity(new Intent(getApplicationContext(), GameOver.class));
        finish();
    }
}
