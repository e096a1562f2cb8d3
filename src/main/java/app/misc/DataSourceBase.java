/*
 * Declares binding a target plus getters for a source and a millisecond time.
 */
package app.misc;

public abstract class DataSourceBase {
    public abstract void bind(t6.o_2 target);
    public abstract g6.o_2 getSource();
    public abstract long getTimeMillis();
}
