/*
 * Builds an AnalyticsLogger from a Context and AppInfo by delegating to
 * AnalyticsProvider.INSTANCE, then passing the result through Dagger's provides-method null check,
 * which returns it unchanged when non-null.
 */
package analytics2;

import app.common.AnalyticsLogger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextServiceProvider implements Factory {

  /**
   * A null result throws NullPointerException.
   */
  public static AnalyticsLogger createService(final Context context, final AppInfo info) {
    return Preconditions.checkNotNullFromProvides(AnalyticsProvider.INSTANCE.createAnalytics(context, info));
  }

}
