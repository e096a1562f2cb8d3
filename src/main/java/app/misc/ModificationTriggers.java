/*
 * Builds a backtick-quoted trigger name; for example, table orders with type INSERT gives
 * `room_table_modification_trigger_orders_INSERT`.
 */
package app.misc;

import kotlin.jvm.internal.Intrinsics;

public abstract class ModificationTriggers {
    public final static String getTriggerName(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "tableName");
        Intrinsics.checkNotNullParameter(str2, "triggerType");
        return "`room_table_modification_trigger_" + str + '_' + str2 + '`';
    }
}
