// Stand-in for the Zendesk core SDK (not served by Maven Central): marks the SDK's internal API.
package zendesk.core.android.internal

@Retention(AnnotationRetention.BINARY)
annotation class InternalZendeskApi
