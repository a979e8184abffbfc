/*
 * Checks location settings for a stored request. a casts target to a LocationClient and taskSource
 * to the Q6.k_2 task, checks the request is not null, then passes the request and a
 * SettingsTaskCallback wrapping the task to the service's checkLocationSettings.
 */
package location.settings;

final class LocationSettingsCall implements g6.i_2 {

    private final H6.k_2 request;

    LocationSettingsCall(H6.k_2 request) {
        this.request = request;
    }

    @Override
    public final void a(Object target, Object taskSource) {
        final Q6.k_2 callback = (Q6.k_2) taskSource;
        h6.c_2 client = (LocationClient) target;
        final H6.k_2 locationRequest = request;
        h6.r_2.b(locationRequest != null, "locationSettingsRequest can't be null");
        ((LocationService) client.B()).checkLocationSettings(locationRequest, new SettingsTaskCallback(callback), null);
    }
}
