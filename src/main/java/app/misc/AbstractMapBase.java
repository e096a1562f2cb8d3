/*
 * Gives a map-like object lazily built views: asMap and keySet each create their view once over
 * the delegate of this object taken as EmptyImmutableMap, store it in a transient field and return
 * the stored one on later calls. equals compares the map views, while hashCode and toString go
 * straight to the map view's delegate.
 */
package app.misc;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapBase {
  public transient AsMapView asMapCache;
  public transient KeySetView keySetCache;

  public AbstractMapBase() {}

  /**
   * Works only when this is an EmptyImmutableMap, because the cast below fails for any other
   * subclass.
   */
  public final Map asMap() {
    AsMapView asMapView = this.asMapCache;
    if (asMapView == null) {
      EmptyImmutableMap emptyImmutableMap = (EmptyImmutableMap) this;
      asMapView = new AsMapView(emptyImmutableMap, emptyImmutableMap.delegate);
      this.asMapCache = asMapView;
    }
    return asMapView;
  }

  public final Set keySet() {
    KeySetView keySetView = this.keySetCache;
    if (keySetView == null) {
      EmptyImmutableMap emptyImmutableMap = (EmptyImmutableMap) this;
      keySetView = new KeySetView(emptyImmutableMap, emptyImmutableMap.delegate);
      this.keySetCache = keySetView;
    }
    return keySetView;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof AbstractMapBase)) {
      return false;
    }
    return asMap().equals(((AbstractMapBase) obj).asMap());
  }

  @Override
  public final int hashCode() {
    return ((AsMapView) asMap()).delegate.hashCode();
  }

  @Override
  public final String toString() {
    return ((AsMapView) asMap()).delegate.toString();
  }

  public AbstractMapBase(int i) {}
}
