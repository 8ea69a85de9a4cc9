/*
 * Runs the game's account and leaderboard flow: a chooser dialog opens a login or signup dialog,
 * and their Back buttons return to it. All network work runs on new threads, and messages reach
 * the screen as custom toasts posted back through a button. Credentials and seventeen integer
 * score keys live in the "ColorGame" SharedPreferences file. saveScore uploads those keys as
 * name:value lines, while login and changeScores read a board text file for the user back by line
 * position, index 1 through 17, so all three depend on the same key order. Exceptions inside the
 * network threads are caught and dropped with no message.
 */
package colorgame.drbradtech.com.colorgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Holds only static methods; each takes the Activity whose context, layout inflater and
 * SharedPreferences it uses, so no state is kept between calls.
 */
public class Leaderboard {
    /**
     * Shows the chooser dialog; each button dismisses it before opening the next dialog, so the
     * chooser is closed before login or signup appears.
     */
    public static void createAcc(final Activity main) {
        final Dialog d = new Dialog(main);
        // The title is removed and the window background set to the transparent drawable, so only
        // the inflated layout is visible.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        d.setContentView(R.layout.create);
        Button login = (Button) d.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                login(main);
            }
        } );
        Button signup = (Button) d.findViewById(R.id.signup);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                signup(main);
            }
        });
        // show is called only after both listeners are attached, and the method returns at once
        // without waiting for a choice.
        d.show();
    }
    /**
     * Shows the login dialog; pressing Login checks that the name exists, has the server verify
     * the password, then stores the credentials and replaces the local scores with the server's
     * board.
     */
    public static void login(final Activity main) {
        final Dialog d = new Dialog(main);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        d.setContentView(R.layout.login);
        final EditText uname = (EditText) d.findViewById(R.id.uname);
        final EditText pass = (EditText) d.findViewById(R.id.pass);
        Button back = (Button) d.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                createAcc(main);
            }
        });
        // Declared final so the worker thread below can post its toasts through this button.
        final Button login = (Button) d.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every step below does network I/O, which Android does not allow on the main
                // thread, so each press starts a fresh thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // unameMissing is true only on a 404; if its request fails it returns
                        // false, so the code goes on to the password request, whose own failure is
                        // swallowed by the catch at the end.
                        if(unameMissing(uname.getText().toString())) {
                            // Toasts and views must be touched on the UI thread, so the message is
                            // posted through the button's handler rather than shown from this
                            // worker thread.
                            login.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = new Toast(main.getApplicationContext());
                                    // Inflates the toast layout and uses it as the custom view of
                                    // a long Toast; every message in this class is shown with this
                                    // same block.
                                    View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                                    ((TextView) tview.findViewById(R.id.info)).setText("UserName doesn't exist...");
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(tview);
                                    toast.show();
                                }
                            });
                        }
                        else {
                            try {
                                // The typed username is placed in the path to address that user's
                                // setter script, the same endpoint saveScore posts scores to.
                                URL url = new URL("https://leaderboard.example/CG/setter/" + uname.getText() + ".php");
                                URLConnection conn = url.openConnection();
                                conn.setDoOutput(true);
                                OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                                // Sends the password with data=LOGIN, where saveScore puts its
                                // score block in the same field; the reply decides the branch
                                // below.
                                writer.write("pass=" + pass.getText() + "&code=YOUR_SERVER_CODE&data=LOGIN");
                                writer.flush();
                                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                                String line = "";
                                // Lines are joined with no separator, and only a joined reply of
                                // exactly "true" counts as success; "true " or "TRUE" takes the
                                // Incorrect password branch.
                                String builder = "";
                                while ((line = reader.readLine()) != null) {
                                    System.out.print(line);
                                    builder += line;
                                }
                                writer.close();
                                reader.close();
                                if (builder.equals("true")) {
                                    login.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = new Toast(main.getApplicationContext());
                                            View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                                            ((TextView) tview.findViewById(R.id.info)).setText("Logged in...");
                                            toast.setDuration(Toast.LENGTH_LONG);
                                            toast.setView(tview);
                                            toast.show();
                                        }
                                    });
                                    // The dialog closes before the board is fetched, so a failure
                                    // during the fetch leaves the user logged in with local scores
                                    // unchanged.
                                    d.dismiss();
                                    // Credentials are applied before the board is read, so they
                                    // persist even if the download or parsing below throws.
                                    SharedPreferences sharedPref = main.getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor e = sharedPref.edit();
                                    e.putString("Username", uname.getText().toString());
                                    e.putString("Password", pass.getText().toString());
                                    e.apply();
                                    // Downloads the user's board text; its values overwrite the
                                    // seventeen local score keys outright, unlike changeScores,
                                    // which keeps the higher of each pair.
                                    URL u = new URL("https://leaderboard.example/CG/board/" + uname.getText().toString() + ".txt");
                                    InputStream in = u.openStream();
                                    BufferedReader readerc = new BufferedReader(new InputStreamReader(in));
                                    StringBuilder result = new StringBuilder();
                                    String linec;
                                    while ((linec = readerc.readLine()) != null) {
                                        // Each line is prefixed with a newline, so splitting on \n
                                        // gives an empty element at index 0 and the first board
                                        // line at index 1; this is why the indices below run from
                                        // 1 to 17.
                                        result.append("\n" + linec);
                                    }
                                    in.close();
                                    SharedPreferences.Editor ec = main.getSharedPreferences("ColorGame", Context.MODE_PRIVATE).edit();
                                    // Example: board lines "EasyOriginal:5" and "MedOriginal:3"
                                    // make result "\nEasyOriginal:5\nMedOriginal:3", the split
                                    // gives ["", "EasyOriginal:5", "MedOriginal:3"], and element 1
                                    // without its prefix parses to 5. A missing line or a
                                    // non-number throws, and since ec.apply is reached only at the
                                    // end, none of these values is then saved.
                                    ec.putInt("EasyOriginal", Integer.parseInt(result.toString().split("\\n")[1].replace("EasyOriginal:", "")));
                                    ec.putInt("MedOriginal", Integer.parseInt(result.toString().split("\\n")[2].replace("MedOriginal:", "")));
                                    ec.putInt("HardOriginal", Integer.parseInt(result.toString().split("\\n")[3].replace("HardOriginal:", "")));
                                    ec.putInt("EasyShapes", Integer.parseInt(result.toString().split("\\n")[4].replace("EasyShapes:", "")));
                                    ec.putInt("MedShapes", Integer.parseInt(result.toString().split("\\n")[5].replace("MedShapes:", "")));
                                    ec.putInt("HardShapes", Integer.parseInt(result.toString().split("\\n")[6].replace("HardShapes:", "")));
                                    ec.putInt("EasySizer", Integer.parseInt(result.toString().split("\\n")[7].replace("EasySizer:", "")));
                                    ec.putInt("MedSizer", Integer.parseInt(result.toString().split("\\n")[8].replace("MedSizer:", "")));
                                    ec.putInt("HardSizer", Integer.parseInt(result.toString().split("\\n")[9].replace("HardSizer:", "")));
                                    ec.putInt("MemoryRegular", Integer.parseInt(result.toString().split("\\n")[10].replace("MemoryRegular:", "")));
                                    ec.putInt("MemoryReverse", Integer.parseInt(result.toString().split("\\n")[11].replace("MemoryReverse:", "")));
                                    ec.putInt("AdvRotator", Integer.parseInt(result.toString().split("\\n")[12].replace("AdvRotator:", "")));
                                    ec.putInt("AdvShades", Integer.parseInt(result.toString().split("\\n")[13].replace("AdvShades:", "")));
                                    ec.putInt("AdvWords", Integer.parseInt(result.toString().split("\\n")[14].replace("AdvWords:", "")));
                                    // Indices 15 to 17 follow the same name:value pattern and are
                                    // stored as integers like the game scores.
                                    ec.putInt("add", Integer.parseInt(result.toString().split("\\n")[15].replace("add:", "")));
                                    ec.putInt("share", Integer.parseInt(result.toString().split("\\n")[16].replace("share:", "")));
                                    ec.putInt("oschool", Integer.parseInt(result.toString().split("\\n")[17].replace("oschool:", "")));
                                    ec.apply();
                                }
                                else {
                                    // Any reply other than exactly "true" lands here, an empty
                                    // body included.
                                    login.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = new Toast(main.getApplicationContext());
                                            View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                                            ((TextView) tview.findViewById(R.id.info)).setText("Incorrect password...");
                                            toast.setDuration(Toast.LENGTH_LONG);
                                            toast.setView(tview);
                                            toast.show();
                                        }
                                    });
                                }
                            } catch (Exception e) {}
                        }
                    }
                }).start();
            }
        });
        d.show();
    }
    /**
     * Shows the signup dialog; input is validated on the UI thread, and only a passing form starts
     * the worker that checks the name, creates the account, stores the credentials and uploads the
     * current local scores.
     */
    public static void signup(final Activity main) {
        final Dialog d = new Dialog(main);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        d.setContentView(R.layout.signup);
        final EditText uname = (EditText) d.findViewById(R.id.uname);
        final EditText pass = (EditText) d.findViewById(R.id.pass);
        final EditText repass = (EditText) d.findViewById(R.id.repass);
        Button back = (Button) d.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                createAcc(main);
            }
        });
        final Button signup = (Button) d.findViewById(R.id.signup);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields need at least 4 characters because the test is length greater than
                // 3: "abc" fails and "abcd" passes.
                if (uname.getText().length() > 3 && pass.getText().length() > 3) {
                    // Usernames may have at most 15 characters, so a 16-character name fails here;
                    // passwords have no upper limit.
                    if (uname.getText().length() < 16) {
                        // isAZ09 accepts any Unicode letter or digit, not only ASCII, and rejects
                        // spaces and punctuation.
                        if (isAZ09(uname.getText().toString()) && isAZ09(pass.getText().toString())) {
                            // The retyped password must match exactly, case included.
                            if (pass.getText().toString().equals(repass.getText().toString())) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Here a missing name is the wanted case; unameMissing
                                        // also returns false when its request fails, so a network
                                        // error is reported as UserName in use.
                                        if (!unameMissing(uname.getText().toString())) {
                                            signup.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast toast = new Toast(main.getApplicationContext());
                                                    View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                                                    ((TextView) tview.findViewById(R.id.info)).setText("UserName in use...");
                                                    toast.setDuration(Toast.LENGTH_LONG);
                                                    toast.setView(tview);
                                                    toast.show();
                                                }
                                            });
                                        }
                                        else {
                                            try {
                                                // Posts the new name and password to the account
                                                // creation script; the reply is only echoed to
                                                // standard output, so the steps below run whenever
                                                // the request completes without an exception.
                                                URL url = new URL("https://leaderboard.example/CG/create.php");
                                                URLConnection conn = url.openConnection();
                                                conn.setDoOutput(true);
                                                OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                                                writer.write("uname=" + uname.getText() + "&pass=" + pass.getText());
                                                writer.flush();
                                                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                                                String line = "";
                                                while ((line = reader.readLine()) != null) {
                                                    System.out.print(line);
                                                }
                                                writer.close();
                                                reader.close();
                                                // Dismissing and saving happen only after the create
                                                // request returned, so a thrown network error leaves
                                                // the dialog open with nothing stored.
                                                d.dismiss();
                                                SharedPreferences sharedPref = main.getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor e = sharedPref.edit();
                                                e.putString("Username", uname.getText().toString());
                                                e.putString("Password", pass.getText().toString());
                                                e.apply();
                                                // When the cheats flag is set, all seventeen scores
                                                // are reset to 1, the default used wherever they are
                                                // read, and the flag is cleared. The editor e is
                                                // reused after its first apply; these puts are
                                                // written by the second apply inside this block.
                                                if (sharedPref.getBoolean("cheats", false)) {
                                                    e.putInt("EasyOriginal", 1);
                                                    e.putInt("MedOriginal", 1);
                                                    e.putInt("HardOriginal", 1);
                                                    e.putInt("EasyShapes", 1);
                                                    e.putInt("MedShapes", 1);
                                                    e.putInt("HardShapes", 1);
                                                    e.putInt("EasySizer", 1);
                                                    e.putInt("MedSizer", 1);
                                                    e.putInt("HardSizer", 1);
                                                    e.putInt("MemoryRegular", 1);
                                                    e.putInt("MemoryReverse", 1);
                                                    e.putInt("AdvRotator", 1);
                                                    e.putInt("AdvShades", 1);
                                                    e.putInt("AdvWords", 1);
                                                    e.putInt("add", 1);
                                                    e.putInt("share", 1);
                                                    e.putInt("oschool", 1);
                                                    e.putBoolean("cheats", false);
                                                    e.apply();
                                                }
                                                // Uploads the local scores, reset or not, to the new
                                                // account; apply has already updated the in-memory
                                                // preferences, so saveScore reads the new values on
                                                // yet another thread.
                                                saveScore(main, uname.getText().toString(), pass.getText().toString());
                                            } catch (Exception e) {}
                                        }
                                    }
                                }).start();
                            } else {
                                Toast toast = new Toast(main.getApplicationContext());
                                View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                                ((TextView) tview.findViewById(R.id.info)).setText("Passwords don't match...");
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(tview);
                                toast.show();
                            }
                        } else {
                            Toast toast = new Toast(main.getApplicationContext());
                            View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                            ((TextView) tview.findViewById(R.id.info)).setText("User/Pass contain invalid characters...");
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(tview);
                            toast.show();
                        }
                    } else {
                        Toast toast = new Toast(main.getApplicationContext());
                        View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                        ((TextView) tview.findViewById(R.id.info)).setText("Username is too long...");
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(tview);
                        toast.show();
                    }
                }
                else {
                    Toast toast = new Toast(main.getApplicationContext());
                    View tview = main.getLayoutInflater().inflate(R.layout.toast, (ViewGroup) main.findViewById(R.id.toast));
                    ((TextView) tview.findViewById(R.id.info)).setText("User/Pass isn't long enough...");
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(tview);
                    toast.show();
                }
            }
        });
        d.show();
    }
    /**
     * Merges the server board for name into local storage, keeping the larger of the local and
     * server value for each key, then uploads the merged set with the saved password.
     */
    public static void changeScores(final Activity main, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL u = new URL("https://leaderboard.example/CG/board/" + name + ".txt");
                    InputStream in = u.openStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Same leading-newline layout as in login, so index 1 holds the first
                        // board line.
                        result.append("\n" + line);
                    }
                    in.close();
                    SharedPreferences sharedPref = main.getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = sharedPref.edit();
                    // Example: local EasyOriginal 4 and server 7 stores 7, while local 9 and
                    // server 7 leaves 9. A key never stored locally counts as 1, so any server
                    // value above 1 is copied in. Each value is parsed twice, once for the test
                    // and once for the put.
                    if (sharedPref.getInt("EasyOriginal", 1) < Integer.parseInt(result.toString().split("\\n")[1].replace("EasyOriginal:", "")))
                        e.putInt("EasyOriginal", Integer.parseInt(result.toString().split("\\n")[1].replace("EasyOriginal:", "")));
                    if (sharedPref.getInt("MedOriginal", 1) < Integer.parseInt(result.toString().split("\\n")[2].replace("MedOriginal:", "")))
                        e.putInt("MedOriginal", Integer.parseInt(result.toString().split("\\n")[2].replace("MedOriginal:", "")));
                    if (sharedPref.getInt("HardOriginal", 1) < Integer.parseInt(result.toString().split("\\n")[3].replace("HardOriginal:", "")))
                        e.putInt("HardOriginal", Integer.parseInt(result.toString().split("\\n")[3].replace("HardOriginal:", "")));
                    if (sharedPref.getInt("EasyShapes", 1) < Integer.parseInt(result.toString().split("\\n")[4].replace("EasyShapes:", "")))
                        e.putInt("EasyShapes", Integer.parseInt(result.toString().split("\\n")[4].replace("EasyShapes:", "")));
                    if (sharedPref.getInt("MedShapes", 1) < Integer.parseInt(result.toString().split("\\n")[5].replace("MedShapes:", "")))
                        e.putInt("MedShapes", Integer.parseInt(result.toString().split("\\n")[5].replace("MedShapes:", "")));
                    if (sharedPref.getInt("HardShapes", 1) < Integer.parseInt(result.toString().split("\\n")[6].replace("HardShapes:", "")))
                        e.putInt("HardShapes", Integer.parseInt(result.toString().split("\\n")[6].replace("HardShapes:", "")));
                    if (sharedPref.getInt("EasySizer", 1) < Integer.parseInt(result.toString().split("\\n")[7].replace("EasySizer:", "")))
                        e.putInt("EasySizer", Integer.parseInt(result.toString().split("\\n")[7].replace("EasySizer:", "")));
                    if (sharedPref.getInt("MedSizer", 1) < Integer.parseInt(result.toString().split("\\n")[8].replace("MedSizer:", "")))
                        e.putInt("MedSizer", Integer.parseInt(result.toString().split("\\n")[8].replace("MedSizer:", "")));
                    if (sharedPref.getInt("HardSizer", 1) < Integer.parseInt(result.toString().split("\\n")[9].replace("HardSizer:", "")))
                        e.putInt("HardSizer", Integer.parseInt(result.toString().split("\\n")[9].replace("HardSizer:", "")));
                    if (sharedPref.getInt("MemoryRegular", 1) < Integer.parseInt(result.toString().split("\\n")[10].replace("MemoryRegular:", "")))
                        e.putInt("MemoryRegular", Integer.parseInt(result.toString().split("\\n")[10].replace("MemoryRegular:", "")));
                    if (sharedPref.getInt("MemoryReverse", 1) < Integer.parseInt(result.toString().split("\\n")[11].replace("MemoryReverse:", "")))
                        e.putInt("MemoryReverse", Integer.parseInt(result.toString().split("\\n")[11].replace("MemoryReverse:", "")));
                    if (sharedPref.getInt("AdvRotator", 1) < Integer.parseInt(result.toString().split("\\n")[12].replace("AdvRotator:", "")))
                        e.putInt("AdvRotator", Integer.parseInt(result.toString().split("\\n")[12].replace("AdvRotator:", "")));
                    if (sharedPref.getInt("AdvShades", 1) < Integer.parseInt(result.toString().split("\\n")[13].replace("AdvShades:", "")))
                        e.putInt("AdvShades", Integer.parseInt(result.toString().split("\\n")[13].replace("AdvShades:", "")));
                    if (sharedPref.getInt("AdvWords", 1) < Integer.parseInt(result.toString().split("\\n")[14].replace("AdvWords:", "")))
                        e.putInt("AdvWords", Integer.parseInt(result.toString().split("\\n")[14].replace("AdvWords:", "")));
                    if (sharedPref.getInt("add", 1) < Integer.parseInt(result.toString().split("\\n")[15].replace("add:", "")))
                        e.putInt("add", Integer.parseInt(result.toString().split("\\n")[15].replace("add:", "")));
                    if (sharedPref.getInt("share", 1) < Integer.parseInt(result.toString().split("\\n")[16].replace("share:", "")))
                        e.putInt("share", Integer.parseInt(result.toString().split("\\n")[16].replace("share:", "")));
                    if (sharedPref.getInt("oschool", 1) < Integer.parseInt(result.toString().split("\\n")[17].replace("oschool:", "")))
                        e.putInt("oschool", Integer.parseInt(result.toString().split("\\n")[17].replace("oschool:", "")));
                    // apply updates the in-memory preferences at once, so saveScore reads the
                    // merged values before the disk write finishes; a failed download or parse
                    // skips both this apply and the upload.
                    e.apply();
                    // Sends the stored Password; when none was saved, an empty password is sent.
                    saveScore(main, name, sharedPref.getString("Password", ""));
                } catch (Exception h) {}
            }
        }).start();
    }
    /**
     * Uploads all seventeen local scores for name on a new thread; callers get no result, and
     * failures are discarded.
     */
    public static void saveScore(final Activity main, final String name, final String pass){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://leaderboard.example/CG/setter/" + name + ".php");
                    URLConnection conn = url.openConnection();
                    conn.setDoOutput(true);
                    OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                    SharedPreferences sharedPref = main.getSharedPreferences("ColorGame", Context.MODE_PRIVATE);
                    // Builds seventeen name:value lines joined by \n, in the order login and
                    // changeScores read by index; an unset key is sent as 1, so a fresh install
                    // starts "EasyOriginal:1\nMedOriginal:1...".
                    String score = "EasyOriginal:" + sharedPref.getInt("EasyOriginal", 1) + "\nMedOriginal:" + sharedPref.getInt("MedOriginal", 1) + "\nHardOriginal:" + sharedPref.getInt("HardOriginal", 1) +
                            "\nEasyShapes:" + sharedPref.getInt("EasyShapes", 1) + "\nMedShapes:" + sharedPref.getInt("MedShapes", 1) + "\nHardShapes:" + sharedPref.getInt("HardShapes", 1)
                            + "\nEasySizer:" + sharedPref.getInt("EasySizer", 1) + "\nMedSizer:" + sharedPref.getInt("MedSizer", 1) + "\nHardSizer:" + sharedPref.getInt("HardSizer", 1) +
                            "\nMemoryRegular:" + sharedPref.getInt("MemoryRegular", 1) + "\nMemoryReverse:" + sharedPref.getInt("MemoryReverse", 1) +
                            "\nAdvRotator:" + sharedPref.getInt("AdvRotator", 1) + "\nAdvShades:" + sharedPref.getInt("AdvShades", 1) + "\nAdvWords:" + sharedPref.getInt("AdvWords", 1) +
                            "\nadd:" + sharedPref.getInt("add", 1) + "\nshare:" + sharedPref.getInt("share", 1) + "\noschool:" + sharedPref.getInt("oschool", 1);
                    // The score block fills the data field of the same request shape login uses
                    // with data=LOGIN.
                    writer.write("pass=" + pass + "&code=YOUR_SERVER_CODE&data=" + score);
                    writer.flush();
                    String line;
                    // getInputStream completes the request exchange; the reply itself is only
                    // echoed to standard output.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = reader.readLine()) != null) {
                        System.out.print(line);
                    }
                    writer.close();
                    reader.close();
                } catch (Exception e) {}
            }
        }).start();
    }
    // Returns true when the server answers 404, i.e. no account with this name exists yet
    public static boolean unameMissing(String name) {
        // Starts false, so an exception from building the URL, connecting or reading the status
        // leaves the method returning false.
        boolean missing = false;
        try {
            URL u = new URL("https://leaderboard.example/CG/setter/" + name + ".php");
            HttpURLConnection huc = (HttpURLConnection) u.openConnection();
            // HEAD requests only the status of the user's setter script, without its body.
            huc.setRequestMethod("HEAD");
            // This call blocks on the network, so both callers run the method inside their worker
            // threads.
            huc.connect();
            // Only 404 sets true; 200, 403, 500 or a redirect all return false.
            if (huc.getResponseCode() == 404) {
                missing = true;
            }
        }
        catch(Exception e) {}
        return missing;
    }
    /**
     * Returns true when every character passes Character.isLetterOrDigit; an empty string has no
     * characters and returns true. Example: "ab1" is true, while "ab_1" stops at '_' and returns
     * false.
     */
    public static boolean isAZ09(String text) {
        boolean contains = true;
        for (char c : text.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                contains = false;
                // Stops at the first rejected character because the answer cannot change after it.
                break;
            }
        }
        return contains;
    }
}
