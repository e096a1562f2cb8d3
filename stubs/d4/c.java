package d4;

/** Stand-in for Play services' OnFailureListener: h = onFailure. */
public interface c {
    void h(Exception error);
}
