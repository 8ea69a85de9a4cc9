package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Leaderboard screen: shows the saved player's board from the leaderboard server, or offers to
 * create an account when there is none.
 */
public class LBView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        // API 21 and up tints the status bar and the recents entry. Older versions hide the title
        // bar and go fullscreen instead.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark));
            setTaskDescription(td);
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lbview);

        final TextView board = (TextView) findViewById(R.id.board);
        SharedPreferences sharedPref = getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
        // A saved account needs both a username and a password, as Main checks.
        if (!sharedPref.getString("Username", "").equals("") && !sharedPref.getString("Password", "").equals("")) {
            final String name = sharedPref.getString("Username", "");
            // The board is read on a thread, since the network may not be used on the UI thread,
            // and its lines are shown from the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL u = new URL("https://leaderboard.example/CG/board/" + name + ".txt");
                        InputStream in = u.openStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        final StringBuilder result = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            result.append(line + "\n");
                        }
                        in.close();
                        board.post(new Runnable() {
                            @Override
                            public void run() {
                                board.setText(result.toString());
                            }
                        });
                    } catch (Exception e) {}
                }
            }).start();
        } else {
            Toast toast = new Toast(getApplicationContext());
            //displays toast, saying there is no account
            View tview = getLayoutInflater().inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast));
            TextView tv = (TextView) tview.findViewById(R.id.info);
            tv.setText("No Account...");
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(tview);
            toast.show();
            Leaderboard.createAcc(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes explicitly to More with a slide animation and then finishes, as Achievements
        // does.
        startActivity(new Intent(getApplicationContext(), More.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        this.finish();
    }
}
