package com.google.mlkit.common;

/** Stand-in for ML Kit's MlKitException: a message and one of the error codes below. */
public class MlKitException extends Exception {
    public static final int CANCELLED = 1;
    public static final int INVALID_ARGUMENT = 3;
    public static final int UNAVAILABLE = 14;

    private final int errorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
