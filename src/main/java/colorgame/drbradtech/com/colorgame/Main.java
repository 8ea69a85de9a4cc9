/*
 * Runs the main menu screen. On start it themes the window, looks for certain installed packages,
 * and then either flags the saved account or refreshes its scores. It also wires touch handlers
 * onto eight mode buttons. Touching one of the first five mode buttons relabels and recolours the
 * three difficulty buttons and calls move, which slides them under the chosen mode and installs
 * their handlers; the last three modes open another screen directly. The field loc carries the
 * chosen mode from move to the difficulty handlers, which launch a game, log its name and time in
 * the static lists gpt and gpn, and call achievmentCheck to award two achievements kept in the
 * "ColorGame" preferences.
 */
package colorgame.drbradtech.com.colorgame;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

public class Main extends Activity {
    /**
     * Holds the index of the mode whose difficulty buttons are showing, 0 to 4, matching the
     * positions in the buttons list built in onCreate. move reads it as the animation start and
     * then overwrites it, and the difficulty handlers branch on it when a touch ends.
     */
    int loc; //defines location of mode buttons, above game or behind
    /**
     * Static, so it is set on each onCreate and readable without an instance; it holds a resolved
     * colour int, not a resource id.
     */
    public static int gray; //light gray color value
    //achievements
    public static ArrayList<Long> gpt = new ArrayList<Long>(); //defines game played times
    /**
     * Holds names such as EasyOriginal or AdvWords. achievmentCheck maps each name to a short tag,
     * and the Old School check stores the most recent one in preferences.
     */
    public static ArrayList<String> gpn = new ArrayList<String>(); //defines game played names

