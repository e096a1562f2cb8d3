package tasks;

/** Stand-in for Play services' OnCompleteListener (renamed). */
public interface CompletionListener extends d4.b_2 {
}
