/*
 * Builds and shows a modal alert that describes the permissions in the given array and lets the
 * player either request them or leave. run() first assembles the body from one generic text or one
 * paragraph per recognised permission name, then adds a closing paragraph. It picks the title and
 * the negative button's result code from getMissingPermissions, and attaches a key listener that
 * swallows keys. All text comes from the static GamePermission.stringResourceIds table, row
 * GamePermission.languageIndex, so those statics must be set before run() executes on the UI
 * thread.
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

/** Shows a dialog listing the needed permissions; its positive button requests them */
public class PermissionNoticeDialog implements Runnable
{

  /**
   * Receives setResult, finish and requestPermissions, and supplies the application context for
   * the toast.
   */
  public final GamePermission permission;
  /**
   * Names listed in the body and passed as-is to requestPermissions; the loop reads its length
   * whenever generic text is off, so it must be non-null then.
   */
  public final String[]       permissions;

  public PermissionNoticeDialog(GamePermission permission, String[] permissions)
  {
    this.permission  = permission;
    this.permissions = permissions;
  }

  @Override
  public void run()
  {
    String str_body = "";

    // With the flag on, the body is only the column 37 string and the permissions array is not
    // read here.
    if(UtilsWrapper.useGenericPermissionText)
    {
      StringBuilder output = StringHelper.newBuilderWith("");
      str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][37], output);
    }
    else
    {
      // Each entry is compared with six fixed names; a match appends that name's paragraph, and
      // every entry, matched or not, then adds a blank-line separator. Example: {CAMERA, SEND_SMS}
      // gives column 34 text, "\n\n", column 21 text, "\n\n".
      for(int i = 0; i < this.permissions.length; i++)
      {
        if(this.permissions[i].equals("android.permission.READ_PHONE_STATE"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][18], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][19], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.ACCESS_COARSE_LOCATION"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][20], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.SEND_SMS"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][21], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.GET_ACCOUNTS"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][22], StringHelper.newBuilderWith(str_body));
        }
        if(this.permissions[i].equals("android.permission.CAMERA"))
        {
          str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][34], StringHelper.newBuilderWith(str_body));
        }
        str_body = StringHelper.concatPair(str_body, "\n\n");
      }
    }

    TextView tv = new TextView(GamePermission.activity);
    tv.setBackgroundColor(Color.GRAY);
    tv.setPadding(10, 10, 10, 10);
    tv.setGravity(Gravity.CENTER);
    tv.setTextColor(Color.WHITE);
    tv.setTextSize(20.0f);

    StringBuilder output = StringHelper.newBuilderWith(str_body);
    // Appending column 23 after the list or generic text makes it always the last paragraph of the
    // body.
    str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][23], output);

    // Captured by the anonymous key listener below, which is why it is final.
    final String message = GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][24]);
    AlertDialog.Builder alert_builder = new AlertDialog.Builder(GamePermission.activity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
    // The positive button (label from column 3) asks for every permission in the array with
    // request code 0; it calls neither setResult nor finish.
    alert_builder.setPositiveButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][3]), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          PermissionNoticeDialog.this.permission.requestPermissions(PermissionNoticeDialog.this.permissions, 0);
        }
      });

    // A null result selects title column 30 and result -1; any non-null result selects title
    // column 4 and result -2. In both cases the negative button uses the column 1 label and then
    // finishes.
    if(this.permission.getMissingPermissions(GamePermission.deniedPermissions, 1) == null)
    {
      tv.setText(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][30]));
      alert_builder.setNegativeButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][1]), new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            PermissionNoticeDialog.this.permission.setResult(-1);
            PermissionNoticeDialog.this.permission.finish();
          }
        });
    }
    else
    {
      tv.setText(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][4]));
      alert_builder.setNegativeButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][1]), new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            PermissionNoticeDialog.this.permission.setResult(-2);
            PermissionNoticeDialog.this.permission.finish();
          }
        });
    }

    alert_builder.setIcon(GamePermission.activity.getDrawable(R.drawable.icon));
    alert_builder.setCustomTitle(tv);
    alert_builder.setMessage(str_body);
    AlertDialog alertDialog = alert_builder.create();
    // With cancel and outside-touch cancel both off, only the buttons can close the dialog.
    alertDialog.setCancelable(false);
    alertDialog.setCanceledOnTouchOutside(false);
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
      {
        // Back shows the toast and the dialog stays open.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
          Toast.makeText(PermissionNoticeDialog.this.permission.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes every key event, not only Back, so no key reaches the dialog's
        // default handling.
        return true;
      }
    };

    alertDialog.setOnKeyListener(keyListener);
    alertDialog.show();
  }

}
