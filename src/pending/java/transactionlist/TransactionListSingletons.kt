/*
 * Keeps the transaction history screen's composable lambdas as fixed values, so the same instances
 * are passed on every recomposition. They cover the page title, an icon used as empty content, a
 * bold button label, and a sample transaction row. dividerLambda wraps that sample row in a
 * Surface.
 */
package transactionlist

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import dialog.PaymentStatus
import sg.bravetor.domain.models.account.payment.PaymentTransaction

/**
 * Holds reusable, parameter-free composable lambdas for the payment transaction
 * list screen.
 */
object TransactionListSingletons {

    /**
     * The test tag lets UI tests find the page title.
     */
    val pageTitleLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.transaction_history),
            modifier = Modifier.testTag("transaction_history.page_title"),
            style = AppTheme.typography.text100,
        )
    }

    val emptyTextLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_payout_large_bg), contentDescription = null)
    }

    /**
     * Declared with a BoxScope receiver so it fits a box-scoped content slot.
     */
    val fdButtonLambda: @Composable BoxScope.() -> Unit = {
        Text(
            stringResource(R.string.payout_guide_button),
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.componentNormal
        )
    }

    /**
     * Builds one fixed transaction with status text "Failed" and the fully refunded status key,
     * then renders it with no second argument and an empty click handler.
     */
    val sampleRowLambda: @Composable () -> Unit = {
        val transaction = PaymentTransaction(
            1,
            12.8,
            1,
            null,
            "202401_590012",
            "Failed",
            "27 Mar 2024",
            "",
            1,
            "",
            PaymentStatus.FULLREFUNDED.key(),
            false
        )
        TransactionRow(transaction, null, { })
    }

    /**
     * Passes sampleRowLambda as the Surface content, so this renders the sample row on a Surface.
     */
    val dividerLambda: @Composable () -> Unit = {
        Surface(content = sampleRowLambda)
    }
}
