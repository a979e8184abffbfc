// Stand-in for the Google Play services maps module (the map renderer Play services loads as
// com.google.android.gms.maps.internal.CreatorImpl; not served by Maven Central): a map fragment
// shows an empty frame and its map is ready on the next main-loop turn; the map draws nothing and
// keeps what the app sets as plain values (camera, markers, circles, settings, listeners).
package com.google.android.gms.maps.internal

import android.graphics.Point
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzl
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy
import kotlin.math.pow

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

    /** A camera update is the change it makes to the camera. */
    private object CameraUpdates : Binder(), ICameraUpdateFactoryDelegate {
        override fun asBinder() = this
        private fun update(change: (CameraPosition) -> CameraPosition): IObjectWrapper = ObjectWrapper.wrap(change)
        private fun CameraPosition.to(target: LatLng = this.target, zoom: Float = this.zoom) =
            CameraPosition(target, zoom.coerceIn(MIN_ZOOM, MAX_ZOOM), tilt, bearing)
        override fun newCameraPosition(position: CameraPosition) = update { position }
        override fun newLatLng(latLng: LatLng) = update { it.to(latLng) }
        override fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = update { it.to(bounds.center) }
        override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int) = update { it.to(bounds.center) }
        override fun newLatLngZoom(latLng: LatLng, zoom: Float) = update { it.to(latLng, zoom) }
        override fun scrollBy(x: Float, y: Float) = update {
            val step = degreesPerPixel(it.zoom)
            it.to(LatLng(it.target.latitude - y * step, it.target.longitude + x * step))
        }
        override fun zoomBy(amount: Float) = update { it.to(zoom = it.zoom + amount) }
        override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = update { it.to(zoom = it.zoom + amount) }
        override fun zoomIn() = update { it.to(zoom = it.zoom + 1) }
        override fun zoomOut() = update { it.to(zoom = it.zoom - 1) }
        override fun zoomTo(zoom: Float) = update { it.to(zoom = zoom) }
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

    /** The map's place on screen: an empty frame; its map is ready on the next main-loop turn. */
    private class MapFragment : Binder(), IMapFragmentDelegate {
        private val theMap by lazy { googleMap { gone } }
        private var gone = false
        override fun asBinder() = this
        override fun onCreateView(inflater: IObjectWrapper, container: IObjectWrapper, state: Bundle): IObjectWrapper =
            ObjectWrapper.wrap<View>(FrameLayout((ObjectWrapper.unwrap(inflater) as android.view.LayoutInflater).context))
        override fun getMap(): IGoogleMapDelegate = theMap
        override fun onCreate(state: Bundle) = Unit
        override fun onDestroy() = Unit
        override fun onDestroyView() { gone = true }
        override fun onEnterAmbient(bundle: Bundle) = Unit
        override fun onExitAmbient() = Unit
        override fun onInflate(activity: IObjectWrapper, options: GoogleMapOptions?, state: Bundle) = Unit
        override fun onLowMemory() = Unit
        override fun onPause() = Unit
        override fun onResume() = Unit
        override fun onSaveInstanceState(state: Bundle) = Unit
        override fun onStart() = Unit
        override fun onStop() = Unit
        override fun isReady() = true
        override fun getMapAsync(callback: zzat) { Handler(Looper.getMainLooper()).post { if (!gone) callback.zzb(theMap) } }
    }

    companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
        /** The screen the map is laid out on, in pixels (a 1080 x 1920 phone). */
        private const val WIDTH = 1080
        private const val HEIGHT = 1920

        /** Degrees per screen pixel at a zoom: the world is 256 pixels wide at zoom 0 (no Mercator stretch). */
        fun degreesPerPixel(zoom: Float) = 360.0 / (256 * 2.0.pow(zoom.toDouble()))

        /** A user's tap at a point of the map made last (its map-click listener gets the point). */
        fun tap(at: LatLng) = (lastValues["OnMapClickListener"] as zzan?)?.zzb(at)
        private var lastValues: Map<String, Any?> = emptyMap()

        /**
         * The map: a camera that moves at once (move and camera-idle listeners run on the next
         * main-loop turn, as do animation callbacks), markers and circles kept in lists, every
         * other setting and listener kept under its setter's name; once its view is gone, no
         * listener runs.
         */
        private fun googleMap(gone: () -> Boolean): IGoogleMapDelegate {
            var camera = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f)
            val values = HashMap<String, Any?>().also { lastValues = it }
            val markers = ArrayList<Any>()
            val circles = ArrayList<Any>()
            val ui = standIn(IUiSettingsDelegate::class.java) { _, name, args -> bean(values, "ui.", name, args) }
            val projection = standIn(IProjectionDelegate::class.java) { _, name, args ->
                val step = degreesPerPixel(camera.zoom)
                fun at(x: Int, y: Int) = LatLng(camera.target.latitude - (y - HEIGHT / 2) * step, camera.target.longitude + (x - WIDTH / 2) * step)
                when (name) {
                    "getVisibleRegion" -> VisibleRegion(at(0, HEIGHT), at(WIDTH, HEIGHT), at(0, 0), at(WIDTH, 0),
                        LatLngBounds(at(0, HEIGHT), at(WIDTH, 0)))
                    "fromScreenLocation" -> (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Point).let { at(it.x, it.y) }
                    "toScreenLocation", "toScreenLocationWithAltitude" -> (args[0] as LatLng).let {
                        ObjectWrapper.wrap(Point((WIDTH / 2 + (it.longitude - camera.target.longitude) / step).toInt(),
                            (HEIGHT / 2 - (it.latitude - camera.target.latitude) / step).toInt()))
                    }
                    else -> null
                }
            }
            fun move(update: Any?, done: zzd?) {
                @Suppress("UNCHECKED_CAST")
                camera = (ObjectWrapper.unwrap(update as IObjectWrapper) as (CameraPosition) -> CameraPosition)(camera)
                Handler(Looper.getMainLooper()).post {
                    if (gone()) return@post
                    (values["OnCameraMoveListener"] as zzt?)?.zzb()
                    done?.zzc() // onFinish
                    (values["OnCameraIdleListener"] as zzp?)?.zzb()
                }
            }
            return standIn(IGoogleMapDelegate::class.java) { _, name, args ->
                when (name) {
                    "getUiSettings" -> ui
                    "getProjection" -> projection
                    "getCameraPosition" -> camera
                    "getMinZoomLevel" -> MIN_ZOOM
                    "getMaxZoomLevel" -> MAX_ZOOM
                    "moveCamera", "animateCamera" -> move(args[0], null)
                    "animateCameraWithCallback" -> move(args[0], args[1] as zzd?)
                    "animateCameraWithDurationAndCallback" -> move(args[0], args[2] as zzd?)
                    "addMarker" -> marker(args[0] as MarkerOptions, markers).also { markers += it }
                    "addCircle" -> circle(args[0] as CircleOptions, circles).also { circles += it }
                    "clear" -> { markers.clear(); circles.clear() }
                    "stopAnimation", "useViewLifecycleWhenInFragment" -> null
                    else -> bean(values, "", name, args)
                }
            }
        }

        /** A marker (obfuscated IMarkerDelegate: Marker's getters and setters by their short names). */
        private fun marker(options: MarkerOptions, on: MutableList<Any>): zzah {
            var position = options.position
            var title = options.title
            var snippet = options.snippet
            var visible = options.isVisible
            var zIndex = options.zIndex
            var tag = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, null) // a wrapped null
            return standIn(zzah::class.java) { self, name, args ->
                when (name) {
                    "zzj" -> position
                    "zzw" -> { position = args[0] as LatLng }
                    "zzm" -> title
                    "zzA" -> { title = args[0] as String? }
                    "zzl" -> snippet
                    "zzy" -> { snippet = args[0] as String? }
                    "zzI" -> visible
                    "zzB" -> { visible = args[0] as Boolean }
                    "zzf" -> zIndex
                    "zzC" -> { zIndex = args[0] as Float }
                    "zzi" -> tag
                    "zzz" -> { tag = args[0] as IObjectWrapper }
                    "zzk" -> "m${System.identityHashCode(self)}"
                    "zzg" -> System.identityHashCode(self)
                    "zzE" -> self === args[0]
                    "zzo" -> on.remove(self)
                    else -> null // icon, anchor, alpha, rotation, info window: nothing is drawn
                }
            }
        }

        /** A circle (obfuscated ICircleDelegate: Circle's getters and setters by their short names). */
        private fun circle(options: CircleOptions, on: MutableList<Any>): zzl {
            var center = options.center
            var radius = options.radius
            var fill = options.fillColor
            var visible = options.isVisible
            return standIn(zzl::class.java) { self, name, args ->
                when (name) {
                    "zzk" -> center
                    "zzo" -> { center = args[0] as LatLng }
                    "zzd" -> radius
                    "zzr" -> { radius = args[0] as Double }
                    "zzg" -> fill
                    "zzq" -> { fill = args[0] as Int }
                    "zzA" -> visible
                    "zzw" -> { visible = args[0] as Boolean }
                    "zzl" -> "c${System.identityHashCode(self)}"
                    "zzi" -> System.identityHashCode(self)
                    "zzy" -> self === args[0]
                    "zzn" -> on.remove(self)
                    else -> null
                }
            }
        }

        /** A setter keeps its value under its name without "set"; "is"/"get" reads it back. */
        private fun bean(values: MutableMap<String, Any?>, prefix: String, name: String, args: List<Any?>): Any? = when {
            name.startsWith("set") && args.size == 1 -> values.put(prefix + name.removePrefix("set"), args[0]).let { null }
            name.startsWith("is") -> values[prefix + name.removePrefix("is")]
            name.startsWith("get") -> values[prefix + name.removePrefix("get")]
            else -> null
        }

        /**
         * An object of the interface whose calls [answer] takes by method name (with the object
         * itself); what it answers with null or Unit returns the type's zero value.
         */
        private fun <T> standIn(type: Class<T>, answer: (Any, String, List<Any?>) -> Any?): T {
            val binder = Binder()
            lateinit var self: Any
            self = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, array ->
                val args = array?.toList().orEmpty()
                val result = when (method.name) {
                    "asBinder" -> binder
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === args[0]
                    "toString" -> "${type.simpleName} stand-in"
                    else -> answer(self, method.name, args)
                }
                if (result != null && result != Unit) result else when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
            return type.cast(self)
        }
    }
}
