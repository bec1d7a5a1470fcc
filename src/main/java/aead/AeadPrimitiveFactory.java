/*
 * Singleton WrapperProvider whose getPrimitive wraps a PrimitiveSet in a new AeadWrapper, and
 * which reports AeadCipher as both its primitive and key class; AeadRegistry registers INSTANCE,
 * and AeadWrapper logs through logger.
 */
package aead;

import crypto.AeadCipher;
import crypto.PrimitiveSet;
import crypto.WrapperProvider;

import java.util.logging.Logger;

public final class AeadPrimitiveFactory implements WrapperProvider {

    public static final Logger logger = Logger.getLogger(AeadPrimitiveFactory.class.getName());
    public static final AeadPrimitiveFactory INSTANCE = new AeadPrimitiveFactory();

    @Override
    public final Object getPrimitive(PrimitiveSet set) {
        return new AeadWrapper(set);
    }

    @Override
    public final Class getPrimitiveClass() {
        return AeadCipher.class;
    }

    @Override
    public final Class getKeyClass() {
        return AeadCipher.class;
    }
}
