// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package workapi;

import java.util.Set;

import workdata.WorkSpecRecord;

public class WorkUpdateRequest {
    public WorkSpecRecord workSpec;
    public Set tags;
}
