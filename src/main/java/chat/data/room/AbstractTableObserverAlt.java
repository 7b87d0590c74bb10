package chat.data.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;


/**
 * Declares no members. It only combines SupportSQLiteOpenHelper and DialogShowListener.
 */
public abstract class AbstractTableObserverAlt implements SupportSQLiteOpenHelper, DialogShowListener {
}
