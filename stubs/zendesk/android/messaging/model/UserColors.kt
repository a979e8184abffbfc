// Stand-in for the Zendesk messaging SDK (not served by Maven Central): the colours of the messaging UI.
package zendesk.android.messaging.model

class UserColors(val primaryColor: Int)
