/*
 * Checks that ColorSpec.verifySignature accepts a package only when its signing certificate
 * hashes, through DeviceIdProvider.getSignatureHash with the same LaunchRecord, to the expected
 * value ColorSpec was built with.
 */
package app.device

import android.content.pm.PackageInfo
import android.content.pm.Signature
import deviceid.DeviceIdProvider
import launch.LaunchRecord
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.KeyStore

@RunWith(RobolectricTestRunner::class)
class ColorSpecTest {
    /**
     * Wraps each byte array in a Signature, keeping the order given.
     */
    private fun signedWith(vararg certs: ByteArray) = PackageInfo().apply { signatures = certs.map { Signature(it) }.toTypedArray() }

    @Test
    fun onlyACallerSignedWithTheExpectedKeyIsVerified() {
        // Any real certificate serves: the JDK's own trust store has some.
        val store = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with a null password still allows reading certificates. The first alias then
        // supplies one real encoded certificate.
        File(System.getProperty("java.home"), "lib/security/cacerts").inputStream().use { store.load(it, null) }
        val cert = store.getCertificate(store.aliases().nextElement()).encoded
        val record = LaunchRecord()
        val expected = DeviceIdProvider.getSignatureHash(record, cert)
        assertTrue(ColorSpec(signedWith(cert), 0, expected).verifySignature(record))
        assertFalse(ColorSpec(signedWith(cert), 0, "0".repeat(64)).verifySignature(record))
        // A package signed with different bytes must fail against the same expected hash.
        assertFalse(ColorSpec(signedWith(byteArrayOf(1, 2, 3)), 0, expected).verifySignature(record))
    }
}
