/*
 * Robolectric tests for the auto-update dialogs: the DownloadingDialog that UserAgentLoader shows
 * for an ApkInstaller, the exit or cancel prompt that Back opens on it, UpdateErrorDialog, and
 * focus changes. ApkInstaller, DownloadingDialog and AutoUpdate hold static flags shared across
 * tests, so setUp resets them and then runs UserAgentLoader on the main looper to show a new
 * download dialog. The key and click helpers drain the looper after each input, so posted work is
 * done before the asserts.
 */
package app.update.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import com.solsatra.android.GloftBEHP.R;
import com.solsatra.android2d.AutoUpdate.ApkInstaller;
import com.solsatra.android2d.AutoUpdate.AutoUpdate;
import com.solsatra.android2d.AutoUpdate.UpdateListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {
  Activity activity;
  /**
   * Each test gets its own installer, and its downloadDialog is filled in once the loader has run.
   */
  ApkInstaller installer = new ApkInstaller();
  /**
   * Counts the calls to the listener given to UpdateErrorDialog.
   */
  int closed;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    ApkInstaller.context = activity;
    ApkInstaller.dialogConfig = true;
    // Flags left over from an earlier test would change which prompt Back opens and how it ends.
    ApkInstaller.dialogDismissed = ApkInstaller.paused = ApkInstaller.cancelRequested = false;
    DownloadingDialog.exitDialogShown = false;
    AutoUpdate.status = 0;
    ShadowProcess.clearKilledProcesses();
    // The loader is posted and then run by idle, so downloadDialog is already showing when a test
    // starts.
    new Handler(Looper.getMainLooper()).post(new UserAgentLoader(installer));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Presses Back on the dialog and returns the newest alert dialog, which is the one the key
   * opened if it opened one.
   */
  AlertDialog key(DialogInterface d) {
    ((android.app.Dialog) d).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  void click(AlertDialog d, int which) {
    d.getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void userAgentLoaderShowsBrandedDownloadDialog() {
    DownloadingDialog d = installer.downloadDialog;
    assertNotNull(ApkInstaller.userAgent);
    // Showing the dialog sets AutoUpdate.dialogShowing.
    assertTrue(d.isShowing() && AutoUpdate.dialogShowing);
    assertEquals("GloftBEHP", d.titleView.getText().toString());
    // The icon is checked by the resource its drawable was created from.
    assertEquals(R.drawable.icon_g, shadowOf(d.iconView.getDrawable()).getCreatedFromResId());
    d.dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    // Dismissing the dialog sets dialogDismissed and clears dialogShowing.
    assertTrue(ApkInstaller.dialogDismissed);
    assertFalse(AutoUpdate.dialogShowing);
  }

  @Test
  public void backOnExitStatusAsksToExitAndYesExits() {
    // Status 2 makes Back ask about exiting, and the other test shows that status 0 asks about
    // cancelling.
    AutoUpdate.status = 2;
    AlertDialog c = key(installer.downloadDialog);
    assertEquals(activity.getString(R.string.string_autoupdate_confirmation_exit), shadowOf(c).getTitle());
    // Opening the prompt pauses the download.
    assertTrue(ApkInstaller.paused);
    // The neutral button is the yes answer. It requests a cancel, closes the download dialog and
    // kills the process.
    click(c, DialogInterface.BUTTON_NEUTRAL);
    assertTrue(ApkInstaller.cancelRequested);
    assertFalse(installer.downloadDialog.isShowing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void updateErrorDialogShowsErrorTextAndOkClosesDownload() {
    DownloadingDialog d = installer.downloadDialog;
    installer.errorText = "No <b>space</b> left";
    new UpdateErrorDialog(installer, (UpdateListener) () -> closed++).run();
    AlertDialog e = ShadowAlertDialog.getLatestAlertDialog();
    // The b tags are dropped from the shown message, and only their text is kept.
    assertEquals("No space left", shadowOf(e).getMessage().toString());
    // OK is the neutral button. It closes the download dialog, clears the installer's reference to
    // it and calls the listener once.
    click(e, DialogInterface.BUTTON_NEUTRAL);
    assertFalse(d.isShowing());
    assertNull(installer.downloadDialog);
    assertEquals(1, closed);
  }

  // Faults in the branches: cancel wording, NO, Back on the prompt, focus, saved language, Back on the error.

  @Test
  public void otherStatusAsksToCancelNoResumesYesCancelsWithoutExit() {
    // setUp left the status at 0, so the prompt uses the cancel wording.
    AlertDialog c = key(installer.downloadDialog);
    assertEquals(activity.getString(R.string.string_autoupdate_confirmation_cancel), shadowOf(c).getTitle());
    // No resumes the download: both flags stay false, the prompt closes and the download dialog
    // stays.
    click(c, DialogInterface.BUTTON_NEGATIVE);
    assertFalse(ApkInstaller.paused || ApkInstaller.cancelRequested || c.isShowing());
    assertTrue(installer.downloadDialog.isShowing());
    // A second Back followed by yes cancels, and with this status the process is not killed.
    click(key(installer.downloadDialog), DialogInterface.BUTTON_NEUTRAL);
    assertTrue(ApkInstaller.cancelRequested);
    assertFalse(installer.downloadDialog.isShowing());
    assertFalse(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test
  public void backOnPromptIgnoresOpeningPressThenCancelsIt() {
    AlertDialog c = key(installer.downloadDialog);
    // key(c) right after this must leave the prompt open.
    DownloadingDialog.lastBackPressTime = System.currentTimeMillis() + 60_000; // real clock: still the opening press
    key(c);
    assertTrue(c.isShowing());
    DownloadingDialog.lastBackPressTime = 0;
    // With the last press at 0, this Back is recorded but does not close the prompt.
    key(c);
    assertTrue(c.isShowing());
    // The next Back closes the prompt without opening the exit path or leaving the download
    // paused.
    key(c);
    assertFalse(c.isShowing());
    assertFalse(DownloadingDialog.exitDialogShown);
    assertFalse(ApkInstaller.paused);
  }

  @Test
  public void focusPausesAndResumesAndAppliesSavedLanguage() {
    // A saved br under save_game_language is applied as pt-BR to the activity's resources when
    // focus is lost.
    activity.getSharedPreferences(activity.getPackageName(), 0).edit().putString("save_game_language", "br").commit();
    installer.downloadDialog.onWindowFocusChanged(false);
    assertTrue(ApkInstaller.paused);
    assertEquals("pt-BR", activity.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
    // Getting focus back resumes the download.
    installer.downloadDialog.onWindowFocusChanged(true);
    assertFalse(ApkInstaller.paused);
  }

  @Test
  public void backOnErrorDialogClosesDownload() {
    DownloadingDialog d = installer.downloadDialog;
    installer.errorText = "x";
    new UpdateErrorDialog(installer, (UpdateListener) () -> closed++).run();
    AlertDialog e = key(ShadowAlertDialog.getLatestAlertDialog());
    // Together with the down event sent by key, this makes a full Back press. Like OK, it closes
    // the error and download dialogs and calls the listener once.
    e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(e.isShowing());
    assertFalse(d.isShowing());
    assertNull(installer.downloadDialog);
    assertEquals(1, closed);
  }
}
