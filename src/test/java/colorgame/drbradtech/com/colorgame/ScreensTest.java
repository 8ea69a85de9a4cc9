/*
 * Robolectric tests of Settings, More and Achievements, reading and seeding the "ColorGame"
 * preferences those screens use. Settings must flip its sound label and stored value, and step its
 * theme through three labels and values. Each of More's two buttons must start its screen.
 * Achievements shows an unlocked medal yellow and a locked one gray, and a tap on either opens a
 * dialog with its info text.
 */
package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings' sound and theme buttons, More's two buttons and the Achievements medals. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The application context opens the same private preferences file the activities read and
     * write.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
    }

    // The drawable a view's background was loaded from.
    private int background(View v) {
        // Robolectric records the resource a drawable was created from, so the drawable is
        // identified by resource id.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsToggleSoundAndCycleTheme() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        Button sounds = settings.findViewById(R.id.sounds), theme = settings.findViewById(R.id.theme);
        assertEquals("Sounds > On", sounds.getText().toString());
        TestSupport.tap(sounds);
        assertEquals("Sounds > Off", sounds.getText().toString());
        // Sounds off is stored as 2; the default of 1 makes the check fail if nothing was written.
        assertEquals(2, prefs().getInt("Sounds", 1));
        String[] labels = {"Theme > Original", "Theme > Grid", "Theme > CG2"};
        // Trace of three taps: Themes becomes 2 for "Original", 3 for "Grid", then back to 1 for
        // "CG2".
        for (int i = 0; i < 3; i++) {
            TestSupport.tap(theme);
            assertEquals(labels[i], theme.getText().toString());
            assertEquals(i == 2 ? 1 : i + 2, prefs().getInt("Themes", 1));
        }
    }

    @Test
    public void moreOpensLeaderboardAndAchievements() {
        int[] ids = {R.id.leaderboard, R.id.achievements};
        Class<?>[] screens = {LBView.class, Achievements.class};
        for (int i = 0; i < ids.length; i++) {
            More more = Robolectric.buildActivity(More.class).setup().get();
            TestSupport.tap(more.findViewById(ids[i]));
            // Each button must start its own screen: leaderboard opens LBView, achievements opens
            // Achievements.
            assertEquals(screens[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void achievementsShowUnlockedMedalsAndTheirInfo() {
        // "add" is set to 2 before the activity is built, so the screen finds that medal unlocked;
        // apply updates the in-memory preferences at once.
        prefs().edit().putInt("add", 2).apply();
        Achievements acv = Robolectric.buildActivity(Achievements.class).setup().get();
        View add = acv.findViewById(R.id.ab), spelling = acv.findViewById(R.id.ab1);
        assertEquals(R.drawable.yellow_circle, background(add));
        assertEquals(R.drawable.gray_circle, background(spelling));
        TestSupport.tap(add);
        // The tap must leave the medal's yellow background as it was.
        assertEquals(R.drawable.yellow_circle, background(add));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("You can obtain this achievement by playing 10 different game types within 2 minutes.",
                ((TextView) d.findViewById(R.id.info)).getText().toString());
        // Closing the first dialog makes the next latest dialog the one the spelling tap opens.
        d.findViewById(R.id.close).performClick();
        TestSupport.tap(spelling);
        // A locked medal stays gray when tapped but still opens its info dialog.
        assertEquals(R.drawable.gray_circle, background(spelling));
        assertEquals("You can obtain this achievement by getting a score of 25 in words.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info)).getText().toString());
    }
}
