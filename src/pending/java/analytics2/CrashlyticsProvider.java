package analytics2;

import va.c_2;
import va.f_2;

public abstract class CrashlyticsProvider implements c_2 {

  /**
   * The result is cast, and any other type throws ClassCastException.
   */
  public static com.google.firebase.crashlytics.a_2 getCrashlytics() {

    return (com.google.firebase.crashlytics.a_2) f_2.d(AnalyticsProvider.INSTANCE.getCrashReporter());

  }

}
