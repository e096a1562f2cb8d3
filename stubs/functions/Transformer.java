package functions;

/** Stand-in for androidx.arch.core.util.Function (renamed): h = apply. */
public interface Transformer {
    Object h(Object input);
}
