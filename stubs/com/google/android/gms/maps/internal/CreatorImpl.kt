// Stand-in for the Google Play services maps module (the map renderer Play services loads as
// com.google.android.gms.maps.internal.CreatorImpl; not served by Maven Central): a map fragment
// shows an empty frame and its map never becomes ready; camera updates are plain values.
package com.google.android.gms.maps.internal

import android.os.Binder
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class CreatorImpl : Binder(), zzf {
    init { attachInterface(this, "com.google.android.gms.maps.internal.ICreator") }

    override fun asBinder() = this
    override fun zzd() = 19_000_000
    override fun zze(): ICameraUpdateFactoryDelegate = CameraUpdates
    override fun zzf(activity: IObjectWrapper): IMapFragmentDelegate = MapFragment()
    override fun zzg(context: IObjectWrapper, options: GoogleMapOptions?): IMapViewDelegate? = null
    override fun zzh(activity: IObjectWrapper): IStreetViewPanoramaFragmentDelegate? = null
    override fun zzi(context: IObjectWrapper, options: StreetViewPanoramaOptions?): IStreetViewPanoramaViewDelegate? = null
    override fun zzj(): com.google.android.gms.internal.maps.zzi = Bitmaps
    override fun zzk(resources: IObjectWrapper, version: Int) = Unit
    override fun zzl(resources: IObjectWrapper, version: Int) = Unit
    override fun zzm(classLoader: IObjectWrapper) = Unit

    /** A camera update is the wanted camera, described. */
    private object CameraUpdates : Binder(), ICameraUpdateFactoryDelegate {
        override fun asBinder() = this
        private fun update(vararg what: Any?): IObjectWrapper = ObjectWrapper.wrap(what.toList())
        override fun newCameraPosition(position: CameraPosition) = update(position)
        override fun newLatLng(latLng: LatLng) = update(latLng)
        override fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = update(bounds, padding)
        override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = update(bounds, width, height, padding)
        override fun newLatLngZoom(latLng: LatLng, zoom: Float) = update(latLng, zoom)
        override fun scrollBy(x: Float, y: Float) = update("scrollBy", x, y)
        override fun zoomBy(amount: Float) = update("zoomBy", amount)
        override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = update("zoomBy", amount, x, y)
        override fun zoomIn() = update("zoomIn")
        override fun zoomOut() = update("zoomOut")
        override fun zoomTo(zoom: Float) = update("zoomTo", zoom)
    }

    /** A marker image is the wanted image, described. */
    private object Bitmaps : Binder(), com.google.android.gms.internal.maps.zzi {
        override fun asBinder() = this
        private fun image(vararg what: Any?): IObjectWrapper = ObjectWrapper.wrap(what.toList())
        override fun zzd() = image("default")
        override fun zze(hue: Float) = image("default", hue)
        override fun zzf(asset: String) = image("asset", asset)
        override fun zzg(bitmap: android.graphics.Bitmap) = image(bitmap)
        override fun zzh(file: String) = image("file", file)
        override fun zzi(path: String) = image("path", path)
        override fun zzj(pin: com.google.android.gms.maps.model.PinConfig) = image(pin)
        override fun zzk(resource: Int) = image("resource", resource)
    }

    /** The map's place on screen: an empty frame; the map is never ready, so no callback runs. */
    private class MapFragment : Binder(), IMapFragmentDelegate {
        override fun asBinder() = this
        override fun onCreateView(inflater: IObjectWrapper, container: IObjectWrapper, state: Bundle): IObjectWrapper =
            ObjectWrapper.wrap<View>(FrameLayout((ObjectWrapper.unwrap(inflater) as android.view.LayoutInflater).context))
        override fun getMap(): IGoogleMapDelegate = throw android.os.RemoteException("The map is not ready")
        override fun onCreate(state: Bundle) = Unit
        override fun onDestroy() = Unit
        override fun onDestroyView() = Unit
        override fun onEnterAmbient(bundle: Bundle) = Unit
        override fun onExitAmbient() = Unit
        override fun onInflate(activity: IObjectWrapper, options: GoogleMapOptions?, state: Bundle) = Unit
        override fun onLowMemory() = Unit
        override fun onPause() = Unit
        override fun onResume() = Unit
        override fun onSaveInstanceState(state: Bundle) = Unit
        override fun onStart() = Unit
        override fun onStop() = Unit
        override fun isReady() = false
        override fun getMapAsync(callback: zzat) = Unit
    }
}
