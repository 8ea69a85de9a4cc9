/*
 * Runs a timed color-matching game in which the player taps grid buttons whose color matches the
 * screen's background color. randomBackground picks a new target color and calls randomSize, which
 * switches among the 2x2, 3x3 and 4x4 button groups and calls randomButton to recolor the visible
 * buttons until at least one matches. Each correct tap adds a point and reruns randomSize with the
 * same target color. After the first point, a background thread counts time down in 20 ms ticks
 * and posts display updates to the UI thread. When time runs out, a round that earned points
 * restarts with a shorter limit and a new color, and a round that earned none ends the game
 * through stop(), which saves the best score and opens GameOver.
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

public class EasySizer extends Activity {

    // Creates the game's data items
    public HashMap<ImageButton, String> bColor = new HashMap<ImageButton, String>();
    /**
     * Keys 0 to 3 hold the 2x2 grid, 4 to 12 the 3x3 grid and 13 to 28 the 4x4 grid. sizeButtons,
     * randomSize and randomButton loop i from 0 up to buttons.size() and test these ranges, and
     * stop() reads the same keys, so all 29 keys must stay contiguous from 0.
     */
    public HashMap<Integer, ImageButton> buttons = new HashMap<Integer, ImageButton>();
    /**
     * Holds one of the nine color names set in randomBackground; it stays null until the first
     * call.
     */
    public String color;
    /**
     * size is the index of the grid on show (0 is 2x2, 1 is 3x3, 2 is 4x4), and it starts at 10 so
     * the first randomSize call keeps whatever it draws. time counts down in ticks. otime is the
     * length each new round restarts from, and opoints is the score when the current round began,
     * which lets a round that added no points be detected.
     */
    public int size = 10, points = 0, opoints = 0, time = 300, otime = 300;
    /**
     * True while the countdown thread should keep running; stop() also checks it so that it runs
     * only once.
     */
    public boolean timer;

    /**
     * Sets up the window, inflates the easy_sizer layout, starts the countdown thread and builds
     * the grids; the first target color and grid are chosen at the end of sizeButtons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Colors the status bar and task description, or hides the title bar and status bar on older versions
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

        // requestFeature must run before any content is set, which is why this whole block comes
        // before super.onCreate and setContentView.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The status bar starts transparent; randomBackground and the timer's blinking give it
            // a color later.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The recent apps screen shows this label, the icon bitmap decoded above and the dark
            // gray color for the task.
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark));
            setTaskDescription(td);

        }
        else
        {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_sizer);
        // Both calls look up views by id, so they need the layout set just above. The thread
        // starts here but counts nothing until points is above 0, so the first grid can stay up
        // for as long as the player likes.
        timer();
        sizeButtons();

    }

    // Ends the game when back is pressed
    @Override
    public void onBackPressed() {
        // Opens the game over screen even mid-round or before any point, since timer is already
        // true from onCreate.
        stop();
    }

    // A screen destroyed without stop() (turned, or closed by the system) ends its timer thread,
    // which would otherwise end the game later from the old screen.
    @Override
    protected void onDestroy() {
        // Clearing the flag also makes any later stop() call, such as one from a tick posted
        // earlier, return without opening GameOver.
        timer = false;
        super.onDestroy();
    }

    // Creates the timer to end the game
    public void timer() {

        // Set before the thread starts, so the loop condition is true on its first check.
        timer = true;

        // The sleeps run on this separate thread so they don't block the UI; every view change is
        // sent back through t.post, because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {

                    // The loop exits once it reads timer as false. Any exception, including an
                    // interrupt during sleep, is caught at the end and also ends the countdown.
                    while (timer) {

                        // One tick takes at least 20 ms, so the starting 300 ticks last at least
                        // six seconds.
                        Thread.sleep(20);

                        // No tick counts before the first correct tap, since points stays 0 until
                        // then.
                        if(points > 0)
                        {
                            // The posted runnable below reads time when it runs, not the value at
                            // this tick.
                            time--;
                            // Calls on views that need to be modified
                            final TextView p = (TextView) findViewById(R.id.points);
                            final TextView t = (TextView) findViewById(R.id.time);
                            // p and t are looked up on this thread each tick, and the block is
                            // handed to the UI thread to run.
                            t.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Keeps track of remaining time and points
                                    if(time < 1) {
                                        // The first time-out always restarts, because ticking
                                        // needs points above 0 and opoints starts at 0. Later
                                        // restarts need at least one point since the last one.
                                        if(points > opoints) {
                                            opoints = points;
                                            if(otime > 75) {
                                                // Integer division runs first, so the limit shrinks
                                                // in steps: 300 becomes 15*19 = 285, then 14*19 =
                                                // 266, then 247, 228, 209 and so on down to 95 and
                                                // 76. 76 becomes 3*19 = 57, which is not above 75,
                                                // so every later round lasts 57 ticks.
                                                otime = otime / 20 * 19;
                                            }
                                            // randomBackground then picks a target color different
                                            // from the last one and, through randomSize, a new
                                            // grid with new button colors.
                                            time = otime;
                                            randomBackground();
                                        } else {
                                            // A whole round with no new point ends the game.
                                            stop();
                                        }
                                    }
                                    // Changes the view colors
                                    if(time == 80 || time == 40)
                                    {
                                        // At ticks 80 and 40 the status bar and both counters turn
                                        // gray, and at 60 and 20 they return to the target color
                                        // below, so they blink as the round nears its end.
                                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                        {
                                            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
                                        }
                                        p.setTextColor(getResources().getColor(R.color.grayText));
                                        t.setTextColor(getResources().getColor(R.color.grayText));
                                        p.setBackgroundResource(R.drawable.gray);
                                        t.setBackgroundResource(R.drawable.gray);
                                    } else if(time == 60 || time == 20)
                                    {
                                        // Each branch restores the colors that randomBackground
                                        // gives the same color name, so any change to one must be
                                        // matched in the other.
                                        if(color == "Red")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.redDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.redText));
                                            t.setTextColor(getResources().getColor(R.color.redText));
                                            p.setBackgroundResource(R.drawable.red);
                                            t.setBackgroundResource(R.drawable.red);
                                        }
                                        else if(color == "Orange")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.orangeText));
                                            t.setTextColor(getResources().getColor(R.color.orangeText));
                                            p.setBackgroundResource(R.drawable.orange);
                                            t.setBackgroundResource(R.drawable.orange);
                                        }
                                        else if(color == "Yellow")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.yellowDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.yellowText));
                                            t.setTextColor(getResources().getColor(R.color.yellowText));
                                            p.setBackgroundResource(R.drawable.yellow);
                                            t.setBackgroundResource(R.drawable.yellow);
                                        }
                                        else if(color == "Green")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.greenDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.greenText));
                                            t.setTextColor(getResources().getColor(R.color.greenText));
                                            p.setBackgroundResource(R.drawable.green);
                                            t.setBackgroundResource(R.drawable.green);
                                        }
                                        else if(color == "Cyan")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.cyanDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.cyanText));
                                            t.setTextColor(getResources().getColor(R.color.cyanText));
                                            p.setBackgroundResource(R.drawable.cyan);
                                            t.setBackgroundResource(R.drawable.cyan);
                                        }
                                        else if(color == "Blue")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.blueDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.blueText));
                                            t.setTextColor(getResources().getColor(R.color.blueText));
                                            p.setBackgroundResource(R.drawable.blue);
                                            t.setBackgroundResource(R.drawable.blue);
                                        }
                                        else if(color == "Magenta")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.magentaDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.magentaText));
                                            t.setTextColor(getResources().getColor(R.color.magentaText));
                                            p.setBackgroundResource(R.drawable.magenta);
                                            t.setBackgroundResource(R.drawable.magenta);
                                        }
                                        else if(color == "White")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.whiteText));
                                            t.setTextColor(getResources().getColor(R.color.whiteText));
                                            p.setBackgroundResource(R.drawable.white);
                                            t.setBackgroundResource(R.drawable.white);
                                        }
                                        else if(color == "Black")
                                        {
                                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                            {
                                                getWindow().setStatusBarColor(getResources().getColor(R.color.blackDark));
                                            }
                                            p.setTextColor(getResources().getColor(R.color.blackText));
                                            t.setTextColor(getResources().getColor(R.color.blackText));
                                            p.setBackgroundResource(R.drawable.black);
                                            t.setBackgroundResource(R.drawable.black);
                                        }
                                    }
                                    // Updates the views with the current time
                                    if(time < 10)
                                    {
                                        // Pads to three digits, so 7 shows as 007 and 42 as 042;
                                        // 100 or more shows as is.
                                        t.setText("00" + time);
                                    }
                                    else if(time < 100)
                                    {
                                        t.setText("0" + time);
                                    }
                                    else
                                    {
                                        t.setText("" + time);
                                    }

                                }
                            });

                        }

                    }
                } catch (Exception e) {}

            }

        }).start();
    }

    // Sets the game grids sizes as well as a map to sort the images with the colors
    public void sizeButtons() {

        // Calls on the image buttons from view
        ImageButton b2x2 = (ImageButton) findViewById(R.id.image2Button);
        ImageButton b2x21 = (ImageButton) findViewById(R.id.image2Button1);
        ImageButton b2x22 = (ImageButton) findViewById(R.id.image2Button2);
        ImageButton b2x23 = (ImageButton) findViewById(R.id.image2Button3);
        // Sorts the buttons in the map
        buttons.put(0,b2x2);
        buttons.put(1,b2x21);
        buttons.put(2,b2x22);
        buttons.put(3,b2x23);

        // Calls on the image buttons from view
        ImageButton b3x3 = (ImageButton) findViewById(R.id.image3Button);
        ImageButton b3x31 = (ImageButton) findViewById(R.id.image3Button1);
        ImageButton b3x32 = (ImageButton) findViewById(R.id.image3Button2);
        ImageButton b3x33 = (ImageButton) findViewById(R.id.image3Button3);
        ImageButton b3x34 = (ImageButton) findViewById(R.id.image3Button4);
        ImageButton b3x35 = (ImageButton) findViewById(R.id.image3Button5);
        ImageButton b3x36 = (ImageButton) findViewById(R.id.image3Button6);
        ImageButton b3x37 = (ImageButton) findViewById(R.id.image3Button7);
        ImageButton b3x38 = (ImageButton) findViewById(R.id.image3Button8);
        // Sorts the buttons in the map
        buttons.put(4,b3x3);
        buttons.put(5,b3x31);
        buttons.put(6,b3x32);
        buttons.put(7,b3x33);
        buttons.put(8,b3x34);
        buttons.put(9,b3x35);
        buttons.put(10,b3x36);
        buttons.put(11,b3x37);
        buttons.put(12,b3x38);

        // Calls on the image buttons from view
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
        // Sorts the buttons in the map
        buttons.put(13,b4x4);
        buttons.put(14,b4x41);
        buttons.put(15,b4x42);
        buttons.put(16, b4x43);
        buttons.put(17,b4x44);
        buttons.put(18, b4x45);
        buttons.put(19,b4x46);
        buttons.put(20, b4x47);
        buttons.put(21,b4x48);
        buttons.put(22,b4x49);
        buttons.put(23,b4x410);
        buttons.put(24,b4x411);
        buttons.put(25,b4x412);
        buttons.put(26,b4x413);
        buttons.put(27,b4x414);
        buttons.put(28, b4x415);

        // Buttons are resized and their button touch listeners are set
        for(int i = 0; i < buttons.size();i++)
        {
            // Calls on a specific image button from the map
            final ImageButton btn = buttons.get(i);

            // Sets the sizes of buttons into a 2x2 grid
            if(i < 4)
            {
                // Each 2x2 cell is a square half the display width, so a display 1080 pixels wide
                // gives 540 by 540 cells. The width is used for the height too, which keeps the
                // cells square.
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth()/2);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth()/2);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth()/2);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth()/2);
            }
            // Sets the sizes of buttons into a 3x3 grid
            else if(i > 3 && i < 13)
            {
                // Thirds of the width: a 1080-pixel display gives 360 by 360 cells.
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth()/3);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth()/3);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth()/3);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth()/3);
            }
            // Sets the sizes of buttons into a 4x4 grid
            else
            {
                // Quarters of the width: a 1080-pixel display gives 270 by 270 cells.
                btn.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth()/4);
                btn.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth()/4);
                btn.setMaxHeight(getWindowManager().getDefaultDisplay().getWidth()/4);
                btn.setMinimumHeight(getWindowManager().getDefaultDisplay().getWidth()/4);
            }

            // Sets up the button touch listeners for the buttons
            btn.setOnTouchListener(new View.OnTouchListener() {

                // Handles the press and the release separately: the press only gives feedback, and
                // the release decides the score.
                public boolean onTouch(View v, MotionEvent event) {

                    if(event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Before the first point, only a button of the target color shows the
                        // press, so a wrong first tap is ignored; once the game has started, any
                        // press shows it.
                        if(bColor.get(v) == color || points > 0) {

                            // Get saved settings
                            SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);

                            // Checks if the user wants sounds, and if yes plays the sound
                            if(sharedPref.getInt("Sounds", 1) == 1)
                            {
                                // Sounds defaults to 1, so the click plays unless another value
                                // has been stored.
                                MediaPlayer mp = MediaPlayer.create(EasySizer.this, R.raw.click);
                                OriginalGame.releaseWhenPlayed(mp);
                                mp.start();
                            }

                            // Changes the button image
                            if (sharedPref.getInt("Themes", 1) == 1) {
                                // The pressed button turns gray. Theme 1 uses the plain gray image
                                // and every other theme uses gray_nogrid, including themes whose
                                // colored buttons use the _grid images.
                                v.setBackgroundResource(R.drawable.gray);
                            } else {
                                v.setBackgroundResource(R.drawable.gray_nogrid);
                            }

                        }

                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP) {
                        // If it is the correct color the points increase and the size changes
                        if(bColor.get(v) == color)
                        {
                            // The target color stays the same after a correct tap; randomSize
                            // below changes only the grid and the button colors.
                            points++;

                            // Changes the points to view
                            TextView p = (TextView) findViewById(R.id.points);
                            // Same three-digit padding as the time display: 5 points show as 005.
                            if(points < 10)
                            {
                                p.setText("00" + points);
                            }
                            else if(points < 100)
                            {
                                p.setText("0" + points);
                            }
                            else
                            {
                                p.setText("" + points);
                            }

                            // Changes the grid size and the button colors
                            randomSize();

                        } else if(points > 0) {
                            // A wrong release ends the game once it has started; before the first
                            // point, a wrong release does nothing.
                            stop();
                        }
                    }
                    // Returning false leaves the event to the button's own touch handling as well.
                    return false;
                }

            });
        }

        // Begins calling on the random background and button color methods
        randomBackground();
    }

    // Changes the background
    public void randomBackground() {

        // Changes the activity from one color to another
        int r = (int) (Math.random() * 9);
        // Math.random() is below 1, so r is always 0 to 8 and one of the branches below always
        // sets newColor.
        String newColor = "";
        // p and t are recolored in every branch, along with the window background and the status
        // bar.
        final TextView p = (TextView) findViewById(R.id.points);
        final TextView t = (TextView) findViewById(R.id.time);
        // Each branch uses the light shade for the window background, the matching text color and
        // drawable for the counters and the dark shade for the status bar, then records the color
        // name that timer() and randomButton compare against.
        if(r == 0) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.redLight));
            p.setTextColor(getResources().getColor(R.color.redText));
            t.setTextColor(getResources().getColor(R.color.redText));
            p.setBackgroundResource(R.drawable.red);
            t.setBackgroundResource(R.drawable.red);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.redDark));
            }
            newColor = "Red";
        } else if(r == 1) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.orangeLight));
            p.setTextColor(getResources().getColor(R.color.orangeText));
            t.setTextColor(getResources().getColor(R.color.orangeText));
            p.setBackgroundResource(R.drawable.orange);
            t.setBackgroundResource(R.drawable.orange);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDark));
            }
            newColor = "Orange";
        } else if(r == 2) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.yellowLight));
            p.setTextColor(getResources().getColor(R.color.yellowText));
            t.setTextColor(getResources().getColor(R.color.yellowText));
            p.setBackgroundResource(R.drawable.yellow);
            t.setBackgroundResource(R.drawable.yellow);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.yellowDark));
            }
            newColor = "Yellow";
        } else if(r == 3) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.greenLight));
            p.setTextColor(getResources().getColor(R.color.greenText));
            t.setTextColor(getResources().getColor(R.color.greenText));
            p.setBackgroundResource(R.drawable.green);
            t.setBackgroundResource(R.drawable.green);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.greenDark));
            }
            newColor = "Green";
        } else if(r == 4) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.cyanLight));
            p.setTextColor(getResources().getColor(R.color.cyanText));
            t.setTextColor(getResources().getColor(R.color.cyanText));
            p.setBackgroundResource(R.drawable.cyan);
            t.setBackgroundResource(R.drawable.cyan);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.cyanDark));
            }
            newColor = "Cyan";
        } else if(r == 5) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blueLight));
            p.setTextColor(getResources().getColor(R.color.blueText));
            t.setTextColor(getResources().getColor(R.color.blueText));
            p.setBackgroundResource(R.drawable.blue);
            t.setBackgroundResource(R.drawable.blue);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.blueDark));
            }
            newColor = "Blue";
        } else if(r == 6) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.magentaLight));
            p.setTextColor(getResources().getColor(R.color.magentaText));
            t.setTextColor(getResources().getColor(R.color.magentaText));
            p.setBackgroundResource(R.drawable.magenta);
            t.setBackgroundResource(R.drawable.magenta);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.magentaDark));
            }
            newColor = "Magenta";
        } else if(r == 7) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.whiteLight));
            p.setTextColor(getResources().getColor(R.color.whiteText));
            t.setTextColor(getResources().getColor(R.color.whiteText));
            p.setBackgroundResource(R.drawable.white);
            t.setBackgroundResource(R.drawable.white);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteDark));
            }
            newColor = "White";
        } else if(r == 8) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blackLight));
            p.setTextColor(getResources().getColor(R.color.blackText));
            t.setTextColor(getResources().getColor(R.color.blackText));
            p.setBackgroundResource(R.drawable.black);
            t.setBackgroundResource(R.drawable.black);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.blackDark));
            }
            newColor = "Black";
        }

        // Picks again if the color did not change, otherwise stores the new color
        if(newColor == color) {
            // Retries until the color differs, so a new round never keeps the last target; with
            // nine colors each try repeats with a chance of one in nine. The retry repaints the
            // views that this call has already colored.
            randomBackground();
        } else {
            // color is null on the first call, so the first pick is always kept.
            color = newColor;
            // Every new target color also brings a new grid and new button colors.
            randomSize();
        }

    }

    // Picks a random grid size
    public void randomSize() {
        // Sets the random size
        int r = (int) (Math.random() * 3);
        // Draws 0, 1 or 2 and retries when the draw equals the current size, so every call
        // switches to a different grid. Each retry repeats with a chance of one in three, and the
        // first call keeps its first draw because size starts at 10.
        if(r != size) {
            size = r;

            // Buttons are shown or hidden
            for(int i = 0; i < buttons.size(); i++)
            {
                ImageButton btn = buttons.get(i);
                // Every button is hidden first, and then only the 4, 9 or 16 buttons of the chosen
                // grid are shown again.
                btn.setVisibility(View.INVISIBLE);

                // Sets the button visibilities
                if(i < 4 && r == 0)
                {
                    btn.setVisibility(View.VISIBLE);
                }
                else if(i > 3 && i < 13 && r == 1)
                {
                    btn.setVisibility(View.VISIBLE);
                }
                else if(i > 12 && r == 2)
                {
                    btn.setVisibility(View.VISIBLE);
                }
            }
            // Gives the visible buttons random colors
            randomButton();
        } else {
            randomSize();
        }
    }

    // Gives the visible buttons random colors, at least one of them the correct color
    public void randomButton() {
        // Tracks whether a button has the correct color
        boolean found = false;
        // Walks all 29 buttons but recolors only the visible ones; hidden buttons keep their old
        // bColor entries until their grid is shown and recolored again.
        for(int i = 0; i < buttons.size(); i++)
        {
            // Calls on a specific image button from the map
            ImageButton btn = buttons.get(i);

            int r = (int) (Math.random()*9);
            if(btn.getVisibility() == View.VISIBLE)
            {
                // Get saved theme
                SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
                // Theme 1 uses the plain image, theme 2 the _nogrid image and any other stored
                // value the _grid image; Themes defaults to 1.
                if(r == 0) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.red);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.red_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.red_grid);
                    }
                    bColor.put(btn, "Red");
                } else if(r == 1) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.orange);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.orange_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.orange_grid);
                    }
                    bColor.put(btn, "Orange");
                } else if(r == 2) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.yellow);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.yellow_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.yellow_grid);
                    }
                    bColor.put(btn, "Yellow");
                } else if(r == 3) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.green);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.green_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.green_grid);
                    }
                    bColor.put(btn, "Green");
                } else if(r == 4) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.cyan);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.cyan_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.cyan_grid);
                    }
                    bColor.put(btn, "Cyan");
                } else if(r == 5) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.blue);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.blue_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.blue_grid);
                    }
                    bColor.put(btn, "Blue");
                } else if(r == 6) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.magenta);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.magenta_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.magenta_grid);
                    }
                    bColor.put(btn, "Magenta");
                } else if(r == 7) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.white);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.white_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.white_grid);
                    }
                    bColor.put(btn, "White");
                } else if(r == 8) {
                    if(sharedPref.getInt("Themes", 1) == 1) {
                        btn.setBackgroundResource(R.drawable.black);
                    } else if(sharedPref.getInt("Themes", 1) == 2) {
                        btn.setBackgroundResource(R.drawable.black_nogrid);
                    } else {
                        btn.setBackgroundResource(R.drawable.black_grid);
                    }
                    bColor.put(btn, "Black");
                }

                // found becomes true once any visible button has the target color.
                if(bColor.get(btn) == color) {
                    found = true;
                }
            }

        }
        // With no match, the whole visible grid is redrawn. The chance that no button gets the
        // target is (8/9)^4, about 62 percent, for 2x2; (8/9)^9, about 35 percent, for 3x3; and
        // (8/9)^16, about 15 percent, for 4x4.
        if(!found) {
            randomButton();
        }
    }

    // Leaves the game
    public void stop() {
        // A tick posted before the flag was cleared must not open a second game over screen.
        if(!timer) {
            return;
        }
        // Clearing the flag ends the countdown thread's loop.
        timer = false;
        if(size == 0) {
            // Passes the backgrounds of the buttons in the grid on show, in key order, to the
            // createPicture of the class for that grid size.
            bm2x2.createPicture(buttons.get(0).getBackground(), buttons.get(1).getBackground(), buttons.get(2).getBackground(), buttons.get(3).getBackground());
        } else if(size == 1) {
            bm3x3.createPicture(buttons.get(4).getBackground(), buttons.get(5).getBackground(), buttons.get(6).getBackground(), buttons.get(7).getBackground(), buttons.get(8).getBackground(), buttons.get(9).getBackground(), buttons.get(10).getBackground(), buttons.get(11).getBackground(), buttons.get(12).getBackground());
        } else {
            bm4x4.createPicture(buttons.get(13).getBackground(), buttons.get(14).getBackground(), buttons.get(15).getBackground(), buttons.get(16).getBackground(), buttons.get(17).getBackground(), buttons.get(18).getBackground(), buttons.get(19).getBackground(), buttons.get(20).getBackground(), buttons.get(21).getBackground(), buttons.get(22).getBackground(), buttons.get(23).getBackground(), buttons.get(24).getBackground(), buttons.get(25).getBackground(), buttons.get(26).getBackground(), buttons.get(27).getBackground(), buttons.get(28).getBackground());
        }
        // Get saved preferences
        SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
        // Sets the high points for easy mode for the game
        if(sharedPref.getInt("EasySizer", 1) < points) {
            // EasySizer defaults to 1, so a record is written only when points is at least 2 and
            // beats the stored value.
            SharedPreferences.Editor e = sharedPref.edit();
            e.putInt("EasySizer", points);
            // The read below sees the new value at once, because apply() updates the in-memory
            // preferences before writing to disk in the background.
            e.apply();
        }
        // Results go to GameOver through its static fields, which are set before it starts.
        GameOver.gamemode = "Sizer > Easy";
        GameOver.color = color;
        GameOver.points = "" + points;
        // Shows the stored best, which is the default 1 when nothing has been saved.
        GameOver.highPoints = "" + sharedPref.getInt("EasySizer", 1);
        startActivity(new Intent(getApplicationContext(),GameOver.class));
        // finish() removes this game from the back stack, so pressing back on GameOver does not
        // return to the finished round.
        finish();

    }

}
