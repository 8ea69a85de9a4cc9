/*
 * Robolectric tests for the three Advanced games, each opened through Main's menu by
 * MemoryTest.open and then driven by setting OriginalGame's fields directly. Tiles are chosen by
 * comparing each button's bColor entry with the background colour in color. The score helper taps
 * a matching tile, forces the score, then taps a non-matching one so MemoryTest.assertOver can
 * check the hand-off to GameOver. The medal test instead ends games by calling stop and reads
 * which drawable each Achievements badge was created from.
 */
package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Advanced: Rotator's turning ring, Shades' nine greys, Words' colour words; their medals. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedTest {

    // A tile whose colour is (or is not) the background's
    private static View tile(OriginalGame g, boolean right) {
        // Returns the first match in the buttons map's iteration order. The == compares
        // references, relying on the game using the same String objects for tile and background
        // colours.
        for (View v : g.buttons.values()) {
            if ((g.bColor.get(v) == g.color) == right) {
                return v;
            }
        }
        throw new AssertionError("no such tile");
    }

    // A right tap scores; then, with the score set, a wrong one ends the game
    private static void score(OriginalGame g, String mode, int points) {
        TestSupport.tap(tile(g, true));
        // A fresh game starts at zero, so one right tap leaves exactly 1.
        assertEquals(1, g.points);
        // Setting points directly picks the final score without playing that many rounds;
        // assertOver then expects it as both the score and the saved best.
        g.points = points;
        TestSupport.tap(tile(g, false));
        MemoryTest.assertOver(g, mode, points);
    }

    @Test
    public void rotatorTurnsItsRingClockwise() throws Exception {
        TestSupport.registerClick();
        RotatorAdv g = (RotatorAdv) MemoryTest.open(R.id.advanced, R.id.easy);
        // Sixteen buttons: the outer ring of a 5x5 grid, that is 25 cells minus the inner 9.
        assertEquals(16, g.buttons.size());
        assertEquals(View.INVISIBLE, g.findViewById(R.id.image5Button12).getVisibility());
        // each corner's colour moves on clockwise: top left right, top right down, bottom right
        // left, bottom left up; only on every 25th tick
        int[][] moves = {{20, 21}, {24, 19}, {4, 3}, {0, 5}};
        // Indexed by key, so the array is sized for keys 0 to 24 of the full grid, even though
        // only ring keys are filled.
        String[] before = new String[25];
        for (int k : g.buttons.keySet()) {
            before[k] = g.bColor.get(g.buttons.get(k));
        }
        // 251 is not a multiple of 25, so this tick must leave every tile's colour where it was.
        g.time = 251;
        g.tick();
        for (int k : g.buttons.keySet()) {
            assertSame(before[k], g.bColor.get(g.buttons.get(k)));
        }
        // 250 is a multiple of 25, so this tick turns the ring; for example, key 20's old colour
        // must now be on key 21.
        g.time = 250;
        g.tick();
        for (int[] m : moves) {
            assertSame(before[m[0]], g.bColor.get(g.buttons.get(m[1])));
        }
        score(g, "Advanced > Rotator", 5);
    }

    @Test
    public void rotatorRingSitsAtItsFiveByFivePlaces() throws Exception {
        RotatorAdv g = (RotatorAdv) MemoryTest.open(R.id.advanced, R.id.easy);
        // Idles the main looper so layout has run before positions are read.
        TestSupport.idle();
        // A tile's side is a fifth of the display width.
        int side = g.getWindowManager().getDefaultDisplay().getWidth() / 5;
        int[] top = new int[2], at = new int[2];
        // Button 20 is the top-left corner, and the other rows are measured down from its y. For
        // example key 9: x = 9 % 5 * side = 4 * side, y = top + (4 - 9 / 5) * side = top + 3 *
        // side.
        g.buttons.get(20).getLocationInWindow(top);
        // key k in row k / 5 from the bottom and column k % 5, the inner 3x3 left empty
        for (int k : RotatorAdv.RING) {
            g.buttons.get(k).getLocationInWindow(at);
            assertEquals(k % 5 * side, at[0]);
            assertEquals(top[1] + (4 - k / 5) * side, at[1]);
        }
    }

    @Test
    public void shadesShowsTheNineShadesOnceEach() throws Exception {
        TestSupport.registerClick();
        ShadesAdv g = (ShadesAdv) MemoryTest.open(R.id.advanced, R.id.med);
        List<String> shades = Arrays.asList("Black", "20", "40", "60", "80", "a0", "c0", "e0", "White");
        // Set equality checks that every shade is present and that no other value is.
        assertEquals(new HashSet<String>(shades), new HashSet<String>(g.bColor.values()));
        assertEquals(g.getColor(R.color.redText), ((TextView) g.findViewById(R.id.points)).getCurrentTextColor());
        // the background is a shade, never the same twice running
        for (int i = 0; i < 10; i++) {
            String c = g.color;
            g.randomBackground();
            // assertNotSame compares references; because the colours are shared String instances,
            // this means a different shade was chosen.
            assertNotSame(c, g.color);
            // Black and White are names, while the other shades are hex levels: for example "a0"
            // parses to 160, giving Color.rgb(160, 160, 160).
            int v = g.color == "Black" ? 0 : g.color == "White" ? 255 : Integer.parseInt(g.color, 16);
            assertEquals(Color.rgb(v, v, v), ((ColorDrawable) g.getWindow().getDecorView().getBackground()).getColor());
        }
        score(g, "Advanced > Shades", 9);
        // The tiles still hold the nine shades after both taps.
        assertEquals(new HashSet<String>(shades), new HashSet<String>(g.bColor.values()));
        // GameOver receives the very String of the last background colour.
        assertSame(g.color, GameOver.color);
    }

    @Test
    public void wordsScoresTheWordNotTheColour() throws Exception {
        TestSupport.registerClick();
        WordsAdv g = (WordsAdv) MemoryTest.open(R.id.advanced, R.id.hard);
        for (View v : g.buttons.values()) {
            // Each Words tile is labelled with its own colour name.
            assertEquals(g.bColor.get(v), ((Button) v).getText().toString());
        }
        // a tile in the background's colour, its text too, whose word names another colour
        Button other = (Button) tile(g, false);
        int c = Arrays.asList(OriginalGame.NAMES).indexOf(g.color);
        // TILE and LIGHT are indexed in NAMES order, so this gives the tile the background's
        // drawable and light text colour; only its word still differs.
        other.setBackgroundResource(OriginalGame.TILE[c]);
        other.setTextColor(g.getColor(OriginalGame.LIGHT[c]));
        TestSupport.tap(other);
        // The look-alike tile scores nothing, because the word is what is judged.
        assertEquals(0, g.points);
        score(g, "Advanced > Words", 25);
    }

    // Ends a game of the given screen with the given score
    private static void end(Class<? extends OriginalGame> c, int points) {
        // setup runs create, start and resume, so the game is live before the forced score is set
        // and stop ends it.
        OriginalGame g = Robolectric.buildActivity(c).setup().get();
        g.points = points;
        g.stop();
    }

    private static int medal(Achievements a, int id) {
        // A badge is identified by the resource its background was created from; yellow_circle is
        // the unlocked look.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void scoresUnlockTheirMedals() {
        end(WordsAdv.class, 25);
        end(ShadesAdv.class, 9);
        end(EasyMemory.class, 25);
        Achievements a = Robolectric.buildActivity(Achievements.class).setup().get();
        assertEquals(R.drawable.yellow_circle, medal(a, R.id.ab1));
        assertEquals(R.drawable.yellow_circle, medal(a, R.id.ab2));
        // Easy Memory's 25 leaves the third badge locked; the Hard Memory score below unlocks it.
        assertNotEquals(R.drawable.yellow_circle, medal(a, R.id.ab3));
        end(HardMemory.class, 25);
        a = Robolectric.buildActivity(Achievements.class).setup().get();
        assertEquals(R.drawable.yellow_circle, medal(a, R.id.ab3));
    }
}
