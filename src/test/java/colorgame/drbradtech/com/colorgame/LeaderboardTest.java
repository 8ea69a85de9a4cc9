/*
 * Robolectric tests of account creation, login, score syncing and the leaderboard screen, run
 * against LeaderboardServer, whose static passwords and boards maps are emptied before each test.
 * Accounts are driven through Leaderboard.createAcc's dialogs, which form fills in and submits.
 * Server replies arrive asynchronously, so tests poll with TestSupport.await and then idle the
 * looper before checking what the app saved in the ColorGame preferences. A board is the string
 * LeaderboardServer.board builds from 17 scores, one per mode key that the preferences also use.
 */
package colorgame.drbradtech.com.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Accounts and the leaderboard, against the leaderboard server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // start is called in every test; the maps are then emptied because they are static and
        // outlive a test.
        LeaderboardServer.start();
        LeaderboardServer.passwords.clear();
        LeaderboardServer.boards.clear();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
    }

    // An account on the server: alice / pass1 with the given board
    private static void seed(String board) {
        LeaderboardServer.passwords.put("alice", "pass1");
        LeaderboardServer.boards.put("alice", board);
    }

    private void saveAccount() {
        // commit writes synchronously, so the values are in place before the activity under test
        // reads them.
        prefs.edit().putString("Username", "alice").putString("Password", "pass1").commit();
    }

    // The create-account dialog -> its button -> that dialog filled in and sent
    private static void form(Activity a, int choice, String... fields) {
        // createAcc shows a chooser dialog; clicking signup or login on it opens that form, which
        // then becomes the latest dialog.
        Leaderboard.createAcc(a);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int[] ids = {R.id.uname, R.id.pass, R.id.repass};
        // Login forms get two fields and sign-up forms three; any id past fields.length is left
        // empty.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) d.findViewById(ids[i])).setText(fields[i]);
        }
        // The same id serves as the form's submit button.
        d.findViewById(choice).performClick();
    }

    @Test
    public void signUpCreatesTheAccountAndUploadsTheScores() throws Exception {
        prefs.edit().putInt("EasyOriginal", 7).commit();
        form(Robolectric.buildActivity(More.class).setup().get(), R.id.signup, "alice", "pass1", "pass1");
        // EasyOriginal's 7 goes up first, and the other 16 modes have no saved score, so they go
        // up as the default 1.
        String expected = LeaderboardServer.board(7, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        // Polls until the server holds the expected board, then idles so the callbacks that save
        // the account on the main thread can run.
        TestSupport.await(() -> expected.equals(LeaderboardServer.boards.get("alice")));
        TestSupport.idle();
        assertEquals("pass1", LeaderboardServer.passwords.get("alice"));
        assertEquals("alice", prefs.getString("Username", ""));
        assertEquals("pass1", prefs.getString("Password", ""));
    }

    @Test
    public void signUpRefusals() throws Exception {
        Activity a = Robolectric.buildActivity(More.class).setup().get();
        // Each case fails a local check and gets its own toast: a 3-letter name is too short, 16
        // letters is too long, an underscore is not allowed, and the passwords differ.
        String[][] cases = {{"abc", "pass1", "pass1", "User/Pass isn't long enough..."},
                {"abcdefghijklmnop", "pass1", "pass1", "Username is too long..."},
                {"ali_ce", "pass1", "pass1", "User/Pass contain invalid characters..."},
                {"alice", "pass1", "pass2", "Passwords don't match..."}};
        for (String[] c : cases) {
            form(a, R.id.signup, c[0], c[1], c[2]);
            assertEquals(c[3], TestSupport.toastText());
        }
        // None of the refused forms reached the server.
        assertFalse(LeaderboardServer.passwords.containsKey("alice"));
        seed("taken");
        form(a, R.id.signup, "alice", "other1", "other1");
        // A taken name leaves the server's account untouched and saves nothing locally.
        TestSupport.await(() -> "UserName in use...".equals(TestSupport.toastText()));
        assertEquals("pass1", LeaderboardServer.passwords.get("alice"));
        assertEquals("taken", LeaderboardServer.boards.get("alice"));
        assertEquals("", prefs.getString("Username", ""));
    }

    @Test
    public void loginChecksNameAndPasswordThenPullsTheScores() throws Exception {
        Activity a = Robolectric.buildActivity(More.class).setup().get();
        // The twelfth score, 12, belongs to AdvRotator and the seventeenth, 2, to oschool; a
        // successful login copies these into the preferences.
        seed(LeaderboardServer.board(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 12, 1, 1, 1, 1, 2));
        // bob1 has no account and alice's wrong password is refused; neither attempt saves a name.
        form(a, R.id.login, "bob1", "pass1");
        TestSupport.await(() -> "UserName doesn't exist...".equals(TestSupport.toastText()));
        form(a, R.id.login, "alice", "wrong");
        TestSupport.await(() -> "Incorrect password...".equals(TestSupport.toastText()));
        assertEquals("", prefs.getString("Username", ""));
        form(a, R.id.login, "alice", "pass1");
        // Waits for the pulled oschool value, then idles so the toast and the saved account
        // follow.
        TestSupport.await(() -> prefs.getInt("oschool", 1) == 2);
        TestSupport.idle();
        assertEquals("Logged in...", TestSupport.toastText());
        assertEquals("alice", prefs.getString("Username", ""));
        assertEquals("pass1", prefs.getString("Password", ""));
        assertEquals(12, prefs.getInt("AdvRotator", 1));
    }

    @Test
    public void startTakesTheHigherScoresAndUploadsThem() throws Exception {
        saveAccount();
        prefs.edit().putInt("EasyOriginal", 10).putInt("MedOriginal", 2).commit();
        // The server has EasyOriginal 3 and MedOriginal 8, while the local copies are 10 and 2.
        // Each key keeps the higher value, giving 10 and 8, which are written locally and
        // uploaded.
        seed(LeaderboardServer.board(3, 8, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
        // Main's start checks sync a saved account.
        Robolectric.buildActivity(Main.class).setup();
        String merged = LeaderboardServer.board(10, 8, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        TestSupport.await(() -> merged.equals(LeaderboardServer.boards.get("alice")));
        TestSupport.idle();
        assertEquals(10, prefs.getInt("EasyOriginal", 1));
        assertEquals(8, prefs.getInt("MedOriginal", 1));
    }

    @Test
    public void settingsLogoutCreatesAnAccountOrLogsOut() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        // With no account saved, the button offers the create-account dialog.
        TestSupport.tap(s.findViewById(R.id.logout));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.signup));
        saveAccount();
        prefs.edit().putInt("AdvRotator", 30).putInt("EasyOriginal", 9).commit();
        // With an account saved, the button blanks the name and password and resets scores:
        // AdvRotator 30 and EasyOriginal 9 both drop to 1.
        TestSupport.tap(s.findViewById(R.id.logout));
        assertEquals("", prefs.getString("Username", "x"));
        assertEquals("", prefs.getString("Password", "x"));
        assertEquals(1, prefs.getInt("AdvRotator", 0));
        assertEquals(1, prefs.getInt("EasyOriginal", 0));
        assertEquals("Logged out...", TestSupport.toastText());
    }

    @Test
    public void moreOpensLBViewWhichShowsTheBoardOrAsksForAnAccount() throws Exception {
        More more = Robolectric.buildActivity(More.class).setup().get();
        TestSupport.tap(more.findViewById(R.id.leaderboard));
        assertEquals(LBView.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        // Without an account, LBView toasts and opens the create-account dialog, and Back returns
        // to More.
        LBView none = Robolectric.buildActivity(LBView.class).setup().get();
        assertEquals("No Account...", TestSupport.toastText());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.signup));
        none.onBackPressed();
        assertEquals(More.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        saveAccount();
        seed(LeaderboardServer.board(4, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1));
        TextView board = (TextView) Robolectric.buildActivity(LBView.class).setup().get().findViewById(R.id.board);
        // The board text has one key:score line per mode in board order, 17 lines in all.
        TestSupport.await(() -> board.getText().toString().startsWith("EasyOriginal:4\nMedOriginal:1\n"));
        assertEquals(17, board.getText().toString().trim().split("\n").length);
    }
}
