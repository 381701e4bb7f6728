package assetmgr.factory;

import provider.Provider;

/**
 * A handle around one Provider.
 */
final class ProviderHandle<T extends Provider> implements Handle {
    final T provider;

    ProviderHandle(T provider) {
        this.provider = provider;
    }
}
