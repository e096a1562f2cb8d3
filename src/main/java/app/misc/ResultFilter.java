/*
 * Abstract contract for narrowing a list given a focused string; subclasses supply the rule.
 */
package app.misc;

import java.util.List;

public abstract class ResultFilter {
    public abstract List filter(List types, String focused);
}
