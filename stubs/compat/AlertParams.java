// Stand-in for AppCompat's AlertController.AlertParams as named in the decompiled code (compat.AlertParams).
package compat;

public class AlertParams {
    public CharSequence title;
    public CharSequence message;
}
