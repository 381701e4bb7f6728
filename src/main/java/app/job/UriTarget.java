/*
 * Immutable pairing of a non-null Uri with an int, compared by value so it can serve as a hash
 * key.
 */
package app.job;

import android.net.Uri;

public final class UriTarget {
  private final int value;
  private final Uri uri;

  public UriTarget(Uri uri, int value) {
    // Rejecting null here means equals and hashCode can call methods on uri without a null check.
    if (uri == null) {
      throw new IllegalArgumentException("URI must not be null.");
    }

    this.uri = uri;
    this.value = value;
  }

  public final int getValue() {
    return value;
  }

  public final Uri getUri() {
    return uri;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof UriTarget) {
      UriTarget that = (UriTarget) o;
      return value == that.value && uri.equals(that.uri);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Equal targets share both the uri hash and the value, so their XOR also matches.
    return uri.hashCode() ^ value;
  }
}
