package c.b.k;

import android.app.Activity;

/**
 * Stand-in for the shrunk appcompat activity base of the three screens; the framework's Activity
 * does its work.
 */
public class n extends Activity {
}
