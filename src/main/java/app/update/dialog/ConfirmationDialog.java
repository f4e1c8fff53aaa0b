/*
 * Adds nothing to AlertDialog but a public constructor that takes a context, so it is built like
 * any AlertDialog.
 */
package app.update.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The yes/no prompt DownloadingDialog opens on Back; the caller sets its title, buttons and
 * listeners.
 */
public class ConfirmationDialog extends AlertDialog {

    public ConfirmationDialog(Context context) {
        super(context);
    }
}
