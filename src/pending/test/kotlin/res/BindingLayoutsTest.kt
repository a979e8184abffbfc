package res

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sg.bravetor.booking.R

/** Every data-binding layout inflates through the binding class the root mapper gives it, with each bound view there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    @Test
    fun everyLayoutBindsAllItsViews() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val layouts = File("src/main/res/layout").listFiles()!!.filter { "\"layout/" in it.readText() }.map { it.nameWithoutExtension }.sorted()
        val faults = layouts.mapNotNull { name ->
            try {
                val id = inflater.context.resources.getIdentifier(name, "layout", inflater.context.packageName)
                val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, id, FrameLayout(inflater.context), false)
                    ?: return@mapNotNull "$name: no binding"
                val missing = binding.javaClass.fields.filter {
                    !Modifier.isStatic(it.modifiers) && (View::class.java.isAssignableFrom(it.type) || ViewBinding::class.java.isAssignableFrom(it.type)) && it.get(binding) == null
                }
                if (missing.isEmpty()) null else "$name (${binding.javaClass.name}): ${missing.joinToString { it.name }} missing"
            } catch (e: Throwable) {
                "$name: ${(e.cause ?: e).toString().take(200)}"
            }
        }
        println("layouts checked: ${layouts.size}")
        assertEquals("", faults.joinToString("\n"))
    }
}
