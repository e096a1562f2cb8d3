package app.emoji;

/** Stand-in for emoji2 MetadataRepoLoaderCallback (renamed), named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public interface LoaderCallback {
    void onLoaded(app.workspec.DriveFolderService repo);

    void onFailed(Throwable error);
}
