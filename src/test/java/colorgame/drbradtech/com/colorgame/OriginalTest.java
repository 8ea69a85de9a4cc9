/*
 * Robolectric tests of the six single-player games, Original and Shapes at three sizes, all built
 * on OriginalGame. play walks a whole game: Main's mode and difficulty buttons start the activity,
 * two right taps score, a wrong tap ends it, and GameOver must receive the mode, score, best, a
 * picture of the grid and a saved high score before Play again restarts the same class. The other
 * tests cover a wrong tap at zero points, the round timer on its own thread, the background
 * invariant, and the tile drawables chosen by shape and theme.
 */
package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Original and Shapes, Easy to Hard: each opened from Main's own buttons, and the rules they share. */
@RunWith(RobolectricTestRunner.class)
public class OriginalTest {

    @Before
    public void setUp() {
        // registerClick also empties the list clicksReleased checks, so each test sees only the
        // click players it created.
        TestSupport.registerClick();
    }

    @Test
    public void easyOriginal() throws Exception {
        // n is the grid's side: 2 gives a 2x2 grid of four tiles.
        play(R.id.original, R.id.easy, EasyOriginal.class, 2, "Original > Easy", "EasyOriginal");
    }

    @Test
    public void medOriginal() throws Exception {
        play(R.id.original, R.id.med, MedOriginal.class, 3, "Original > Medium", "MedOriginal");
    }

    @Test
    public void hardOriginal() throws Exception {
        play(R.id.original, R.id.hard, HardOriginal.class, 4, "Original > Hard", "HardOriginal");
    }

    @Test
    public void easyShapes() throws Exception {
        play(R.id.shapes, R.id.easy, EasyShapes.class, 2, "Shapes > Easy", "EasyShapes");
    }

    @Test
    public void medShapes() throws Exception {
        play(R.id.shapes, R.id.med, MedShapes.class, 3, "Shapes > Medium", "MedShapes");
    }

    @Test
    public void hardShapes() throws Exception {
        play(R.id.shapes, R.id.hard, HardShapes.class, 4, "Shapes > Hard", "HardShapes");
    }

