package tasks;

/** Stand-in for Play services' OnSuccessListener (renamed): accept = onSuccess. */
public interface Consumer {
    void accept(Object value);
}
