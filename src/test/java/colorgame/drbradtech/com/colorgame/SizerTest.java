package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three Sizer games: scoring, and the one game over a wrong tap or a lost round opens. */
@RunWith(RobolectricTestRunner.class)
public class SizerTest {
    // The three games share their field names but no class: they are read through those names.
    private static final List<Class<? extends Activity>> GAMES = List.of(EasySizer.class, MedSizer.class, HardSizer.class);
    private static final String[] MODES = {"Sizer > Easy", "Sizer > Medium", "Sizer > Hard"};
    private static final String[] KEYS = {"EasySizer", "MedSizer", "HardSizer"};

    @Before
    public void sound() {
        TestSupport.registerClick();
    }

    private Object field(Activity game, String name) throws Exception {
        return game.getClass().getField(name).get(game);
    }

    private void set(Activity game, String name, int value) throws Exception {
        game.getClass().getField(name).setInt(game, value);
    }

    // A live tile on screen whose colour is (or is not) the background's (Hard disables the ones found).
    @SuppressWarnings("unchecked")
    private ImageButton tile(Activity game, boolean right) throws Exception {
        for (Map.Entry<ImageButton, String> e : ((Map<ImageButton, String>) field(game, "bColor")).entrySet()) {
            if (e.getKey().getVisibility() == View.VISIBLE && e.getKey().isEnabled() && (e.getValue() == field(game, "color")) == right) {
                return e.getKey();
            }
        }
        return null;
    }

    // Exactly one GameOver opened, with this game's name, score and best.
    private void endedOnce(Activity game, int i, int points) {
        assertEquals(GameOver.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
        assertTrue(GameOver.gamemode == MODES[i]);
        assertEquals("" + points, GameOver.points);
        assertEquals("" + points, GameOver.highPoints);
        assertEquals(points, game.getSharedPreferences("ColorGame", Context.MODE_PRIVATE).getInt(KEYS[i], 1));
    }

    @Test
    public void rightTapScoresWrongTapEndsOnce() throws Exception {
        for (int i = 0; i < GAMES.size(); i++) {
            Activity game = Robolectric.buildActivity(GAMES.get(i)).setup().get();
            // Right taps score (and redraw the grid) until a wrong tile is on screen.
            int points = 0;
            do {
                TestSupport.tap(tile(game, true));
                points++;
                assertEquals(points, field(game, "points"));
                assertEquals(String.format("%03d", points), ((TextView) game.findViewById(R.id.points)).getText().toString());
            } while (points < 2 || tile(game, false) == null);
            TestSupport.tap(tile(game, false));
            TestSupport.idle();
            endedOnce(game, i, points);
            TestSupport.clicksReleased();
        }
    }

    // The double-stop regression: ticks posted after the lost round must not end the game again.
    @Test
    public void roundWithoutPointEndsOnce() throws Exception {
        for (int i = 0; i < GAMES.size(); i++) {
            Activity game = Robolectric.buildActivity(GAMES.get(i)).setup().get();
            set(game, "opoints", 3);
            set(game, "time", 1);
            set(game, "points", 3);
            TestSupport.await(game::isFinishing);
            Thread.sleep(100);
            TestSupport.idle();
            endedOnce(game, i, 3);
        }
    }
}
