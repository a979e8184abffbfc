/*
 * Supplies small function objects used by the cleanliness damage screen. Five providers resolve
 * the pieces of lazy view-model creation: the fragment, creation extras, the factory, the store
 * owner and its ViewModelStore, and several of them read the same lazy store owner. Listener
 * classes turn an image position into a delete confirmation for one damage type. The Compose
 * lambda classes render the themed save button and submit on click, and FlowCollectorLauncher
 * copies a title flow and a visibility flow into the fragment's section binding. The controller
 * members used here are read inside each invoke or emit, at call time.
 */
package app.imagestate2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import android.view.View
import app.binding3.FragmentCleanlinessSelectDamageBinding
import app.theme.FdsTheme
import androidx.compose.foundation.layout.E_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import designsystem.component.FdButton
import h0.D_2
import k1.u_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import reportissue.ui2.R
import x0.P0_2
import x0.X_2

/**
 * Returns the same fragment on every call.
 */
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

/**
 * A non-null result from extrasProducer wins; otherwise the owner's default extras are used when
 * it has a default factory, and CreationExtras.Empty when it does not. stateOwner.value is read
 * only when the producer gives nothing.
 */
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val stateOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }

        val owner = stateOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}

/**
 * Prefers the owner's default factory and falls back to the fragment's own factory when the owner
 * has none.
 */
class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val stateOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = stateOwner.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

/**
 * Calls provider on every invoke, so nothing is cached here; caching comes from the Lazy wrappers
 * the other providers receive.
 */
class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}

/**
 * Resolves the lazy owner on first use and returns its store.
 */
class ViewModelStoreProvider(
    private val stateOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = stateOwner.value.viewModelStore
}

/**
 * Does nothing; EmptyCallbackD and EmptyCallbackC below behave the same way.
 */
private object EmptyCallback : () -> Unit {
    override fun invoke() {}
}

/**
 * Binds an already inflated view to FragmentCleanlinessSelectDamageBinding.
 */
private object DamageViewBinder : (View) -> FragmentCleanlinessSelectDamageBinding {
    override fun invoke(view: View): FragmentCleanlinessSelectDamageBinding =
        FragmentCleanlinessSelectDamageBinding.bind(view)
}

private object EmptyCallbackD : () -> Unit {
    override fun invoke() {}
}

private object EmptyCallbackC : () -> Unit {
    override fun invoke() {}
}

/**
 * Passes the tapped image position with the fragment's current rubbish list and the type name
 * Rubbish; the four listener classes below differ only in list and name.
 */
private class RubbishListener(
    private val controller: CleanlinessSelectDamageFragment,
) : (Int) -> Unit {
    override operator fun invoke(imageNameIndex: Int): Unit =
        controller.showDeleteConfirmationOf(
            images = controller.rubbishImages,
            position = imageNameIndex,
            defaultName = "Rubbish",
        )
}

private class StainsListener(
    private val controller: CleanlinessSelectDamageFragment,
) : (Int) -> Unit {
    override operator fun invoke(imageNameIndex: Int): Unit =
        controller.showDeleteConfirmationOf(
            images = controller.stainsImages,
            position = imageNameIndex,
            defaultName = "Stains",
        )
}

private class PetfurListener(
    private val controller: CleanlinessSelectDamageFragment,
) : (Int) -> Unit {
    override operator fun invoke(imageNameIndex: Int): Unit =
        controller.showDeleteConfirmationOf(
            images = controller.petFurImages,
            position = imageNameIndex,
            defaultName = "Petfur",
        )
}

private class CigaretteAshListener(
    private val controller: CleanlinessSelectDamageFragment,
) : (Int) -> Unit {
    override operator fun invoke(imageNameIndex: Int): Unit =
        controller.showDeleteConfirmationOf(
            images = controller.cigAshImages,
            position = imageNameIndex,
            defaultName = "Cigarette/ash",
        )
}

private class OthersListener(
    private val controller: CleanlinessSelectDamageFragment,
) : (Int) -> Unit {
    override operator fun invoke(imageNameIndex: Int): Unit =
        controller.showDeleteConfirmationOf(
            images = controller.othersDmgImages,
            position = imageNameIndex,
            defaultName = "Others",
        )
}

/**
 * Wraps the screen content in FdsTheme. The body runs unless the masked changed bits equal the
 * compared value while the composer is skipping; in that case the whole group is skipped. Trace
 * start and end are paired and only emitted while tracing is in progress.
 */
