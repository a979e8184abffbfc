package analytics2;

import app.common.AnalyticsLogger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextServiceProvider implements Factory {

  /**
   * The result is cast to AnalyticsLogger, and any other type throws ClassCastException.
   */
  public static AnalyticsLogger createService(final Context context, final AppInfo info) {
    return (AnalyticsLogger) Preconditions.checkNotNullFromProvides(AnalyticsProvider.INSTANCE.createAnalytics(context, info));
  }

}
