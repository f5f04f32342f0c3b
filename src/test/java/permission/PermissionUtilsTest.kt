/*
 * Checks PermissionUtils against Robolectric's shadow application and AppOpsManager.
 * checkSelfPermission gives 0 for a granted permission and -1 for a denied one.
 * checkAppOpPermission also looks at the app op behind a granted permission and gives -2 when that
 * op's mode is ignored.
 */
package permission

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun reportsGrantedAndDeniedPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        // 0 and -1 match PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        assertEquals(0, PermissionUtils.checkSelfPermission(app, Manifest.permission.CAMERA))
        assertEquals(-1, PermissionUtils.checkSelfPermission(app, Manifest.permission.READ_CONTACTS))
        // A null permission name is not guarded against and ends in a NullPointerException.
        assertThrows(NullPointerException::class.java) { PermissionUtils.checkSelfPermission(app, null) }
    }

    @Test
    fun appOpModeDecidesAGrantedPermission() {
        val perm = Manifest.permission.ACCESS_FINE_LOCATION
        shadowOf(app).grantPermissions(perm)
        assertEquals(0, PermissionUtils.checkAppOpPermission(app, perm))

        val appOps = app.getSystemService(AppOpsManager::class.java)
        // permissionToOp maps the location permission to its op name. The mode is set for this
        // process's uid and package, the pair the check is made for.
        shadowOf(appOps).setMode(AppOpsManager.permissionToOp(perm), Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(-2, PermissionUtils.checkAppOpPermission(app, perm))

        shadowOf(app).denyPermissions(perm)
        // With the permission itself denied, the result is -1 even though the op is still ignored,
        // so the permission decides before the op mode.
        assertEquals(-1, PermissionUtils.checkAppOpPermission(app, perm))
    }
}
