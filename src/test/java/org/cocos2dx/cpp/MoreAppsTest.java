/*
 * Checks the more-apps features against a local HTTP folder: the promotion dialog and app list
 * built from a JSON feed, the Play Store page opened on a pick, the more-page download handed to
 * the game through AndroidJNI, and the cancel and error paths of org.cocos2dx.async.AsyncTask.
 * serveWeb builds the folder once and keeps its address in web, so all tests in the run share one
 * server.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;
import com.gameimax.dialog.AISNewDialog2;

import org.cocos2dx.async.AsyncTask;
import org.cocos2dx.lib.AISCommon;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MoreAppsTest extends AppTestBase {
    static String web;

    static String serveWeb() throws Exception {
        if (web == null) {
            File folder = Files.createTempDirectory("web").toFile();
            // The feed lists this game's own package and one other; the tests expect only the
            // other, Puzzle Game, to be promoted and listed.
            Files.write(new File(folder, "apps.json").toPath(), ("[{\"name\": \"This Game\", \"package\": \"" + PKG + "\"},"
                    + " {\"name\": \"Puzzle Game\", \"package\": \"com.example.puzzle\"}]").getBytes());
            Files.write(new File(folder, "more.html").toPath(), "<html>more</html>".getBytes());
            web = GameHost.serve(folder) + "/";
        }
        return web;
    }

    @Test
    public void theFeedsOtherAppIsPromotedAndListedAndPickingItOpensItsStorePage() throws Exception {
        AISCommon.MoreAppsURL = serveWeb() + "apps.json";
        AppActivity app = startAndSettle();
        // The feed is fetched in the background, so the test waits for the promotion dialog and
        // dismisses it before opening the list, which then becomes the latest dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Puzzle Game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        AppActivity.MoreAppBTNOnClickListenerT();
        run(0);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"Puzzle Game"}, shadowOf(list).getItems());
        shadowOf(list).clickOnItem(0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFeedThatAnswers404ShowsNothing() throws Exception {
        AISCommon.MoreAppsURL = serveWeb() + "missing.json";
        startAndSettle();
        // A 404 leaves no dialog to wait for, so the test sleeps to let the request finish and
        // then runs the main looper before checking that nothing was kept or shown.
        Thread.sleep(300);
        run(0);
        assertFalse(AISNewDialog2.getMoreStatus());
        AppActivity.MoreAppBTNOnClickListenerF();
        run(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theMorePageFileIsSavedAndItsPathHandedToTheGame() throws Exception {
        AppActivity app = start();
        AppActivity.MoreLiveURL = serveWeb();
        AppActivity.downloadMoreFile("more.html");
        File saved = new File(app.getFilesDir(), "more.html");
        // The page is expected to be saved under getFilesDir with the requested name and its
        // absolute path sent to the game through getMorePath.
        waitFor(() -> AndroidJNI.calls.contains("getMorePath(" + saved.getAbsolutePath() + ")"));
        assertEquals("<html>more</html>", new String(Files.readAllBytes(saved.toPath())));

        // missing.html answers 404, so no second getMorePath call may follow.
        AppActivity.downloadMoreFile("missing.html");
        Thread.sleep(300);
        run(0);
        assertEquals(1, AndroidJNI.calls.stream().filter(call -> call.startsWith("getMorePath")).count());
    }

    @Test
    public void aCancelledTaskDropsItsResultAndABackgroundErrorReachesTheMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        class SlowTask extends AsyncTask<String, Void, String> {
            protected String doInBackground(String s) throws Exception {
                Thread.sleep(100);
                return s;
            }

            protected void onPostExecute(String result) {
                seen.add(result);
            }

            /**
             * Calls onCancelled directly while doInBackground is still in its 100 ms sleep, so
             * late must never reach onPostExecute.
             */
            void cancelAfterTimeout() {
                onCancelled();
            }
        }
        SlowTask cancelled = new SlowTask();
        cancelled.execute("late");
        new AsyncTask<String, Void, String>() {
            protected String doInBackground(String s) throws Exception {
                throw new Exception(s);
            }

            protected void onBackgroundError(Exception e) {
                // The message is tagged only on the main looper, so the single entry broken on
                // main proves both the delivery and its thread.
                seen.add(e.getMessage() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            }
        }.execute("broken");
        cancelled.cancelAfterTimeout();
        Thread.sleep(300);
        run(0);
        assertEquals(List.of("broken on main"), seen);
    }
}
