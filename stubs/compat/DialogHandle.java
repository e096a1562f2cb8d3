// Stand-in for AppCompat's AlertDialog as named in the decompiled code (compat.DialogHandle): the
// shown dialog, closed with dismiss().
package compat;

public interface DialogHandle {
    void dismiss();
}
