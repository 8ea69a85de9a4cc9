/*
 * Robolectric tests of GameOver, which reads its data from static fields that a finished game
 * fills in. Before each test, those fields are set to an Easy Sizer result and the shared card
 * bitmap is cleared, because statics persist between tests in the same JVM. Each test then builds
 * GameOver and checks one of the following: the drawn card, the share intent and its content Uri,
 * play again, the ad shown every sixth time, or Back. Counters such as share and adTime are read
 * from the ColorGame preferences.
 */
package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The score card, sharing, play again, the ad every sixth game over and Back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverTest {
    // What a finished Easy Sizer game hands over; the card bitmap is static and kept between tests.
    @Before
    public void finishedGame() {
        GameOver.gamemode = "Sizer > Easy";
        GameOver.color = "Red";
        GameOver.points = "7";
        GameOver.highPoints = "9";
        // Clearing to transparent means any yellow pixels counted later can only come from this
        // test's drawing.
        GameOver.bitmap.eraseColor(Color.TRANSPARENT);
    }

    private SharedPreferences prefs() {
        // The same preferences file and mode the app uses, reached through the Robolectric
        // application.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
    }

    private int colour(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void drawsScoreCardInGameColours() {
        GameOver go = Robolectric.buildActivity(GameOver.class).setup().get();
        // Sizer text is drawn in yellow onto the shared bitmap, which the share view shows.
        int yellow = 0;
        // Scans a 404 by 404 region; more than 500 pixels exactly matching yellowLight shows text
        // was drawn in Sizer's colour, without pinning glyph shapes.
        for (int x = 0; x < 404; x++) {
            for (int y = 0; y < 404; y++) {
                if (GameOver.bitmap.getPixel(x, y) == colour(R.color.yellowLight)) {
                    yellow++;
                }
            }
        }
        assertTrue(yellow > 500);
        // An identity comparison: the share view must show the very bitmap GameOver draws into.
        assertTrue(((BitmapDrawable) ((ImageView) go.findViewById(R.id.share)).getDrawable()).getBitmap() == GameOver.bitmap);
        assertEquals("Sizer > Easy", ((TextView) go.findViewById(R.id.gamemode)).getText().toString());
        assertEquals("9", ((TextView) go.findViewById(R.id.highpoints)).getText().toString());
        // The window background follows the game's colour, Red here.
        assertEquals(colour(R.color.redLight), ((ColorDrawable) go.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void sharesPngAndAwardsSocialButterflyOnFifthShare() throws Exception {
        GameOver go = Robolectric.buildActivity(GameOver.class).setup().get();
        // There is no toast before each of the five shares, and the award toast appears only after
        // the fifth.
        for (int i = 1; i <= 5; i++) {
            assertNull(TestSupport.toastText());
            go.findViewById(R.id.share).performClick();
            Intent send = shadowOf(go).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/png", send.getType());
            // Another app can open the card only through a content Uri it is granted to read.
            Uri card = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", card.getScheme());
            // Without this flag, the receiving app could not read the content Uri.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (InputStream in = go.getContentResolver().openInputStream(card)) {
                // 0x89 followed by 'P' are the first two bytes of the PNG signature, so the Uri
                // serves a PNG file.
                assertEquals(0x89, in.read());
                assertEquals('P', in.read());
            }
        }
        assertEquals("Social Butterfly\nachievement completed!", TestSupport.toastText());
        // Counting from the default of 1, five shares leave 6.
        assertEquals(6, prefs().getInt("share", 1));
    }

    @Test
    public void playAgainReopensTheGame() {
        GameOver go = Robolectric.buildActivity(GameOver.class).setup().get();
        TestSupport.tap(go.findViewById(R.id.playagain));
        // Play again starts the game named by gamemode, so "Sizer > Easy" opens EasySizer, and
        // GameOver finishes.
        assertEquals(EasySizer.class.getName(), shadowOf(go).getNextStartedActivity().getComponent().getClassName());
        assertTrue(go.isFinishing());
    }

    // Game overs count up to 5; the next one shows the ad first and hides the score until it closes.
    @Test
    public void sixthGameOverShowsAdBeforeScore() {
        // Starting at 4, the first GameOver raises the count to 5 and shows the score; the second
        // finds 5, resets it to 0 and shows the ad instead.
        prefs().edit().putInt("adTime", 4).apply();
        // create() alone is enough here, because the count and visibility are checked right after
        // onCreate.
        GameOver go = Robolectric.buildActivity(GameOver.class).create().get();
        assertEquals(View.VISIBLE, go.findViewById(R.id.gameover).getVisibility());
        assertEquals(5, prefs().getInt("adTime", 1));
        go = Robolectric.buildActivity(GameOver.class).create().get();
        assertEquals(View.INVISIBLE, go.findViewById(R.id.gameover).getVisibility());
        assertEquals(0, prefs().getInt("adTime", 1));
        // Back waits for the ad.
        go.onBackPressed();
        // Back during the ad starts nothing.
        assertNull(shadowOf(go).getNextStartedActivity());
        // Idling the looper lets the ad finish, after which the score card and mode name show and
        // the progress layout hides.
        TestSupport.idle();
        assertEquals(View.VISIBLE, go.findViewById(R.id.gameover).getVisibility());
        assertEquals(View.INVISIBLE, go.findViewById(R.id.progressLayout).getVisibility());
        assertEquals("Sizer > Easy", ((TextView) go.findViewById(R.id.gamemode)).getText().toString());
    }

    @Test
    public void backOpensMain() {
        GameOver go = Robolectric.buildActivity(GameOver.class).setup().get();
        go.onBackPressed();
        // Back goes to Main and finishes GameOver.
        assertEquals(Main.class.getName(), shadowOf(go).getNextStartedActivity().getComponent().getClassName());
        assertTrue(go.isFinishing());
    }
}
