package app.fontrequest;

/** Stand-in for emoji2 FontProviderHelper (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class FontRequestHelper {
}
