package res

import android.app.Application
import android.util.SparseIntArray
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sg.bravetor.booking.R

/** Every data-binding layout inflates through the binding class the root mapper gives it, with each view its id tables look up there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    @Test
    fun everyLayoutBindsAllItsViews() {
        // An activity's inflater: a layout's FragmentContainerView adds its fragment (the map) to the activity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val inflater = activity.layoutInflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme))
        val layouts = File("src/main/res/layout").listFiles()!!.filter { "\"layout/" in it.readText() }.map { it.nameWithoutExtension }.sorted()
        val faults = layouts.mapNotNull { name ->
            try {
                val id = inflater.context.resources.getIdentifier(name, "layout", inflater.context.packageName)
                val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, id, FrameLayout(inflater.context), false)
                    ?: return@mapNotNull "$name: no binding"
                // The views the binding looks up by id: the keys of its (and its bases') static id tables.
                val ids = generateSequence<Class<*>>(binding.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                    .filter { Modifier.isStatic(it.modifiers) && it.type == SparseIntArray::class.java }
                    .flatMap { f -> f.isAccessible = true; (f.get(null) as SparseIntArray?)?.let { t -> (0 until t.size()).map { t.keyAt(it) } } ?: emptyList() }
                val missing = ids.filter { binding.root.findViewById<View>(it) == null }.map { inflater.context.resources.getResourceEntryName(it) }.toList()
                if (missing.isEmpty()) null else "$name (${binding.javaClass.name}): ${missing.joinToString()} missing"
            } catch (e: Throwable) {
                "$name: ${(e.cause ?: e).toString().take(200)}"
            }
        }
        println("layouts checked: ${layouts.size}")
        assertEquals("", faults.joinToString("\n"))
    }
}
