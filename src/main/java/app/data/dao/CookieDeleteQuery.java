/*
 * Supplies one of two shared SQL delete statements on the cookies table, picked by kind.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;


public final class CookieDeleteQuery extends SharedSQLiteStatement {
   public final int kind;

   public CookieDeleteQuery(AppDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      // Kind 0 deletes rows for one bound url; any other kind takes no argument and deletes every
      // row whose url contains '|'.
      switch (this.kind) {
         case 0:
            return "delete from cookies where url = ?";
         default:
            return "delete from cookies where url like '%|%'";
      }
   }
}
