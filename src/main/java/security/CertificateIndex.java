/*
 * Indexes trusted certificates by subject name so that OkHttp can find the trusted certificate
 * that issued and signed a given certificate. A lookup first narrows the candidates by matching
 * the certificate's issuer to stored subjects. It then confirms a match by verifying the signature
 * with each candidate's public key. Equality and hash code follow the index map, so two indexes
 * over the same certificates compare equal.
 */
package security;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements okhttp3.internal.tls.TrustRootIndex {
    /**
     * Several certificates can share a subject, so each subject maps to an insertion-ordered set
     * in which duplicates collapse.
     */
    private final Map<X500Principal, Set<X509Certificate>> certificatesBySubject = new LinkedHashMap<>();

    public CertificateIndex(X509Certificate... certificates) {
        for (X509Certificate x509Certificate : certificates) {
            X500Principal x500Principal = x509Certificate.getSubjectX500Principal();
            Set<X509Certificate> x509Certificates = certificatesBySubject.get(x500Principal);
            if (x509Certificates == null) {
                // Sized for a single certificate; the set grows if more certificates share the
                // subject.
                x509Certificates = new LinkedHashSet<>(1);
                certificatesBySubject.put(x500Principal, x509Certificates);
            }
            x509Certificates.add(x509Certificate);
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate) {
        // Matching the issuer name only narrows the candidates; the signature check below decides
        // the result.
        X500Principal x500Principal = x509Certificate.getIssuerX500Principal();
        Set<X509Certificate> x509Certificates = certificatesBySubject.get(x500Principal);
        if (x509Certificates == null) {
            return null;
        }
        for (X509Certificate x509Certificate2 : x509Certificates) {
            PublicKey publicKey = x509Certificate2.getPublicKey();
            // verify throws when the candidate's key did not produce the signature, so the first
            // candidate that verifies is returned, and null means none matched.
            try {
                x509Certificate.verify(publicKey);
                return x509Certificate2;
            } catch (Exception e) {
                // not signed by this candidate, try the next one
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CertificateIndex) || !((CertificateIndex) obj).certificatesBySubject.equals(certificatesBySubject)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
