/*
 * Tests AppUtils.getDeviceOaid against an installed OaidService. A successful read with code 0 is
 * kept and returned as the same object on later calls. Failed reads are not kept, so the next call
 * asks the service again.
 */
package app.device

import deviceid.DeviceIdProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vendor.oaid.OaidService

@RunWith(RobolectricTestRunner::class)
class DeviceOaidTest {
    @Before
    fun start() {
        // The cached result is shared state, so clearing it keeps one test's successful read from
        // answering the next test.
        DeviceIdProvider.oaidResult = null
        AppUtils.appContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun end() = OaidService.remove()

    @Test
    fun readOnceThenCached() {
        OaidService.install("7f3a-11c2")
        val first = AppUtils.getDeviceOaid()
        assertEquals(0, first.code)
        assertEquals("7f3a-11c2", first.identifier)
        OaidService.install("other")
        // The service now reports another identifier, but the cached first result comes back
        // unchanged.
        assertSame(first, AppUtils.getDeviceOaid())
    }

    @Test
    fun failedReadsAreNotKeptAndAreRetried() {
        // With no service installed the code is -1. The following installs are still consulted
        // because this failure was not kept.
        assertEquals(-1, AppUtils.getDeviceOaid().code)
        OaidService.install("00000000-0000-0000-0000-000000000000")
        assertEquals(4, AppUtils.getDeviceOaid().code)
        OaidService.install("")
        assertEquals(4, AppUtils.getDeviceOaid().code)
        OaidService.install("7f3a-11c2")
        val result = AppUtils.getDeviceOaid()
        assertEquals(0, result.code)
        assertEquals("7f3a-11c2", result.identifier)
    }
}
