package analytics2;

import app.common.AnalyticsLogger;

import android.content.Context;

import va.c_2;
import va.f_2;

public abstract class ContextServiceProvider implements c_2 {

  /**
   * The result is cast to AnalyticsLogger, and any other type throws ClassCastException.
   */
  public static AnalyticsLogger createService(final Context context, final AppInfo info) {
    return (AnalyticsLogger) f_2.d(AnalyticsProvider.INSTANCE.createAnalytics(context, info));
  }

}
