/*
 * Runs a timed tile-tapping game: the player must press every tile whose color matches a randomly
 * chosen screen color, on a grid that switches at random between 2x2, 3x3, 4x4 and 5x5. All 54
 * tiles exist in the layout at once, and sizeButtons registers them in one map keyed by position.
 * randomBackground picks the target color, randomSize shows one block of tiles, and randomButton
 * paints the visible tiles and counts the matches into cfound. Touch handlers on the UI thread
 * score hits and deal a new grid once cfound reaches zero, while a background thread counts time
 * down after the first point. stop() ends the game by saving the best score, filling GameOver's
 * fields and opening that screen.
 */
package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The fields below are shared between the UI thread (touch handlers, posted ticks) and the timer
 * thread, which reads timer and points and decrements time.
 */
public class HardSizer extends Activity {
    /**
     * Maps grid position 0..53 to its tile: 0-3 form the 2x2 block, 4-12 the 3x3, 13-28 the 4x4
     * and 29-53 the 5x5. Every loop and every index range in this class depends on this numbering.
     */
    public HashMap<Integer,ImageButton> buttons=new HashMap<>();
    /**
     * Color name last painted on each tile by randomButton; touch handlers compare it with color
     * to decide hit or miss.
     */
    public HashMap<ImageButton,String> bColor=new HashMap<>();
    /**
     * Target color name set by randomBackground; it stays null until the first call.
     */
    public String color;
    /**
     * Keeps the timer thread's loop alive; stop() and onDestroy clear it, and stop() also uses it
     * as a one-shot guard.
     */
    public boolean timer;
    public int points=0;
    /**
     * Score at the end of the last round whose countdown ran out; a round that ends with no gain
     * over this value ends the game.
     */
    public int opoints=0;
    /**
     * Ticks left in the current round, decremented about every 20 ms, so 300 ticks last a little
     * over 6 seconds.
     */
    public int time=300;
    /**
     * Round length that time is reset to; it shrinks after each successful round until it is 75 or
     * less.
     */
    public int otime=300;
    /**
     * Index of the visible block (0 = 2x2 ... 3 = 5x5). It starts at 10, which matches no block,
     * so randomSize's first draw is always accepted.
     */
    public int size=10;
    /**
     * Number of tiles in the current grid that still show the target color and are enabled;
     * reaching zero deals a new grid.
     */
    public int cfound=0;

    /**
     * Window styling runs before super.onCreate and setContentView because requestFeature must be
     * called before content is set. The timer thread starts before the tiles exist, but it does
     * nothing until points is above zero.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Icon bitmap used only for the recent-apps task description on API 21 and up.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Gives the task in the recent-apps list a fixed label, the icon and the dark gray
            // color.
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark));
            setTaskDescription(td);
        }
        else {
            // Older versions cannot color the status bar, so the activity drops the title and goes
            // full screen instead.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hard_sizer);
        timer();
        // sizeButtons ends by calling randomBackground, so the first color and grid are dealt
        // before the first frame is touched.
        sizeButtons();
    }

    /**
     * Back does not simply close the screen: it ends the game through stop(), which records the
     * score and opens the game over screen.
     */
    @Override
    public void onBackPressed() {
        stop();
    }

    // A screen destroyed without stop() (turned, or closed by the system) ends its timer thread,
    // which would otherwise end the game later from the old screen.
    @Override
    protected void onDestroy() {
        timer=false;
        super.onDestroy();
    }

