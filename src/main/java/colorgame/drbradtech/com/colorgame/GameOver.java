/*
 * Shows the end-of-round screen: it draws the mode label and score onto a shared card bitmap,
 * shows the high score, and colors every view to match the chosen theme. onCreate keeps a visit
 * counter under "adTime" in the "ColorGame" preferences. When that counter passes 4, the score
 * layout is hidden behind a progress layout and start() runs only after the interstitial closes or
 * fails to load; otherwise start() runs at once. start() also sets up the card as a share button,
 * which writes a PNG and counts shares toward an achievement toast, and a play-again button that
 * relaunches the game for the mode. Back returns to Main with a slide direction chosen from the
 * mode's suffix.
 */
package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Final score screen. The static fields must be set before this activity starts, because onCreate,
 * onBackPressed and start() read gamemode, color, points and highPoints directly.
 */
public class GameOver extends Activity {

    /**
     * Score text drawn large on the card; it is drawn exactly as given, so any formatting must
     * already be in the string.
     */
    public static String points;
    /**
     * Shown as given in the highpoints view; it is only displayed here and never compared with
     * points.
     */
    public static String highPoints;
    /**
     * Mode label in "Group > Level" form: start() tests its prefix to pick the card color,
     * onBackPressed tests its suffix to pick the slide animation, and it is drawn on the card and
     * set on the gamemode view.
     */
    public static String gamemode;
    /**
     * Theme key matched by prefix in start(), either a color name such as "Red" or one of the
     * shade prefixes "20" through "e0".
     */
    public static String color;
    /**
     * Static, so one card bitmap is shared by every GameOver instance; start() draws its text
     * centered at x = 200 within this 404-pixel width.
     */
    public static Bitmap bitmap = Bitmap.createBitmap(404, 404, Bitmap.Config.ARGB_8888);

