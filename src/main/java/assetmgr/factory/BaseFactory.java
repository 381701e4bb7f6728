package assetmgr.factory;

/**
 * Base of the factories in this package; they only have static create methods.
 */
public abstract class BaseFactory {
}
