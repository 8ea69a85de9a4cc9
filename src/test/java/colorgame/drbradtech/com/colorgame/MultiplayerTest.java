/*
 * Robolectric tests of the two-player activity: Main's button opens it, back returns to Main, a
 * tap on a tile of the background colour scores for the tapping player, a tap on any other colour
 * scores for the opponent, and a tenth point shows a win toast and resets both scores. play forces
 * a known board before each tap, then sends press and release separately so the pressed look can
 * be checked in between. assertBoard is the invariant checked after every redraw.
 */
package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Multiplayer: two grids under one background, a point for every tap, the first to 10 wins. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    // The window shows the background colour and each player's grid holds a tile of it
    private static void assertBoard(Multiplayer m) {
        // The index into NAMES also indexes LIGHT, the window colours; m.color is later compared
        // by reference, so it must be the very String held in NAMES.
        int c = Arrays.asList(OriginalGame.NAMES).indexOf(m.color);
        assertEquals(m.getColor(OriginalGame.LIGHT[c]), ((ColorDrawable) m.getWindow().getDecorView().getBackground()).getColor());
        // Keys 0 to 3 and 4 to 7 are checked as two separate grids, each needing at least one tile
        // of the background colour.
        for (int first = 0; first < 8; first += 4) {
            boolean found = false;
            for (int i = first; i < first + 4; i++) {
                found |= m.bColor.get(m.buttons.get(i)) == m.color;
            }
            assertTrue(found);
        }
    }

    // Paints every tile the background colour (the tapped one another for a wrong tap), so only a
    // redraw gives both grids the next background's colour; then taps player p's bottom left tile
    private static void play(Multiplayer m, int p, boolean right) {
        int c = Arrays.asList(OriginalGame.NAMES).indexOf(m.color);
        for (View b : m.buttons.values()) {
            m.setTile(b, c);
        }
        // Player 0 taps p1Tile0 and player 1 taps p2Tile0.
        View tile = m.findViewById(p == 0 ? R.id.p1Tile0 : R.id.p2Tile0);
        if (!right) {
            // (c + 1) % 9 is the next colour index, wrapping 8 to 0, so the tapped tile never
            // matches the background.
            m.setTile(tile, (c + 1) % 9);
        }
        TestSupport.touch(tile, MotionEvent.ACTION_DOWN);
        // While held down, the tile must show the gray drawable; the score only changes on
        // release.
        assertEquals(R.drawable.gray, shadowOf(tile.getBackground()).getCreatedFromResId());
        TestSupport.touch(tile, MotionEvent.ACTION_UP);
        // The release must pick a new background, never the one just tapped for.
        assertNotEquals(OriginalGame.NAMES[c], m.color);
        assertBoard(m);
    }

    /**
     * Scores are shown zero-padded to three digits, so one point reads "001".
     */
    private static void assertScore(Multiplayer m, String p1, String p2) {
        assertEquals(p1, ((TextView) m.findViewById(R.id.p1Points)).getText().toString());
        assertEquals(p2, ((TextView) m.findViewById(R.id.p2Points)).getText().toString());
    }

    @Test
    public void mainOpensAMatchAndBackOpensMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestSupport.tap(main.findViewById(R.id.multiplayer));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Multiplayer.class.getName(), intent.getComponent().getClassName());
        Multiplayer m = Robolectric.buildActivity(Multiplayer.class, intent).setup().get();
        assertBoard(m);
        // Back must both start Main and finish this activity.
        m.onBackPressed();
        assertEquals(Main.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }

    @Test
    public void aRightTapScoresForItsPlayerAndAWrongOneForTheOther() {
        TestSupport.registerClick();
        Multiplayer m = Robolectric.buildActivity(Multiplayer.class).setup().get();
        // Trace: player 1 right gives 001/000, player 2 right 001/001, player 1 wrong gives player
        // 2 a point for 001/002, player 2 wrong gives player 1 one for 002/002.
        play(m, 0, true);
        assertScore(m, "001", "000");
        play(m, 1, true);
        assertScore(m, "001", "001");
        play(m, 0, false);
        assertScore(m, "001", "002");
        play(m, 1, false);
        assertScore(m, "002", "002");
    }

    @Test
    public void theTenthPointWinsAndStartsANewMatch() {
        TestSupport.registerClick();
        Multiplayer m = Robolectric.buildActivity(Multiplayer.class).setup().get();
        // Nine points for player 2 show no toast yet.
        for (int i = 0; i < 9; i++) {
            play(m, 1, true);
        }
        assertNull(TestSupport.toastText());
        // The tenth point shows the win toast, and the scores read 000 again.
        play(m, 1, true);
        assertEquals("Player 2 wins...", TestSupport.toastText());
        assertScore(m, "000", "000");
        // Ten wrong taps by player 2 give player 1 ten points, so player 1 wins.
        for (int i = 0; i < 10; i++) {
            play(m, 1, false);
        }
        assertEquals("Player 1 wins...", TestSupport.toastText());
        assertScore(m, "000", "000");
    }
}
