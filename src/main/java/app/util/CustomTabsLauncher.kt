/*
 * Opens a URL in a Custom Tab when at least one installed browser also provides the Custom Tabs
 * connection service, and otherwise through a plain VIEW intent.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION

object CustomTabsLauncher {
    /**
     * Lists the apps that handle a browsable http VIEW intent and then keeps those whose package
     * also resolves the Custom Tabs connection service. The list keeps the order from
     * queryIntentActivities and is empty when no app qualifies.
     */
    private fun getCustomTabsServices(context: Context): ArrayList<ResolveInfo> {
        val pm = context.packageManager
        // Get default VIEW intent handler.
        val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        val packagesSupportingCustomTabs = ArrayList<ResolveInfo>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        return packagesSupportingCustomTabs
    }

    /**
     * Only whether the list is empty matters here. The Custom Tab uses default builder settings
     * and sets no package, so normal intent resolution picks the handler.
     */
    fun openUrl(context: Context, url: String) {
        if (getCustomTabsServices(context).size > 0) {
            CustomTabsIntent.Builder()
                .build()
                .launchUrl(context, Uri.parse(url))
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // If no app handles the URL, startActivity throws ActivityNotFoundException to the
            // caller.
            context.startActivity(intent)
        }
    }
}
