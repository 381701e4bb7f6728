package assetmgr.factory;

/**
 * What a factory in this package returns.
 */
public interface Handle {
}