    //initializes app
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Decoded up front so it is ready for the recents entry on API 21 and above; on older
        // versions it goes unused.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon); //icon for recents menu
        //uses old version of fullscreen based on device api version used
        if (Build.VERSION.SDK_INT >= 21) {
            // Status bar colour can only be set from API 21, so older devices instead hide the bar
            // completely in the else branch.
            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
            //re-themes recents menu copy of game
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark));
            // Sets the label, icon and header colour shown for this task in the recents list.
            setTaskDescription(td);
        } else {
            // Window features must be requested before any content is added, which is why this
            // branch runs ahead of super.onCreate and setContentView.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts at the first mode, so the first move call animates from an offset of zero.
        loc = 0; //initializes location to 0
        gray = getResources().getColor(R.color.grayLight); //gets gray's color value

        //checks for installed apps that are common cheats
        if (gameCheat("org.sbtools.gamehack") || gameCheat("org.creeplays.hack") || gameCheat("cn.lm.sq") || gameCheat("cc.madkite.freedom")) {
            //disallows leaderboard & marks cheating
            //clears saved/account
            SharedPreferences sharedPref = getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
            // Blanking both account fields makes the saved-account test in the else branch fail on
            // later launches until the fields are filled again.
            SharedPreferences.Editor e = sharedPref.edit();
            e.putString("Username", "");
            e.putString("Password", "");

            // Stored as its own boolean; this class only ever writes it and never clears it.
            e.putBoolean("cheats", true);
            // apply saves in the background, but the new values are already visible to later reads
            // through this preferences object.
            e.apply();
            //displays message saying cheater, but not publicly
            final Dialog d = new Dialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
            d.setContentView(R.layout.nocheat);
            Button close = (Button) d.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        } else {
            //updates account scores
            //check for saved account
            SharedPreferences sharedPref = getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
            // An account counts as saved only when both username and password are non-empty; a
            // missing key reads as the empty default and fails the test.
            if (!sharedPref.getString("Username", "").equals("") && !sharedPref.getString("Password", "").equals("")) {
                // Only the username is passed on; the password is checked for presence here but
                // not sent.
                Leaderboard.changeScores(this, sharedPref.getString("Username", ""));
                //updates local account info
            } else {
                // Custom toast: its view is inflated from the toast layout and the message goes
                // into that layout's info text view.
                Toast toast = new Toast(getApplicationContext());
                //displays toast, saying there is no account
                View tview = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast));
                TextView tv = (TextView) tview.findViewById(R.id.info);
                tv.setText("No Account...");
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(tview);
                toast.show();
            }
        }

        //mode buttons
        final ArrayList<Button> buttons = new ArrayList<Button>();
        final Button original = (Button) findViewById(R.id.original);
        final Button shapes = (Button) findViewById(R.id.shapes);
        final Button sizer = (Button) findViewById(R.id.sizer);
        final Button memory = (Button) findViewById(R.id.memory);
        final Button advanced = (Button) findViewById(R.id.advanced);
        final Button multiplayer = (Button) findViewById(R.id.multiplayer);
        final Button more = (Button) findViewById(R.id.more);
        final Button settings = (Button) findViewById(R.id.settings);
        buttons.add(original);
        buttons.add(shapes);
        buttons.add(sizer);
        buttons.add(memory);
        buttons.add(advanced);
        buttons.add(multiplayer);
        buttons.add(more);
        buttons.add(settings);

        //restricts more and settings buttons to half the screen width
        more.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        // Setting the minimum as well as the maximum pins the width; on a 1080-pixel display both
        // more and settings become exactly 540 pixels wide.
        more.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        settings.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        settings.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);

        //difficulty buttons, each restricted to screen width/3
        final Button easy = (Button) findViewById(R.id.easy);
        // Three equal thirds, 360 pixels each on a 1080-pixel display; the mode handlers later
        // switch easy and hard to halves for memory mode and back to thirds for the others.
        easy.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        easy.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        final Button med = (Button) findViewById(R.id.med);
        med.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        med.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        final Button hard = (Button) findViewById(R.id.hard);
        hard.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
        hard.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);

        //mode buttons have all different temporary touch color indicators based on button currently below


        for (int i = 0; i < buttons.size(); i++) {
            final Button b = buttons.get(i);
            final int index = i;
            // The listener returns false for every event, so the button's own touch handling still
            // runs after these colour changes.
            b.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Pressing greys the button, and it stays grey until either CANCEL or UP
                    // restores its colour.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        //changes button to gray while touched
                        b.setTextColor(getResources().getColor(R.color.grayText));
                        b.setBackgroundResource(R.drawable.gray);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        //used to return the original button color if touch input moves out of view

                        if (index == 0) {
                            // CANCEL arrives when the gesture is taken away from the button; these
                            // eight branches restore each button's resting colour by its list
                            // index: red, orange, yellow, green, cyan, blue, magenta, white.
                            b.setTextColor(getResources().getColor(R.color.redText));
                            b.setBackgroundResource(R.drawable.red);
                        } else if (index == 1) {
                            b.setTextColor(getResources().getColor(R.color.orangeText));
                            b.setBackgroundResource(R.drawable.orange);
                        } else if (index == 2) {
                            b.setTextColor(getResources().getColor(R.color.yellowText));
                            b.setBackgroundResource(R.drawable.yellow);
                        } else if (index == 3) {
                            b.setTextColor(getResources().getColor(R.color.greenText));
                            b.setBackgroundResource(R.drawable.green);
                        } else if (index == 4) {
                            b.setTextColor(getResources().getColor(R.color.cyanText));
                            b.setBackgroundResource(R.drawable.cyan);
                        } else if (index == 5) {
                            b.setTextColor(getResources().getColor(R.color.blueText));
                            b.setBackgroundResource(R.drawable.blue);
                        } else if (index == 6) {
                            b.setTextColor(getResources().getColor(R.color.magentaText));
                            b.setBackgroundResource(R.drawable.magenta);
                        } else if (index == 7) {
                            b.setTextColor(getResources().getColor(R.color.whiteText));
                            b.setBackgroundResource(R.drawable.white);
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        //changes difficulty buttons based on the mode buttons pressed

                        if (index == 0) {
                            // Indices 0 to 2 share one difficulty setup: three thirds labelled
                            // Easy, Medium and Hard in green, yellow and red. Only the mode
                            // button's own colour differs between them.
                            b.setTextColor(getResources().getColor(R.color.redText));
                            b.setBackgroundResource(R.drawable.red);
                            // Width goes back to a third here because the memory branch may have
                            // left easy and hard at half width.
                            easy.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setText("Easy");
                            // med's label is rewritten because the memory branch leaves whatever
                            // text it had before.
                            med.setText("Medium");
                            hard.setText("Hard");
                            easy.setTextColor(getResources().getColor(R.color.greenText));
                            easy.setBackgroundResource(R.drawable.green);
                            med.setTextColor(getResources().getColor(R.color.yellowText));
                            med.setBackgroundResource(R.drawable.yellow);
                            hard.setTextColor(getResources().getColor(R.color.redText));
                            hard.setBackgroundResource(R.drawable.red);
                            hard.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            hard.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                        } else if (index == 1) {
                            b.setTextColor(getResources().getColor(R.color.orangeText));
                            b.setBackgroundResource(R.drawable.orange);
                            easy.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setText("Easy");
                            med.setText("Medium");
                            hard.setText("Hard");
                            easy.setTextColor(getResources().getColor(R.color.greenText));
                            easy.setBackgroundResource(R.drawable.green);
                            med.setTextColor(getResources().getColor(R.color.yellowText));
                            med.setBackgroundResource(R.drawable.yellow);
                            hard.setTextColor(getResources().getColor(R.color.redText));
                            hard.setBackgroundResource(R.drawable.red);
                            hard.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            hard.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                        } else if (index == 2) {
                            b.setTextColor(getResources().getColor(R.color.yellowText));
                            b.setBackgroundResource(R.drawable.yellow);
                            easy.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setText("Easy");
                            med.setText("Medium");
                            hard.setText("Hard");
                            easy.setTextColor(getResources().getColor(R.color.greenText));
                            easy.setBackgroundResource(R.drawable.green);
                            med.setTextColor(getResources().getColor(R.color.yellowText));
                            med.setBackgroundResource(R.drawable.yellow);
                            hard.setTextColor(getResources().getColor(R.color.redText));
                            hard.setBackgroundResource(R.drawable.red);
                            hard.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            hard.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                        } else if (index == 3) {
                            // Memory mode offers two choices. easy and hard become half width as
                            // Regular and Reverse, while med keeps its previous label and width
                            // but is recoloured green.
                            b.setTextColor(getResources().getColor(R.color.greenText));
                            b.setBackgroundResource(R.drawable.green);
                            easy.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                            easy.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                            easy.setText("Regular");
                            hard.setText("Reverse");
                            easy.setTextColor(getResources().getColor(R.color.greenText));
                            easy.setBackgroundResource(R.drawable.green);
                            med.setTextColor(getResources().getColor(R.color.greenText));
                            med.setBackgroundResource(R.drawable.green);
                            hard.setTextColor(getResources().getColor(R.color.yellowText));
                            hard.setBackgroundResource(R.drawable.yellow);
                            hard.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                            hard.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
                        } else if (index == 4) {
                            // Advanced mode relabels the three thirds as Rotator, Shades and
                            // Words, on blue, white and red backgrounds that the difficulty
                            // handlers restore when loc is 4.
                            b.setTextColor(getResources().getColor(R.color.cyanText));
                            b.setBackgroundResource(R.drawable.cyan);
                            easy.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            easy.setText("Rotator");
                            med.setText("Shades");
                            hard.setText("Words");
                            easy.setTextColor(getResources().getColor(R.color.blueText));
                            easy.setBackgroundResource(R.drawable.blue);
                            med.setTextColor(getResources().getColor(R.color.whiteText));
                            med.setBackgroundResource(R.drawable.white);
                            hard.setTextColor(getResources().getColor(R.color.redText));
                            hard.setBackgroundResource(R.drawable.red);
                            hard.setMaxWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                            hard.setMinimumWidth(getWindowManager().getDefaultDisplay().getWidth() / 3);
                        } else if (index == 5) {
                            b.setTextColor(getResources().getColor(R.color.blueText));
                            b.setBackgroundResource(R.drawable.blue);
                            // Indices 5 to 7 leave the menu: each starts its screen, sets the
                            // slide animation and finishes this activity, which removes it from
                            // the back stack.
                            Intent intent = new Intent(getApplicationContext(), Multiplayer.class);
                            startActivity(intent);
                            // overridePendingTransition applies to the transition just started, so
                            // it has to follow startActivity.
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            finish();
                        } else if (index == 6) {
                            b.setTextColor(getResources().getColor(R.color.magentaText));
                            b.setBackgroundResource(R.drawable.magenta);
                            Intent intent = new Intent(getApplicationContext(), More.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            finish();
                        } else if (index == 7) {
                            b.setTextColor(getResources().getColor(R.color.whiteText));
                            b.setBackgroundResource(R.drawable.white);
                            Intent intent = new Intent(getApplicationContext(), Settings.class);
                            startActivity(intent);
                            // Settings uses the left slide animations, where Multiplayer and More
                            // use the right ones.
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            finish();
                        }
                        // Only modes with difficulty choices move the difficulty buttons; for
                        // indices 5 to 7 this activity is already finishing.
                        if (index < 5) {
                            move(index); //moves buttons using small animation
                        }

                    }
                    return false;
                }
            });
        }


    }

    //shows the difficulty buttons and animates them to the chosen mode's position
    public void move(final int num) {
        // Looked up again on each call because the copies in onCreate are locals of that method,
        // not fields.
        final Button easy = (Button) findViewById(R.id.easy);
        final Button med = (Button) findViewById(R.id.med);
        final Button hard = (Button) findViewById(R.id.hard);
        // Visibility is set on every call, so after the first mode release the three buttons stay
        // shown.
        easy.setVisibility(View.VISIBLE);
        med.setVisibility(View.VISIBLE);
        hard.setVisibility(View.VISIBLE);
        // Offsets are whole button heights times the mode index, which lines the row up under the
        // chosen mode. For example, with 150-pixel-tall buttons, going from loc 1 to num 3
        // animates translationY from 150 to 450 over 300 ms.
        ObjectAnimator objectAnimatore = ObjectAnimator.ofFloat(easy, "translationY", easy.getHeight() * loc, easy.getHeight() * num);
        objectAnimatore.setDuration(300);
        objectAnimatore.start();
        ObjectAnimator objectAnimatorm = ObjectAnimator.ofFloat(med, "translationY", med.getHeight() * loc, med.getHeight() * num);
        objectAnimatorm.setDuration(300);
        objectAnimatorm.start();
        ObjectAnimator objectAnimatorh = ObjectAnimator.ofFloat(hard, "translationY", hard.getHeight() * loc, hard.getHeight() * num);
        objectAnimatorh.setDuration(300);
        objectAnimatorh.start();
        // Updated only after the animators are built, so they start from the old position. The
        // handlers below read this field when a touch happens, not when they are set.
        loc = num;

        //difficulty buttons have special mode result based on what difficulties are available and which mode is chose
        //touch indicators work same as in mode buttons

        easy.setOnTouchListener(new View.OnTouchListener() { //top button
            // Each move call replaces the listener set by the previous call, so each button has
            // one handler at a time, and it branches on loc when the touch ends.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    easy.setTextColor(getResources().getColor(R.color.grayText));
                    easy.setBackgroundResource(R.drawable.gray);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // In advanced mode (loc 4) the top button rests blue; in every other mode it
                    // rests green, matching what the mode handler painted.
                    if (loc == 4) {
                        easy.setTextColor(getResources().getColor(R.color.blueText));
                        easy.setBackgroundResource(R.drawable.blue);
                    } else {
                        easy.setTextColor(getResources().getColor(R.color.greenText));
                        easy.setBackgroundResource(R.drawable.green);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (loc == 4) {
                        easy.setTextColor(getResources().getColor(R.color.blueText));
                        easy.setBackgroundResource(R.drawable.blue);
                    } else {
                        easy.setTextColor(getResources().getColor(R.color.greenText));
                        easy.setBackgroundResource(R.drawable.green);
                    }

                    //achievement
                    Date now = new Date();
                    // Each branch logs the launch time in milliseconds and a name to the static
                    // lists before starting the game, so achievmentCheck below sees this launch.
                    // Easy in memory mode is logged as MemoryRegular and opens EasyMemory.
                    if (loc == 0) {
                        //times for achievements
                        gpt.add(now.getTime());
                        gpn.add("EasyOriginal");
                        Intent intent = new Intent(getApplicationContext(), EasyOriginal.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (loc == 1) {
                        gpt.add(now.getTime());
                        gpn.add("EasyShapes");
                        Intent intent = new Intent(getApplicationContext(), EasyShapes.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (loc == 2) {
                        gpt.add(now.getTime());
                        gpn.add("EasySizer");
                        Intent intent = new Intent(getApplicationContext(), EasySizer.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (loc == 3) {
                        gpt.add(now.getTime());
                        gpn.add("MemoryRegular");
                        Intent intent = new Intent(getApplicationContext(), EasyMemory.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (loc == 4) {
                        gpt.add(now.getTime());
                        gpn.add("AdvRotator");
                        Intent intent = new Intent(getApplicationContext(), RotatorAdv.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    }
                    // finish() only marks the activity to close and does not end this handler, so
                    // the check and any toast it shows still run on this call.
                    achievmentCheck();
                }
                return false;
            }
        });
        // The middle handler has branches for loc 0, 1, 2 and 4; with loc 3, a release only
        // restores its colour and then runs achievmentCheck with the lists unchanged.
        med.setOnTouchListener(new View.OnTouchListener() { //middle button
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    med.setTextColor(getResources().getColor(R.color.grayText));
                    med.setBackgroundResource(R.drawable.gray);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // In advanced mode the middle button rests white; in the other modes it rests
                    // yellow.
                    if (loc == 4) {
                        med.setTextColor(getResources().getColor(R.color.whiteText));
                        med.setBackgroundResource(R.drawable.white);
                    } else {
                        med.setTextColor(getResources().getColor(R.color.yellowText));
                        med.setBackgroundResource(R.drawable.yellow);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (loc == 4) {
                        med.setTextColor(getResources().getColor(R.color.whiteText));
                        med.setBackgroundResource(R.drawable.white);
                    } else {
                        med.setTextColor(getResources().getColor(R.color.yellowText));
                        med.setBackgroundResource(R.drawable.yellow);
                    }
                    Date now = new Date();
                    if (loc == 0) {
                        gpt.add(now.getTime());
                        gpn.add("MedOriginal");
                        Intent intent = new Intent(getApplicationContext(), MedOriginal.class);
                        startActivity(intent);
                        // Medium and hard launches use the left slide animations, while easy
                        // launches use the right ones.
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else if (loc == 1) {
                        gpt.add(now.getTime());
                        gpn.add("MedShapes");
                        Intent intent = new Intent(getApplicationContext(), MedShapes.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else if (loc == 2) {
                        gpt.add(now.getTime());
                        gpn.add("MedSizer");
                        Intent intent = new Intent(getApplicationContext(), MedSizer.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else if (loc == 4) {
                        gpt.add(now.getTime());
                        gpn.add("AdvShades");
                        Intent intent = new Intent(getApplicationContext(), ShadesAdv.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    }
                    achievmentCheck();
                }
                return false;
            }
        });
        hard.setOnTouchListener(new View.OnTouchListener() { //bottom button
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hard.setTextColor(getResources().getColor(R.color.grayText));
                    hard.setBackgroundResource(R.drawable.gray);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Hard rests yellow in memory mode, where it is labelled Reverse, and red
                    // otherwise.
                    if (loc == 3) {
                        hard.setTextColor(getResources().getColor(R.color.yellowText));
                        hard.setBackgroundResource(R.drawable.yellow);
                    } else {
                        hard.setTextColor(getResources().getColor(R.color.redText));
                        hard.setBackgroundResource(R.drawable.red);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (loc == 3) {
                        hard.setTextColor(getResources().getColor(R.color.yellowText));
                        hard.setBackgroundResource(R.drawable.yellow);
                    } else {
                        hard.setTextColor(getResources().getColor(R.color.redText));
                        hard.setBackgroundResource(R.drawable.red);
                    }
                    Date now = new Date();
                    if (loc == 0) {
                        gpt.add(now.getTime());
                        gpn.add("HardOriginal");
                        Intent intent = new Intent(getApplicationContext(), HardOriginal.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else if (loc == 1) {
                        gpt.add(now.getTime());
                        gpn.add("HardShapes");
                        Intent intent = new Intent(getApplicationContext(), HardShapes.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else if (loc == 2) {
                        gpt.add(now.getTime());
                        gpn.add("HardSizer");
                        Intent intent = new Intent(getApplicationContext(), HardSizer.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else if (loc == 3) {
                        gpt.add(now.getTime());
                        // Hard in memory mode is logged as MemoryReverse and opens HardMemory.
                        gpn.add("MemoryReverse");
                        Intent intent = new Intent(getApplicationContext(), HardMemory.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else if (loc == 4) {
                        gpt.add(now.getTime());
                        gpn.add("AdvWords");
                        Intent intent = new Intent(getApplicationContext(), WordsAdv.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    }
                    achievmentCheck();
                }
                return false;
            }
        });

    }

    /**
     * Back never closes the menu directly; it opens a confirm dialog, and only that dialog's leave
     * button exits.
     */
    @Override
    public void onBackPressed() { //asks user if they truly want to exit game
        // The close layout supplies the leave and stay buttons; the window background is made
        // transparent so the layout draws its own frame.
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        d.setContentView(R.layout.close);
        Button leave = (Button) d.findViewById(R.id.leave);
        leave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //exits game, with two versions based on api version used
                if (Build.VERSION.SDK_INT >= 21) {
                    // From API 21 the task is also removed from the recents list; older versions
                    // just finish this activity.
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        });
        Button stay = (Button) d.findViewById(R.id.stay);
        stay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    //checks to see if phone has common programs used to cheat installed
    private boolean gameCheat(String packageName) {
        // Existence test: getPackageInfo returns normally when the package is found and throws
        // NameNotFoundException when it is not, so the result is true only if no exception occurs.
        // The GET_ACTIVITIES data it fetches is ignored.
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    //checks if achievement completed and displays award, very simple
    private void achievmentCheck(){
        // A single timestamp is taken so every logged launch is compared against the same instant.
        Date now = new Date();
        int count=0;
        String repeat="";
        // Counts distinct mode names launched within the last 120000 ms, which is two minutes.
        // repeat gathers one tag per name already counted, so a mode played twice adds only one.
        // For example, EasyOriginal 30 s ago and again 10 s ago add 'eo|' once and count 1, and a
        // launch 3 minutes ago is skipped.
        for(int i=0;i<gpt.size();i++){
            // Entries are never removed from the lists, so the loop walks every launch logged
            // since the class loaded; older ones simply fail this test.
            if(now.getTime()-gpt.get(i)<=120000){
                if(gpn.get(i)=="EasyOriginal" && !repeat.contains("eo|")){
                    repeat+="eo|";
                    count++;
                }else if(gpn.get(i)=="MedOriginal" && !repeat.contains("mo|")){
                    repeat+="mo|";
                    count++;
                }
                else if(gpn.get(i)=="HardOriginal" && !repeat.contains("ho|")){
                    repeat+="ho|";
                    count++;
                }

                else if(gpn.get(i)=="EasyShapes" && !repeat.contains("es|")){
                    repeat+="es|";
                    count++;
                }else if(gpn.get(i)=="MedShapes" && !repeat.contains("ms|")){
                    repeat+="ms|";
                    count++;
                }
                else if(gpn.get(i)=="HardShapes" && !repeat.contains("hs|")){
                    repeat+="hs|";
                    count++;
                }

                else if(gpn.get(i)=="EasySizer" && !repeat.contains("esi|")){
                    repeat+="esi|";
                    count++;
                }else if(gpn.get(i)=="MedSizer" && !repeat.contains("msi|")){
                    repeat+="msi|";
                    count++;
                }
                else if(gpn.get(i)=="HardSizer" && !repeat.contains("hsi|")){
                    repeat+="hsi|";
                    count++;
                }

                else if(gpn.get(i)=="MemoryRegular" && !repeat.contains("em|")){
                    repeat+="em|";
                    count++;
                }else if(gpn.get(i)=="MemoryReverse" && !repeat.contains("hm|")){
                    repeat+="hm|";
                    count++;
                }

                else if(gpn.get(i)=="AdvRotator" && !repeat.contains("ar|")){
                    repeat+="ar|";
                    count++;
                }else if(gpn.get(i)=="AdvShades" && !repeat.contains("as|")){
                    repeat+="as|";
                    count++;
                }
                else if(gpn.get(i)=="AdvWords" && !repeat.contains("aw|")){
                    repeat+="aw|";
                    count++;
                }
            }
        }

        // Two achievements live in these preferences, 'add' and 'oschool', and each is marked done
        // by storing the value 2.
        SharedPreferences sharedPref =getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
        // Fourteen different names can score, and ten distinct ones within two minutes are needed.
        // Setting 'add' to 2 stops the toast from repeating on later checks.
        if(count>=10 && sharedPref.getInt("add",1)!=2) {
            SharedPreferences.Editor e=sharedPref.edit();
            e.putInt("add", 2);
            e.apply();

            //when achievement completed, displays toast notification
            Toast toast = new Toast(getApplicationContext());
            // Uses the achievement layout with its medal image, shown at the top of the screen.
            View tview = getLayoutInflater().inflate(R.layout.acvtoast, (ViewGroup) findViewById(R.id.acvtoast));
            TextView tv = (TextView) tview.findViewById(R.id.info);
            tv.setText("ADD"+"\n"+"achievement completed!");
            ImageButton ib=(ImageButton)tview.findViewById(R.id.medal);
            ib.setImageResource(R.drawable.addu);
            toast.setGravity(Gravity.TOP,0,0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(tview);
            toast.show();
        }
        //checks if old school themes used, a game was started and that the last played game isn't already stored in oschoolstr
        if(sharedPref.getInt("Themes",1)==2 && !gpn.isEmpty() && !sharedPref.getString("oschoolstr", "").contains(gpn.get(gpn.size()-1)+"|")){
            // Runs only when the Themes setting is 2, at least one launch is logged, and the
            // latest name is not yet stored. The '|' after the name keeps MedOriginal| from
            // matching inside a longer entry.
            SharedPreferences.Editor e=sharedPref.edit();
            // Appends the latest name plus a separator; this edit is not written until the apply
            // at the end of the block.
            e.putString("oschoolstr", sharedPref.getString("oschoolstr", "")+gpn.get(gpn.size()-1)+"|");
            //counts number of | used, which represent the number of items stores
            count=0;
            for(int i=0;i<sharedPref.getString("oschoolstr", "").length();i++){
                if(sharedPref.getString("oschoolstr", "").charAt(i)=='|'){
                    count++;
                }
            }
            //if counted above the required amount, achievement is completed and displays
            if(count>12){
                // Needs more than 12 separators, so at least 13 stored names; the oschool flag
                // goes into the same pending edit as the string.
                e.putInt("oschool",2);
                Toast toast = new Toast(getApplicationContext());
                View tview = getLayoutInflater().inflate(R.layout.acvtoast, (ViewGroup) findViewById(R.id.acvtoast));
                TextView tv = (TextView) tview.findViewById(R.id.info);
                tv.setText("Old School"+"\n"+"achievement completed!");
                ImageButton ib=(ImageButton)tview.findViewById(R.id.medal);
                ib.setImageResource(R.drawable.schoolou);
                toast.setGravity(Gravity.TOP,0,0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(tview);
                toast.show();
            }
            // A single apply saves both the extended oschoolstr and, when the threshold was
            // passed, the oschool flag.
            e.apply();

        }

    }
}
