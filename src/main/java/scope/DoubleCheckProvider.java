package scope;

import scope.d_2;
import scope.e_2;

import javax.inject.Provider;

/**
 * A {@link Provider} that caches the value returned by a delegate {@link Provider},
 * using double-checked locking so the delegate is invoked at most once.
 */
public final class DoubleCheckProvider<T> implements Provider<T> {

  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> delegate;
  private volatile Object value = UNINITIALIZED;

  private DoubleCheckProvider(Provider<T> delegate) {
    assert delegate != null;
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the provider
  @Override public T get() {
    // The volatile field is read into a local so that, once the value is cached, get() makes one
    // volatile read and never locks.
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          // The monitor is reentrant, so delegate.get() may call back into get() on this thread
          // and fill value first. checkNotRecursive then requires both calls to return the same
          // object.
          value = checkNotRecursive(value, (result = delegate.get()));
          /*
           * The value is cached now, so the delegate is released.
           */
          delegate = null;
        }
      }
    }
    return (T) result;
  }

  public static Object checkNotRecursive(Object oldValue, Object newValue) {
	 // The comparison is skipped while value still holds the sentinel or holds a d_2 instance.
	 boolean b = oldValue != UNINITIALIZED && !(oldValue instanceof d_2);
	 if (b && oldValue != newValue) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
          + "different results: " + oldValue + " & " + newValue + ". This is likely "
          + "due to a circular dependency.");
    }
    return newValue;
  }

  public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
	e_2.a(delegate);
    if (delegate instanceof DoubleCheckProvider) {
      /*
       * Already caching; do not wrap it a second time.
       */
      return delegate;
    }
    return new DoubleCheckProvider<T>(delegate);
  }
}
