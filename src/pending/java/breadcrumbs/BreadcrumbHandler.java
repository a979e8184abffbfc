/*
 * Handles every event the same way: it ignores the contents and passes a fixed breadcrumbs message
 * to g_2.f().b.
 */
package breadcrumbs;

import y7.g_2;

public class BreadcrumbHandler implements EventHandler {

    @Override
    public void handle(Event event) {
        g_2.f().b("Could not register handler for breadcrumbs events.");
    }
}
