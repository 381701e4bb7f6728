/*
 * Wraps the given Provider in a new ProviderHandle and returns it as a Handle.
 */
package assetmgr.factory;

import provider.Provider;

public final class HttpRequestFactory extends BaseFactory
{
    public static Handle create( Provider ctx )
    {
        return new ProviderHandle<>( ctx );
    }
}
