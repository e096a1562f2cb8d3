package app.coroutines;

/** Stand-in for kotlinx.coroutines CoroutineDispatcher (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class Dispatcher {
}
