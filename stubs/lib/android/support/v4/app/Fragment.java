// Stand-in: the support-library class that Glide 3's API names; the app itself uses AndroidX.
package android.support.v4.app;

public class Fragment {
}
