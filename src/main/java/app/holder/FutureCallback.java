package app.holder;

/**
 * A callback pair that receives either a future's result or the throwable it failed with.
 */
public interface FutureCallback {

    void onSuccess(Object result);

    void onFailure(Throwable throwable);

}
