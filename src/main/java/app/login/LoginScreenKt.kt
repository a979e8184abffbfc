/*
 * Builds the phone-number login screen in Compose. LoginScreen collects the view model's
 * screenState, hands the current LoginUiState to LoginBody, and sends field edits and the
 * biometric tap back to the view model. When the state carries a dialog, LoginScreen also shows
 * it. LoginBody is stateless and lays out an optional skip button, the title, the masked phone
 * field, an animated error line, the next and biometric buttons, and a description whose
 * underlined tail raises onUpdatePhoneNumberClick. LoginTextField keeps the typed text locally and
 * cuts it to the mask's slot count before reporting it upward.
 */
package app.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.formatting.MaskTransformation
import app.resources.ids.StringIds
import designsystem.component.FdPhoneNumberTextField
import designsystem.component.fdButton
import designsystem.component.fdOutlineButton
import designsystem.component.fdTextButton
import designsystem.component.singleButtonDialog

/**
 * Shows the error text in the error colour, indented 16 dp, fading in and out over 500 ms.
 */
@Composable
private fun ErrorMessage(
    message: String
) {
    // Visibility follows only whether the message is non-empty. The caller composes this only
    // while showErrorMessage is true, so the fade-out runs only if the message becomes empty while
    // the flag stays set.
    AnimatedVisibility(
        visible = message.isNotEmpty(),
        enter = fadeIn(
            animationSpec = tween(durationMillis = 500),
            initialAlpha = 0F
        ),
        exit = fadeOut(
            animationSpec = tween(durationMillis = 500),
            targetAlpha = 0F
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = message,
                modifier = Modifier
                    .testTag("login.label_error_message")
                    .padding(start = 16.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Draws everything from loginUiState and reports every user action through the callbacks. It holds
 * no state of its own beyond what LoginTextField keeps.
 */
@Composable
fun LoginBody(
    modifier: Modifier = Modifier,
    loginUiState: LoginUiState,
    onPhoneNumberChanged: (String) -> Unit = {},
    onButtonNextClick: () -> Unit,
    onButtonSkipClick: () -> Unit,
    onUpdatePhoneNumberClick: () -> Unit,
    onBiometricClick: () -> Unit,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // When the skip button is hidden, a spacer with the same padding and a fixed 56 dp height
        // takes its slot, so the title does not start at the top edge.
        if (loginUiState.showSkipButton) {
            fdTextButton(
                modifier = Modifier
                    .padding(top = 36.dp, bottom = 16.dp)
                    .align(Alignment.End)
                    .testTag("login.skip"),
                onClick = onButtonSkipClick
            ) {

            }
        } else {
            Spacer(
                modifier = Modifier
                    .padding(top = 36.dp, bottom = 16.dp)
                    .height(56.dp)
            )
        }

        // The caller's modifier is applied here again, after the outer Column's, and gets 20 dp
        // side padding. The buttons below chain the same modifier.
        Column(
            modifier = modifier.padding(start = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Title
            Text(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .testTag("login.title"),
                text = stringResource(StringIds.login_title),
                style = MaterialTheme.typography.headlineSmall
            )

            //Text field
            LoginTextField(loginUiState.showErrorMessage, onValueChange = { onPhoneNumberChanged(it) })

            // ErrorMessage is composed only while the flag is set, and it stays hidden if
            // errorMessage is empty.
            if (loginUiState.showErrorMessage) ErrorMessage(loginUiState.errorMessage)
            // Whether this button can be pressed comes entirely from loginUiState.isEnabled. Its
            // tap is passed straight to the caller.
            fdButton(
                onClick = onButtonNextClick,
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .testTag("login.button_next"),
                enabled = loginUiState.isEnabled
            ) {
            }

            // The biometric button exists only while isBiometricEnabled is true.
            if (loginUiState.isBiometricEnabled) {
                fdOutlineButton(
                    onClick = onBiometricClick,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .testTag("login.button_biometrics"),
                    contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
                ) {

                }
            }

            // Joins the description and a trailing space with the update-phone phrase. Only that
            // phrase, including its final period, is styled and annotated.
            val annotatedText = buildAnnotatedString {
                append(stringResource(StringIds.login_description) + " ")
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.primary,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    // The annotation opened here covers exactly the characters appended before
                    // pop(), which gives the clickable range the onClick lookup searches.
                    pushStringAnnotation(
                        tag = "link",
                        annotation = "navigate"
                    )
                    append(stringResource(StringIds.login_update_phone_number) + ".")
                    pop()
                }
                // The value of this last expression is not used; buildAnnotatedString returns the
                // text built by the builder.
                toAnnotatedString()
            }
            // onClick receives a character offset, and a zero-width query returns the annotations
            // covering that character. For example, if the description plus space is 20
            // characters, a tap at offset 5 finds nothing, while a tap at offset 22 finds the
            // "link" span and calls onUpdatePhoneNumberClick.
            ClickableText(
                text = annotatedText,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .testTag("login.label_desc"),
                style = MaterialTheme.typography.bodyMedium,
                onClick = { offset ->
                    annotatedText.getStringAnnotations(
                        tag = "link",
                        start = offset,
                        end = offset
                    )
                        .firstOrNull()
                        ?.let { onUpdatePhoneNumberClick() }
                },
            )
        }
    }
}

/**
 * Connects LoginBody to LoginViewModel and shows any pending dialog from the same state.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onButtonNextClick: () -> Unit,
    onButtonSkipClick: () -> Unit,
    onUpdatePhoneNumberClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Compose re-runs this function on each new screenState value, so uiState.value is always the
    // latest snapshot.
    val uiState = viewModel.screenState.collectAsState()
    // Length of the previous input, kept across recompositions and starting at 0. It lets the
    // change handler tell typing from deleting.
    val lastPhoneLength = remember { mutableIntStateOf(0) }

    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .semantics(mergeDescendants = false) { isTraversalGroup = true },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each edit is written to viewModel.phoneNumber. Validation runs only when the length
        // reaches 8, the mask's slot count, or when the text got shorter. For example, "1234567"
        // to "12345678" validates, "12345678" to "1234567" validates, and "123" to "1234" does
        // not. The length is stored only after this check.
        LoginBody(
            loginUiState = uiState.value,
            onPhoneNumberChanged = { phoneNumber ->
                viewModel.phoneNumber = phoneNumber
                (phoneNumber.length == 8 || phoneNumber.length < lastPhoneLength.intValue).let { validate ->
                    if (validate) viewModel.isValidPhone(phoneNumber)
                }
                lastPhoneLength.intValue = phoneNumber.length
            },
            onButtonNextClick = onButtonNextClick,
            onButtonSkipClick = onButtonSkipClick,
            onUpdatePhoneNumberClick = onUpdatePhoneNumberClick,
            onBiometricClick = {
                viewModel.checkSavedCredentials()
            })
    }

    // The dialog's button passes null to setErrorDialog.
    uiState.value.dialog?.let {
        singleButtonDialog(
            title = it.title,
            message = it.message,
            buttonText = it.buttonText,
            onClick = {
                viewModel.setErrorDialog(null)
            },
        )
    }
}

/**
 * The text starts empty and is held only here, not read back from the view model. Every accepted
 * value is forwarded through onValueChange.
 */
@Composable
fun LoginTextField(
    isError: Boolean,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    val value = remember { mutableStateOf("") }
    // The mask "0000 0000" uses '0' as its placeholder, which gives 8 input slots.
    val maskTransformation = MaskTransformation("0000 0000", '0')
    Row(
        modifier = modifier.width(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // For example, pasting "1234567890" keeps "12345678". The stored text has no space, and
        // the visualTransformation applies the mask for display.
        FdPhoneNumberTextField(
            modifier = Modifier
                .focusRequester(FocusRequester())
                .testTag("login.text_mobile_number"),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
            ),
            value = value.value,
            onValueChange = { updatedPhone ->
                // Keep at most as many characters as the mask has placeholder slots
                val text = updatedPhone.take(maskTransformation.mask.count { it == maskTransformation.maskChar })
                value.value = text
                onValueChange(text)
            },
            prefixText = stringResource(StringIds.login_mobile_number_label),
            placeholderText = stringResource(StringIds.login_mobile_number_placeholder),
            isError = isError,
            visualTransformation = maskTransformation,
            iconTestTag = "login.icon_exclamation_mark"
        )
    }
}
