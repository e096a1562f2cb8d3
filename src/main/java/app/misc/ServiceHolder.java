/*
 * Copies config, client, callbacks, retries and logger out of a RequestBuilder into final fields,
 * casting each to its concrete type.
 */
package app.misc;

import app.actions.RequestBuilder;

public final class ServiceHolder {
    public final Settings2 config;
    public final ValueHolder client;
    public final Callback callbacks;
    public final Callback retries;
    public final Logger logger;

    /**
     * A builder field of the wrong type throws ClassCastException here, while null values pass
     * through.
     */
    public ServiceHolder(RequestBuilder builder) {
        this.config = (Settings2) builder.config;
        this.client = (ValueHolder) builder.client;

        this.callbacks = (Callback) builder.callbacks;

        this.retries = (Callback) builder.retries;
        this.logger = (Logger) builder.logger;
    }
}
