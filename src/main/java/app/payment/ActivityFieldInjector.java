/*
 * Static helpers that write dependencies straight into fields of a PaymentCardWebviewFragment, one
 * field per method.
 */
package app.payment;

import app.analytics.AnalyticsLogger;
import app.common.PreferenceStorage;

import dagger.MembersInjector;

public abstract class ActivityFieldInjector implements MembersInjector<PaymentCardWebviewFragment> {
  /**
   * Assigns with no null check and overwrites any value already in the field.
   */
  public static void injectAnalyticLogger(PaymentCardWebviewFragment instance,
      AnalyticsLogger analyticLogger) {
    instance.analyticLogger = analyticLogger;
  }

  /**
   * Stores the PreferenceStorage in the field preferenceStorage.
   */
  public static void injectPreferenceStorage(PaymentCardWebviewFragment instance,
      PreferenceStorage preferenceStorage) {
    instance.preferenceStorage = preferenceStorage;
  }

}
