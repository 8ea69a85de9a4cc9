/*
 * Robolectric tests of Main's menu. Picking a mode reveals, relabels and slides the three
 * difficulty buttons, and a difficulty button then starts that game while the other buttons open
 * their screens. The tests also cover what Main does while it is created: it reacts to a listed
 * installed package by clearing the account, and it toasts when no account exists. They also check
 * the awards Main grants from the preferences and from its static record of games played. That
 * record is the gpn and gpt lists, which are filled together and emptied before each test.
 */
package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The menu, the start checks and the awards Main gives. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    // The games played are static lists, kept from test to test.
    @Before
    public void clearGamesPlayed() {
        Main.gpn.clear();
        Main.gpt.clear();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
    }

    // Taps a mode button, then lets the 300 ms slide run.
    private void pickMode(Main main, int mode) {
        TestSupport.tap(main.findViewById(mode));
        // 400 ms covers the 300 ms slide, so the translations are final when they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String started(Main main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void modeShowsRelabelsAndSlidesDifficultyRow() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Button easy = main.findViewById(R.id.easy), med = main.findViewById(R.id.med), hard = main.findViewById(R.id.hard);
        // The difficulty row stays hidden until a mode is picked.
        assertEquals(View.INVISIBLE, easy.getVisibility());
        pickMode(main, R.id.memory);
        assertEquals(View.VISIBLE, easy.getVisibility());
        assertEquals(View.VISIBLE, hard.getVisibility());
        assertEquals("Regular", easy.getText().toString());
        assertEquals("Reverse", hard.getText().toString());
        assertTrue(easy.getHeight() > 0);
        // Memory's row ends three button heights down and Advanced's middle button four; the 0.5
        // pixel tolerance absorbs float rounding.
        assertEquals(easy.getHeight() * 3, easy.getTranslationY(), 0.5f);
        assertEquals(hard.getHeight() * 3, hard.getTranslationY(), 0.5f);
        pickMode(main, R.id.advanced);
        assertEquals("Rotator", easy.getText().toString());
        assertEquals("Shades", med.getText().toString());
        assertEquals("Words", hard.getText().toString());
        assertEquals(med.getHeight() * 4, med.getTranslationY(), 0.5f);
        // Sizer's easy button opens the easy game and closes the menu.
        pickMode(main, R.id.sizer);
        TestSupport.tap(easy);
        assertEquals(EasySizer.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void multiplayerMoreAndSettingsOpenTheirScreens() {
        int[] ids = {R.id.multiplayer, R.id.more, R.id.settings};
        Class<?>[] screens = {Multiplayer.class, More.class, Settings.class};
        // A fresh Main is built for each button, because a tap starts an activity and only the
        // next started one is read.
        for (int i = 0; i < ids.length; i++) {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            TestSupport.tap(main.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void backAsksToLeave() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.onBackPressed();
        Dialog close = ShadowDialog.getLatestDialog();
        assertTrue(close.isShowing());
        // Stay dismisses the dialog and keeps Main open; Leave, below, finishes it.
        close.findViewById(R.id.stay).performClick();
        assertFalse(close.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.leave).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cheatAppClearsAccount() {
        PackageInfo cheat = new PackageInfo();
        // Installing a package with this name makes Main show a message dialog, blank the saved
        // name and password, and set the cheats flag.
        cheat.packageName = "cc.madkite.freedom";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);
        prefs().edit().putString("Username", "ann").putString("Password", "pw").apply();
        Robolectric.buildActivity(Main.class).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.findViewById(R.id.message) != null);
        assertEquals("", prefs().getString("Username", null));
        assertEquals("", prefs().getString("Password", null));
        assertTrue(prefs().getBoolean("cheats", false));
    }

    @Test
    public void noAccountToast() {
        // With no saved Username, building Main toasts "No Account...".
        Robolectric.buildActivity(Main.class).setup();
        assertEquals("No Account...", TestSupport.toastText());
    }

    @Test
    public void tenModesInTwoMinutesAwardAdd() {
        // Nine modes are stamped as played just now. The Memory Reverse tap below is the tenth
        // distinct mode within two minutes, so add goes from its default 1 to 2 and the ADD toast
        // shows.
        String[] names = {"EasyOriginal", "MedOriginal", "HardOriginal", "EasyShapes", "MedShapes", "HardShapes",
                "MedSizer", "HardSizer", "MemoryRegular"};
        for (String name : names) {
            Main.gpt.add(System.currentTimeMillis());
            Main.gpn.add(name);
        }
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        pickMode(main, R.id.memory);
        TestSupport.tap(main.findViewById(R.id.hard));
        assertEquals(2, prefs().getInt("add", 1));
        assertEquals("ADD\nachievement completed!", TestSupport.toastText());
    }

    // The 14th and last game type on the Original theme (13 stored before it) completes Old School.
    @Test
    public void everyModeOnOriginalThemeAwardsOldSchool() {
        // oschoolstr lists the 13 game types already played on this theme, each followed by a
        // pipe.
        prefs().edit().putInt("Themes", 2).putString("oschoolstr", "EasyOriginal|MedOriginal|HardOriginal|EasyShapes|MedShapes|"
                + "HardShapes|MedSizer|HardSizer|MemoryRegular|MemoryReverse|AdvRotator|AdvShades|AdvWords|").apply();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        pickMode(main, R.id.sizer);
        // Picking the mode alone grants nothing; starting Easy Sizer completes the list.
        assertEquals(1, prefs().getInt("oschool", 1));
        TestSupport.tap(main.findViewById(R.id.easy));
        assertEquals(2, prefs().getInt("oschool", 1));
        // The started game type is appended to the list.
        assertTrue(prefs().getString("oschoolstr", "").endsWith("|EasySizer|"));
    }

    // Memory has no middle game: its button starts nothing, and with no game started yet the check has none to store.
    @Test
    public void memoryMiddleButtonBeforeAnyGameOnOriginalTheme() {
        prefs().edit().putInt("Themes", 2).apply();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        pickMode(main, R.id.memory);
        TestSupport.tap(main.findViewById(R.id.med));
        // Nothing was started, so Main stays open and no game type is recorded.
        assertFalse(main.isFinishing());
        assertEquals("", prefs().getString("oschoolstr", ""));
    }
}
