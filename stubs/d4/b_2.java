package d4;

/** Stand-in for Play services' OnCompleteListener: onCompleted(task). */
public interface b_2 {
    void onCompleted(tasks.Task task);
}
