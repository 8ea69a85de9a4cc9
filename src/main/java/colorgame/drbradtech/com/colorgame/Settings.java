/*
 * Lets the player toggle sounds, cycle the theme, and log in or out, keeping every setting in the
 * private "ColorGame" SharedPreferences. onCreate styles the window, then labels the sound and
 * theme buttons from the stored values. It attaches one touch listener per button: gray while
 * pressed, and the button's own color again on cancel or release. On release, the sound and theme
 * buttons write their next value and update their label. The third button either hands off to
 * Leaderboard.createAcc when no credentials are stored, or clears the credentials and resets a
 * fixed set of integer keys to 1.
 */
package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Settings extends Activity{

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The icon is used only by the API 21+ task description below.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark));
            setTaskDescription(td);
        } else{
            // requestFeature must run before setContentView, so the window is styled before the
            // layout is inflated.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        // List order fixes each button's index: 0 is sounds (red), 1 is theme (orange) and 2 is
        // logout (yellow). The listener branches depend on these positions.
        final ArrayList<Button> buttons = new ArrayList<Button>();
        Button setSound = (Button) findViewById(R.id.sounds);
        Button setTheme = (Button) findViewById(R.id.theme);
        Button logout = (Button) findViewById(R.id.logout);
        buttons.add(setSound);
        buttons.add(setTheme);
        buttons.add(logout);

        // Final so the listeners can read it; the logout branch checks credentials through this
        // instance.
        final SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);

        // Sounds uses 1 for on, which is also the default when the key is missing. Any other
        // value, 2 in practice, shows Off.
        if (sharedPref.getInt("Sounds", 1) == 1) {
            setSound.setText("Sounds > On");
        } else {
            setSound.setText("Sounds > Off");
        }
        // Themes maps 1, the default, to CG2 and 2 to Original. Every other value, including the 3
        // written by the theme button, shows Grid.
        if (sharedPref.getInt("Themes", 1) == 1) {
            setTheme.setText("Theme > CG2");
        } else if (sharedPref.getInt("Themes", 1) == 2) {
            setTheme.setText("Theme > Original");
        }else {
            setTheme.setText("Theme > Grid");
        }

        for (int i = 0; i < buttons.size(); i++) {
            final Button button = buttons.get(i);
            final int index = i;
            button.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motion) {
                    if (motion.getAction() == MotionEvent.ACTION_DOWN) {
                        button.setTextColor(getResources().getColor(R.color.grayText));
                        button.setBackgroundResource(R.drawable.gray);
                    } else if (motion.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (index == 0) {
                            button.setTextColor(getResources().getColor(R.color.redText));
                            button.setBackgroundResource(R.drawable.red);
                        }
                        else if (index == 1){
                            button.setTextColor(getResources().getColor(R.color.orangeText));
                            button.setBackgroundResource(R.drawable.orange);
                        }
                        else if (index == 2){
                            button.setTextColor(getResources().getColor(R.color.yellowText));
                            button.setBackgroundResource(R.drawable.yellow);
                        }
                    } else if (motion.getAction() == MotionEvent.ACTION_UP) {
                        if (index == 0) {
                            button.setTextColor(getResources().getColor(R.color.redText));
                            button.setBackgroundResource(R.drawable.red);

                            // Preferences are read again at release time, so each tap toggles from
                            // the value currently stored rather than the value seen in onCreate.
                            SharedPreferences sharedPref1 = getSharedPreferences("ColorGame", MODE_PRIVATE);

                            // Worked example: a stored 1 makes the label read Off and writes 2;
                            // the next tap reads 2, shows On and writes 1.
                            if (sharedPref1.getInt("Sounds", 1) == 1) {
                                button.setText("Sounds > Off");
                                SharedPreferences.Editor edit = sharedPref1.edit();
                                edit.putInt("Sounds", 2);
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background, so the next tap already sees the new
                                // value.
                                edit.apply();
                            } else {
                                button.setText("Sounds > On");
                                SharedPreferences.Editor edit = sharedPref1.edit();
                                edit.putInt("Sounds", 1);
                                edit.apply();
                            }
                        } else if (index == 1) {
                            button.setTextColor(getResources().getColor(R.color.orangeText));
                            button.setBackgroundResource(R.drawable.orange);

                            SharedPreferences sharedPref1 = getSharedPreferences("ColorGame", MODE_PRIVATE);

                            // Cycles 1 to 2 to 3 and back to 1. Any value outside 1 and 2 falls to
                            // the else branch and resets to 1.
                            if (sharedPref1.getInt("Themes", 1) == 1) {
                                button.setText("Theme > Original");

                                SharedPreferences.Editor edit = sharedPref1.edit();
                                edit.putInt("Themes", 2);
                                edit.apply();

                            } else if (sharedPref1.getInt("Themes", 1) == 2) {
                                button.setText("Theme > Grid");

                                SharedPreferences.Editor edit = sharedPref1.edit();
                                edit.putInt("Themes", 3);
                                edit.apply();
                            } else{
                                button.setText("Theme > CG2");

                                SharedPreferences.Editor edit = sharedPref1.edit();
                                edit.putInt("Themes", 1);
                                edit.apply();
                            }
                        } else if (index == 2) {
                            button.setTextColor(getResources().getColor(R.color.yellowText));
                            button.setBackgroundResource(R.drawable.yellow);

                            // A missing key reads as "", so if either the username or the password
                            // is absent or empty the player counts as logged out and createAcc
                            // runs instead of the logout.
                            if ("".equals(sharedPref.getString("Username", "")) || "".equals(sharedPref.getString("Password", ""))){
                                Leaderboard.createAcc(Settings.this);
                            } else{
                                SharedPreferences sharedPref1 = getSharedPreferences("ColorGame", MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPref1.edit();
                                // Clearing both credentials makes the next tap on this button take
                                // the createAcc branch.
                                edit.putString("Username", "");
                                edit.putString("Password", "");

                                // Each of the integer keys listed below is reset to 1 in the same
                                // editor, so they are saved together with the cleared credentials.
                                edit.putInt("EasyOriginal", 1);
                                edit.putInt("MedOriginal", 1);
                                edit.putInt("HardOriginal", 1);

                                edit.putInt("EasyShapes", 1);
                                edit.putInt("MedShapes", 1);
                                edit.putInt("HardShapes", 1);

                                edit.putInt("EasySizer", 1);
                                edit.putInt("MedSizer", 1);
                                edit.putInt("HardSizer", 1);

                                edit.putInt("MemoryRegular", 1);
                                edit.putInt("MemoryReverse", 1);

                                edit.putInt("AdvRotator", 1);
                                edit.putInt("AdvShades", 1);
                                edit.putInt("AdvWords", 1);

                                edit.putInt("add", 1);
                                edit.putInt("share", 1);
                                edit.putInt("oschool", 1);

                                edit.apply();

                                // A custom toast view is inflated from R.layout.toast, and its
                                // info TextView carries the message.
                                Toast toast = new Toast(getApplicationContext());
                                View toastView = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast));
                                TextView textView = (TextView) toastView.findViewById(R.id.info);
                                textView.setText("Logged out...");
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(toastView);
                                toast.show();
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the Button's default touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts Main explicitly with the right-slide animations and closes this
        // screen.
        Intent intent = new Intent(getApplicationContext(), Main.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
}
