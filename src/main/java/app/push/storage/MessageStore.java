/*
 * Wraps the Message table of PN.db: the constructor only builds the helper, open() must run first
 * to obtain the writable database, and deleteWhere then removes matching rows, with failures in
 * either step silently ignored.
 */
package app.push.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class MessageStore {
  public SQLiteDatabase database;
  
  public PushDatabaseHelper helper;
  
  public String[] columns;
  
  public void deleteWhere(String column, String value) {
    try {
      // Only value is bound as an argument; column is placed into the where clause text as given.
      this.database.delete("Message", column + "=?", new String[] { value });
    } catch (Exception exception) {
    }
  }
  
  public void open() {
    try {
      this.database = this.helper.getWritableDatabase();
    } catch (SQLException sqlException) {
    }
  }
  
  public MessageStore(Context context) {
    this.columns = new String[] { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
    this.helper = new PushDatabaseHelper(context);
  }
}
