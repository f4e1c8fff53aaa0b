/*
 * Creates and versions a SQLite database with one table whose key is the primary key, so each key
 * can occur only once.
 */
package app.permission;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local sharing database holding the key/value table {@code glshare}.
 */
public class SharingDatabaseHelper extends SQLiteOpenHelper
{

  public SharingDatabaseHelper(Context context)
  {
    // Version 1; raising it makes onUpgrade run on existing databases.
    super(context, "solsatra_sharing", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    db.execSQL("create table glshare (key text primary key, value text not null);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // An upgrade drops the table and recreates it empty, so every stored pair is lost.
    db.execSQL("DROP TABLE IF EXISTS glshare");
    db.execSQL("create table glshare (key text primary key, value text not null);");
  }

}