    // Opens the game from the menu, scores twice, ends on a wrong tap and plays again
    private void play(int modeId, int difficultyId, Class<? extends OriginalGame> game, int n, String mode, String key) throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestSupport.tap(main.findViewById(modeId));
        TestSupport.tap(main.findViewById(difficultyId));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());

        OriginalGame g = (OriginalGame) Robolectric.buildActivity(game, intent).setup().get();
        // Every tile must be present and visible: Hard's n of 4 gives 16.
        assertEquals(n * n, g.buttons.size());
        for (View tile : g.buttons.values()) {
            assertEquals(View.VISIBLE, tile.getVisibility());
        }
        // Right taps must keep the same background instance, checked with assertSame below.
        String background = g.color;
        for (int i = 1; i <= 2; i++) {
            TestSupport.tap(right(g));
            assertEquals(i, g.points);
            // Points are shown zero-padded to three digits: 2 reads "002".
            assertEquals(String.format("%03d", i), g.<android.widget.TextView>findViewById(R.id.points).getText().toString());
            assertSame(background, g.color);
        }
        TestSupport.tap(wrong(g));
        // Runs the main looper 200 ms so the clicks finish, then requires each click player to be
        // released.
        TestSupport.clicksReleased();
        // Tile 0's drawable is rendered to compare its centre with the game-over picture.
        Bitmap tile = bm2x2.drawableToBitmap(g.bg(0));
        // For n = 2, centre is 100, so the picture is read at (102, 302); for n = 4, at (52, 352).
        int centre = 200 / n;
        // key 0 is drawn bottom left in the picture, as it sits on screen
        assertEquals(tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2) == 0 ? Main.gray : tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2),
                GameOver.bitmap.getPixel(2 + centre, 402 - centre));
        // Exactly one GameOver must be started, and the game must be finishing.
        Intent over = gameOverOnce(g);
        // assertSame holds because the expected mode is a string literal, and the game must hand
        // over that same interned instance.
        assertSame(mode, GameOver.gamemode);
        assertEquals("2", GameOver.points);
        assertEquals("2", GameOver.highPoints);
        // The default of 1 makes the check fail if the key was never written.
        assertEquals(2, g.getSharedPreferences("ColorGame", 0).getInt(key, 1));

        GameOver screen = Robolectric.buildActivity(GameOver.class, over).setup().get();
        TestSupport.tap(screen.findViewById(R.id.playagain));
        // Play again must start the same game class.
        assertEquals(game.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first tile whose colour is the background's, compared by reference; throws if
     * the grid has none.
     */
    private static View right(OriginalGame g) {
        for (View tile : g.buttons.values()) {
            if (g.bColor.get(tile) == g.color) {
                return tile;
            }
        }
        throw new AssertionError("no tile of the background colour");
    }

    /**
     * Returns the first tile of another colour, redrawing with randomButton until such a tile
     * appears.
     */
    private static View wrong(OriginalGame g) {
        while (true) {
            for (View tile : g.buttons.values()) {
                if (g.bColor.get(tile) != g.color) {
                    return tile;
                }
            }
            g.randomButton();
        }
    }

    /**
     * A second queued start would mean the game ended twice.
     */
    private static Intent gameOverOnce(Activity g) {
        Intent over = shadowOf(g).getNextStartedActivity();
        assertNotNull(over);
        assertEquals(GameOver.class.getName(), over.getComponent().getClassName());
        assertNull(shadowOf(g).getNextStartedActivity());
        assertTrue(g.isFinishing());
        return over;
    }

    @Test
    public void wrongTapBeforeScoringIsIgnored() {
        OriginalGame g = Robolectric.buildActivity(MedOriginal.class).setup().get();
        // With no points yet, a wrong tap neither ends the game nor changes the score.
        TestSupport.tap(wrong(g));
        assertEquals(0, g.points);
        assertNull(shadowOf(g).getNextStartedActivity());
    }

    @Test
    public void roundEndsOnTheTimerThread() throws Exception {
        OriginalGame g = Robolectric.buildActivity(EasyOriginal.class).setup().get();
        // a round with a point: a shorter one starts on a new background
        TestSupport.tap(right(g));
        String first = g.color;
        // With time at 1, the round ends at the timer thread's next tick.
        g.time = 1;
        // await runs the main looper until that thread's posted work has been applied.
        TestSupport.await(() -> g.otime == 285);
        assertEquals(1, g.opoints);
        // The new round must have a new background and a time over 200.
        assertNotEquals(first, g.color);
        assertTrue(g.time > 200);
        // a round with none ends the game, once, though the timer thread may tick again
        g.time = 1;
        TestSupport.await(() -> !g.timer);
        // The sleep gives the timer thread time to post more ticks, and idle runs them;
        // gameOverOnce then proves none of them ended the game again.
        Thread.sleep(100);
        TestSupport.idle();
        gameOverOnce(g);
        assertEquals("1", GameOver.points);
    }

    @Test
    public void gridAlwaysHoldsTheBackgroundColour() {
        OriginalGame g = Robolectric.buildActivity(EasyOriginal.class).setup().get();
        // Fifty redraws, each of which must leave a tile of the background colour, or right
        // throws.
        for (int i = 0; i < 50; i++) {
            g.randomBackground();
            right(g);
        }
    }

    @Test
    public void tilesFollowTheThemeAndShapesMixCircles() {
        OriginalGame shapes = Robolectric.buildActivity(HardShapes.class).setup().get();
        boolean circle = false, square = false;
        // Twenty redraws of tile 0 in colour 0 are expected to yield both shapes; the tag TRUE
        // marks a circle, and either way the drawable must be the red one of that shape.
        for (int i = 0; i < 20; i++) {
            shapes.setTile(shapes.buttons.get(0), 0);
            boolean round = Boolean.TRUE.equals(shapes.buttons.get(0).getTag());
            circle |= round;
            square |= !round;
            assertEquals(round ? R.drawable.red_circle : R.drawable.red, shadowOf(shapes.bg(0)).getCreatedFromResId());
        }
        assertTrue(circle && square);
        // a circle's pressed look is the grey circle
        shapes.buttons.get(0).setTag(true);
        shapes.press(shapes.buttons.get(0));
        assertEquals(R.drawable.gray_circle, shadowOf(shapes.bg(0)).getCreatedFromResId());
        themed(2, R.drawable.red_nogrid);
        themed(3, R.drawable.red_grid);
    }

    /**
     * Theme 2 must draw colour 0 with red_nogrid and theme 3 with red_grid.
     */
    private static void themed(int themes, int red) {
        OriginalGame g = Robolectric.buildActivity(EasyOriginal.class).setup().get();
        // commit writes synchronously, so the theme is stored before setTile runs.
        g.getSharedPreferences("ColorGame", 0).edit().putInt("Themes", themes).commit();
        g.setTile(g.buttons.get(0), 0);
        assertEquals(red, shadowOf(g.bg(0)).getCreatedFromResId());
    }
}
