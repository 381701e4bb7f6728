package provider;

/**
 * Something that HttpRequestFactory hands out wrapped in a handle.
 */
public interface Provider {
}
