package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Create an achievements class to show the achievements that have been unlocked
 */
public class Achievements extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon); //get the game icon
        if (Build.VERSION.SDK_INT >= 21) { //if the api is lollipop or newer
            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark)); //set the status bar to be dark grey
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark)); //set the title, icon, and color of the activity
            setTaskDescription(td);
        } else { //if android version is less than lollipop
            // requestFeature only takes effect before content is added, so this must stay ahead of
            // setContentView below; calling it afterwards throws.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE); //no title bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //make the app be full screen
        }
        // The window setup above runs before super.onCreate and setContentView, so the flags are
        // in place before any layout is attached.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.achievements); //set the layout for the activity

        // Both lists must keep the same order: index i pairs a button with its caption, and the
        // touch handler maps that same index (0 to 5) to one achievement's images, text and
        // preference check.
        final ArrayList<ImageButton> buttons = new ArrayList<ImageButton>(); //create a list of image buttons
        final ArrayList<TextView> info = new ArrayList<TextView>(); //create a list of text views

        ImageButton b = (ImageButton) findViewById(R.id.ab); //add the image buttons
        ImageButton b1 = (ImageButton) findViewById(R.id.ab1);
        ImageButton b2 = (ImageButton) findViewById(R.id.ab2);
        ImageButton b3 = (ImageButton) findViewById(R.id.ab3);
        ImageButton b4 = (ImageButton) findViewById(R.id.ab4);
        ImageButton b5 = (ImageButton) findViewById(R.id.ab5);
        buttons.add(b);
        buttons.add(b1);
        buttons.add(b2);
        buttons.add(b3);
        buttons.add(b4);
        buttons.add(b5);
        TextView t = (TextView) findViewById(R.id.at); //add the text views
        TextView t1 = (TextView) findViewById(R.id.at1);
        TextView t2 = (TextView) findViewById(R.id.at2);
        TextView t3 = (TextView) findViewById(R.id.at3);
        TextView t4 = (TextView) findViewById(R.id.at4);
        TextView t5 = (TextView) findViewById(R.id.at5);
        info.add(t);
        info.add(t1);
        info.add(t2);
        info.add(t3);
        info.add(t4);
        info.add(t5);

        final SharedPreferences sharedPref = this.getSharedPreferences("ColorGame", Context.MODE_PRIVATE); //get the shared preferences file
        // Every read defaults to 1, so a missing key always shows as locked. "add" and "oschool"
        // unlock only at exactly 2, while the others unlock at or above a threshold.
        if (sharedPref.getInt("add", 1) == 2) { //if this achievement has been unlocked
            b.setImageResource(R.drawable.addu); //set the image to show it is unlocked, and make the background of the circle yellow
            b.setBackgroundResource(R.drawable.yellow_circle);
            t.setTextColor(getResources().getColor(R.color.yellowText));
        }
        if (sharedPref.getInt("AdvWords", 1) >= 25) { //if this achievement has been unlocked
            b1.setImageResource(R.drawable.spellingbu); //set the image to show it is unlocked, and make the background of the circle yellow
            b1.setBackgroundResource(R.drawable.yellow_circle);
            t1.setTextColor(getResources().getColor(R.color.yellowText));
        }
        if (sharedPref.getInt("AdvShades", 1) >= 9) { //if this achievement has been unlocked
            b2.setImageResource(R.drawable.shades9u); //set the image to show it is unlocked, and make the background of the circle yellow
            b2.setBackgroundResource(R.drawable.yellow_circle);
            t2.setTextColor(getResources().getColor(R.color.yellowText));
        }
        if ((sharedPref.getInt("MemoryRegular", 1) >= 25) && (sharedPref.getInt("MemoryReverse", 1) >= 25)) { //if this achievement has been unlocked
            b3.setImageResource(R.drawable.einsteinu); //set the image to show it is unlocked, and make the background of the circle yellow
            b3.setBackgroundResource(R.drawable.yellow_circle);
            t3.setTextColor(getResources().getColor(R.color.yellowText));
        }
        // From the default of 1, reaching the threshold of 6 takes five increments.
        if (sharedPref.getInt("share", 1) >= 6) { //if this achievement has been unlocked
            b4.setImageResource(R.drawable.butterflyu); //set the image to show it is unlocked, and make the background of the circle yellow
            b4.setBackgroundResource(R.drawable.yellow_circle);
            t4.setTextColor(getResources().getColor(R.color.yellowText));
        }
        if (sharedPref.getInt("oschool", 1) == 2) { //if this achievement has been unlocked
            b5.setImageResource(R.drawable.schoolou); //set the image to show it is unlocked, and make the background of the circle yellow
            b5.setBackgroundResource(R.drawable.yellow_circle);
            t5.setTextColor(getResources().getColor(R.color.yellowText));
        }

        RelativeLayout acv = (RelativeLayout) findViewById(R.id.acvmnt); //find the layout for the entire activity
        // Left, right and bottom padding is one sixteenth of the display width, with no top
        // padding. For example, a 1080 px wide display gives 1080/16 = 67 px after integer
        // division.
        acv.setPadding(getWindowManager().getDefaultDisplay().getWidth()/16, 0, getWindowManager().getDefaultDisplay().getWidth()/16, getWindowManager().getDefaultDisplay().getWidth()/16); //set the padding for the layout, so it doesn't go all the way to the edges of the device

        for (int i = 0; i < buttons.size(); i++) { //loop through the lists of buttons and text
            final ImageButton btn = buttons.get(i);
            final TextView tex = info.get(i);

            // Each button is a square a quarter of the display wide (270 px on a 1080 px display),
            // and its caption gets the same width so the text lines up under it.
            btn.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth()/4; //get the layoutparams for the buttons so they can be changed with code
            btn.getLayoutParams().height = getWindowManager().getDefaultDisplay().getWidth()/4;
            // These are raw pixels, not density-independent units, so the icon inset looks
            // different on screens of different density.
            btn.setPadding(50, 50, 50, 50); //set the padding for the buttons
            tex.getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth()/4; //get the layout params for the text views
            // The anonymous listener cannot capture the changing loop variable i, so this
            // per-iteration copy fixes which achievement the listener handles.
            final int index = i; //create a value to hold the current loop value
            btn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Pressing always shows the grey, locked look as touch feedback, even for
                    // unlocked achievements. The release (or cancel) branch restores the unlocked look.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //if the screen has been touched
                        btn.setBackgroundResource(R.drawable.gray_circle); //when touching this button, set the graphical elements to be grey, which show the achievement is locked
                        tex.setTextColor(getResources().getColor(R.color.grayText));
                        if (index == 0) {
                            btn.setImageResource(R.drawable.add);
                        }
                        if (index == 1) {
                            btn.setImageResource(R.drawable.spellingb);
                        }
                        if (index == 2) {
                            btn.setImageResource(R.drawable.shades9);
                        }
                        if (index == 3) {
                            btn.setImageResource(R.drawable.einstein);
                        }
                        if (index == 4) {
                            btn.setImageResource(R.drawable.butterfly);
                        }
                        if (index == 5) {
                            btn.setImageResource(R.drawable.schoolo);
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) { //if the screen has just stopped being touched, or the touch was taken away
                        // txt can stay empty only if index is outside 0 to 5, which the six-entry
                        // lists rule out.
                        String txt = ""; //create a string to hold the text
                        if (index == 0) { //set the text corresponding to the current button
                            txt = "You can obtain this achievement by playing 10 different game types within 2 minutes.";
                        } else if (index == 1) {
                            txt = "You can obtain this achievement by getting a score of 25 in words.";
                        } else if (index == 2) {
                            txt = "You can obtain this achievement by getting a score of 9 in shades.";
                        } else if (index == 3) {
                            txt = "You can obtain this achievement by getting a score of 25 in both memory modes.";
                        } else if (index == 4) {
                            txt = "You can obtain this achievement by sharing the game 5 times.";
                        } else if (index == 5) {
                            txt = "You can obtain this achievement by playing all the game types on the Original theme.";
                        }
                        // The unlock checks read the preferences again at release time, so a value
                        // changed since onCreate is reflected here.
                        if ((sharedPref.getInt("add", 1) == 2) && (index == 0)) { //if this achievement has been unlocked
                            btn.setImageResource(R.drawable.addu); //set the image to show it is unlocked, and make the background of the circle yellow
                            btn.setBackgroundResource(R.drawable.yellow_circle);
                            tex.setTextColor(getResources().getColor(R.color.yellowText));
                        }
                        if ((sharedPref.getInt("AdvWords", 1) >= 25) && (index == 1)) { //if this achievement has been unlocked
                            btn.setImageResource(R.drawable.spellingbu); //set the image to show it is unlocked, and make the background of the circle yellow
                            btn.setBackgroundResource(R.drawable.yellow_circle);
                            tex.setTextColor(getResources().getColor(R.color.yellowText));
                        }
                        if ((sharedPref.getInt("AdvShades", 1) >= 9) && (index == 2)) { //if this achievement has been unlocked
                            btn.setImageResource(R.drawable.shades9u); //set the image to show it is unlocked, and make the background of the circle yellow
                            btn.setBackgroundResource(R.drawable.yellow_circle);
                            tex.setTextColor(getResources().getColor(R.color.yellowText));
                        }
                        if ((sharedPref.getInt("MemoryRegular", 1) >= 25) && (sharedPref.getInt("MemoryReverse", 1) >= 25) && (index == 3)) { //if this achievement has been unlocked
                            btn.setImageResource(R.drawable.einsteinu); //set the image to show it is unlocked, and make the background of the circle yellow
                            btn.setBackgroundResource(R.drawable.yellow_circle);
                            tex.setTextColor(getResources().getColor(R.color.yellowText));
                        }
                        if ((sharedPref.getInt("share", 1) >= 6) && (index == 4)) { //if this achievement has been unlocked
                            btn.setImageResource(R.drawable.butterflyu); //set the image to show it is unlocked, and make the background of the circle yellow
                            btn.setBackgroundResource(R.drawable.yellow_circle);
                            tex.setTextColor(getResources().getColor(R.color.yellowText));
                        }
                        if ((sharedPref.getInt("oschool", 1) == 2) && (index == 5)) { //if this achievement has been unlocked
                            btn.setImageResource(R.drawable.schoolou); //set the image to show it is unlocked, and make the background of the circle yellow
                            btn.setBackgroundResource(R.drawable.yellow_circle);
                            tex.setTextColor(getResources().getColor(R.color.yellowText));
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) { //a cancelled touch only restores the look
                            return false;
                        }
                        // A new dialog is built on every release; each one is dismissed only by
                        // its own close button or the usual dialog cancel.
                        final Dialog d = new Dialog(Achievements.this); //create a dialog view
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE); //make the dialog not have a title
                        d.getWindow().setBackgroundDrawableResource(R.drawable.transparent); //set the dialog to be transparent to match the theme
                        d.setContentView(R.layout.acvdbox); //set the layout for the dialog
                        // This local name hides the outer list of captions for the rest of this
                        // block.
                        TextView info = (TextView) d.findViewById(R.id.info); //find the information textview
                        info.setText(txt); //set the information text view's text
                        Button close = (Button) d.findViewById(R.id.close); //get the close button
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                d.dismiss(); //dismiss the dialog
                            }
                        });
                        d.show();
                    }
                    // Returning false leaves the event unconsumed, so the ImageButton's own
                    // pressed-state and click handling still run after this listener.
                    return false;
                }
            });
        }
    }
    @Override
    public void onBackPressed() { //when the back button is pressed
        // Back goes explicitly to More with a slide animation and then finishes, instead of
        // returning to whatever activity started this one.
        startActivity(new Intent(getApplicationContext(), More.class)); //switch to the more activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left); //include an animation
        this.finish(); //end this activity
    }
}
