// Stand-in declaration for copied library code (WorkManager) named by a library branch of MultiActionRunnable; members that branch calls only.
package workdata;

import java.util.ArrayList;

public interface WorkSpecStore {
    ArrayList getIdAndStatesForName(String name);

    WorkSpecRecord getWorkSpec(String id);

    void delete(String id);
}
