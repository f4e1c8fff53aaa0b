/*
 * Runnable that creates the shared WebView if needed and stores its default user agent in
 * ApkInstaller. It then builds and shows a download progress dialog on the installer and sets
 * ApkInstaller.dialogDismissed once that dialog is dismissed.
 */
package app.update.dialog;

import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solsatra.android2d.AutoUpdate.ApkInstaller;

public class UserAgentLoader implements Runnable {
  public final ApkInstaller installer;
  
  @Override
  public void run() {
    // The WebView is created once and reused, so later runs read the same user agent.
    if (ApkInstaller.webView == null)
      ApkInstaller.webView = new WebView(ApkInstaller.context.getBaseContext()); 
    ApkInstaller.userAgent = ApkInstaller.webView.getSettings().getUserAgentString();
    this.installer.downloadDialog = new DownloadingDialog(ApkInstaller.context, ApkInstaller.dialogConfig);
    ProgressBar progressBar = this.installer.downloadDialog.progressBar;
    // The bar counts percent, 0 to 100; dialogs without a bar skip this.
    if (progressBar != null)
      progressBar.setMax(100); 
    this.installer.downloadDialog.show();
    // This fires on any dismissal, including the dismiss() calls in UpdateErrorDialog.
    this.installer.downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            ApkInstaller.dialogDismissed = true;
          }
        });
  }
  
  public UserAgentLoader(ApkInstaller installer) {
    this.installer = installer;
  }
}
