/*
 * Pairs a work spec's string id with the integer system id stored for it; SystemIdInfoDao reads
 * and writes these pairs.
 */
package app.work.db;

/** The system id (alarm request code) given to a work spec. */
public final class SystemIdInfo {
    public final String workSpecId;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int systemId) {
        this.workSpecId = workSpecId;
        this.systemId = systemId;
    }
}
