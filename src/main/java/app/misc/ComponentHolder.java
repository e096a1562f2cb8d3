/*
 * Keeps a DataSource obtained by casting a field of the argument.
 */
package app.misc;

public final class ComponentHolder {
    public final DataSource dataSource;

    public ComponentHolder(u0.f data) {
        this.dataSource = (DataSource) data.K;
    }
}
