/*
 * Holds a Storage reference and the fixed schemes "http" and "exampleapp" listed as supported.
 */
package app.setup;

import app.storage.Storage;

public final class LinkSchemes {
    public static final String[] SUPPORTED_SCHEMES;
    public final Storage storage;

    static {
        SUPPORTED_SCHEMES = new String[]{"http", "exampleapp"};
    }

    public LinkSchemes(Storage storage) {
        this.storage = storage;
    }
}
