/*
 * The base class for table DAOs; subclasses query through database.db.
 */
package app.work.db;

import app.storage.Database;

/** Data access over one table of the work database. */
public abstract class Dao {
    public final Database database;

    protected Dao(Database database) {
        this.database = database;
    }
}
