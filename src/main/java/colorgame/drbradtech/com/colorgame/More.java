/*
 * Shows a two-button menu that opens either the leaderboard or the achievements screen, and goes
 * back to Main when Back is pressed. onCreate styles the window before calling super.onCreate and
 * inflating the layout. It then gives each button a touch listener that turns the button gray
 * while pressed and restores its own color on cancel or release. On release the listener also
 * starts the matching activity with a slide animation and finishes this one. A button's position
 * in the list, captured as index, sets both its resting color and where it leads.
 */
package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;

public class More extends Activity{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The icon is used only by the API 21+ task description below.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark));
            setTaskDescription(td);
        } else{
            // requestFeature must run before setContentView or the window throws, which is why
            // this window setup comes before the layout is inflated.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more);
        
        // List order fixes each button's index: 0 is the leaderboard (magenta) and 1 is
        // achievements (red). Adding or reordering buttons means updating the index branches in
        // the listener.
        final ArrayList<Button> buttons = new ArrayList<Button>();
        Button leaderboardButton = (Button) findViewById(R.id.leaderboard);
        Button achievementsButton = (Button) findViewById(R.id.achievements);
        buttons.add(leaderboardButton);
        buttons.add(achievementsButton);

        for (int i = 0; i < buttons.size(); i++) {
            final Button button = buttons.get(i);
            // A final copy of the loop counter, so each anonymous listener keeps its own button
            // position.
            final int index = i;
            button.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motion) {
                    if (motion.getAction() == MotionEvent.ACTION_DOWN) {
                        button.setTextColor(getResources().getColor(R.color.grayText));
                        button.setBackgroundResource(R.drawable.gray);
                    } else if (motion.getAction() == MotionEvent.ACTION_CANCEL) {
                        // On a cancelled gesture the button only gets its resting color back, and
                        // nothing is opened.
                        if (index == 0) {
                            button.setTextColor(getResources().getColor(R.color.magentaText));
                            button.setBackgroundResource(R.drawable.magenta);
                        } else if (index == 1) {
                            button.setTextColor(getResources().getColor(R.color.redText));
                            button.setBackgroundResource(R.drawable.red);
                        }
                    } else if (motion.getAction() == MotionEvent.ACTION_UP) {
                        if (index == 0) {
                            button.setTextColor(getResources().getColor(R.color.magentaText));
                            button.setBackgroundResource(R.drawable.magenta);

                            Intent intent = new Intent(getApplicationContext(), LBView.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            // finish() closes this menu so it is not left beneath the screen that
                            // was just opened.
                            finish();
                        } else if (index == 1) {
                            button.setTextColor(getResources().getColor(R.color.redText));
                            button.setBackgroundResource(R.drawable.red);

                            Intent intent = new Intent(getApplicationContext(), Achievements.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            finish();
                        }
                    }
                    // Returning false leaves the event unconsumed, so the Button's own touch
                    // handling, such as its pressed state, still runs.
                    return false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts Main explicitly with a left slide and closes this screen, instead of
        // using the default back behavior.
        Intent intent = new Intent(getApplicationContext(), Main.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }
}
