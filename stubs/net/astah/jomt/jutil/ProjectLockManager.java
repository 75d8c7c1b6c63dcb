// Stand-in for the modelling tool's core: project file locks.
package net.astah.jomt.jutil;

/** Remembers the locked project file; no other program shares the files, so a lock always succeeds. */
public class ProjectLockManager {
    private static final ProjectLockManager INSTANCE = new ProjectLockManager();
    private String locked;

    public static ProjectLockManager getInstance() {
        return INSTANCE;
    }

    /** 0: locked. */
    public int lock(String path, boolean notifyReadOnly) {
        locked = path;
        return 0;
    }

    public void releaseLock() {
        locked = null;
    }
}
