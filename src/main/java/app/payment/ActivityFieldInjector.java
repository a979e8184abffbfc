package app.payment;

import app.analytics.AnalyticsLogger;
import app.common.PreferenceStorage;

import dagger.MembersInjector;

public abstract class ActivityFieldInjector implements MembersInjector<PaymentCardWebviewFragment> {
  /**
   * Stores the logger in the field analyticLogger. This has to run before the fragment reads that
   * field.
   */
  public static void injectRepository(PaymentCardWebviewFragment instance,
      AnalyticsLogger analyticLogger) {
    instance.analyticLogger = analyticLogger;
  }

  /**
   * Stores the PreferenceStorage in the field viewModelFactory, exactly as the names stand.
   */
  public static void injectFactory(PaymentCardWebviewFragment instance,
      PreferenceStorage viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
