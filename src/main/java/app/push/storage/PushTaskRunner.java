/*
 * Runnable that calls an AsyncTask's post-execute step unless the task is already cancelled,
 * discarding any exception from the check or the callback.
 */
package app.push.storage;

import com.solsatra.android.GloftBEHP.PushNotification.AsyncTask;

public class PushTaskRunner implements Runnable {
  public final AsyncTask task;
  public final Integer taskId;

  @Override
  public void run() {
    try {
      if (AsyncTask.isCancelled(this.task)) {
        return;
      }
      this.task.onPostExecute();
    } catch (Exception exception) {
    }
  }
  
  public PushTaskRunner(AsyncTask task, Integer taskId) {
    this.task = task;
    this.taskId = taskId;
  }
}
