package chat.data.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;


/**
 * Declares no members. It only combines SupportSQLiteOpenHelper and DialogShowListener.
 */
public abstract class AbstractTableObserver implements SupportSQLiteOpenHelper, DialogShowListener {
}
