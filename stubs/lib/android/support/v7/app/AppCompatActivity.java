// Stand-in: the support-library class that uCrop 2.2.0's UCropActivity extends, so that its crop
// intent can name that screen; the app itself uses AndroidX, and the crop screen does not run here.
package android.support.v7.app;

public class AppCompatActivity extends android.support.v4.app.FragmentActivity {
}