    /**
     * Starts a worker thread that ticks every 20 ms and posts the display and round logic for each
     * tick to the UI thread through the time label. Example: with points at 3 and time going from
     * 1 to 0, the posted check sees time<1; if opoints was 2, the round succeeds, otime drops from
     * 300 to 285, and a new color and grid are dealt.
     */
    public void timer() {
        // Set before the thread starts so the loop condition is already true on its first check.
        timer=true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The loop exits after timer is cleared, at the latest one 20 ms sleep later;
                    // an interruption or any other exception also ends it quietly through the
                    // empty catch.
                    while (timer) {
                        Thread.sleep(20);
                        // Before the first correct tap points is 0, so the clock does not run and
                        // the player can take as long as needed to find the first tile.
                        if(points>0) {
                            // Decremented on the worker thread; the UI-thread code below reads the
                            // value when it runs, which may already be lower than at the time of
                            // posting.
                            time--;
                            // The views are looked up again on every tick and captured for the
                            // posted runnable.
                            final TextView p = (TextView) findViewById(R.id.points);
                            final TextView t = (TextView) findViewById(R.id.time);
                            t.post(new Runnable() {
                                public void run() {
                                    // Round end. The player must have scored at least once since
                                    // the last time-out, or the game stops.
                                    if(time<1) {
                                        if(points>opoints) {
                                            opoints=points;
                                            // Integer division makes each cut roughly 5%: 300
                                            // becomes 15*19 = 285, then 266, 247, 228, 209, 190,
                                            // 171, 152, 133, 114, 95, 76 and finally 3*19 = 57,
                                            // after which the condition fails and the length stays
                                            // at 57.
                                            if(otime>75)
                                                otime=(otime/20)*19;
                                            // The new round starts at full length, and
                                            // randomBackground deals a fresh color and grid even
                                            // if tiles of the old color were left.
                                            time=otime;
                                            randomBackground();
                                        }
                                        else
                                            stop();
                                    }
                                    // Warning flash near the end of a round: at 80 and 40 ticks
                                    // the labels and status bar turn gray, and at 60 and 20 the
                                    // branch below restores the colors of the current target,
                                    // giving two gray blinks.
                                    if(time==80||time==40) {
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
                                        p.setTextColor(getResources().getColor(R.color.grayText));
                                        t.setTextColor(getResources().getColor(R.color.grayText));
                                        p.setBackgroundResource(R.drawable.gray);
                                        t.setBackgroundResource(R.drawable.gray);
                                    }
                                    else if(time==60||time==20) {
                                        // Restores the label drawables and status bar color for
                                        // the current target color, using the same resources as
                                        // randomBackground.
                                        if(color=="Red") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.redDark));
                                            p.setTextColor(getResources().getColor(R.color.redText));
                                            t.setTextColor(getResources().getColor(R.color.redText));
                                            p.setBackgroundResource(R.drawable.red);
                                            t.setBackgroundResource(R.drawable.red);
                                        } else if(color=="Orange") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDark));
                                            p.setTextColor(getResources().getColor(R.color.orangeText));
                                            t.setTextColor(getResources().getColor(R.color.orangeText));
                                            p.setBackgroundResource(R.drawable.orange);
                                            t.setBackgroundResource(R.drawable.orange);
                                        } else if(color=="Yellow") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.yellowDark));
                                            p.setTextColor(getResources().getColor(R.color.yellowText));
                                            t.setTextColor(getResources().getColor(R.color.yellowText));
                                            p.setBackgroundResource(R.drawable.yellow);
                                            t.setBackgroundResource(R.drawable.yellow);
                                        } else if(color=="Green") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.greenDark));
                                            p.setTextColor(getResources().getColor(R.color.greenText));
                                            t.setTextColor(getResources().getColor(R.color.greenText));
                                            p.setBackgroundResource(R.drawable.green);
                                            t.setBackgroundResource(R.drawable.green);
                                        } else if(color=="Cyan") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.cyanDark));
                                            p.setTextColor(getResources().getColor(R.color.cyanText));
                                            t.setTextColor(getResources().getColor(R.color.cyanText));
                                            p.setBackgroundResource(R.drawable.cyan);
                                            t.setBackgroundResource(R.drawable.cyan);
                                        } else if(color=="Blue") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.blueDark));
                                            p.setTextColor(getResources().getColor(R.color.blueText));
                                            t.setTextColor(getResources().getColor(R.color.blueText));
                                            p.setBackgroundResource(R.drawable.blue);
                                            t.setBackgroundResource(R.drawable.blue);
                                        } else if(color=="Magenta") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.magentaDark));
                                            p.setTextColor(getResources().getColor(R.color.magentaText));
                                            t.setTextColor(getResources().getColor(R.color.magentaText));
                                            p.setBackgroundResource(R.drawable.magenta);
                                            t.setBackgroundResource(R.drawable.magenta);
                                        } else if(color=="White") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteDark));
                                            p.setTextColor(getResources().getColor(R.color.whiteText));
                                            t.setTextColor(getResources().getColor(R.color.whiteText));
                                            p.setBackgroundResource(R.drawable.white);
                                            t.setBackgroundResource(R.drawable.white);
                                        } else if(color=="Black") {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.blackDark));
                                            p.setTextColor(getResources().getColor(R.color.blackText));
                                            t.setTextColor(getResources().getColor(R.color.blackText));
                                            p.setBackgroundResource(R.drawable.black);
                                            t.setBackgroundResource(R.drawable.black);
                                        }
                                    }
                                    // Pads the remaining ticks to three digits, e.g. 57 shows as
                                    // "057" and 5 as "005".
                                    if(time<10)
                                        t.setText("00"+time);
                                    else if(time<100)
                                        t.setText("0"+time);
                                    else
                                        t.setText(""+time);
                                }
                            });
                        }
                    }
                }
                catch (Exception ignored){}
            }
        }).start();
    }

    /**
     * Collects all 54 tiles into buttons, sizes each block to the screen width, attaches the
     * shared touch logic, and finally deals the first round. Example: on a 1080-pixel-wide display
     * the tiles are 540, 360, 270 and 216 pixels square for the 2x2, 3x3, 4x4 and 5x5 blocks.
     */
    public void sizeButtons() {
        final ImageButton b2x2=(ImageButton) findViewById(R.id.image2Button);
        final ImageButton b2x21=(ImageButton) findViewById(R.id.image2Button1);
        final ImageButton b2x22=(ImageButton) findViewById(R.id.image2Button2);
        final ImageButton b2x23=(ImageButton) findViewById(R.id.image2Button3);
        // The 2x2 block takes keys 0 to 3.
        buttons.put(0,b2x2);
        buttons.put(1,b2x21);
        buttons.put(2,b2x22);
        buttons.put(3,b2x23);
        // The 3x3 block takes keys 4 to 12.
        final ImageButton b3x3=(ImageButton) findViewById(R.id.image3Button);
        final ImageButton b3x31=(ImageButton) findViewById(R.id.image3Button1);
        final ImageButton b3x32=(ImageButton) findViewById(R.id.image3Button2);
        final ImageButton b3x33=(ImageButton) findViewById(R.id.image3Button3);
        final ImageButton b3x34=(ImageButton) findViewById(R.id.image3Button4);
        final ImageButton b3x35=(ImageButton) findViewById(R.id.image3Button5);
        final ImageButton b3x36=(ImageButton) findViewById(R.id.image3Button6);
        final ImageButton b3x37=(ImageButton) findViewById(R.id.image3Button7);
        final ImageButton b3x38=(ImageButton) findViewById(R.id.image3Button8);
        buttons.put(4,b3x3);
        buttons.put(5,b3x31);
        buttons.put(6,b3x32);
        buttons.put(7,b3x33);
        buttons.put(8,b3x34);
        buttons.put(9,b3x35);
        buttons.put(10,b3x36);
        buttons.put(11,b3x37);
        buttons.put(12,b3x38);
        // The 4x4 block takes keys 13 to 28.
        final ImageButton b4x4=(ImageButton) findViewById(R.id.image4Button);
        final ImageButton b4x41=(ImageButton) findViewById(R.id.image4Button1);
        final ImageButton b4x42=(ImageButton) findViewById(R.id.image4Button2);
        final ImageButton b4x43=(ImageButton) findViewById(R.id.image4Button3);
        final ImageButton b4x44=(ImageButton) findViewById(R.id.image4Button4);
        final ImageButton b4x45=(ImageButton) findViewById(R.id.image4Button5);
        final ImageButton b4x46=(ImageButton) findViewById(R.id.image4Button6);
        final ImageButton b4x47=(ImageButton) findViewById(R.id.image4Button7);
        final ImageButton b4x48=(ImageButton) findViewById(R.id.image4Button8);
        final ImageButton b4x49=(ImageButton) findViewById(R.id.image4Button9);
        final ImageButton b4x410=(ImageButton) findViewById(R.id.image4Button10);
        final ImageButton b4x411=(ImageButton) findViewById(R.id.image4Button11);
        final ImageButton b4x412=(ImageButton) findViewById(R.id.image4Button12);
        final ImageButton b4x413=(ImageButton) findViewById(R.id.image4Button13);
        final ImageButton b4x414=(ImageButton) findViewById(R.id.image4Button14);
        final ImageButton b4x415=(ImageButton) findViewById(R.id.image4Button15);
        buttons.put(13,b4x4);
        buttons.put(14,b4x41);
        buttons.put(15,b4x42);
        buttons.put(16,b4x43);
        buttons.put(17,b4x44);
        buttons.put(18,b4x45);
        buttons.put(19,b4x46);
        buttons.put(20,b4x47);
        buttons.put(21,b4x48);
        buttons.put(22,b4x49);
        buttons.put(23,b4x410);
        buttons.put(24,b4x411);
        buttons.put(25,b4x412);
        buttons.put(26,b4x413);
        buttons.put(27,b4x414);
        buttons.put(28,b4x415);
        // The 5x5 block takes keys 29 to 53.
        final ImageButton b5x5=(ImageButton) findViewById(R.id.image5Button);
        final ImageButton b5x51=(ImageButton) findViewById(R.id.image5Button1);
        final ImageButton b5x52=(ImageButton) findViewById(R.id.image5Button2);
        final ImageButton b5x53=(ImageButton) findViewById(R.id.image5Button3);
        final ImageButton b5x54=(ImageButton) findViewById(R.id.image5Button4);
        final ImageButton b5x55=(ImageButton) findViewById(R.id.image5Button5);
        final ImageButton b5x56=(ImageButton) findViewById(R.id.image5Button6);
        final ImageButton b5x57=(ImageButton) findViewById(R.id.image5Button7);
        final ImageButton b5x58=(ImageButton) findViewById(R.id.image5Button8);
        final ImageButton b5x59=(ImageButton) findViewById(R.id.image5Button9);
        final ImageButton b5x510=(ImageButton) findViewById(R.id.image5Button10);
        final ImageButton b5x511=(ImageButton) findViewById(R.id.image5Button11);
        final ImageButton b5x512=(ImageButton) findViewById(R.id.image5Button12);
        final ImageButton b5x513=(ImageButton) findViewById(R.id.image5Button13);
        final ImageButton b5x514=(ImageButton) findViewById(R.id.image5Button14);
        final ImageButton b5x515=(ImageButton) findViewById(R.id.image5Button15);
        final ImageButton b5x516=(ImageButton) findViewById(R.id.image5Button16);
        final ImageButton b5x517=(ImageButton) findViewById(R.id.image5Button17);
        final ImageButton b5x518=(ImageButton) findViewById(R.id.image5Button18);
        final ImageButton b5x519=(ImageButton) findViewById(R.id.image5Button19);
        final ImageButton b5x520=(ImageButton) findViewById(R.id.image5Button20);
        final ImageButton b5x521=(ImageButton) findViewById(R.id.image5Button21);
        final ImageButton b5x522=(ImageButton) findViewById(R.id.image5Button22);
        final ImageButton b5x523=(ImageButton) findViewById(R.id.image5Button23);
        final ImageButton b5x524=(ImageButton) findViewById(R.id.image5Button24);
        buttons.put(29,b5x5);
        buttons.put(30,b5x51);
        buttons.put(31,b5x52);
        buttons.put(32,b5x53);
        buttons.put(33,b5x54);
        buttons.put(34,b5x55);
        buttons.put(35,b5x56);
        buttons.put(36,b5x57);
        buttons.put(37,b5x58);
        buttons.put(38,b5x59);
        buttons.put(39,b5x510);
        buttons.put(40,b5x511);
        buttons.put(41,b5x512);
        buttons.put(42,b5x513);
        buttons.put(43,b5x514);
        buttons.put(44,b5x515);
        buttons.put(45,b5x516);
        buttons.put(46,b5x517);
        buttons.put(47,b5x518);
        buttons.put(48,b5x519);
        buttons.put(49,b5x520);
        buttons.put(50,b5x521);
        buttons.put(51,b5x522);
        buttons.put(52,b5x523);
        buttons.put(53,b5x524);
        // Walks keys 0..53 in order; buttons.get(i) relies on the keys being contiguous from 0.
        for (int i=0;i<buttons.size();i++){
            final ImageButton btn= buttons.get(i);
            // The key range picks the divisor, so every tile in a block gets a square side of
            // screen width divided by that block's column count.
            if(i<4) {
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth() / 2);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth() / 2);
            } else if(i>3&&i<13) {
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth() / 3);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth() / 3);
            } else if(i>12&&i<29) {
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 4);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 4);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth() / 4);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth() / 4);
            } else {
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 5);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 5);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth() / 5);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth() / 5);
            }
            // One listener per tile. DOWN gives feedback and UP scores or ends the game; btn is
            // captured so UP can disable the exact tile.
            btn.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent e) {
                    // Press feedback: a click sound and a gray tile, shown for correct tiles and,
                    // once the game has started, for any tile.
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        // Before the first point a wrong tile gets no feedback at all, so misses
                        // cannot end a game that has not started.
                        if(bColor.get(v)==color||points>0) {
                            // The "Sounds" and "Themes" settings default to 1 when unset, so sound
                            // is on and the gridded gray tile is used unless changed.
                            SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
                            if(sharedPref.getInt("Sounds",1)==1) {
                                // A new player is created per press and handed to
                                // OriginalGame.releaseWhenPlayed before it starts.
                                MediaPlayer mp = MediaPlayer.create(HardSizer.this, R.raw.click);
                                OriginalGame.releaseWhenPlayed(mp);
                                mp.start();
                            }
                            // Theme 1 uses the gridded gray; every other theme uses the grid-free
                            // gray.
                            if(sharedPref.getInt("Themes",1)==1)
                                v.setBackgroundResource(R.drawable.gray);
                            else
                                v.setBackgroundResource(R.drawable.gray_nogrid);

                        }
                    } else if (e.getAction() == MotionEvent.ACTION_UP) {
                        // On release a matching tile scores; a non-matching one ends the game only
                        // after the first point.
                        if(bColor.get(v)==color) {
                            points++;
                            final TextView p = (TextView) findViewById(R.id.points);
                            // One fewer target tile left in this grid.
                            cfound--;
                            // Disabled views do not pass touches to their OnTouchListener, so a
                            // found tile cannot be scored twice; randomButton enables it again for
                            // the next grid.
                            btn.setEnabled(false);
                            // The last target tile found deals a new grid size and tile colors but
                            // keeps the target color and the running clock.
                            if(cfound==0)
                                randomSize();
                            // Pads the score to three digits, e.g. 7 shows as "007" and 42 as
                            // "042".
                            if(points<10)
                                p.setText("00"+ points);
                            else if(points<100)
                                p.setText("0" + points);
                            else
                                p.setText(""+ points);
                        } else if(points>0) {
                            // Any wrong tile after the first point ends the game at once.
                            stop();
                        }
                    }
                    // Not consuming the event lets the button's own touch handling run as well.
                    return false;
                }
            });
        }
        // The first deal happens only after every tile has its size and listener.
        randomBackground();
    }

    /**
     * Draws one of nine colors at random and applies it to the window background, both labels and,
     * on API 21 and up, the status bar; the name ends up in color. It then deals a grid through
     * randomSize.
     */
    public void randomBackground() {
        String newColor="";
        // Math.random() is below 1, so r is 0..8 and exactly one branch below matches.
        int r= (int) (Math.random()*9);
        final TextView p = (TextView) findViewById(R.id.points);
        final TextView t = (TextView) findViewById(R.id.time);
        if (r==0) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.redLight));
            p.setTextColor(getResources().getColor(R.color.redText));
            t.setTextColor(getResources().getColor(R.color.redText));
            p.setBackgroundResource(R.drawable.red);
            t.setBackgroundResource(R.drawable.red);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.redDark));
            newColor="Red";
        } else if (r==1) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.orangeLight));
            p.setTextColor(getResources().getColor(R.color.orangeText));
            t.setTextColor(getResources().getColor(R.color.orangeText));
            p.setBackgroundResource(R.drawable.orange);
            t.setBackgroundResource(R.drawable.orange);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDark));
            newColor="Orange";
        } else if (r==2) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.yellowLight));
            p.setTextColor(getResources().getColor(R.color.yellowText));
            t.setTextColor(getResources().getColor(R.color.yellowText));
            p.setBackgroundResource(R.drawable.yellow);
            t.setBackgroundResource(R.drawable.yellow);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.yellowDark));
            newColor="Yellow";
        } else if (r==3) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.greenLight));
            p.setTextColor(getResources().getColor(R.color.greenText));
            t.setTextColor(getResources().getColor(R.color.greenText));
            p.setBackgroundResource(R.drawable.green);
            t.setBackgroundResource(R.drawable.green);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.greenDark));
            newColor="Green";
        } else if (r==4) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.cyanLight));
            p.setTextColor(getResources().getColor(R.color.cyanText));
            t.setTextColor(getResources().getColor(R.color.cyanText));
            p.setBackgroundResource(R.drawable.cyan);
            t.setBackgroundResource(R.drawable.cyan);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.cyanDark));
            newColor="Cyan";
        } else if (r==5) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blueLight));
            p.setTextColor(getResources().getColor(R.color.blueText));
            t.setTextColor(getResources().getColor(R.color.blueText));
            p.setBackgroundResource(R.drawable.blue);
            t.setBackgroundResource(R.drawable.blue);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.blueDark));
            newColor="Blue";
        } else if (r==6) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.magentaLight));
            p.setTextColor(getResources().getColor(R.color.magentaText));
            t.setTextColor(getResources().getColor(R.color.magentaText));
            p.setBackgroundResource(R.drawable.magenta);
            t.setBackgroundResource(R.drawable.magenta);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.magentaDark));
            newColor="Magenta";
        } else if (r==7) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.whiteLight));
            p.setTextColor(getResources().getColor(R.color.whiteText));
            t.setTextColor(getResources().getColor(R.color.whiteText));
            p.setBackgroundResource(R.drawable.white);
            t.setBackgroundResource(R.drawable.white);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteDark));
            newColor="White";
        } else if (r==8) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blackLight));
            p.setTextColor(getResources().getColor(R.color.blackText));
            t.setTextColor(getResources().getColor(R.color.blackText));
            p.setBackgroundResource(R.drawable.black);
            t.setBackgroundResource(R.drawable.black);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.blackDark));
            newColor="Black";
        }
        // The new color is drawn again until it differs from the current one, so every round
        // changes the target. On the first call color is null and newColor never is, so the first
        // pick is always kept.
        if(newColor==color)
            randomBackground();
        else {
            // Stored only after it differs, so color changes once per call chain.
            color=newColor;
            // A new color always brings a new grid size and fresh tile colors.
            randomSize();
        }
    }

    /**
     * Picks a block index 0..3 that differs from the current one, shows only that block, and
     * paints it. Example: if size is 2 (4x4), a draw of 2 is rejected and redrawn, while a draw of
     * 0 hides keys 4..53 and shows keys 0..3.
     */
    public void randomSize() {
        // Each draw has a 3 in 4 chance of differing from the current block, so the recursion
        // usually ends within a few calls.
        int r= (int) (Math.random()*4);
        if(r!=size) {
            size=r;
            // Every tile is hidden first, and only the chosen block's key range is made visible
            // again.
            for (int i=0;i<buttons.size();i++){
                ImageButton btn= buttons.get(i);
                btn.setVisibility(View.INVISIBLE);
                if(i<4&&r==0)
                    btn.setVisibility(View.VISIBLE);
                else if(i>3&&i<13&&r==1)
                    btn.setVisibility(View.VISIBLE);
                else if(i>12&&i<29&&r==2)
                    btn.setVisibility(View.VISIBLE);
                else if(i>28&&r==3)
                    btn.setVisibility(View.VISIBLE);
            }
            // Colors are dealt only after visibility is set, because randomButton paints visible
            // tiles only.
            randomButton();
        } else
            randomSize();
    }
    
    /**
     * Paints every visible tile with one of nine random colors in the current theme, records each
     * name in bColor, and counts those equal to the target into cfound. If none match, it deals
     * again, so every grid it leaves has at least one target tile. Example: for 2x2 the chance
     * that no tile matches is (8/9)^4, about 0.62, so redraws are common; for 5x5 it is about
     * 0.05.
     */
    public void randomButton() {
        // Reset here because found tiles may remain from the previous grid when a round times out.
        cfound=0;
        for (int i=0;i<buttons.size();i++){
            ImageButton  btn=buttons.get(i);
            // Drawn for every tile, visible or not; only visible tiles use it.
            int r= (int) (Math.random()*9);
            // All tiles are re-enabled, including those disabled when found in an earlier grid.
            btn.setEnabled(true);
            if(btn.getVisibility()==View.VISIBLE) {
                // Theme 1 (also the default) uses the plain drawables, 2 the no-grid ones, and any
                // other value the grid ones.
                SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
                if (r==0) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.red);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.red_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.red_grid);
                    // Hidden tiles keep their last bColor entry, but only visible tiles are
                    // repainted and counted.
                    bColor.put(btn,"Red");
                } else if (r==1) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.orange);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.orange_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.orange_grid);
                    bColor.put(btn,"Orange");
                } else if (r==2) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.yellow);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.yellow_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.yellow_grid);
                    bColor.put(btn,"Yellow");
                } else if (r==3) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.green);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.green_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.green_grid);
                    bColor.put(btn,"Green");
                } else if (r==4) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.cyan);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.cyan_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.cyan_grid);
                    bColor.put(btn,"Cyan");
                } else if (r==5) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.blue);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.blue_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.blue_grid);
                    bColor.put(btn,"Blue");
                } else if (r==6) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.magenta);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.magenta_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.magenta_grid);
                    bColor.put(btn,"Magenta");
                } else if (r==7) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.white);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.white_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.white_grid);
                    bColor.put(btn,"White");
                } else if (r==8) {
                    if(sharedPref.getInt("Themes",1)==1)
                        btn.setBackgroundResource(R.drawable.black);
                    else if(sharedPref.getInt("Themes",1)==2)
                        btn.setBackgroundResource(R.drawable.black_nogrid);
                    else
                        btn.setBackgroundResource(R.drawable.black_grid);
                    bColor.put(btn,"Black");
                }
                // Counts this tile as a target so the touch handler knows when the grid is
                // finished.
                if(bColor.get(btn)==color)
                    cfound++;
            }
        }
        // No target color was dealt; repeat until at least one tile matches.
        if(cfound==0)
            randomButton();
    }

    /**
     * Ends the game: it stops the clock, passes the visible block's tile backgrounds to the
     * matching picture builder, stores the best score, fills GameOver's static fields, and
     * replaces this screen with GameOver.
     */
    public void stop() {
        // A tick posted before the flag was cleared must not open a second game over screen.
        if(!timer) {
            return;
        }
        // Clearing the flag lets the timer thread's loop end and makes later calls return at the
        // guard above.
        timer=false;
        // size selects which key range is visible, so the picture is built from exactly the tiles
        // on screen at the end, in key order.
        if(size==0)
            bm2x2.createPicture(buttons.get(0).getBackground(),buttons.get(1).getBackground(),buttons.get(2).getBackground(),buttons.get(3).getBackground());
        else if(size==1)
            bm3x3.createPicture(buttons.get(4).getBackground(),buttons.get(5).getBackground(),buttons.get(6).getBackground(),
                    buttons.get(7).getBackground(),buttons.get(8).getBackground(),buttons.get(9).getBackground(),buttons.get(10).getBackground(),
                    buttons.get(11).getBackground(),buttons.get(12).getBackground());
        else if(size==2)
            bm4x4.createPicture(buttons.get(13).getBackground(),buttons.get(14).getBackground(),buttons.get(15).getBackground(),
                    buttons.get(16).getBackground(),buttons.get(17).getBackground(),buttons.get(18).getBackground(),buttons.get(19).getBackground(),
                    buttons.get(20).getBackground(),buttons.get(21).getBackground(),buttons.get(22).getBackground(),buttons.get(23).getBackground(),
                    buttons.get(24).getBackground(),buttons.get(25).getBackground(),buttons.get(26).getBackground(),buttons.get(27).getBackground(),
                    buttons.get(28).getBackground());
        else
            bm5x5.createPicture(buttons.get(29).getBackground(),buttons.get(30).getBackground(),buttons.get(31).getBackground(),
                    buttons.get(32).getBackground(),buttons.get(33).getBackground(),buttons.get(34).getBackground(),buttons.get(35).getBackground(),
                    buttons.get(36).getBackground(),buttons.get(37).getBackground(),buttons.get(38).getBackground(),buttons.get(39).getBackground(),
                    buttons.get(40).getBackground(),buttons.get(41).getBackground(),buttons.get(42).getBackground(),buttons.get(43).getBackground(),
                    buttons.get(44).getBackground(),buttons.get(45).getBackground(),buttons.get(46).getBackground(),buttons.get(47).getBackground(),
                    buttons.get(48).getBackground(),buttons.get(49).getBackground(),buttons.get(50).getBackground(),buttons.get(51).getBackground(),
                    buttons.get(52).getBackground(),buttons.get(53).getBackground());
        SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
        // A score is stored only if it beats the saved best, which reads as 1 when nothing is
        // saved yet.
        if(sharedPref.getInt("HardSizer",1)<points) {
            SharedPreferences.Editor e = sharedPref.edit();
            e.putInt("HardSizer", points);
            e.apply();
        }
        // These static fields must be set before GameOver starts, since the screen is opened with
        // a plain Intent that carries no extras.
        GameOver.gamemode="Sizer > Hard";
        GameOver.color=color;
        GameOver.points=""+points;
        // Read after the possible apply above, so it shows the new best when this game set one.
        GameOver.highPoints=""+ sharedPref.getInt("HardSizer",1);
        startActivity(new Intent(getApplicationContext(),GameOver.class));
        // Finishing removes this game from the back stack, so back from GameOver does not return
        // to the ended game.
        this.finish();
    }

}
