/*
 * Brings up the launcher screen under Robolectric with native graphics so it can be inspected
 * outside a device. LeaderboardServer is started and the click sound is registered before Main is
 * built with setup and visible. The decor view is then walked to print each visible button, the
 * latest toast's info text is printed if one was shown, and the decor view is drawn into a bitmap
 * that is written out as a PNG.
 */
package colorgame.drbradtech.com.colorgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the game with Robolectric as its host: the leaderboard stand-in, the click sound, then
 * Main as the launcher opens it. Prints the menu and writes target/start.png.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Started before Main is built, because building Main with a saved account syncs scores
        // with the server (see LeaderboardTest).
        LeaderboardServer.start();
        // ShadowMediaPlayer needs media info for a data source before a player on it can be
        // prepared. The URI is built from the package name and the R.raw.click id, and the info
        // gives a 100 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://colorgame.drbradtech.com.colorgame/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        Main main = Robolectric.buildActivity(Main.class).setup().visible().get();
        View decor = main.getWindow().getDecorView();
        print(decor);
        if (ShadowToast.getLatestToast() != null) {
            // The toast's own view is searched for the info TextView, so this relies on the app
            // showing toasts whose layout has that id.
            System.out.println("[start] toast: " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.info)).getText());
        }
        // The bitmap takes the decor view's laid-out size, which visible() above makes nonzero; a
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + png.getAbsolutePath());
    }

    // Prints every button the menu shows
    private static void print(View v) {
        // Hidden buttons are skipped, so the difficulty row that Main keeps invisible until a mode
        // is picked is not printed. A Button is not a ViewGroup, so recursion stops there.
        if (v instanceof Button && v.getVisibility() == View.VISIBLE) {
            System.out.println("[start] button: " + ((Button) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
