/*
 * Loads and caches one plugin instance per DeviceFeature, created by reflection from the feature's
 * class name. getPlugin first checks that each dependency class is present, then under the shared
 * lock returns the cached instance or creates and stores one. reset unloads every cached plugin
 * and empties the cache, so later calls create fresh instances.
 */
package ixrerex.core

import com.ixrerex.core.util.ReflectionUtil
import java.util.EnumMap

/**
 * `Plugin` registry for the SDK.
 */
class DefaultPluginRegistry : FeatureProvider {

    /**
     * Keyed by feature; every read and write of this map in the class happens while holding lock.
     */
    val plugins: MutableMap<DeviceFeature, Plugin> = EnumMap(DeviceFeature::class.java)
    val lock = Any()

    override fun <T : Plugin> getPlugin(pluginModule: DeviceFeature, load: Boolean): T? {
        // Dependencies are checked before taking the lock; isAvailable takes the lock
        // itself for each check.
        if (!areDependenciesAvailable(pluginModule.getDependencies())) return null
        synchronized(lock) {
            val existing = plugins[pluginModule]
            if (existing != null) {
                @Suppress("UNCHECKED_CAST")
                return existing as T
            }
            // If the class lookup yields null, nothing is cached, so a later call tries again.
            val pluginClass = ReflectionUtil.getClass(pluginModule.getClassName()) ?: return null
            val instance = try {
                @Suppress("UNCHECKED_CAST")
                pluginClass.newInstance() as T
            } catch (e: Exception) {
                // A failed construction is not cached either, so each later call retries creating
                // the instance.
                return null
            }
            plugins[pluginModule] = instance
            return instance
        }
    }

    /**
     * Taking lock again inside areDependenciesAvailable works because JVM monitors are reentrant.
     */
    override fun isAvailable(pluginModule: DeviceFeature): Boolean = synchronized(lock) {
        ReflectionUtil.hasClass(pluginModule.getClassName()) &&
            areDependenciesAvailable(pluginModule.getDependencies())
    }

    override fun isAvailable(pluginDependency: PluginDependency): Boolean = synchronized(lock) {
        ReflectionUtil.hasClass(pluginDependency.getClassName())
    }

    override fun getName(): String = FeatureProvider.FeatureProviderDefaults.getName(this)

    override fun getFeatureNames(): List<String> = FeatureProvider.FeatureProviderDefaults.getFeatureNames(this)

    override fun reset() {
        synchronized(lock) {
            for (value in plugins.values) {
                value.unload()
            }
            plugins.clear()
        }
    }

    /**
     * Returns true for an empty list; otherwise stops at the first dependency whose class is
     * missing.
     */
    fun areDependenciesAvailable(dependencies: List<PluginDependency>): Boolean {
        if (dependencies.isEmpty()) return true
        for (dep in dependencies) {
            if (!isAvailable(dep)) return false
        }
        return true
    }
}
