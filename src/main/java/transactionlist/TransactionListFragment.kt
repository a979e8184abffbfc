/*
 * Hosts the transaction history screen: a view-binding layout whose compose view renders
 * transactionListScreen, fed by a fragment-scoped TransactionListViewModel. Control flows out of
 * the screen through callbacks. Load errors go to viewModel.showError. Item taps push
 * TransactionDetailFragment with a Bundle. Back and book-car taps act on navigator(). The email
 * tap opens a mail chooser. The binding gets its view model and lifecycle owner before the compose
 * content is set, and the screen-view event is tracked once each time the view is created.
 */
package transactionlist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.theme.FdsTheme
import app.viewbinding.viewBinding
import bg.TransactionBindingIds
import transactionbinding.FragmentTransactionListBinding
import account.payment.state.TransactionDetailFragment
import app.analytics2.TrackingEvent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TransactionListFragment : Hilt_TransactionListFragment<TransactionListViewModel, TransactionListItem>(
    TransactionBindingIds.transactionListLayout
) {
    /**
     * Read only from onViewCreated and bindClickListeners, which both run after the view exists.
     */
    private val binding by viewBinding(FragmentTransactionListBinding::bind)

    /**
     * viewModels() scopes the instance to this fragment, so it and its cached paging data outlive
     * view recreation.
     */
    override val viewModel: TransactionListViewModel by viewModels()

    /**
     * Events of this type need no handling here, so the override is left empty.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onEvent(event: TransactionListItem) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // Using the view lifecycle rather than the fragment's stops data-binding observers when
        // the view is destroyed, even though the fragment may stay alive on the back stack.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.composeView.setContent {
            FdsTheme {
                transactionListScreen(
                    viewModel = viewModel,
                    onFetchError = { errorState ->
                        viewModel.showError(errorState)
                    },
                    onItemClick = { transaction ->
                        val bundle = Bundle().apply {
                            // The transaction is passed whole, and bookingId is also passed on its
                            // own as an Int, keyed alongside the source screen marker.
                            putSerializable("PAYMENT_TRANSACTION", transaction)
                            putString("PAYMENT_DETAIL_FROM", "TRANSACTION_HISTORY")
                            putInt("BOOKING_ID", transaction.bookingId)
                        }
                        navigator().pushFragment(
                            TransactionDetailFragment::class.java,
                            extra = bundle,
                        )
                    },
                    onBackPressed = {
                        navigator().popCurrent()
                    },
                    onBookCarClick = {
                        navigator().clearBackStack()
                    },
                    onEmailClick = {
                        val email = viewModel.supportEmail
                        val intent =
                            Intent(Intent.ACTION_SENDTO).apply {
                                // ACTION_SENDTO with a mailto URI matches only apps that handle
                                // mail; the subject travels as a query parameter.
                                data = Uri.parse("mailto:$email?subject=Request to view transaction histories above 30 days")
                            }
                        val packageManager = requireContext().packageManager
                        val resolveInfos = packageManager.queryIntentActivities(intent, 0)
                        if (resolveInfos.size > 0) {
                            requireContext().startActivity(Intent.createChooser(intent, "Send Email"))
                        } else {
                            Toast.makeText(requireContext(), "No email app installed!", Toast.LENGTH_SHORT).show()
                        }
                    },
                )
            }
        }
        // The header button is wired through view binding, outside the compose content.
        bindClickListeners()
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_TRANSACTION_HISTORY)
    }

    private fun bindClickListeners() {
        // This only sets isLoading to true; onHistoryResult is what sets it back to false.
        binding.headerLayout.actionButton.setOnClickListener { viewModel.startLoading() }
    }
}
