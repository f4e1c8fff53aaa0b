/*
 * Shows a modal alert that lists the permissions and offers a single button which asks the system
 * for them. Unlike the other permission dialogs, it has no negative button and never calls
 * setResult or finish itself. The body is either one generic string or one paragraph per
 * recognised permission name; no closing paragraph follows, and the title is fixed at column 30.
 * Text comes from the static per-language resource table, and run() must execute on the UI thread.
 */
package app.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.text.StringHelper;

import com.solsatra.android.GloftBEHP.GamePermission;
import com.solsatra.android.GloftBEHP.R;
import com.solsatra.android.GloftBEHP.UtilsWrapper;

/** Drives the runtime permission request dialog that asks the player to confirm the needed permissions */
public class PermissionRequestDialog implements Runnable
{

  public final GamePermission permission;
  /**
   * Shown in the body and passed unchanged to requestPermissions; the loop reads it only when
   * generic text is off.
   */
  public final String[]       permissions;

  public PermissionRequestDialog(GamePermission permission, String[] permissions)
  {
    this.permission  = permission;
    this.permissions = permissions;
  }

  @Override
  public void run()
  {
    String str_body = "";

    if(UtilsWrapper.useGenericPermissionText)
    {
      StringBuilder output = StringHelper.newBuilderWith("");
      // With the flag on, the body is only the column 38 string.
      str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][38], output);
    }
    else
    {
      // Matches six fixed names (columns 25 to 29 and 35); each entry, recognised or not, is
      // followed by "\n\n". Example: {WRITE_EXTERNAL_STORAGE, CAMERA} yields column 26 text, a
      // blank line, column 35 text, a blank line.
      for(int i = 0; i < this.permissions.length; i++)
      {
        if(this.permissions[i].equals("android.permission.READ_PHONE_STATE"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][25], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][26], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.ACCESS_COARSE_LOCATION"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][27], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.SEND_SMS"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][28], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.GET_ACCOUNTS"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][29], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.CAMERA"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][35], StringHelper.newBuilderWith(str_body));
        }
        str_body = StringHelper.concatPair(str_body, "\n\n");
      }
    }

    TextView tv = new TextView(GamePermission.activity);
    tv.setText(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][30]));
    tv.setBackgroundColor(Color.GRAY);
    tv.setPadding(10, 10, 10, 10);
    tv.setGravity(Gravity.CENTER);
    tv.setTextColor(Color.WHITE);
    tv.setTextSize(20.0f);

    // Final so the anonymous key listener can capture it.
    final String message = GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][24]);
    // The only button (label column 31) requests every permission in the array with request code
    // 0, and the alert closes as it is pressed.
    AlertDialog alertDialog = new AlertDialog.Builder(GamePermission.activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
      .setPositiveButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][31]), new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            PermissionRequestDialog.this.permission.requestPermissions(PermissionRequestDialog.this.permissions, 0);
          }
        })
      .setIcon(GamePermission.activity.getDrawable(R.drawable.icon))
      .setCustomTitle(tv)
      .setMessage(str_body)
      .create();

    // Uncancelable with no outside-touch cancel, leaving the single button as the only way out.
    alertDialog.setCancelable(false);
    alertDialog.setCanceledOnTouchOutside(false);
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent)
      {
        // Back only shows the toast.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
          Toast.makeText(PermissionRequestDialog.this.permission.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes every key, so Back cannot close the dialog either.
        return true;
      }
    };
    alertDialog.setOnKeyListener(keyListener);
    alertDialog.show();
  }

}
