// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package androidx.work.impl;

import workdata.WorkSpecStore;

public abstract class WorkDatabase {
    public abstract WorkSpecStore t();
}
