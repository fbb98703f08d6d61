/*
 * Checks under Robolectric that each of four permission names from the generated Manifest class
 * resolves to a permission declared by the app's own package.
 */
package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    /** Receivers and senders compare these names by value: each must be declared by the app. */
    @Test
    public void permissionNamesAreDeclaredInTheManifest() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : new String[]{Manifest.permission.JPUSH_MESSAGE, Manifest.permission.MIPUSH_RECEIVE,
                Manifest.permission.RECEIVE_MSG, Manifest.permission.meijia}) {
            // An undeclared name makes getPermissionInfo throw NameNotFoundException, which fails
            // the test through the throws clause.
            PermissionInfo info = pm.getPermissionInfo(name, 0);
            assertEquals(name, info.name);
            // This fails if the name is declared by a different package.
            assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        }
    }
}
