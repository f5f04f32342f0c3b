/*
 * Checks how SystemUtils works out ROM info from the device's build.prop and from Build fields,
 * and that it caches the result. The shadow SystemRoot points Environment.getRootDirectory at a
 * temporary folder, so each test writes its own build.prop there. Before each test the cache is
 * cleared, so every getDeviceInfo call has to read and parse again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Build;
import android.os.Environment;

import app.ads.launch.AdChainCallback;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemUtilsTest.SystemRoot.class)
public class SystemUtilsTest {
    /** The device's /system folder: the test's folder with its build.prop once set. */
    @Implements(Environment.class)
    public static class SystemRoot {
        /**
         * Null makes the shadow return the real /system folder, so only tests that set it read the
         * temporary folder.
         */
        public static File root;

        @Implementation
        public static File getRootDirectory() {
            return root != null ? root : new File("/system");
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() {
        SystemRoot.root = tmp.getRoot();
        // Clearing the cached info stops one test's result from answering the next test.
        SystemUtils.Companion.setCachedDeviceInfo(null);
    }

    private void buildProp(String text) throws IOException {
        try (FileWriter w = new FileWriter(new File(tmp.getRoot(), "build.prop"))) {
            w.write(text);
        }
    }

    @Test
    public void miuiFromItsPropertiesAndCached() throws IOException {
        buildProp("ro.miui.ui.version.name=V125\nro.build.version.incremental=V12.5.3.0.RKHCNXM\n");
        AdChainCallback.RomInfo info = SystemUtils.Companion.getDeviceInfo();
        assertEquals(3, info.getRomType());
        assertEquals("12.5.3.0", info.getVersionNumber());
        assertEquals("RomInfo{romName=MIUI, romVersion=V12.5.3.0.RKHCNXM}", info.toString());
        // The second call returns the same object, showing the first result was cached.
        assertSame(info, SystemUtils.Companion.getDeviceInfo());
    }

    @Test
    public void brandRuleWhenNoRomProperty() throws IOException {
        // build.prop has no ROM property, so the type comes from the brand rule instead.
        buildProp("ro.product.name=x\n");
        ShadowBuild.setBrand("realme");
        // DISPLAY is a static final field, so it is set by reflection instead of through
        // ShadowBuild.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "RMX2001_11_A.20");
        AdChainCallback.RomInfo info = SystemUtils.Companion.getDeviceInfo();
        assertEquals(5, info.getRomType());
        assertEquals("RMX2001_11_A.20", info.getRomVersion());
        // The version number is DISPLAY after its first underscore: "RMX2001_11_A.20" gives
        // "11_A.20", while romVersion keeps the whole string.
        assertEquals("11_A.20", info.getVersionNumber());
    }
}
