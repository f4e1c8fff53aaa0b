/*
 * Shows a modal alert whose content and outcome depend on whether getMissingPermissions returns
 * null, then finishes the GamePermission activity with a result code chosen by the pressed button.
 * The non-null case shows a fixed title and one fixed paragraph and maps the buttons to 0 and -2.
 * The null case lists the permissions or a generic text, adds a closing paragraph and maps the
 * buttons to 1 and -1. Both branches make the dialog uncancelable and build a key listener that
 * consumes keys; the shared tail attaches it and shows the dialog on the UI thread.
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

/** Shows a dialog about the permissions and finishes the activity with the result the player chose */
public class PermissionRationaleDialog implements Runnable
{

  /**
   * Target of setResult and finish; also supplies the application context for the toast.
   */
  public final GamePermission permission;
  /**
   * Read only in the null branch with generic text off; its length is read there, so it must be
   * non-null in that case.
   */
  public final String[]       permissions;

  public PermissionRationaleDialog(GamePermission permission, String[] permissions)
  {
    this.permission  = permission;
    this.permissions = permissions;
  }

  @Override
  public void run()
  {
    String str_body            = "";
    // Queried once; only whether it is null matters, as it picks the whole branch below and its
    // contents are never read.
    String[] missingPerms      = this.permission.getMissingPermissions(GamePermission.deniedPermissions, 1);
    // Not declared final but never reassigned, so the anonymous key listeners may capture it;
    // assigning it again anywhere would stop the class from compiling.
    String message             = GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][24]);
    // Left null here; each branch assigns it before the shared setOnKeyListener and show calls.
    AlertDialog alertDialog    = null;
    DialogInterface.OnKeyListener keyListener = null;

    TextView tv = new TextView(GamePermission.activity);
    tv.setBackgroundColor(Color.GRAY);
    tv.setPadding(10, 10, 10, 10);
    tv.setGravity(Gravity.CENTER);
    tv.setTextColor(Color.WHITE);
    tv.setTextSize(20.0f);

    // In this branch the body is only the column 11 text, with no per-permission paragraphs.
    if(missingPerms != null)
    {
      tv.setText(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][4]));
      str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][11], StringHelper.newBuilderWith(str_body));

      alertDialog = new AlertDialog.Builder(GamePermission.activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
        .setPositiveButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][0]), new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // Positive (label column 0) reports 0 and negative (label column 1) reports -2; both
              // then finish.
              PermissionRationaleDialog.this.permission.setResult(0);
              PermissionRationaleDialog.this.permission.finish();
            }
          })
        .setNegativeButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][1]), new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              PermissionRationaleDialog.this.permission.setResult(-2);
              PermissionRationaleDialog.this.permission.finish();
            }
          })
        .setIcon(GamePermission.activity.getDrawable(R.drawable.icon))
        .setCustomTitle(tv)
        .setMessage(str_body)
        .create();

      alertDialog.setCancelable(false);
      alertDialog.setCanceledOnTouchOutside(false);
      keyListener = new DialogInterface.OnKeyListener()
      {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
          // Back only shows the toast and leaves the dialog open.
          if(keyCode == KeyEvent.KEYCODE_BACK)
          {
            Toast.makeText(PermissionRationaleDialog.this.permission.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
          }
          // Returning true swallows every key event, so neither Back nor any other key reaches the
          // dialog.
          return true;
        }
      };
    }
    else
    {
      // With the flag on, the column 36 text alone forms the body before the closing paragraph.
      if(UtilsWrapper.useGenericPermissionText)
      {
        StringBuilder output = StringHelper.newBuilderWith("");
        str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][36], output);
      }
      else
      {
        // Adds one paragraph per recognised name (columns 12 to 16 and 33), with "\n\n" after
        // every entry, matched or not. Example: {READ_PHONE_STATE} gives column 12 text and
        // "\n\n", then the column 17 text added below.
        for(int i = 0; i < this.permissions.length; i++)
        {
          if(this.permissions[i].equals("android.permission.READ_PHONE_STATE"))
          {
            str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][12], StringHelper.newBuilderWith(str_body));
          }
          if(this.permissions[i].equals("android.permission.WRITE_EXTERNAL_STORAGE"))
          {
            str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][13], StringHelper.newBuilderWith(str_body));
          }
          if(this.permissions[i].equals("android.permission.ACCESS_COARSE_LOCATION"))
          {
            str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][14], StringHelper.newBuilderWith(str_body));
          }
          if(this.permissions[i].equals("android.permission.SEND_SMS"))
          {
            str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][15], StringHelper.newBuilderWith(str_body));
          }
          if(this.permissions[i].equals("android.permission.GET_ACCOUNTS"))
          {
            str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][16], StringHelper.newBuilderWith(str_body));
          }
          if(this.permissions[i].equals("android.permission.CAMERA"))
          {
            str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][33], StringHelper.newBuilderWith(str_body));
          }
          str_body = StringHelper.concatPair(str_body, "\n\n");
        }
      }
      tv.setText(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][30]));
      // The column 17 text always closes the body in this branch.
      str_body = StringHelper.appendResourceString(GamePermission.activity, GamePermission.stringResourceIds[GamePermission.languageIndex][17], StringHelper.newBuilderWith(str_body));

      alertDialog = new AlertDialog.Builder(GamePermission.activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
        .setPositiveButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][0]), new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              // Here positive reports 1 and negative reports -1, distinct from the 0 and -2 of the
              // other branch.
              PermissionRationaleDialog.this.permission.setResult(1);
              PermissionRationaleDialog.this.permission.finish();
            }
          })
        .setNegativeButton(GamePermission.activity.getString(GamePermission.stringResourceIds[GamePermission.languageIndex][1]), new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
              PermissionRationaleDialog.this.permission.setResult(-1);
              PermissionRationaleDialog.this.permission.finish();
            }
          })
        .setIcon(GamePermission.activity.getDrawable(R.drawable.icon))
        .setCustomTitle(tv)
        .setMessage(str_body)
        .create();

      // Same lock as the other branch: only the two buttons dismiss the dialog.
      alertDialog.setCancelable(false);
      alertDialog.setCanceledOnTouchOutside(false);
      keyListener = new DialogInterface.OnKeyListener()
      {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
          if(keyCode == KeyEvent.KEYCODE_BACK)
          {
            Toast.makeText(PermissionRationaleDialog.this.permission.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
          }
          return true;
        }
      };
    }
    // Both branches assign keyListener, so it is set before it is attached here.
    alertDialog.setOnKeyListener(keyListener);
    alertDialog.show();
  }

}
