package c.b.k;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for the shrunk appcompat alert dialog and its builder; the framework's AlertDialog
 * does its work.
 */
public class k extends AlertDialog {

    k(Context context) {
        super(context);
    }

    /** The builder: fill in {@link #a}, then make the dialog with {@link #a()}. */
    public static class a {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context b;

        public a(Context context) {
            b = context;
        }

        public k a() {
            k dialog = new k(b);
            dialog.setTitle(a.f);
            dialog.setMessage(a.h);
            dialog.setButton(BUTTON_POSITIVE, a.i, a.j);
            return dialog;
        }
    }
}
