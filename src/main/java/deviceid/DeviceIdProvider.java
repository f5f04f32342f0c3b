package deviceid;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import app.nativead.ErrorLogger;
import app.oaid.OaidResult;
import idservice.IdServiceConnector;
import launch.LaunchRecord;

/**
 * State of the OAID read (the reader, its last result and the debug switch) and the signing-key
 * hash used by the signature check.
 */
public final class DeviceIdProvider {
    public static boolean debug;
    /** The last OAID result; only a code-0 result is kept for good by the reader. */
    public static OaidResult oaidResult;
    public static OaidReader holder = new OaidReader();

    private DeviceIdProvider() {
    }

    public static boolean isSupported(Context context) {
        return context != null && new IdServiceConnector(context, null).isSupported();
    }

    /**
     * Hex SHA-256 of the public key in an X.509 signing certificate, or null (reported) when the
     * bytes are not a certificate.
     */
    public static String getSignatureHash(LaunchRecord record, byte[] signature) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signature));
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            ErrorLogger.report(record, "biz", "GetPublicKeyFail", String.valueOf(e));
            return null;
        }
    }
}
