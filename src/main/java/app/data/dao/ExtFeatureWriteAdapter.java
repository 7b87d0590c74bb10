/*
 * Binds an extFeature entity to either a delete-by-id or a full-row update statement, chosen by
 * kind; createQuery gives the SQL and bindEntity fills its placeholders with the same numbering.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.AppDatabase;
import ltd.finelink.chat.data.entities.ExtFeature;

public final class ExtFeatureWriteAdapter extends EntityDeletionOrUpdateAdapter {
   public final int kind;

   public ExtFeatureWriteAdapter(AppDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "DELETE FROM `extFeature` WHERE `id` = ?";
         default:
            // UPDATE OR ABORT stops the statement on a constraint conflict, and the trailing WHERE
            // placeholder makes ten parameters in all.
            return "UPDATE OR ABORT `extFeature` SET `id` = ?,`name` = ?,`type` = ?,`path` = ?,`local` = ?,`progress` = ?,`status` = ?,`download` = ?,`description` = ? WHERE `id` = ?";
      }
   }

   /**
    * Both branches call bindEntity, which switches on kind again to decide how many placeholders
    * to fill.
    */
   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch (this.kind) {
         case 0:
            this.bindEntity(statement, (ExtFeature)entity);
            break;
         default:
            this.bindEntity(statement, (ExtFeature)entity);
      }
   }

   public final void bindEntity(SupportSQLiteStatement statement, ExtFeature feature) {
      switch (this.kind) {
         case 0:
            // The delete statement has one placeholder, the id.
            statement.bindLong(1, feature.getId());
            break;
         default:
            // Placeholders 1 to 9 follow the SET column order and 10 is the WHERE id, so the id is
            // bound twice and the row keeps its own id.
            statement.bindLong(1, feature.getId());
            // Name, path, local and description may be null and are then bound as SQL NULL instead
            // of going through bindString.
            if (feature.getName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, feature.getName());
            }

            statement.bindLong(3, feature.getType());
            if (feature.getPath() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, feature.getPath());
            }

            if (feature.getLocal() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, feature.getLocal());
            }

            statement.bindLong(6, feature.getProgress());
            statement.bindLong(7, feature.getStatus());
            // The download flag is stored as 1 for true and 0 for false.
            int download;
            if (feature.getDownload()) {
               download = 1;
            } else {
               download = 0;
            }

            statement.bindLong(8, (long)download);
            if (feature.getDescription() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, feature.getDescription());
            }

            statement.bindLong(10, feature.getId());
      }
   }
}
