/*
 * Builds the sign-up form in Compose. It is a scaffold with a back button, a scrolling body of
 * email, preferred-name, gender and referral inputs, and a footer with a terms checkbox and a Next
 * button. Data flows one way: SignUpScreen collects formState from SignUpViewModel and passes the
 * SignUpUiState down to the body and footer. Every edit goes back up as a view-model call, so the
 * only form state held here is the footer's checkbox. Email and preferred name are validated on
 * each change, and Next is enabled only when the box is ticked and both fields report valid. A
 * separate showLeaveDialog flow from the same view model decides whether the leave confirmation
 * dialog is drawn.
 */
package authentication.register.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import designsystem.component.fdButton
import designsystem.component.FdTextField
import designsystem.component.TextFieldModel
import designsystem.component.confirmDialog
import resources.R

/**
 * Top-level composable for the sign-up screen.
 * Shows the form and optionally the leave confirmation dialog.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun SignUpScreen(
    viewModel: SignUpViewModel,
    onNavigateUp: () -> Unit,
    onNextClick: () -> Unit,
    onTermsAndConditionClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onConfirmLeaveClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collecting once here means the body and footer always read the same SignUpUiState snapshot,
    // and each new value recomposes the whole scaffold rather than each child collecting on its
    // own.
    val uiState = viewModel.formState.collectAsState().value

    // imePadding and systemBarsPadding keep the bottom bar above the keyboard and clear of the
    // system bars, and testTagsAsResourceId exposes every testTag below as a resource id for
    // id-based UI tests. In the body callbacks, email and preferred-name edits store the value
    // before validating it, while referral and gender edits are stored with no validation call; a
    // null referral is stored as an empty string.
    Scaffold(
        modifier = modifier
            .imePadding()
            .systemBarsPadding()
            .semantics { testTagsAsResourceId = true },
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.sign_up_title),
                        modifier = Modifier.testTag("sign_up.label_title_page"),
                        style = MaterialTheme.typography.titleSmall,
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateUp,
                        modifier = Modifier.testTag("sign_up.button_back"),
                    ) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        bottomBar = {
            SignUpFooter(
                signUpUiState = uiState,
                onTermsAndConditionClick = onTermsAndConditionClick,
                onPrivacyPolicyClick = onPrivacyPolicyClick,
                onButtonNextClick = onNextClick,
            )
        },
    ) { paddingValues ->
        SignUpBody(
            uiState = uiState,
            modifier = Modifier.padding(paddingValues),
            onEmailChanged = { viewModel.onEmailChanged(it); viewModel.validateEmail(it) },
            onPrefNameChanged = { viewModel.onPrefNameChanged(it); viewModel.validatePrefName(it) },
            onReferralChanged = { viewModel.onReferralCodeChanged(it ?: "") },
            onGenderChanged = { viewModel.onGenderChanged(it) },
        )
    }

    // The leave dialog is shown for as long as showLeaveDialog holds true. Dismissing it hands
    // false back through setLeaveDialogVisible.
    if (viewModel.showLeaveDialog.collectAsState().value) {
        // onConfirm goes straight to the caller's onConfirmLeaveClick without clearing
        // showLeaveDialog here, so hiding the dialog after a confirm is left to that callback or
        // the view model.
        confirmDialog(
            title = stringResource(R.string.leave_dialog_title),
            message = stringResource(R.string.leave_dialog_message),
            confirmText = stringResource(R.string.leave_dialog_confirm),
            dismissText = stringResource(R.string.leave_dialog_dismiss),
            onConfirm = onConfirmLeaveClick,
            onDismiss = { viewModel.setLeaveDialogVisible(false) },
        )
    }
}

/**
 * Main form body containing all sign-up input fields.
 */
