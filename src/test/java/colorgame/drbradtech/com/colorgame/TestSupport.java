package colorgame.drbradtech.com.colorgame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** What the tests share: the host's click sound, touches, the main looper and the toasts. */
public class TestSupport {
    /** The click players the games created since registerClick. */
    public static final List<ShadowMediaPlayer> clicks = new ArrayList<ShadowMediaPlayer>();

    /** The host's part: MediaPlayer.create(ctx, R.raw.click) returns null unless it is registered. */
    public static void registerClick() {
        clicks.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clicks.add(shadow));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://colorgame.drbradtech.com.colorgame/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    public static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 1f, 1f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A press and release, as the game's touch listeners see a tap. */
    public static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    /** Lets the 100 ms clicks play out: each player the game created must then be released. */
    public static void clicksReleased() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (clicks.isEmpty()) {
            throw new AssertionError("no click played");
        }
        for (ShadowMediaPlayer click : clicks) {
            if (click.getState() != ShadowMediaPlayer.State.END) {
                throw new AssertionError("click player not released: " + click.getState());
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that threads post to it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached in 5 s");
        }
    }

    /** The text of the latest toast the app showed in its own toast layout, or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.info)).getText().toString();
    }
}
