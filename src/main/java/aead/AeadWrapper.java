/*
 * Combines the AEAD primitives of a PrimitiveSet behind one AeadCipher. encrypt uses only the
 * primary entry: it passes a copy of that entry's output prefix and the primitive's ciphertext to
 * m.o and returns the result. decrypt first tries entries whose 5-byte prefix matches the start of
 * the input, then entries listed under OutputPrefixes.EMPTY, and returns the first plaintext it
 * gets. Both monitor fields end up holding ProfileRequest.defaultMonitor in every case.
 */
package aead;

import app.monitoring.MonitorClient;
import app.monitoring.ProfileRequest;
import app.monitoring.ThreadBadgeSource;

import attributes.AttributeSet;

import com.facebook.e_2;

import crypto.AeadCipher;
import crypto.OutputPrefixes;
import crypto.PrimitiveEntry;
import crypto.PrimitiveSet;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class AeadWrapper implements AeadCipher {

    public final PrimitiveSet primitiveSet;
    public final e_2 encryptMonitor;
    public final e_2 decryptMonitor;

    public AeadWrapper(PrimitiveSet set) {
        this.primitiveSet = set;
        // A set with attributes also fetches the thread's MonitorClient, falling back to the
        // default client, and is passed to ProfileRequest.inspect; both branches assign the same
        // monitor.
        boolean isEmpty = ((AttributeSet) set.attributes).entries.isEmpty();
        e_2 monitorFactory = ProfileRequest.defaultMonitor;
        if (!isEmpty) {
            MonitorClient client = (MonitorClient) ThreadBadgeSource.holder.current.get();
            if (client == null) {
                client = ThreadBadgeSource.defaultClient;
            }
            ProfileRequest.inspect(set);
            client.getClass();
            this.decryptMonitor = monitorFactory;
            this.encryptMonitor = monitorFactory;
        } else {
            this.encryptMonitor = monitorFactory;
            this.decryptMonitor = monitorFactory;
        }
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        e_2 monitor = this.encryptMonitor;
        PrimitiveSet set = this.primitiveSet;
        try {
            PrimitiveEntry primary = (PrimitiveEntry) set.primary;
            byte[] prefix = primary.outputPrefix;
            // Copying the prefix keeps the primary entry's stored array out of the call; a null
            // prefix is passed on as null.
            byte[] ciphertext = com.facebook.appevents.m.o(prefix == null ? null : Arrays.copyOf(prefix, prefix.length), ((AeadCipher) primary.primitive).encrypt(plaintext, associatedData));
            int keyId = ((PrimitiveEntry) set.primary).keyId;
            monitor.getClass();
            return ciphertext;
        } catch (GeneralSecurityException e) {
            monitor.getClass();
            throw e;
        }
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        int length = ciphertext.length;
        PrimitiveSet set = this.primitiveSet;
        e_2 monitor = this.decryptMonitor;
        // Only inputs longer than 5 bytes are split. For example, a 30-byte input becomes a 5-byte
        // prefix (bytes 0 to 4) and a 25-byte payload. Shorter inputs go straight to the
        // unprefixed entries.
        if (length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            for (PrimitiveEntry entry : (List<PrimitiveEntry>) set.getByPrefix(prefix)) {
                try {
                    byte[] plaintext = ((AeadCipher) entry.primitive).decrypt(payload, associatedData);
                    monitor.getClass();
                    return plaintext;
                } catch (GeneralSecurityException e) {
                    // A failure is logged rather than thrown, so the next entry sharing the prefix
                    // still gets a try.
                    AeadPrimitiveFactory.logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }
        // Unprefixed entries receive the whole input, prefix bytes included, because nothing was
        // stripped for them.
        for (PrimitiveEntry entry : (List<PrimitiveEntry>) set.getByPrefix(OutputPrefixes.EMPTY)) {
            try {
                byte[] plaintext = ((AeadCipher) entry.primitive).decrypt(ciphertext, associatedData);
                monitor.getClass();
                return plaintext;
            } catch (GeneralSecurityException ignored) {
                // try the next key without a prefix
            }
        }
        monitor.getClass();
        // Reached when no entry decrypted, including when no prefix matched and no unprefixed
        // entries exist.
        throw new GeneralSecurityException("decryption failed");
    }
}
