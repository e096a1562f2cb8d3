package app.actions;

/**
 * Read-only record of one Drive file: its id, its name and its modified time.
 */
public final class DriveFile {
    public final String name;
    public final String id;
    public final long modifiedTime;

    // the fourth argument is accepted but not stored
    public DriveFile(String id, String name, long modifiedTime, String size) {
        this.id = id;
        this.name = name;
        this.modifiedTime = modifiedTime;
    }
}
