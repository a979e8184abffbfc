package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the Compose screens an activity shows say, through their semantics; waiting for the app. */
object ComposeUi {
    private fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        // Robolectric never draws, so a root that asked for a new layout by invalidating (a LazyColumn's rows) measures here, as Compose's test rule does
        return roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun label(n: SemanticsNode) = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        n.config.getOrNull(SemanticsProperties.TestTag),
    ).joinToString(" ")

    /** Every text the Compose screens show. */
    fun texts(activity: Activity): List<String> = nodes(activity).map(::label).filter { it.isNotBlank() }

    private fun tagged(activity: Activity, tag: String) =
        nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Taps the node tagged [tag] (or the clickable row around it), as a user would; false if it is absent, disabled or not clickable. */
    fun click(activity: Activity, tag: String): Boolean {
        var node = tagged(activity, tag)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node?.config?.takeIf { SemanticsProperties.Disabled !in it }
            ?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }

    /**
     * Taps the clickable row around the node tagged [tag] when the tag sits inside a row whose semantics merge
     * (a MenuRow's title): such a node is only in the unmerged tree. False if it is absent or nothing around it is clickable.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun clickInRow(activity: Activity, tag: String): Boolean {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        var node = roots(activity.window.decorView).onEach { it.measureAndLayoutForTest() }
            .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }

    /** Types [text] into the text field tagged [tag]; false if it is absent. */
    fun type(activity: Activity, tag: String, text: String): Boolean =
        tagged(activity, tag)?.config?.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false

    /** Taps the enabled clickable node that shows [text] (a button without a tag), as a user would. */
    fun clickText(activity: Activity, text: String): Boolean =
        nodes(activity).firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && SemanticsActions.OnClick in n.config
        }?.config?.takeIf { SemanticsProperties.Disabled !in it }?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false

    /** Types [text] into the [nth] (from 0) of the text fields sharing the tag [tag]; false if there are fewer. */
    fun type(activity: Activity, tag: String, nth: Int, text: String): Boolean =
        nodes(activity).filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.getOrNull(nth)
            ?.config?.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false

    /** The Compose screens of every window the app shows, popups (a dropdown menu's items) included. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun allNodes(): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.filterIsInstance<View>().flatMap(::roots).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Taps the clickable node that shows [text] in any window (a dropdown menu's item in its popup). */
    fun clickTextAnywhere(text: String): Boolean =
        allNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && SemanticsActions.OnClick in n.config }
            ?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false

    /** Taps the node tagged [tag] in any window (a bottom sheet's), or with [child] the nth (from 0) clickable node in it (a rating row's star). */
    fun clickAnywhere(tag: String, child: Int? = null): Boolean {
        val node = allNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: return false
        val target = if (child == null) node else node.children.filter { SemanticsActions.OnClick in it.config }.getOrNull(child)
        return target?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: false
    }

    /** Types [text] into the [nth] (from 0) text field the Compose screens show, tagged or not. */
    fun typeInField(activity: Activity, nth: Int, text: String): Boolean =
        nodes(activity).filter { SemanticsActions.SetText in it.config }.getOrNull(nth)
            ?.config?.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text)) ?: false

    /** Every text the Compose screens under [view] show (one page of a pager). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun texts(view: View): List<String> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        return roots(view).onEach { it.measureAndLayoutForTest() }.flatMap { walk(it.semanticsOwner.rootSemanticsNode) }.map(::label).filter { it.isNotBlank() }
    }

    /** Lets the main looper and the app's background work run until [done] holds (or 60 s of real time pass: a loaded CI machine is slow). */
    fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    fun idle(time: Duration = Duration.ofSeconds(1)) = shadowOf(Looper.getMainLooper()).idleFor(time)
}
