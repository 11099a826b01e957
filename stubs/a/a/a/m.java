package a.a.a;

/**
 * Stand-in for AppCompatActivity, the base of the app's screens: hands everything on to
 * android.app.Activity.
 */
public class m extends android.app.Activity {
}