private class ScreenContentLambda(
    private val controller: CleanlinessSelectDamageFragment,
) : (Composer, Int) -> Unit {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x0000000B) != 0x00000002 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -458813644,
                    changed,
                    -1,
                    "sg.bravetor.reportissue.cleanliness.CleanlinessSelectDamageFragment.initUI.<anonymous> (CleanlinessSelectDamageFragment.kt:176)",
                )
            }
            FdsTheme(
                false,
                composableLambda(
                    composer,
                    1189454934,
                    true,
                    DamageContentLambda(controller),
                ),
                composer,
                48,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * Builds the save button. Its enabled state comes from the view model's saveEnabled flow collected
 * as Compose state, its test tag is damage_area_view.btn_save, and SaveButtonContent draws its
 * label.
 */
private class DamageContentLambda(
    private val controller: CleanlinessSelectDamageFragment,
) : (Composer, Int) -> Unit {
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x0000000B) != 0x00000002 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1189454934,
                    changed,
                    -1,
                    "sg.bravetor.reportissue.cleanliness.CleanlinessSelectDamageFragment.initUI.<anonymous>.<anonymous> (CleanlinessSelectDamageFragment.kt:177)",
                )
            }
            // Reading this state's value during composition makes the button re-render whenever
            // saveEnabled emits.
            val saveEnabled = collectAsState(
                controller.viewModelOf().saveEnabled(),
                null,
                composer,
                8,
                1,
            )
            FdButton(
                SaveClickAction(controller),
                E_2.h(Modifier, 0.0f, 1, null)
                    .semantics(false, SemanticsEnabler)
                    .testTag("damage_area_view.btn_save"),
                isSaveEnabled(saveEnabled),
                null,
                composableLambda(
                    composer,
                    -1711266081,
                    true,
                    SaveButtonContent(controller),
                ),
                composer,
                24576,
                8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * On click, requestReport runs before submit. submit then gets the issue id, the Others
     * images, the report details and the confirmCheckBox state read at click time.
     */
    private class SaveClickAction(
        private val controller: CleanlinessSelectDamageFragment,
    ) : () -> Unit {
        override operator fun invoke() {
            controller.requestReport()
            controller.viewModelOf().submit(
                controller.getIssueIdOf(),
                controller.othersDmgImages,
                controller.reportDetails,
                controller.bindingOf().confirmCheckBox.isChecked,
            )
        }
    }

    // Sets a boolean semantics flag on the save button.
    private object SemanticsEnabler : (SemanticsPropertyReceiver) -> Unit {
        override operator fun invoke(semantics: SemanticsPropertyReceiver) {
            u_2.a(semantics, true)
        }
    }

    private class SaveButtonContent(
        private val controller: CleanlinessSelectDamageFragment,
    ) : (D_2, Composer, Int) -> Unit {
        override operator fun invoke(
            box: D_2,
            composer: Composer,
            changed: Int,
        ) {
            // Follows the same skipping rule as the outer lambdas, with its own mask and compared
            // value.
            if ((changed and 0x00000051) != 0x00000010 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1711266081,
                        changed,
                        -1,
                        "sg.bravetor.reportissue.cleanliness.CleanlinessSelectDamageFragment.initUI.<anonymous>.<anonymous>.<anonymous> (CleanlinessSelectDamageFragment.kt:194)",
                    )
                }
                val textStyle = X_2.a.c(
                    composer,
                    X_2.b,
                ).o()
                // The label text is resolved from resources on each composition and passed with
                // textStyle to P0_2.b.
                val label = controller.getString(R.string.action_submit)
                P0_2.b(
                    label,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65534,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Reads state.value inside composition, which ties recomposition to the flow's updates.
     */
    private companion object {
        fun isSaveEnabled(state: State<Boolean>): Boolean = state.value
    }
}

/**
 * start launches two independent collectors in scope. They run until that scope is cancelled, and
 * calling start again adds a second pair.
 */
private class FlowCollectorLauncher(
    private val controller: CleanlinessSelectDamageFragment,
    private val scope: CoroutineScope,
) {
    fun start() {
        scope.launch {
            controller.viewModelOf().titleFlow().collect(TitleCollector(controller))
        }
        scope.launch {
            controller.viewModelOf().visibilityFlow().collect(VisibilityCollector(controller))
        }
    }

    private class TitleCollector(
        private val controller: CleanlinessSelectDamageFragment,
    ) : FlowCollector<String> {
        /**
         * Writes each emitted title into the section title; nothing happens while sectionBinding
         * is null.
         */
        override suspend fun emit(value: String) {
            controller.sectionBinding?.titleText?.text = value
        }
    }

    private class VisibilityCollector(
        private val controller: CleanlinessSelectDamageFragment,
    ) : FlowCollector<Boolean> {
        /**
         * true shows the status view, and false hides it with GONE so it takes no layout space.
         */
        override suspend fun emit(value: Boolean) {
            controller.sectionBinding?.statusView?.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
