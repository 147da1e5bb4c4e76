package androidx.appcompat.app;

import android.content.DialogInterface;

/** Stand-in for appcompat's AlertController: only the dialog parameters that c.b.k.k reads. */
public class AlertController {

    /** Title f, message h, positive button text i and its listener j. */
    public static class b_2 {
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
    }
}
