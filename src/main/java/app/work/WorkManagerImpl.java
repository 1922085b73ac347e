/*
 * Gives the work components one shared Database reference, set at construction.
 */
package app.work;

import app.storage.Database;

/** The work manager's state that its schedulers share. */
public final class WorkManagerImpl {
    public final Database database;

    public WorkManagerImpl(Database database) {
        this.database = database;
    }
}
