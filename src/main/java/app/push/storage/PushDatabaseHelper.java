/*
 * Creates the PN.db SQLite file at schema version 1, with a Message table and an Endpoint table
 * whose columns, apart from the keys, are all required text.
 */
package app.push.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushDatabaseHelper extends SQLiteOpenHelper {
  public PushDatabaseHelper(Context context) {
    super(context, "PN.db", null, 1);
  }
  
  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL("create table Message(_id integer primary key autoincrement, pn_alarm_id text not null, creation_time text not null, schedule_time text not null, message_group text not null, type text not null, message_content text not null);");
    database.execSQL("create table Endpoint(_id integer primary key, transport text not null, registration_id text not null);");
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // Any version change drops both tables, losing every stored row, and onCreate rebuilds them
    // empty; with version fixed at 1, this runs only once that number is raised.
    database.execSQL("DROP TABLE IF EXISTS Message");
    database.execSQL("DROP TABLE IF EXISTS Endpoint");
    onCreate(database);
  }
}
