/*
 * Runs a timed color-matching game on one screen. The window takes a random target color, and a
 * 2x2, 3x3, 4x4 or 5x5 grid of buttons is painted with random colors, at least one of which
 * matches; each tap on a matching button scores a point and redraws the grid at a different size.
 * randomBackground, randomSize and randomButton call into each other in that order, and each one
 * retries itself until its pick is new or matches. All three share the fields for target color,
 * grid size and button colors. A background thread counts down only after the first point and
 * posts each tick to the UI thread, where an expired round either starts a shorter one or ends the
 * game through stop(), which saves the high score and opens GameOver.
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
 * The Class Medium Sizer Game.
 */
public class MedSizer extends Activity {

    /**
     * Keys 0 to 53 fall in four fixed blocks: 0-3 are the 2x2 grid, 4-12 the 3x3, 13-28 the 4x4
     * and 29-53 the 5x5. sizeButtons, randomSize, randomButton and stop all hard-code these
     * bounds, so any change to a grid must move every bound together. Loops walk i from 0 to
     * size()-1 and call get(i), so keys must stay contiguous from 0.
     */
    public HashMap<Integer, ImageButton> buttons = new HashMap<Integer, ImageButton>();
    /**
     * Holds the color name randomButton last gave each button. Buttons hidden in the current grid
     * keep their old entry, but only visible buttons are checked or can be tapped. Values are
     * always string literals, so the == tests against color compare the same interned instances.
     */
    public HashMap<ImageButton, String> bColor = new HashMap<ImageButton, String>();
    /**
     * The target color name set by randomBackground and compared against every tap. It is null
     * until the first call, which lets the first pick be accepted whatever it is.
     */
    public String color;
    /**
     * Holds the score. While it is 0, the countdown does not run and wrong taps are ignored, so
     * the game really begins on the first correct release.
     */
    public int points = 0;
    /**
     * Holds the score reached when the previous round expired. A round that ends with points not
     * above this value ends the game.
     */
    public int opoints = 0;
    /**
     * Counts the ticks left in the current round; each tick is one 20 ms sleep plus scheduling, so
     * 300 ticks is roughly six seconds. The timer thread decrements it, and the UI thread reads it
     * and resets it.
     */
    public int time = 300;
    /**
     * Sets the length in ticks of each new round. It shrinks by a twentieth after each round until
     * it reaches 75 or less.
     */
    public int otime = 300;
    /**
     * Indexes the grid on screen, from 0 for 2x2 to 3 for 5x5. It starts at 10, outside that
     * range, so the first randomSize call accepts whatever it draws.
     */
    public int size = 10;
    /**
     * Stays true while a game is running. The timer loop polls it to keep going, and stop() checks
     * it so the game-over work runs once.
     */
    public boolean timer;


    /**
     * Called when activity starts.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        // The app icon is decoded here only for the recent-apps task description, which is built
        // on API 21 and up.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        // Window features must be requested before any content is set, which is why this setup
        // comes ahead of super.onCreate and setContentView. On API 21 and up the status bar is
        // made transparent and tinted later; older versions drop the title bar and go fullscreen
        // instead.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2",bm, getResources().getColor(R.color.grayDark));
            setTaskDescription(td);
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.med_sizer);
        // The timer starts before the buttons are looked up, but its loop does nothing until
        // points rises above 0, which only a tap on a sized button can cause. sizeButtons ends by
        // calling randomBackground, which draws the first target color and, through it, the first
        // grid.
        this.timer();
        this.sizeButtons();
    }

    /**
     * Called when the back button is pressed.
     */
    @Override public void onBackPressed() {
        // Back ends the game through stop(), so the player still sees the game-over screen with
        // the current score, even at 0 points. After stop has already run, the guard there makes
        // this do nothing.
        stop();
    }

    // A screen destroyed without stop() (turned, or closed by the system) ends its timer thread,
    // which would otherwise end the game later from the old screen.
    @Override
    protected void onDestroy() {
        timer = false;
        super.onDestroy();
    }

