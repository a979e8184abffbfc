package app.model;

/**
 * Read-only configuration values.
 */
public interface AppConfig {
    /**
     * The interface has getters only. Implementations decide where each value comes from and
     * whether it can change between calls.
     */
    String getName();

    boolean isEnabled();

    String getTitle();

    String getLabel();

    double getRatio();

    float getScale();

    int getCount();

    float getWeight();

    String getKey();

    String getPath();

    float getFactor();

    boolean isDebug();

    String getCode();

    String getTag();

    String getHost();

    boolean isVisible();

    String getLocale();

    boolean isActive();

    String getRegion();

    boolean isRequired();

    String getChannel();

    double getRate();

    String getFlavor();

    String getVersionName();

    String getToken();

    String getPrefix();

    String getSuffix();

    String getFormat();

    String getScheme();

    String getSource();

    long getTimeout();

    float getOffset();

    String getTarget();

    String getMode();

    String getType();

    boolean isDefault();

    double getThreshold();
}
