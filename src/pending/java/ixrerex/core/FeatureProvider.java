/*
 * Defines what a feature provider answers: availability of each DeviceFeature and
 * PluginDependency, a name, a list of feature names, plugin lookup and reset.
 * FeatureProviderDefaults gives static versions of getName, getFeatureNames and the defaulted
 * getPlugin call, built only on the provider's own isAvailable and getPlugin methods.
 */
package ixrerex.core;

import Ja.s_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a FeatureProvider component, to check if a device feature is available
 */
public interface FeatureProvider {
    boolean isAvailable(DeviceFeature feature);

    boolean isAvailable(PluginDependency dependency);

    String getName();

    List<String> getFeatureNames();

    <T extends Plugin> T getPlugin(DeviceFeature feature, boolean bruteForce);

    void reset();

    public static final class FeatureProviderDefaults {
        /**
         * The value 2 in defaultsMask marks bruteForce as omitted, which then becomes false; any
         * non-null obj is rejected.
         */
        public static Plugin getPlugin(FeatureProvider featureProvider, DeviceFeature feature, boolean bruteForce, int defaultsMask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPlugin");
            }
            return featureProvider.getPlugin(feature, (defaultsMask & 2) != 0 ? false : bruteForce);
        }

        /**
         * Encodes the availability of every device feature and plugin dependency as a string of "1" and "0".
         */
        public static String getName(FeatureProvider featureProvider) {
            String str = "";
            // Characters follow enum declaration order, features first: with three features and
            // two dependencies where only the first and last are available, the result is "10001".
            for (DeviceFeature deviceFeature : DeviceFeature.values()) {
                str = str + (featureProvider.isAvailable(deviceFeature) ? "1" : "0");
            }
            for (PluginDependency pluginDependency : PluginDependency.values()) {
                str = str + (featureProvider.isAvailable(pluginDependency) ? "1" : "0");
            }
            return str;
        }

        public static List<String> getFeatureNames(FeatureProvider featureProvider) {
            ArrayList<DeviceFeature> availableFeatures = new ArrayList<>();
            int length = DeviceFeature.values().length;
            for (int i = 0; i < length; i++) {
                DeviceFeature deviceFeature = DeviceFeature.values()[i];
                // EMULATOR is never reported, even when available.
                if (deviceFeature != DeviceFeature.EMULATOR && featureProvider.isAvailable(deviceFeature)) {
                    availableFeatures.add(deviceFeature);
                }
            }
            ArrayList featureNames = new ArrayList(s_2.v(availableFeatures, 10));
            for (DeviceFeature feature : availableFeatures) {
                // Both barcode variants are reported under the same name
                if (feature != DeviceFeature.BARCODE_NATIVE && feature != DeviceFeature.BARCODE) {
                    // If both barcode features are available, BARCODE is added twice before the
                    // final conversion.
                    featureNames.add(feature.name());
                } else {
                    featureNames.add(DeviceFeature.BARCODE.name());
                }
            }
            return s_2.b0(featureNames);
        }
    }
}
