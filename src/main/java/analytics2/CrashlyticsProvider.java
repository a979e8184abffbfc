package analytics2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CrashlyticsProvider implements Factory {

  /**
   * The result is cast, and any other type throws ClassCastException.
   */
  public static FirebaseCrashlytics getCrashlytics() {

    return (FirebaseCrashlytics) Preconditions.checkNotNullFromProvides(AnalyticsProvider.INSTANCE.getCrashReporter());

  }

}
