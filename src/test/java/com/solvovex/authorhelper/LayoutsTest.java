/*
 * Checks layouts against a list of expected views. Every file under src/main/res/layout is
 * inflated with the app theme. Then each line of layout-views.txt names a layout, a view id and a
 * simple class name, and the test asserts that the view exists in that layout as an instance of
 * that class.
 */
package com.solvovex.authorhelper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Every layout inflates with the app theme and holds each view its screen looks up, of the class it is cast to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Packages are tried in this order to turn a simple class name into a class; when two packages
     * hold the same name, the earlier one wins.
     */
    private static final String[] PACKAGES = {"android.widget.", "android.view.", "androidx.cardview.widget.",
            "androidx.recyclerview.widget.", "androidx.swiperefreshlayout.widget.", "androidx.viewpager.widget.",
            "com.solvovex.authorhelper.view.", "com.solvovex.authorhelper.view.button.",
            "com.solvovex.authorhelper.view.shape.", "com.solvovex.authorhelper.view.seekbar.",
            "com.solvovex.authorhelper.view.wheelcity.", "com.solvovex.authorhelper.utils.",
            "com.solvovex.widget.webview.", "com.wang.avi.", "com.yalantis.ucrop.view.",
            "net.lucode.hackware.magicindicator."};

    private static Class<?> viewClass(String name) {
        for (String p : PACKAGES) {
            try {
                return Class.forName(p + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new AssertionError("no view class " + name);
    }

    @Test
    public void everyLayoutInflatesWithTheViewsItsScreenLooksUp() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        Map<String, View> inflated = new HashMap<>();
        // File names come from the source folder, relative to the working directory; a file with
        // no matching R.layout field throws NoSuchFieldException and fails the test.
        for (String file : new java.io.File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            // A null parent inflates the root without layout parameters from any container.
            inflated.put(name, inflater.inflate(R.layout.class.getField(name).getInt(null), null));
        }
        BufferedReader lines = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/layout-views.txt"), StandardCharsets.UTF_8));
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            if (line.startsWith("#")) {
                continue;
            }
            // Each line splits on single spaces into layout name, id name and class name.
            String[] f = line.split(" ");
            View root = inflated.get(f[0]);
            assertNotNull(f[0], root);
            View view = root.findViewById(R.id.class.getField(f[1]).getInt(null));
            assertNotNull(f[0] + "/" + f[1], view);
            // isInstance lets a subclass of the named class pass.
            assertTrue(f[0] + "/" + f[1] + " is " + view.getClass().getName(), viewClass(f[2]).isInstance(view));
        }
    }
}