    /**
     * Called to start the timer.
     */
    public void timer() {
        // The flag is set before the thread starts so that the loop's first check sees true.
        timer = true;
        Runnable runnable = new Runnable() {
            @Override public void run() {
                try {
                    // Each pass sleeps 20 ms. The countdown and all display work run only once
                    // points is above 0, so before the first correct tap the round keeps its full
                    // length. The decrement happens on this thread, while everything that touches
                    // views is posted to the UI thread through the time label.
                    while (timer) {
                        Thread.sleep(20);
                        if(points > 0){
                            time--;
                            final TextView p = (TextView) findViewById(R.id.points);
                            final TextView t = (TextView) findViewById(R.id.time);
                            t.post(new Runnable() {
                                public void run() {
                                    // An expired round continues only if points rose during it. It
                                    // then records the new score in opoints, shortens the next
                                    // round and draws a new target color, which also brings a new
                                    // grid. With otime 300 the lengths run 285, 266, 247, 228,
                                    // 209, 190, 171, 152, 133, 114, 95, 76 and then 57, because
                                    // integer division floors each step (76/20 is 3, times 19 is
                                    // 57). At 57 the test above 75 fails, so rounds stay at 57
                                    // ticks.
                                    if(time < 1){
                                        if (points > opoints) {
                                            opoints = points;
                                            if(otime > 75){
                                                otime = otime / 20 * 19;
                                            }
                                            time = otime;
                                            randomBackground();
                                        } else {
                                            stop();
                                        }
                                    }
                                    // At exactly 80 and 40 ticks left, the labels and status bar
                                    // turn gray; at 60 and 20 they return to the target color. The
                                    // last 80 ticks therefore flash as a warning. randomBackground
                                    // repaints the labels in the new color, which clears any gray
                                    // left from the round before.
                                    if ((time == 80) || (time == 40)){
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
                                        }
                                        p.setTextColor(getResources().getColor(R.color.grayText));
                                        t.setTextColor(getResources().getColor(R.color.grayText));
                                        p.setBackgroundResource(R.drawable.gray);
                                        t.setBackgroundResource(R.drawable.gray);
                                    } else if ((time == 60) || (time == 20)){
                                        // These branches restore the same label and status-bar
                                        // resources that randomBackground applies for each color.
                                        // They skip the window background, because the flash never
                                        // changes it.
                                        if(color == "Red"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.redDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.redText));
                                            t.setTextColor(getResources().getColor(R.color.redText));
                                            p.setBackgroundResource(R.drawable.red);
                                            t.setBackgroundResource(R.drawable.red);
                                        } else if(color == "Orange"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.orangeText));
                                            t.setTextColor(getResources().getColor(R.color.orangeText));
                                            p.setBackgroundResource(R.drawable.orange);
                                            t.setBackgroundResource(R.drawable.orange);
                                        } else if(color == "Yellow"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.yellowDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.yellowText));
                                            t.setTextColor(getResources().getColor(R.color.yellowText));
                                            p.setBackgroundResource(R.drawable.yellow);
                                            t.setBackgroundResource(R.drawable.yellow);
                                        } else if(color == "Green"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.greenDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.greenText));
                                            t.setTextColor(getResources().getColor(R.color.greenText));
                                            p.setBackgroundResource(R.drawable.green);
                                            t.setBackgroundResource(R.drawable.green);
                                        } else if(color == "Cyan"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.cyanDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.cyanText));
                                            t.setTextColor(getResources().getColor(R.color.cyanText));
                                            p.setBackgroundResource(R.drawable.cyan);
                                            t.setBackgroundResource(R.drawable.cyan);
                                        } else if(color == "Blue"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.blueDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.blueText));
                                            t.setTextColor(getResources().getColor(R.color.blueText));
                                            p.setBackgroundResource(R.drawable.blue);
                                            t.setBackgroundResource(R.drawable.blue);
                                        } else if(color == "Magenta"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.magentaDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.magentaText));
                                            t.setTextColor(getResources().getColor(R.color.magentaText));
                                            p.setBackgroundResource(R.drawable.magenta);
                                            t.setBackgroundResource(R.drawable.magenta);
                                        } else if(color == "White"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.whiteText));
                                            t.setTextColor(getResources().getColor(R.color.whiteText));
                                            p.setBackgroundResource(R.drawable.white);
                                            t.setBackgroundResource(R.drawable.white);
                                        } else if(color == "Black"){
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.blackDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.blackText));
                                            t.setTextColor(getResources().getColor(R.color.blackText));
                                            p.setBackgroundResource(R.drawable.black);
                                            t.setBackgroundResource(R.drawable.black);
                                        }
                                    }
                                    // The count is padded to three digits, so 7 shows as 007, 42
                                    // as 042, and 300 as it is.
                                    if (time < 10) {
                                        t.setText("00" + time);
                                    } else if (time < 100) {
                                        t.setText("0" + time);
                                    } else {
                                        t.setText("" + time);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {}
            }
        };
        // Each call starts a new thread. Clearing timer in stop or onDestroy ends the thread after
        // at most one more 20 ms sleep; any exception thrown inside the loop also ends it
        // silently.
        new Thread(runnable).start();
    }

    /**
     * Called to size the buttons.
     */
    public void sizeButtons(){
        ImageButton b2x2 = (ImageButton) findViewById(R.id.image2Button);
        ImageButton b2x21 = (ImageButton) findViewById(R.id.image2Button1);
        ImageButton b2x22 = (ImageButton) findViewById(R.id.image2Button2);
        ImageButton b2x23 = (ImageButton) findViewById(R.id.image2Button3);
        // Buttons are filed under keys that match the block ranges described on the buttons field,
        // looked up from the med_sizer layout in grid order.
        buttons.put(0, b2x2);
        buttons.put(1, b2x21);
        buttons.put(2, b2x22);
        buttons.put(3, b2x23);
        ImageButton b3x3 = (ImageButton) findViewById(R.id.image3Button);
        ImageButton b3x31 = (ImageButton) findViewById(R.id.image3Button1);
        ImageButton b3x32 = (ImageButton) findViewById(R.id.image3Button2);
        ImageButton b3x33 = (ImageButton) findViewById(R.id.image3Button3);
        ImageButton b3x34 = (ImageButton) findViewById(R.id.image3Button4);
        ImageButton b3x35 = (ImageButton) findViewById(R.id.image3Button5);
        ImageButton b3x36 = (ImageButton) findViewById(R.id.image3Button6);
        ImageButton b3x37 = (ImageButton) findViewById(R.id.image3Button7);
        ImageButton b3x38 = (ImageButton) findViewById(R.id.image3Button8);
        buttons.put(4, b3x3);
        buttons.put(5, b3x31);
        buttons.put(6, b3x32);
        buttons.put(7, b3x33);
        buttons.put(8, b3x34);
        buttons.put(9, b3x35);
        buttons.put(10, b3x36);
        buttons.put(11, b3x37);
        buttons.put(12, b3x38);
        ImageButton b4x4 = (ImageButton) findViewById(R.id.image4Button);
        ImageButton b4x41 = (ImageButton) findViewById(R.id.image4Button1);
        ImageButton b4x42 = (ImageButton) findViewById(R.id.image4Button2);
        ImageButton b4x43 = (ImageButton) findViewById(R.id.image4Button3);
        ImageButton b4x44 = (ImageButton) findViewById(R.id.image4Button4);
        ImageButton b4x45 = (ImageButton) findViewById(R.id.image4Button5);
        ImageButton b4x46 = (ImageButton) findViewById(R.id.image4Button6);
        ImageButton b4x47 = (ImageButton) findViewById(R.id.image4Button7);
        ImageButton b4x48 = (ImageButton) findViewById(R.id.image4Button8);
        ImageButton b4x49 = (ImageButton) findViewById(R.id.image4Button9);
        ImageButton b4x410 = (ImageButton) findViewById(R.id.image4Button10);
        ImageButton b4x411 = (ImageButton) findViewById(R.id.image4Button11);
        ImageButton b4x412 = (ImageButton) findViewById(R.id.image4Button12);
        ImageButton b4x413 = (ImageButton) findViewById(R.id.image4Button13);
        ImageButton b4x414 = (ImageButton) findViewById(R.id.image4Button14);
        ImageButton b4x415 = (ImageButton) findViewById(R.id.image4Button15);
        buttons.put(13, b4x4);
        buttons.put(14, b4x41);
        buttons.put(15, b4x42);
        buttons.put(16, b4x43);
        buttons.put(17, b4x44);
        buttons.put(18, b4x45);
        buttons.put(19, b4x46);
        buttons.put(20, b4x47);
        buttons.put(21, b4x48);
        buttons.put(22, b4x49);
        buttons.put(23, b4x410);
        buttons.put(24, b4x411);
        buttons.put(25, b4x412);
        buttons.put(26, b4x413);
        buttons.put(27, b4x414);
        buttons.put(28, b4x415);
        ImageButton b5x5 = (ImageButton) findViewById(R.id.image5Button);
        ImageButton b5x51 = (ImageButton) findViewById(R.id.image5Button1);
        ImageButton b5x52 = (ImageButton) findViewById(R.id.image5Button2);
        ImageButton b5x53 = (ImageButton) findViewById(R.id.image5Button3);
        ImageButton b5x54 = (ImageButton) findViewById(R.id.image5Button4);
        ImageButton b5x55 = (ImageButton) findViewById(R.id.image5Button5);
        ImageButton b5x56 = (ImageButton) findViewById(R.id.image5Button6);
        ImageButton b5x57 = (ImageButton) findViewById(R.id.image5Button7);
        ImageButton b5x58 = (ImageButton) findViewById(R.id.image5Button8);
        ImageButton b5x59 = (ImageButton) findViewById(R.id.image5Button9);
        ImageButton b5x510 = (ImageButton) findViewById(R.id.image5Button10);
        ImageButton b5x511 = (ImageButton) findViewById(R.id.image5Button11);
        ImageButton b5x512 = (ImageButton) findViewById(R.id.image5Button12);
        ImageButton b5x513 = (ImageButton) findViewById(R.id.image5Button13);
        ImageButton b5x514 = (ImageButton) findViewById(R.id.image5Button14);
        ImageButton b5x515 = (ImageButton) findViewById(R.id.image5Button15);
        ImageButton b5x516 = (ImageButton) findViewById(R.id.image5Button16);
        ImageButton b5x517 = (ImageButton) findViewById(R.id.image5Button17);
        ImageButton b5x518 = (ImageButton) findViewById(R.id.image5Button18);
        ImageButton b5x519 = (ImageButton) findViewById(R.id.image5Button19);
        ImageButton b5x520 = (ImageButton) findViewById(R.id.image5Button20);
        ImageButton b5x521 = (ImageButton) findViewById(R.id.image5Button21);
        ImageButton b5x522 = (ImageButton) findViewById(R.id.image5Button22);
        ImageButton b5x523 = (ImageButton) findViewById(R.id.image5Button23);
        ImageButton b5x524 = (ImageButton) findViewById(R.id.image5Button24);
        buttons.put(29, b5x5);
        buttons.put(30, b5x51);
        buttons.put(31, b5x52);
        buttons.put(32, b5x53);
        buttons.put(33, b5x54);
        buttons.put(34, b5x55);
        buttons.put(35, b5x56);
        buttons.put(36, b5x57);
        buttons.put(37, b5x58);
        buttons.put(38, b5x59);
        buttons.put(39, b5x510);
        buttons.put(40, b5x511);
        buttons.put(41, b5x512);
        buttons.put(42, b5x513);
        buttons.put(43, b5x514);
        buttons.put(44, b5x515);
        buttons.put(45, b5x516);
        buttons.put(46, b5x517);
        buttons.put(47, b5x518);
        buttons.put(48, b5x519);
        buttons.put(49, b5x520);
        buttons.put(50, b5x521);
        buttons.put(51, b5x522);
        buttons.put(52, b5x523);
        buttons.put(53, b5x524);
        // Each button is made square at a fraction of the display width equal to its grid's column
        // count. On a display 1080 pixels wide that gives 540, 360, 270 and 216 pixels for the
        // 2x2, 3x3, 4x4 and 5x5 grids. Min and max are both set so the size is fixed.
        for(int i = 0; i < buttons.size(); i++){
            ImageButton btn = buttons.get(i);
            if(i < 4){
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth() / 2);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth() / 2);
            } else if(i > 3 && i < 13){
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth() / 3);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth() / 3);
            } else if(i > 12 && i < 29) {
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
            // One listener per button handles both press and release. A button that is not visible
            // cannot be touched, so only the current grid reaches it.
            btn.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                    // On press, the button turns gray and a click plays, but only if it matches
                    // the target or the game has already started. Before the first point, a wrong
                    // press shows no feedback. The Sounds and Themes preferences both count as 1
                    // when unset.
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if((bColor.get(view) == color) || (points > 0)) {
                            SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
                            if (sharedPref.getInt("Sounds", 1) == 1) {
                                MediaPlayer mp = MediaPlayer.create(MedSizer.this, R.raw.click);
                                OriginalGame.releaseWhenPlayed(mp);
                                mp.start();
                            }
                            // Theme 1 uses the gray drawable; themes 2 and higher both use
                            // gray_nogrid for the pressed look.
                            if(sharedPref.getInt("Themes", 1) == 1){
                                view.setBackgroundResource(R.drawable.gray);
                            } else {
                                view.setBackgroundResource(R.drawable.gray_nogrid);
                            }
                        }
                    }  else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // A matching release scores a point and calls randomSize, which always
                        // switches to a different grid size and repaints it while keeping the same
                        // target color. A wrong release ends the game only once points is above 0;
                        // before that, wrong taps are ignored.
                        if (bColor.get(view) == color) {
                            points++;
                            TextView p = (TextView) findViewById(R.id.points);
                            if (points < 10) {
                                p.setText("00" + points);
                            } else if (points < 100) {
                                p.setText("0" + points);
                            } else {
                                p.setText("" + points);
                            }
                            randomSize();
                        } else {
                            if(points > 0){
                                stop();
                            }
                        }
                    }
                    // Returning false passes each event on to the button's own handling. Because a
                    // button is clickable, it claims the press, which keeps the following release
                    // coming to this listener.
                    return false;
                }
            });
        }
        // This draws the first target color, which chains on to the first grid and its colors.
        randomBackground();
    }

    /**
     * Called to generate random background color.
     */
    public void randomBackground() {
        // r is uniform over 0 to 8, one value per color. Each branch sets the window background to
        // the light shade, the two labels to the color's text shade and drawable, and, on API 21
        // and up, the status bar to the dark shade.
        int r = (int) (Math.random() * 9);
        String newColor = "";
        TextView p = (TextView) findViewById(R.id.points);
        TextView t = (TextView) findViewById(R.id.time);
        if(r == 0){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.redLight));
            p.setTextColor(getResources().getColor(R.color.redText));
            t.setTextColor(getResources().getColor(R.color.redText));
            p.setBackgroundResource(R.drawable.red);
            t.setBackgroundResource(R.drawable.red);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.redDark));
            }
            newColor = "Red";
        } else if(r == 1){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.orangeLight));
            p.setTextColor(getResources().getColor(R.color.orangeText));
            t.setTextColor(getResources().getColor(R.color.orangeText));
            p.setBackgroundResource(R.drawable.orange);
            t.setBackgroundResource(R.drawable.orange);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDark));
            }
            newColor = "Orange";
        } else if(r == 2){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.yellowLight));
            p.setTextColor(getResources().getColor(R.color.yellowText));
            t.setTextColor(getResources().getColor(R.color.yellowText));
            p.setBackgroundResource(R.drawable.yellow);
            t.setBackgroundResource(R.drawable.yellow);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.yellowDark));
            }
            newColor = "Yellow";
        } else if(r == 3){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.greenLight));
            p.setTextColor(getResources().getColor(R.color.greenText));
            t.setTextColor(getResources().getColor(R.color.greenText));
            p.setBackgroundResource(R.drawable.green);
            t.setBackgroundResource(R.drawable.green);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.greenDark));
            }
            newColor = "Green";
        } else if(r == 4){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.cyanLight));
            p.setTextColor(getResources().getColor(R.color.cyanText));
            t.setTextColor(getResources().getColor(R.color.cyanText));
            p.setBackgroundResource(R.drawable.cyan);
            t.setBackgroundResource(R.drawable.cyan);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.cyanDark));
            }
            newColor = "Cyan";
        } else if(r == 5){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blueLight));
            p.setTextColor(getResources().getColor(R.color.blueText));
            t.setTextColor(getResources().getColor(R.color.blueText));
            p.setBackgroundResource(R.drawable.blue);
            t.setBackgroundResource(R.drawable.blue);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.blueDark));
            }
            newColor = "Blue";
        } else if(r == 6){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.magentaLight));
            p.setTextColor(getResources().getColor(R.color.magentaText));
            t.setTextColor(getResources().getColor(R.color.magentaText));
            p.setBackgroundResource(R.drawable.magenta);
            t.setBackgroundResource(R.drawable.magenta);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.magentaDark));
            }
            newColor = "Magenta";
        } else if(r == 7){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.whiteLight));
            p.setTextColor(getResources().getColor(R.color.whiteText));
            t.setTextColor(getResources().getColor(R.color.whiteText));
            p.setBackgroundResource(R.drawable.white);
            t.setBackgroundResource(R.drawable.white);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteDark));
            }
            newColor = "White";
        } else if(r == 8){
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blackLight));
            p.setTextColor(getResources().getColor(R.color.blackText));
            t.setTextColor(getResources().getColor(R.color.blackText));
            p.setBackgroundResource(R.drawable.black);
            t.setBackgroundResource(R.drawable.black);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.blackDark));
            }
            newColor = "Black";
        }
        // If the pick repeats the current target, the draw runs again, so every round gets a new
        // color; a repeat has a 1 in 9 chance, so the recursion stays short. On the very first
        // call color is null and any pick is accepted. The accepted color is stored, and
        // randomSize then builds a fresh grid for it.
        if(newColor == color){
            randomBackground();
        } else {
            color = newColor;
            randomSize();
        }
    }

    /**
     * Called to generate random button size.
     */
    public void randomSize() {
        // r picks one of the four grids. If it equals the current size the method calls itself
        // again, with a 1 in 4 chance each time, so the grid on screen always changes size.
        int r = (int) (Math.random() * 4);
        if(r != size) {
            size = r;
            // Every button is hidden first, and then only the block belonging to r is shown; for
            // example, r = 1 shows keys 4 to 12, the 3x3 grid.
            for(int i = 0; i < buttons.size(); i++){
                ImageButton btn = buttons.get(i);
                btn.setVisibility(View.INVISIBLE);
                if(i < 4 && r == 0){
                    btn.setVisibility(View.VISIBLE);
                } else if(i > 3 && i < 13 && r == 1){
                    btn.setVisibility(View.VISIBLE);
                } else if(i > 12 && i < 29 && r == 2) {
                    btn.setVisibility(View.VISIBLE);
                } else if(i > 28 && r == 3) {
                    btn.setVisibility(View.VISIBLE);
                }
            }
            // Colors are drawn only after visibility is settled, because randomButton paints and
            // checks visible buttons only.
            randomButton();
        } else {
            randomSize();
        }
    }

    /**
     * Called to generate random button color.
     */
    public void randomButton() {
        // found records whether at least one visible button received the target color in this
        // pass.
        boolean found = false;
        for(int i = 0; i < buttons.size(); i++){
            ImageButton btn = buttons.get(i);
            // r is drawn for every key, hidden buttons included, but it is used only when the
            // button is visible.
            int r = (int) (Math.random() * 9);
            if(btn.getVisibility() == View.VISIBLE) {
                // For the Themes preference, 1 or unset selects the plain drawable, 2 selects the
                // _nogrid variant, and any other value selects the _grid variant.
                SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
                if (r == 0) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.red);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.red_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.red_grid);
                    }
                    bColor.put(btn, "Red");
                } else if (r == 1) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.orange);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.orange_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.orange_grid);
                    }
                    bColor.put(btn, "Orange");
                } else if (r == 2) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.yellow);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.yellow_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.yellow_grid);
                    }
                    bColor.put(btn, "Yellow");
                } else if (r == 3) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.green);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.green_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.green_grid);
                    }
                    bColor.put(btn, "Green");
                } else if (r == 4) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.cyan);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.cyan_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.cyan_grid);
                    }
                    bColor.put(btn, "Cyan");
                } else if (r == 5) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.blue);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.blue_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.blue_grid);
                    }
                    bColor.put(btn, "Blue");
                } else if (r == 6) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.magenta);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.magenta_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.magenta_grid);
                    }
                    bColor.put(btn, "Magenta");
                } else if (r == 7) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.white);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.white_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.white_grid);
                    }
                    bColor.put(btn, "White");
                } else if (r == 8) {
                    if(sharedPref.getInt("Themes", 1) == 1){
                        btn.setBackgroundResource(R.drawable.black);
                    } else if(sharedPref.getInt("Themes", 1) == 2){
                        btn.setBackgroundResource(R.drawable.black_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.black_grid);
                    }
                    bColor.put(btn, "Black");
                }
                // bColor was just written for this button, so this test checks the color it
                // received in this pass.
                if(bColor.get(btn) == color){
                    found = true;
                }
            }
        }
        // If no visible button matched, the whole visible grid is repainted from scratch. For the
        // 2x2 grid each pass misses with chance (8/9)^4, about 0.62, so several passes are common;
        // for the 5x5 grid the chance is about 0.05.
        if(!found){
            randomButton();
        }
    }

    /**
     * Called to stop the game.
     */
    public void stop() {
        // A tick posted before the flag was cleared must not open a second game over screen.
        if(!timer) {
            // A tick posted to the UI thread before the flag was cleared can still reach this
            // method; returning here keeps the score save and the screen change from running
            // twice.
            return;
        }
        // Clearing the flag ends the timer loop and makes any later call return at the guard
        // above.
        timer = false;
        // The backgrounds of the grid now on screen, chosen by size, are passed in key order to
        // createPicture on bm2x2, bm3x3, bm4x4 or bm5x5. Size 3, or any value other than 0, 1 or
        // 2, falls to the 5x5 branch.
        if(size == 0){
            bm2x2.createPicture(buttons.get(0).getBackground(), buttons.get(1).getBackground(), buttons.get(2).getBackground(), buttons.get(3).getBackground());
        } else if(size == 1){
            bm3x3.createPicture(buttons.get(4).getBackground(), buttons.get(5).getBackground(), buttons.get(6).getBackground(), buttons.get(7).getBackground(), buttons.get(8).getBackground(), buttons.get(9).getBackground(), buttons.get(10).getBackground(), buttons.get(11).getBackground(), buttons.get(12).getBackground());
        } else if(size == 2){
            bm4x4.createPicture(buttons.get(13).getBackground(), buttons.get(14).getBackground(), buttons.get(15).getBackground(), buttons.get(16).getBackground(), buttons.get(17).getBackground(), buttons.get(18).getBackground(), buttons.get(19).getBackground(), buttons.get(20).getBackground(), buttons.get(21).getBackground(), buttons.get(22).getBackground(), buttons.get(23).getBackground(), buttons.get(24).getBackground(), buttons.get(25).getBackground(), buttons.get(26).getBackground(), buttons.get(27).getBackground(), buttons.get(28).getBackground());
        } else {
            bm5x5.createPicture(buttons.get(29).getBackground(), buttons.get(30).getBackground(), buttons.get(31).getBackground(), buttons.get(32).getBackground(), buttons.get(33).getBackground(), buttons.get(34).getBackground(), buttons.get(35).getBackground(), buttons.get(36).getBackground(), buttons.get(37).getBackground(), buttons.get(38).getBackground(), buttons.get(39).getBackground(), buttons.get(40).getBackground(), buttons.get(41).getBackground(), buttons.get(42).getBackground(), buttons.get(43).getBackground(), buttons.get(44).getBackground(), buttons.get(45).getBackground(), buttons.get(46).getBackground(), buttons.get(47).getBackground(), buttons.get(48).getBackground(), buttons.get(49).getBackground(), buttons.get(50).getBackground(), buttons.get(51).getBackground(), buttons.get(52).getBackground(), buttons.get(53).getBackground());
        }
        // The stored best is replaced only by a higher score. With an unset key the default of 1
        // is used, so a first game of 0 or 1 point writes nothing yet still reports 1 as the high
        // score. apply updates the in-memory preferences at once, so the read below sees the new
        // value.
        SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
        if((sharedPref.getInt("MedSizer", 1) < points)) {
            SharedPreferences.Editor e = sharedPref.edit();
            e.putInt("MedSizer", points);
            e.apply();
        }
        // Results reach GameOver through its static fields, which must be set before
        // startActivity. finish() then removes this stopped game from the back stack.
        GameOver.gamemode = "Sizer > Medium";
        GameOver.color = color;
        GameOver.points = "" + points;
        GameOver.highPoints = "" + sharedPref.getInt("MedSizer", 1);
        startActivity(new Intent(getApplicationContext(), GameOver.class));
        finish();
    }

}
