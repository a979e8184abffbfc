/*
 * Renders a message composer only while visible, keeping its text, focus and send-button flag in
 * saveable state that survives recreation. Edits update local text, and a typing debouncer
 * forwards the text to onTextChanged only after it stops changing for 20 ms. A send calls the
 * callback, clears the text and blocks further sends until a second debouncer re-enables them 500
 * ms later.
 */
package zendesk.messaging.android.internal.conversationscreen.compose

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import zendesk.ui.compose.android.composer.MessageComposer

@Composable
fun MessageComposerContent(
    isVisible: Boolean,
    initialText: String,
    onTextChanged: (String) -> Unit,
    enabled: Boolean,
    showAttachment: Boolean,
    defaultColor: Color,
    backgroundColor: Color,
    focusColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    if (isVisible) {
        var focusState by rememberSaveable { mutableStateOf(false) }

        var composerText by rememberSaveable { mutableStateOf(initialText) }

        // The saved initial value is used only on first composition, so this effect picks up an
        // initialText that arrives later.
        LaunchedEffect(initialText) {
            // Copies initialText only into an empty field, so text the user has typed is never
            // overwritten.
            if (composerText.isEmpty() && initialText.isNotEmpty()) {
                composerText = initialText
            }
        }

        var isSendButtonActive by rememberSaveable { mutableStateOf(true) }

        TypingDebouncer(composerText = composerText, onTextChanged = onTextChanged)

        SendButtonDebouncer(isSendButtonActive, { isSendButtonActive = true })

        MessageComposer(
            text = composerText,
            onTextChanged = { composerText = it },
            isEnabled = enabled,
            isAttachEnabled = showAttachment,
            cursorColor = if (!focusState && composerText.isEmpty()) {
                defaultColor
            } else {
                focusColor
            },
            textFieldPlaceholderColor = defaultColor,
            textFieldTextColor = defaultColor,
            textFieldBackgroundColor = backgroundColor,
            attachmentIconColor = defaultColor,
            attachmentIconBackgroundColor = backgroundColor,
            onAttachButtonClicked = { onAttachButtonClicked() },
            onSendButtonClicked = {
                if (isSendButtonActive) {
                    onSendButtonClicked(it)
                    composerText = ""
                    isSendButtonActive = false
                }
            },
            onFocusChanged = { focused -> focusState = focused },
            modifier = modifier
                .background(backgroundColor)
        )
    }
}

/**
 * Observe typing and make sure that the text is only emitted after this period of
 * inactivity.
 */
@Suppress("MagicNumber")
@Composable
private fun TypingDebouncer(
    composerText: String,
    onTextChanged: (String) -> Unit,
    minimumIntervalMillis: Long = 20
) {
    // Lets the running effect call the newest callback without restarting when the lambda changes.
    val onComposerTextChanged by rememberUpdatedState(newValue = onTextChanged)

    // Each text change cancels the pending delay, so typing "a" then "ab" within 10 ms emits only
    // "ab".
    LaunchedEffect(composerText) {
        delay(minimumIntervalMillis)
        onComposerTextChanged(composerText)
    }
}

/**
 * Re-activates the send button once [minimumIntervalMillis] have passed after it was
 * deactivated.
 */
@Composable
private fun SendButtonDebouncer(
    isSendButtonActive: Boolean,
    setSendButtonActive: () -> Unit,
    minimumIntervalMillis: Long = 500L
) {
    val updateButton by rememberUpdatedState(newValue = setSendButtonActive)
    LaunchedEffect(isSendButtonActive) {
        // Keyed on the flag, so only a switch to false starts the delay that re-enables sending.
        if (!isSendButtonActive) {
            delay(minimumIntervalMillis)
            updateButton()
        }
    }
}
