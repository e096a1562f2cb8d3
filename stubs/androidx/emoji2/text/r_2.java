package androidx.emoji2.text;

/** Stand-in for emoji2 FontRequestEmojiCompatConfig loader, named only by a library branch of app.holder.DispatchRunnable; declares just the members that branch uses. */
public class r_2 {
    public final Object d = new Object();
    public app.emoji.LoaderCallback h;
    public app.fontrequest.FontRequestHelper c;
    public android.content.Context a_3;

    public app.fonts.FontInfoResult c() { return null; }

    public void b() {}
}
