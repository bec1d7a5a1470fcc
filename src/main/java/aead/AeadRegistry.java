/*
 * Runs once, at class initialization. It builds a one-entry factory map keyed by primitive class
 * and registers AeadPrimitiveFactory as a wrapper. Unless ConfigFlags.restricted is set, it then
 * registers a KeyMessage key manager. Any GeneralSecurityException thrown during registration
 * stops the class from loading.
 */
package aead;

import app.effect.LongHashUtil;

import config.ConfigFlags;

import crypto.AeadCipher;
import crypto.CryptoRegistry;

import keymanagement.KeyManagerSpec;
import keymanagement.PrimitiveFactory;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import proto.ConfigMessage;
import proto.KeyMessage;

public abstract class AeadRegistry {
    public static final int version;

    static {
        version = 0;
        PrimitiveFactory[] factories = {new PrimitiveFactory(AeadCipher.class, 9)};
        HashMap<Class<?>, PrimitiveFactory> factoriesByPrimitive = new HashMap<>();
        PrimitiveFactory factory = factories[0];
        // Each primitive class may map to only one factory; a second factory for the same class
        // throws IllegalArgumentException naming that class.
        boolean containsKey = factoriesByPrimitive.containsKey(factory.primitiveClass);
        Class cls = factory.primitiveClass;
        if (containsKey) {
            throw new IllegalArgumentException(LongHashUtil.appendClassName(cls, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
        factoriesByPrimitive.put(cls, factory);
        Class firstPrimitiveClass = factories[0].primitiveClass;
        Collections.unmodifiableMap(factoriesByPrimitive);
        int i = ConfigMessage.CONFIG_NAME_FIELD_NUMBER;
        try {
            CryptoRegistry.registerWrapper(AeadPrimitiveFactory.INSTANCE);
            if (!ConfigFlags.restricted.get()) {
                PrimitiveFactory[] keyManagerFactories = {new PrimitiveFactory(AeadCipher.class, 9)};
                CryptoRegistry.registerKeyManager(new KeyManagerSpec(KeyMessage.class, keyManagerFactories, 8), true);
            }
        } catch (GeneralSecurityException e) {
            // A static block cannot throw the checked exception, so it is wrapped; after this
            // error, the JVM answers later uses of the class with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
