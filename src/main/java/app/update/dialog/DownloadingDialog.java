/*
 * Shows the progress of an auto-update download and keeps ApkInstaller and AutoUpdate in step with
 * it through static flags. show sets AutoUpdate.dialogShowing and both cancel and dismiss clear
 * it, whichever path closes the dialog. Window focus and the home and back keys drive
 * ApkInstaller.paused. Back opens a confirmation dialog whose Yes sets
 * ApkInstaller.cancelRequested, closes this dialog and, for some statuses, exits the app, while No
 * lets the download continue.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.buongiorno.wrapper.util.Utils;
import com.solsatra.android.GloftBEHP.R;
import com.solsatra.android2d.AutoUpdate.ApkInstaller;
import com.solsatra.android2d.AutoUpdate.AutoUpdate;

public class DownloadingDialog extends Dialog {

	public DownloadingDialog self = null;
	/**
	 * Static, so each constructor overwrites it and the most recently constructed dialog decides
	 * branding for any dialog whose onCreate runs afterwards.
	 */
	public static boolean showBranding = false;

	public ImageView iconView = null;
	public ImageView splashView = null;
	public ProgressBar progressBar = null;

	public TextView titleView = null;
	public TextView progressTextView = null;
	public int progressPercent = 0;
	public Activity activity;
    public DownloadingDialog(Activity activity, boolean external) {
        super(activity);
        this.activity = activity;
        showBranding = external;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Kept so the Yes listener inside onKeyDown can dismiss this dialog and then drop the
        // reference.
        self = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_downloading_dialog);

        iconView = findViewById(R.id.imgview_dowloading_icon);
        if (showBranding) {
            iconView.setImageResource(R.drawable.icon);
        }

        splashView = findViewById(R.id.imgview_dowloading_dialog_splash);

        if (showBranding) {
            splashView.setImageResource(R.drawable.backgound_update);
        }

        titleView = findViewById(R.id.tv_downloading_title);
        titleView.setSelected(true);
        

        progressBar = findViewById(R.id.probar_downloading_dialog_progressbar);
        progressTextView = findViewById(R.id.tv_downloading_dialog_progresstext);

        if (showBranding) {
            String name = activity.getResources().getString(com.buongiorno.sharedatalib.R.string.app_name);
            float s = TitleStyle.textSize;
            // A textSize of 0 keeps the size from the layout; any other value is applied in sp
            // units.
            if (s != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s);
            }
            titleView.setText(Html.fromHtml("<b>" + name + "</b>"));

            iconView.setImageResource(R.drawable.icon_g);
            splashView.setImageResource(R.drawable.backgound_update);
        }
    }

	@Override
	public void cancel() {
		super.cancel();

		AutoUpdate.dialogShowing = false;
	}

	@Override
	public void dismiss() {
		super.dismiss();

		AutoUpdate.dialogShowing = false;
	}

    /**
     * Shared by onKeyDown and the confirmation dialog's listeners: exitDialogShown stops a second
     * confirmation from opening, while backPressed and lastBackPressTime keep the back press that
     * opened it from also closing it.
     */
    public static boolean exitDialogShown;
    public static boolean backPressed;
    public static long lastBackPressTime;

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// Home pauses the installer and returns false, leaving the key unconsumed.
		if ( keyCode == KeyEvent.KEYCODE_HOME ) {
			ApkInstaller.paused = true;
			return false;
		}
        else if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // When no confirmation is open, the lines below force the flag to true anyway, so this
            // toggle only has an effect while exitDialogShown is still set.
            ApkInstaller.paused = !ApkInstaller.paused;

            backPressed = true;
            if (!exitDialogShown) {
                lastBackPressTime = System.currentTimeMillis();
                ApkInstaller.paused = true;
                exitDialogShown = true;
                ConfirmationDialog cfmDialog = new ConfirmationDialog(activity);
                // Statuses 2, 5 and 3 select the exit wording and any other the cancel wording;
                // the Yes handler repeats the same test to decide whether the app exits.
                int s = (AutoUpdate.GetStatus() == 2 || AutoUpdate.GetStatus() == 5 || AutoUpdate.GetStatus() == 3) ? R.string.string_autoupdate_confirmation_exit : R.string.string_autoupdate_confirmation_cancel;
                cfmDialog.setTitle(activity.getResources().getString(s));

                cfmDialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if( keyCode == KeyEvent.KEYCODE_BACK )
                        {
                            // ignore the back press that opened this dialog
                            if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                                return false;
                            }
                            // Past the 1000 ms window, the first back press only clears the
                            // backPressed set in onKeyDown; the next one toggles pause, resets
                            // exitDialogShown and cancels the confirmation.
                            if (!backPressed) {
                                ApkInstaller.paused = !ApkInstaller.paused;
                                exitDialogShown = false;
                                dialog.cancel();
                            } else {
                                backPressed = false;
                            }
                        }

                        return false;
                    }
                });

                // Blocks the system back-cancel, so the key listener above is the only back path;
                // its explicit cancel() still reaches the cancel listener below.
                cfmDialog.setCancelable(false);
                cfmDialog.setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        exitDialogShown = false;
                        return;
                    }
                });
                cfmDialog.setButton3(activity.getResources().getString(R.string.string_autoupdate_COMMAND_YES),
                        new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Marks the download for cancellation and clears the pause flag
                                // before this dialog closes.
                                ApkInstaller.cancelRequested = true;
                                ApkInstaller.paused = false;

                                self.dismiss();
                                self = null;
                                exitDialogShown = false;

                                if (AutoUpdate.GetStatus() == 2 || AutoUpdate.GetStatus() == 5 || AutoUpdate.GetStatus() == 3) {
                                    dialog.cancel();
                                    // Only for statuses 2, 5 or 3 does the app exit; otherwise
                                    // only the download dialog closes.
                                    Utils.exit(0);
                                }
                            }
                        });

                cfmDialog.setButton2(activity.getResources().getString(R.string.string_autoupdate_COMMAND_NO),
                        new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The flag was set to true when the confirmation opened, so this
                                // toggle makes it false and the download carries on.
                                ApkInstaller.paused = !ApkInstaller.paused;
                                exitDialogShown = false;
                                dialog.cancel();
                            }
                        });
                cfmDialog.show();
            }
            // Back is left unconsumed; every key other than home and back returns true and is
            // consumed here.
            return false;
		}

        return true;
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Losing focus, for example to the confirmation dialog, pauses the installer and regaining
		// focus unpauses it; the language update then runs on every focus change.
		ApkInstaller.paused = !hasFocus;
		super.onWindowFocusChanged(hasFocus);
        ApkInstaller.setLanguageAutoUpdate();

	}

	@Override
	public void show() {
		super.show();

		// Set only after super.show() returns, so the flag is never raised for a show that throws.
		AutoUpdate.dialogShowing = true;
	}
}
