/*
 * Extends the marker UpdateCallback with the single callback the dialogs invoke.
 */
package com.solsatra.android2d.AutoUpdate;

/**
 * The update callback the error dialog reports to: told once the dialog is closed, by Ok or Back.
 */
public interface UpdateListener extends ApkInstaller.UpdateCallback {

    void onDialogClosed();
}
