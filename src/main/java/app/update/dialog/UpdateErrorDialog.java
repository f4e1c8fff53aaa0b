/*
 * Runnable that shows the installer's error text, parsed as HTML, in an alert titled with the app
 * name. Both ways of closing it, the Ok button and back, dismiss the installer's download dialog,
 * clear that reference and tell the callback the dialog closed. The callback is declared as an
 * UpdateCallback but is cast to UpdateListener, so it must implement both.
 */
package app.update.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.KeyEvent;

import com.buongiorno.sharedatalib.R;
import com.solsatra.android2d.AutoUpdate.ApkInstaller;
import com.solsatra.android2d.AutoUpdate.UpdateListener;

public class UpdateErrorDialog implements Runnable {
  public final ApkInstaller installer;
  
  public final ApkInstaller.UpdateCallback callback;
  
  /**
   * The dialog is not cancelable, so back is handled in the key listener. There, cancel() runs
   * the cancel listener below, which notifies the callback once.
   */
  @Override
  public void run() {
    (new AlertDialog.Builder(ApkInstaller.context)).setMessage(Html.fromHtml(this.installer.errorText)).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // onKey receives the down and up events of every key; returning false leaves each key
            // unconsumed, so only back has an effect here.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
              dialog.cancel();
            } 
            return false;
          }
        }).setNeutralButton("Ok", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The download dialog must still be set when Ok is pressed, since it is dismissed
            // before the field is cleared.
            UpdateErrorDialog.this.installer.downloadDialog.dismiss();
            UpdateErrorDialog.this.installer.downloadDialog = null;
            ((UpdateListener)UpdateErrorDialog.this.callback).onDialogClosed();
          }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            // Same teardown as the Ok button, reached through cancel() from the back key.
            UpdateErrorDialog.this.installer.downloadDialog.dismiss();
            UpdateErrorDialog.this.installer.downloadDialog = null;
            ((UpdateListener)UpdateErrorDialog.this.callback).onDialogClosed();
          }
        }).setTitle(ApkInstaller.context.getString(R.string.app_name)).show();
  }
  
  public UpdateErrorDialog(ApkInstaller installer, ApkInstaller.UpdateCallback callback) {
    this.installer = installer;
    this.callback = callback;
  }
}
