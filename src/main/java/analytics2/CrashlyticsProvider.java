/*
 * Hands out the FirebaseCrashlytics instance taken from AnalyticsProvider.INSTANCE, rejecting a
 * null one through Dagger's provides-method null check.
 */
package analytics2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CrashlyticsProvider implements Factory {

  /**
   * A null result throws NullPointerException.
   */
  public static FirebaseCrashlytics getCrashlytics() {

    return Preconditions.checkNotNullFromProvides(AnalyticsProvider.INSTANCE.getCrashReporter());

  }

}