@Composable
private fun SignUpBody(
    uiState: SignUpUiState,
    modifier: Modifier = Modifier,
    onEmailChanged: (String) -> Unit,
    onPrefNameChanged: (String) -> Unit,
    onReferralChanged: (String?) -> Unit,
    onGenderChanged: (String) -> Unit,
) {
    // Remembered so the scroll position survives recomposition; the effect below moves it back to
    // the top.
    val scrollState = rememberScrollState()

    // Keyed on both error values, so the effect restarts only when either message changes. A new
    // or changed error scrolls the form to the top, where the email and preferred-name fields sit,
    // while clearing both errors leaves the position alone.
    LaunchedEffect(uiState.emailError, uiState.prefNameError) {
        if (uiState.emailError != null || uiState.prefNameError != null) {
            scrollState.animateScrollTo(0)
        }
    }

    // Each pair maps the key stored in uiState.gender and sent to onGenderChanged to a localized
    // label. The keys stay fixed while the labels follow the device language, and list order sets
    // the left-to-right order of the options.
    val genders = listOf(
        "m" to stringResource(R.string.gender_male),
        "f" to stringResource(R.string.gender_female),
        "na" to stringResource(R.string.gender_not_specified),
    )

    // The scaffold padding comes first, then the 20 dp inset, then scrolling, so content scrolls
    // within the space left between the top bar and the footer.
    Column(
        modifier = modifier
            .padding(20.dp)
            .fillMaxWidth()
            .verticalScroll(scrollState),
    ) {
        Text(
            text = stringResource(R.string.sign_up_description),
            modifier = Modifier.testTag("sign_up.label_value"),
            style = MaterialTheme.typography.bodyLarge,
        )

        // A field is in error exactly when its error string is non-null, and that same string is
        // the message shown.
        SignUpInputField(
            labelRes = R.string.sign_up_email_label,
            placeholderRes = R.string.sign_up_email_placeholder,
            value = uiState.email,
            onValueChange = onEmailChanged,
            isError = uiState.emailError != null,
            errorMsg = uiState.emailError,
        )

        SignUpInputField(
            labelRes = R.string.sign_up_pref_name_label,
            placeholderRes = R.string.sign_up_pref_name_placeholder,
            value = uiState.prefName,
            onValueChange = onPrefNameChanged,
            isError = uiState.prefNameError != null,
            errorMsg = uiState.prefNameError,
        )

        GenderRadioButton(
            labelRes = R.string.sign_up_gender_header,
            genders = genders,
            selectedGender = uiState.gender,
            onGenderSelected = onGenderChanged,
        )

        // The referral code can show an error but is not part of the footer's enable check, so it
        // never disables Next by itself.
        SignUpInputField(
            labelRes = R.string.sign_up_referral_label,
            placeholderRes = R.string.sign_up_referral_placeholder,
            value = uiState.referralCode,
            onValueChange = onReferralChanged,
            isError = uiState.referralCodeError != null,
            errorMsg = uiState.referralCodeError,
        )
    }
}

/**
 * Footer with terms checkbox and submit button.
 */
@Composable
fun SignUpFooter(
    signUpUiState: SignUpUiState,
    modifier: Modifier = Modifier,
    onTermsAndConditionClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onButtonNextClick: () -> Unit,
) {
    // The checkbox state lives only in this composable's remember, not in the view model, so it
    // goes back to unchecked whenever the footer leaves and re-enters composition.
    var isChecked by remember { mutableStateOf(false) }
    val termsText = stringResource(R.string.sign_up_terms_text)
    val termsLabel = stringResource(R.string.sign_up_terms_link)
    val privacyLabel = stringResource(R.string.sign_up_privacy_link)

    val annotatedString = buildAnnotatedString {
        // Link ranges are found by searching the full sentence for each link label, so the terms
        // resource must contain both labels exactly. For example, a terms label of 12 characters
        // starting at index 20 gives a span from 20 to 32.
        val termsIndex = termsText.indexOf(termsLabel)
        val termsEnd = termsIndex + termsLabel.length
        val privacyIndex = termsText.indexOf(privacyLabel)
        val privacyEnd = privacyIndex + privacyLabel.length

        // The sentence is appended once and the styles are laid over index ranges, so a
        // translation can place the links anywhere in the sentence.
        append(termsText)
        addStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline), termsIndex, termsEnd)
        addStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline), privacyIndex, privacyEnd)
        pushStringAnnotation(tag = "terms", annotation = "terms")
        // These ranged annotations are what getStringAnnotations finds in onClick, so each tag
        // here must match the tag queried there.
        addStringAnnotation(
            tag = "terms",
            annotation = "terms",
            start = termsIndex,
            end = termsEnd,
        )
        pop()
        pushStringAnnotation(tag = "privacy", annotation = "privacy")
        addStringAnnotation(
            tag = "privacy",
            annotation = "privacy",
            start = privacyIndex,
            end = privacyEnd,
        )
        pop()
    }

    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Ticking only flips the local state; the view model is not told.
            Checkbox(
                checked = isChecked,
                onCheckedChange = { isChecked = it },
                modifier = modifier
                    .size(20.dp)
                    .testTag("sign_up.check_box"),
            )

            // onClick receives the character offset of the tap, and a zero-width query at that
            // offset returns only annotations covering it. A tap on the terms span calls only
            // onTermsAndConditionClick, and a tap on plain text calls neither callback.
            ClickableText(
                text = annotatedString,
                modifier = modifier
                    .padding(start = 8.dp)
                    .testTag("sign_up.label_value"),
                style = MaterialTheme.typography.bodySmall,
                onClick = { offset ->
                    annotatedString.getStringAnnotations("terms", offset, offset)
                        .firstOrNull()?.let { onTermsAndConditionClick() }
                    annotatedString.getStringAnnotations("privacy", offset, offset)
                        .firstOrNull()?.let { onPrivacyPolicyClick() }
                },
            )
        }

        // All three conditions must hold. A valid email and name with the box unticked keep the
        // button disabled, and unticking after it was enabled disables it again.
        fdButton(
            onClick = onButtonNextClick,
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
                .testTag("sign_up.button"),
            enabled = isChecked && signUpUiState.isEmailValid && signUpUiState.isPrefNameValid,
            content = { Text(stringResource(R.string.sign_up_button_next)) },
        )
    }
}

