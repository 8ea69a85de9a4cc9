package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Memory: a sequence one tile longer each round, shown, then tapped in order or reversed. */
@RunWith(RobolectricTestRunner.class)
public class MemoryTest {

    /** Opens a game as the player does: Main's mode button, then one of its difficulty buttons. */
    public static OriginalGame open(int mode, int level) throws Exception {
        Main m = Robolectric.buildActivity(Main.class).setup().get();
        TestSupport.touch(m.findViewById(mode), MotionEvent.ACTION_UP);
        TestSupport.touch(m.findViewById(level), MotionEvent.ACTION_UP);
        Intent i = shadowOf(m).getNextStartedActivity();
        return (OriginalGame) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** The game opened GameOver once, with its mode name, its score and the best under its key. */
    public static void assertOver(OriginalGame g, String mode, int points) {
        assertEquals(GameOver.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertSame(mode, GameOver.gamemode);
        assertEquals("" + points, GameOver.points);
        assertEquals("" + points, GameOver.highPoints);
        assertEquals(points, g.getSharedPreferences("ColorGame", 0).getInt(g.key, 1));
        g.onBackPressed();
        TestSupport.idle();
        assertNull(shadowOf(g).getNextStartedActivity());
    }

    // Each round: the sequence, one tile longer, shown tile by tile in gray with taps ignored;
    // then set to keys 0, 1, 2 ... and tapped in the mode's order. Ends on the tile the other order
    // would take first.
    private static void play(int level, Class<?> type, String mode) throws Exception {
        TestSupport.registerClick();
        EasyMemory g = (EasyMemory) open(R.id.memory, level);
        assertSame(type, g.getClass());
        assertEquals(new HashSet<String>(Arrays.asList(OriginalGame.NAMES)), new HashSet<String>(g.bColor.values()));
        for (int round = 1; round <= 3; round++) {
            assertEquals(round, g.sequence.size());
            assertEquals("00" + round, ((TextView) g.findViewById(R.id.time)).getText().toString());
            View first = g.buttons.get(g.sequence.get(0));
            assertEquals(R.drawable.gray, shadowOf(first.getBackground()).getCreatedFromResId());
            TestSupport.tap(first);
            assertEquals(round, g.time);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertFalse(g.showing);
            for (int i = 0; i < round; i++) {
                g.sequence.set(i, i);
            }
            for (int i = 0; i < round && round < 3; i++) {
                TestSupport.tap(g.buttons.get(g.reverse ? round - 1 - i : i));
                // time counts the taps left; the last tap scores and starts the next round
                assertEquals(i < round - 1 ? round - 1 - i : round + 1, g.time);
            }
            assertEquals(Math.min(round, 2), g.points);
        }
        TestSupport.tap(g.buttons.get(g.reverse ? 0 : 2));
        assertOver(g, mode, 2);
    }

    @Test
    public void regularTakesTheSequenceInOrder() throws Exception {
        play(R.id.easy, EasyMemory.class, "Memory > Regular");
    }

    @Test
    public void reverseTakesTheSequenceBackwards() throws Exception {
        play(R.id.hard, HardMemory.class, "Memory > Reverse");
    }
}