    /**
     * Held statically so the listener callbacks below can reach the ad they belong to.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Decoded only to serve as the recents-screen icon in the API 21+ branch.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

        // On API 21+ the status bar gets the dark gray shade, which start() may later replace with
        // the theme's dark color; older versions instead drop the title bar and go fullscreen.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.grayDark));
            ActivityManager.TaskDescription td = new ActivityManager.TaskDescription("ColorGame2", bm, getResources().getColor(R.color.grayDark));
            setTaskDescription(td);
        } else {
            // requestFeature must run before any content is added, so this has to stay ahead of
            // setContentView; moving it later makes the framework throw.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Called only after the window setup above, so the window flags and features are already
        // in place when the activity's window is set up.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_over);

        final SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
        // A missing value counts as 1, so the very first game over on a fresh install behaves like
        // the second visit of a reset cycle.
        int at = sharedPref.getInt("adTime", 1);

        // Worked through: from a missing key the visits read 1, 2, 3 and 4 and each bumps the
        // counter, so the fifth visit reads 5 and shows an ad; after the reset to 0, visits read 0
        // to 4, and the sixth one shows the next ad.
        if (at > 4) {
            final RelativeLayout rl = (RelativeLayout) findViewById(R.id.gameover);
            final RelativeLayout pl = (RelativeLayout) findViewById(R.id.progressLayout);

            // Hiding the score layout also makes onBackPressed ignore back presses until the ad
            // callbacks restore it.
            rl.setVisibility(View.INVISIBLE);
            pl.setVisibility(View.VISIBLE);

            // The counter is reset before the ad loads, so the next cycle starts over whether or
            // not this ad ever shows.
            SharedPreferences.Editor e = sharedPref.edit();
            e.putInt("adTime", 0);
            e.apply();

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, while the score layout stays hidden
                    // behind the progress layout.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    // Closing and failing to load take the same path, so in both cases the score
                    // layout comes back and start() fills it in.
                    rl.setVisibility(View.VISIBLE);
                    pl.setVisibility(View.INVISIBLE);

                    start();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    rl.setVisibility(View.VISIBLE);
                    pl.setVisibility(View.INVISIBLE);

                    start();
                }
            });
        } else {
            // Counts this visit toward the next ad; for example a stored 3 becomes 4, and the
            // following game over will read 4 and still not show an ad.
            SharedPreferences.Editor e = sharedPref.edit();
            e.putInt("adTime", at + 1);
            e.apply();

            start();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only acts when the score layout is visible; while an ad is pending the press is
        // dropped, and super is never called, so the activity stays open.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.gameover);
        if (rl.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(getApplicationContext(), Main.class);
            startActivity(intent);

            // Modes ending in "> Easy", "> Regular" or "> Rotator" slide left; every other mode,
            // such as "Shapes > Hard", slides right.
            if (gamemode.endsWith("> Easy") || gamemode.endsWith("> Regular") || gamemode.endsWith("> Rotator")) {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

            // Finishing removes this screen, so going back from Main does not reopen the score.
            finish();
        }
    }

    public void start() {
        // The canvas draws straight into the static bitmap, so whatever is drawn here is exactly
        // what the share action later compresses.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The card's text color follows the mode group; a label matching none of these prefixes
        // leaves the paint at its default black.
        if (gamemode.startsWith("Original > ")) {
            paint.setColor(getResources().getColor(R.color.redLight));
        } else if (gamemode.startsWith("Shapes > ")) {
            paint.setColor(getResources().getColor(R.color.orangeLight));
        } else if (gamemode.startsWith("Sizer > ")) {
            paint.setColor(getResources().getColor(R.color.yellowLight));
        } else if (gamemode.startsWith("Memory > ")) {
            paint.setColor(getResources().getColor(R.color.greenLight));
        } else if (gamemode.startsWith("Advanced > ")) {
            paint.setColor(getResources().getColor(R.color.cyanLight));
        }

        // With center alignment at x = 200, the 50-pixel mode label sits on baseline 75 and the
        // 200-pixel score on baseline 275, both with a black shadow offset 2 right and 4 down.
        paint.setTextSize(50);
        paint.setShadowLayer(4.0f, 2.0f, 4.0f, Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(gamemode, 200, 75, paint);

        paint.setTextSize(200);
        canvas.drawText(points, 200, 275, paint);

        // The share view shows the card that was just drawn, and tapping it shares that same
        // bitmap.
        final ImageView s = (ImageView) findViewById(R.id.share);
        s.setImageBitmap(bitmap);

        // With zero duration and fill-after, the view is tilted 5 degrees counterclockwise at once
        // and stays that way; this constructor rotates about the view's top-left corner.
        RotateAnimation animation = new RotateAnimation(0, -5);
        animation.setDuration(0);
        animation.setFillAfter(true);
        s.startAnimation(animation);

        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each share writes the same cache file again, so only the latest card is kept
                    // on disk.
                    File file = new File(getCacheDir(), "colorgame-score.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws.
                        fOut.close();
                    }
                    // The file sits in the app's private cache, which other apps can't open by
                    // path, so it goes out through ShareProvider.

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK lets the chooser's target start in its own task instead of on top
                    // of this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The app that receives the card may read it through the provider.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The stream extra carries the provider's URI rather than the cache file's
                    // path.
                    intent.putExtra(Intent.EXTRA_STREAM, ShareProvider.CARD);
                    intent.setType("image/png");
                    startActivity(intent);

                    final SharedPreferences sharedPref = getSharedPreferences("ColorGame", MODE_PRIVATE);
                    // Shares are counted from a default of 1, separately from the ad counter.
                    int share = sharedPref.getInt("share", 1);

                    // Worked through: starting from the default 1, five shares raise it to 2, 3,
                    // 4, 5 and 6; the fifth one hits 6 and shows the toast, and after that the
                    // test fails, so neither the count nor the toast changes again.
                    if (share < 6) {
                        SharedPreferences.Editor e = sharedPref.edit();
                        // apply() updates the in-memory preferences right away, so the read just
                        // below already sees the incremented value even though the disk write
                        // happens later.
                        e.putInt("share", sharedPref.getInt("share", 1) + 1);
                        e.apply();

                        if (sharedPref.getInt("share", 1) == 6) {
                            Toast toast = new Toast(getApplicationContext());
                            LayoutInflater inflater = getLayoutInflater();
                            // Inflates the achievement toast layout; its text and medal image are
                            // filled in below before the toast uses it as its custom view.
                            View tview = inflater.inflate(R.layout.acvtoast, (ViewGroup) findViewById(R.id.acvtoast));
                            final TextView tv = (TextView) tview.findViewById(R.id.info);
                            tv.setText("Social Butterfly\nachievement completed!");
                            final ImageButton medal = (ImageButton) tview.findViewById(R.id.medal);
                            medal.setImageResource(R.drawable.butterflyu);

                            // The toast sits at the top of the screen with no offset and stays for
                            // the long duration.
                            toast.setGravity(Gravity.TOP, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(tview);
                            toast.show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        final TextView gm = (TextView) findViewById(R.id.gamemode);
        gm.setText(gamemode);

        final Button pa = (Button) findViewById(R.id.playagain);

        // A touch listener is used instead of a click listener so the press can change the
        // button's background on ACTION_DOWN and the game can relaunch on ACTION_UP.
        pa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This gives pressed feedback only; nothing here restores the themed background,
                // because the release that follows starts a new activity.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (gamemode == "Advanced > Shades") {
                        pa.setBackgroundResource(R.drawable.red);
                    } else {
                        pa.setBackgroundResource(R.drawable.gray);
                        pa.setTextColor(getResources().getColor(R.color.grayText));
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Picks the game to relaunch from the mode label; Memory's Regular and Reverse
                    // go to EasyMemory and HardMemory. A label with no matching branch does
                    // nothing on release.
                    if (gamemode == "Original > Easy") {
                        startActivity(new Intent(getApplicationContext(), EasyOriginal.class));
                        // Each branch finishes this screen after starting the game, so back from
                        // the new game does not return to this score.
                        finish();
                    } else if (gamemode == "Original > Medium") {
                        startActivity(new Intent(getApplicationContext(), MedOriginal.class));
                        finish();
                    } else if (gamemode == "Original > Hard") {
                        startActivity(new Intent(getApplicationContext(), HardOriginal.class));
                        finish();
                    } else if (gamemode == "Shapes > Easy") {
                        startActivity(new Intent(getApplicationContext(), EasyShapes.class));
                        finish();
                    } else if (gamemode == "Shapes > Medium") {
                        startActivity(new Intent(getApplicationContext(), MedShapes.class));
                        finish();
                    } else if (gamemode == "Shapes > Hard") {
                        startActivity(new Intent(getApplicationContext(), HardShapes.class));
                        finish();
                    } else if (gamemode == "Sizer > Easy") {
                        startActivity(new Intent(getApplicationContext(), EasySizer.class));
                        finish();
                    } else if (gamemode == "Sizer > Medium") {
                        startActivity(new Intent(getApplicationContext(), MedSizer.class));
                        finish();
                    } else if (gamemode == "Sizer > Hard") {
                        startActivity(new Intent(getApplicationContext(), HardSizer.class));
                        finish();
                    } else if (gamemode == "Memory > Regular") {
                        startActivity(new Intent(getApplicationContext(), EasyMemory.class));
                        finish();
                    } else if (gamemode == "Memory > Reverse") {
                        startActivity(new Intent(getApplicationContext(), HardMemory.class));
                        finish();
                    } else if (gamemode == "Advanced > Rotator") {
                        startActivity(new Intent(getApplicationContext(), RotatorAdv.class));
                        finish();
                    } else if (gamemode == "Advanced > Shades") {
                        startActivity(new Intent(getApplicationContext(), ShadesAdv.class));
                        finish();
                    } else if (gamemode == "Advanced > Words") {
                        startActivity(new Intent(getApplicationContext(), WordsAdv.class));
                        finish();
                    }
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs after this listener.
                return false;
            }
        });

        // The high-score label is only recolored here; its text comes from the layout.
        final TextView hs = (TextView) findViewById(R.id.highscore);

        final TextView hp = (TextView) findViewById(R.id.highpoints);
        hp.setText(highPoints);

        // Each theme branch sets the same targets: window background, text colors of both score
        // labels, background and text of the mode label and play-again button, and on API 21+ a
        // darker status bar. A color matching no prefix keeps the layout defaults and the dark
        // gray status bar set in onCreate.
        if (color.startsWith("Red")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.redLight));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.red);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.red);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                // This replaces the dark gray status bar that onCreate set on the same API levels.
                getWindow().setStatusBarColor(getResources().getColor(R.color.redDark));
            }
        } else if (color.startsWith("Orange")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.orangeLight));
            hs.setTextColor(getResources().getColor(R.color.orangeText));
            hp.setTextColor(getResources().getColor(R.color.orangeText));
            gm.setBackgroundResource(R.drawable.orange);
            gm.setTextColor(getResources().getColor(R.color.orangeText));
            pa.setBackgroundResource(R.drawable.orange);
            pa.setTextColor(getResources().getColor(R.color.orangeText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.orangeDark));
            }
        } else if (color.startsWith("Yellow")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.yellowLight));
            hs.setTextColor(getResources().getColor(R.color.yellowText));
            hp.setTextColor(getResources().getColor(R.color.yellowText));
            gm.setBackgroundResource(R.drawable.yellow);
            gm.setTextColor(getResources().getColor(R.color.yellowText));
            pa.setBackgroundResource(R.drawable.yellow);
            pa.setTextColor(getResources().getColor(R.color.yellowText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.yellowDark));
            }
        } else if (color.startsWith("Green")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.greenLight));
            hs.setTextColor(getResources().getColor(R.color.greenText));
            hp.setTextColor(getResources().getColor(R.color.greenText));
            gm.setBackgroundResource(R.drawable.green);
            gm.setTextColor(getResources().getColor(R.color.greenText));
            pa.setBackgroundResource(R.drawable.green);
            pa.setTextColor(getResources().getColor(R.color.greenText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.greenDark));
            }
        } else if (color.startsWith("Cyan")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.cyanLight));
            hs.setTextColor(getResources().getColor(R.color.cyanText));
            hp.setTextColor(getResources().getColor(R.color.cyanText));
            gm.setBackgroundResource(R.drawable.cyan);
            gm.setTextColor(getResources().getColor(R.color.cyanText));
            pa.setBackgroundResource(R.drawable.cyan);
            pa.setTextColor(getResources().getColor(R.color.cyanText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.cyanDark));
            }
        } else if (color.startsWith("Blue")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blueLight));
            hs.setTextColor(getResources().getColor(R.color.blueText));
            hp.setTextColor(getResources().getColor(R.color.blueText));
            gm.setBackgroundResource(R.drawable.blue);
            gm.setTextColor(getResources().getColor(R.color.blueText));
            pa.setBackgroundResource(R.drawable.blue);
            pa.setTextColor(getResources().getColor(R.color.blueText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.blueDark));
            }
        } else if (color.startsWith("Magenta")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.magentaLight));
            hs.setTextColor(getResources().getColor(R.color.magentaText));
            hp.setTextColor(getResources().getColor(R.color.magentaText));
            gm.setBackgroundResource(R.drawable.magenta);
            gm.setTextColor(getResources().getColor(R.color.magentaText));
            pa.setBackgroundResource(R.drawable.magenta);
            pa.setTextColor(getResources().getColor(R.color.magentaText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.magentaDark));
            }
        } else if (color.startsWith("White")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.whiteLight));
            hs.setTextColor(getResources().getColor(R.color.whiteText));
            hp.setTextColor(getResources().getColor(R.color.whiteText));
            gm.setBackgroundResource(R.drawable.white);
            gm.setTextColor(getResources().getColor(R.color.whiteText));
            pa.setBackgroundResource(R.drawable.white);
            pa.setTextColor(getResources().getColor(R.color.whiteText));

            if (gamemode == "Advanced > Shades") {
                hs.setTextColor(getResources().getColor(R.color.redText));
                hp.setTextColor(getResources().getColor(R.color.redText));
                gm.setTextColor(getResources().getColor(R.color.redText));
                pa.setTextColor(getResources().getColor(R.color.redText));
            }

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteDark));
            }
        } else if (color.startsWith("Black")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.blackLight));
            hs.setTextColor(getResources().getColor(R.color.blackText));
            hp.setTextColor(getResources().getColor(R.color.blackText));
            gm.setBackgroundResource(R.drawable.black);
            gm.setTextColor(getResources().getColor(R.color.blackText));
            pa.setBackgroundResource(R.drawable.black);
            pa.setTextColor(getResources().getColor(R.color.blackText));

            if (gamemode == "Advanced > Shades") {
                hs.setTextColor(getResources().getColor(R.color.redText));
                hp.setTextColor(getResources().getColor(R.color.redText));
                gm.setTextColor(getResources().getColor(R.color.redText));
                pa.setTextColor(getResources().getColor(R.color.redText));
            }

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.blackDark));
            }
        } else if (color.startsWith("20")) {
            // The shade themes always use red text, whatever the mode.
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shades20));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.shades20);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.shades20);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                // Each shade's status bar takes the next resource in the sequence: "20" uses
                // shades40, "40" uses shades60, and so on up to "e0", which uses whiteLight.
                getWindow().setStatusBarColor(getResources().getColor(R.color.shades40));
            }
        } else if (color.startsWith("40")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shades40));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.shades40);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.shades40);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.shades60));
            }
        } else if (color.startsWith("60")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shades60));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.shades60);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.shades60);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.shades80));
            }
        } else if (color.startsWith("80")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shades80));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.shades80);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.shades80);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.shadesa0));
            }
        } else if (color.startsWith("a0")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shadesa0));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.shadesa0);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.shadesa0);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.shadesc0));
            }
        } else if (color.startsWith("c0")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shadesc0));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.shadesc0);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.shadesc0);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.shadese0));
            }
        } else if (color.startsWith("e0")) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.shadese0));
            hs.setTextColor(getResources().getColor(R.color.redText));
            hp.setTextColor(getResources().getColor(R.color.redText));
            gm.setBackgroundResource(R.drawable.shadese0);
            gm.setTextColor(getResources().getColor(R.color.redText));
            pa.setBackgroundResource(R.drawable.shadese0);
            pa.setTextColor(getResources().getColor(R.color.redText));

            if (Build.VERSION.SDK_INT >= 21) {
                // The last shade has no further shade resource, so its status bar falls back to
                // the white theme's light color.
                getWindow().setStatusBarColor(getResources().getColor(R.color.whiteLight));
            }
        }
    }
}
