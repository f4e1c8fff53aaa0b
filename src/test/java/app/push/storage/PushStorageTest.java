/*
 * Robolectric tests for push storage. RegistrationSender must send each registration id to the
 * engine and keep only the latest one in the Endpoint table. MessageStore must delete rows by
 * column value, and PushTaskRunner must call a task's onPostExecute only when the task is not
 * cancelled. A store that is not open, a bad column and a repeated run must not throw out of the
 * store or the runner.
 */
package app.push.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.solsatra.android.GloftBEHP.MainActivity;
import com.solsatra.android.GloftBEHP.PushNotification.AsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushStorageTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Counts onPostExecute calls and throws on any call after the first. The count goes up before
   * the throw, so a swallowed second call still shows as 2.
   */
  static class Task extends AsyncTask {
    int runs;

    Task(boolean cancel) {
      // Sets the inherited cancelled flag, which decides whether the runner calls onPostExecute.
      cancelled = cancel;
    }

    @Override
    public void onPostExecute() {
      if (++runs > 1) throw new IllegalStateException();
    }
  }

  private static void insertMessage(MessageStore store, String group) {
    ContentValues values = new ContentValues();
    // Fills every column the store lists, putting the given group into message_group and x
    // everywhere else.
    for (String column : store.columns) values.put(column, column.equals("message_group") ? group : "x");
    // _id is dropped so that SQLite assigns the row id.
    values.remove("_id");
    // insertOrThrow fails the test on a bad insert instead of quietly returning -1.
    store.database.insertOrThrow("Message", null, values);
  }

  @Test
  public void registrationIdGoesToEngineAndReplacesEndpoint() throws Exception {
    Robolectric.buildActivity(MainActivity.class).setup();
    RegistrationSender.INSTANCE.onResult("pn-first");
    RegistrationSender.INSTANCE.onResult("pn-second");
    // The file named by ENGINE_LOG must show both calls in order, each on its own line.
    String log = new String(Files.readAllBytes(Paths.get(System.getenv("ENGINE_LOG"))));
    assertTrue(log.contains("nativeSendRegistrationData(pn-first)\nnativeSendRegistrationData(pn-second)"));
    try (Cursor rows = new PushDatabaseHelper(context).getReadableDatabase().rawQuery("select registration_id from Endpoint", null)) {
      // There is a single row holding the later id, so the second result replaced the endpoint
      // instead of adding a row.
      assertEquals(1, rows.getCount());
      rows.moveToFirst();
      assertEquals("pn-second", rows.getString(0));
    }
  }

  @Test
  public void messageStoreDeletesMatchingMessages() {
    MessageStore store = new MessageStore(context);
    store.open();
    insertMessage(store, "a");
    insertMessage(store, "a");
    insertMessage(store, "b");
    // Both rows of group a are removed and the b row stays, which leaves one row.
    store.deleteWhere("message_group", "a");
    assertEquals(1, DatabaseUtils.queryNumEntries(store.database, "Message"));
  }

  @Test
  public void runnerRunsPostExecuteUnlessCancelled() {
    Task task = new Task(false);
    Task cancelled = new Task(true);
    // run is called directly on the test thread, and only the cancelled flag makes the two runners
    // behave differently.
    new PushTaskRunner(task, 1).run();
    new PushTaskRunner(cancelled, 2).run();
    assertEquals(1, task.runs);
    assertEquals(0, cancelled.runs);
  }

  @Test
  public void storeAndRunnerSwallowErrors() {
    MessageStore store = new MessageStore(context);
    // This delete comes before open and must not throw.
    store.deleteWhere("message_group", "a");
    store.open();
    insertMessage(store, "a");
    // The unknown column makes the delete fail inside the store. The error is swallowed and the
    // row remains.
    store.deleteWhere("no_such_column", "a");
    assertEquals(1, DatabaseUtils.queryNumEntries(store.database, "Message"));
    Task task = new Task(false);
    PushTaskRunner runner = new PushTaskRunner(task, 3);
    runner.run();
    // The second run throws from onPostExecute after counting, and the runner swallows the error,
    // which leaves runs at 2.
    runner.run();
    assertEquals(2, task.runs);
  }
}
