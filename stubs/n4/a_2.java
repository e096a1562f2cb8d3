package n4;

/** Stand-in for ML Kit's MlKitException (code + message). */
public class a_2 extends Exception {

    public a_2(int code, String message) {
        super(message);
    }
}