@Composable
private fun SignUpInputField(
    labelRes: Int,
    placeholderRes: Int,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorMsg: String? = null,
) {
    Column(
        modifier = modifier
    ) {
        // An asterisk in the label resource is turned into the coloured required marker by
        // annotatedLabel.
        val annotatedText = annotatedLabel(stringResource(labelRes))
        // Every input field shares these same test tags, so UI tests tell the fields apart by
        // order. A null error becomes an empty message, and whether it is shown follows isError.
        FdTextField(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            model = TextFieldModel(
                header = annotatedText,
                headerTestTag = "sign_up.label_title",
                textFieldTestTag = "sign_up.text_field",
                textFieldValue = value,
                placeholder = stringResource(placeholderRes),
                showErrorMessage = isError,
                errorMsg = errorMsg ?: "",
                errorMsgTestTag = "sign_up.label_error_message",
                inputValueChanged = onValueChange,
            ),
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GenderRadioButton(
    labelRes: Int,
    genders: List<Pair<String, String>>,
    selectedGender: String,
    onGenderSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(top = 24.dp)
    ) {
        // Shares the label test tag used by the text-field headers, so tests find it in the same
        // sequence.
        Text(
            modifier = Modifier.testTag("sign_up.label_title"),
            text = annotatedLabel(stringResource(labelRes)),
            style = MaterialTheme.typography.titleSmall,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Both the whole row and the radio button report the same key, so tapping the label
            // text also selects the option. Selection comes only from selectedGender, so a value
            // matching none of the keys leaves every option unselected.
            genders.forEach { (genderKey, genderLabel) ->
                Row(modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { onGenderSelected(genderKey) }
                ) {
                    // Lets the radio button keep its own size instead of the minimum touch target
                    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                        // Selected and unselected states use the same secondary colour, so only
                        // the filled centre tells them apart.
                        RadioButton(
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .testTag("sign_up.radio_button"),
                            selected = selectedGender == genderKey,
                            onClick = { onGenderSelected(genderKey) },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = MaterialTheme.colorScheme.secondary,
                                unselectedColor = MaterialTheme.colorScheme.secondary,
                            ),
                        )
                    }
                    Text(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .testTag("sign_up.label_value"),
                        text = genderLabel,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}

/**
 * Colours the first asterisk of a label as a required-field marker.
 */
@Composable
private fun annotatedLabel(label: String): AnnotatedString {
    // Only the first asterisk is recoloured. For "Email*", starIndex is 5, giving "Email" in plain
    // style, "*" in the error colour and an empty remainder. A label with no asterisk comes back
    // as plain text.
    val starIndex = label.indexOf("*")
    return if (starIndex != -1) {
        buildAnnotatedString {
            append(label.substring(0, starIndex))
            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.error)) {
                append("*")
            }
            append(label.substring(starIndex + 1))
        }
    } else {
        AnnotatedString(label)
    }
}
