/*
 * Text-field components for Compose, each built by pairing BasicTextField with the Material3
 * outlined DecorationBox and ContainerBox. Every field is controlled: the caller owns the value,
 * and each edit goes back through a callback, so the field shows only what the caller passes in
 * again. FdTextField reads everything from a TextFieldModel and passes each edit through
 * validateInput before inputValueChanged. It hands off to FdInputTextField and then
 * FdsOutlinedTextField, and adds an error message row underneath. FdPhoneNumberTextField draws its
 * own prefix, divider and placeholder and animates its error colours. FdTextEditor is multi-line
 * and goes through CoreTextField, which takes its settings from a TextFieldAttribute, with a
 * CoreSupportingText row below.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package designsystem.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.R

/**
 * Lays out a header, the field and an optional error message. An edit that fails
 * model.validateInput is dropped before inputValueChanged, and the shown value stays
 * model.textFieldValue, so the rejected keystroke never appears. For example, if "12" is shown and
 * validateInput rejects "12a", the field still shows "12".
 */
@Composable
public fun FdTextField(
  modifier: Modifier = Modifier,
  model: TextFieldModel,
) {
  // Marks the header, field and message as one traversal group, so accessibility services read
  // them in order before moving on.
  Column(
    modifier
      .fillMaxWidth()
      .semantics { isTraversalGroup = true },
  ) {
    Text(
      text = model.header,
      modifier = Modifier
        .padding(vertical = 8.dp)
        .align(Alignment.Start)
        .testTag(model.headerTestTag),
      style = MaterialTheme.typography.titleSmall,
    )
    // The arguments are positional and follow FdInputTextField's order: value, callback,
    // placeholder, error flag, test tag, modifier. showErrorMessage also serves as isError, so the
    // red border and icon appear together with the message below.
    FdInputTextField(
      model.textFieldValue,
      { if (model.validateInput(it)) model.inputValueChanged(it) },
      model.placeholder,
      model.showErrorMessage,
      model.textFieldTestTag,
      Modifier.fillMaxWidth(),
    )
    // The message row is only composed while the flag is set, so its test tag can be found only in
    // the error state.
    if (model.showErrorMessage) {
      InputErrorMsg(model.errorMsg, model.errorMsgTestTag)
    }
  }
}

/**
 * Adds the test tag and the bodySmall text style. Keyboard options and visual transformation keep
 * FdsOutlinedTextField's defaults.
 */
@Composable
public fun FdInputTextField(
  textFieldValue: String,
  inputValueChanged: (String) -> Unit,
  placeholderText: String,
  isError: Boolean,
  textFieldTestTag: String,
  modifier: Modifier = Modifier,
) {
  FdsOutlinedTextField(
    value = textFieldValue,
    onValueChange = inputValueChanged,
    textStyle = MaterialTheme.typography.bodySmall,
    modifier = modifier.testTag(textFieldTestTag),
    placeholderText = placeholderText,
    isError = isError,
  )
}

/**
 * Shows the message in the theme's error colour, inset 16dp from the start and 8dp below the
 * field.
 */
@Composable
private fun InputErrorMsg(
  errorMessage: String,
  errorMessageTestTag: String,
) {
  Row(
    Modifier
      .fillMaxWidth()
      .padding(top = 8.dp),
    Arrangement.spacedBy(8.dp),
    Alignment.CenterVertically,
  ) { ->
    Text(
      text = errorMessage,
      modifier = Modifier
        .padding(start = 16.dp)
        .testTag(errorMessageTestTag),
      color = MaterialTheme.colorScheme.error,
      style = MaterialTheme.typography.bodySmall,
    )
  }
}

/**
 * A single-line, always-enabled outlined field with a minimum height of 48dp. The same
 * interactionSource goes to BasicTextField, DecorationBox and ContainerBox, so focus reported by
 * the text field changes the decoration's border state. Only the error container and error border
 * colours are overridden; every other state uses the Material defaults.
 */
@Composable
public fun FdsOutlinedTextField(
  value: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  placeholderTextStyle: TextStyle = MaterialTheme.typography.bodyMedium,
  textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  placeholderText: String = "",
  isError: Boolean = false,
  visualTransformation: VisualTransformation = VisualTransformation.None,
  supportingText: (@Composable () -> Unit)? = null,
) {
  // BasicTextField handles input and calls the lambda below to decorate itself. The decoration
  // places innerTextField inside the Material outline.
  BasicTextField(
    interactionSource = interactionSource,
    value = value,
    onValueChange = onValueChange,
    modifier = modifier.defaultMinSize(minHeight = 48.dp),
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    singleLine = true,
    visualTransformation = visualTransformation,
  ) { innerTextField ->
    OutlinedTextFieldDefaults.DecorationBox(
      value = value,
      innerTextField = innerTextField,
      enabled = true,
      singleLine = true,
      visualTransformation = visualTransformation,
      interactionSource = interactionSource,
      placeholder = {
        Text(
          text = placeholderText,
          color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
          style = placeholderTextStyle,
        )
      },
      trailingIcon = {
        if (isError) {
          // The trailing slot is always passed in, but it holds the error icon only while isError
          // is true. The icon has no content description.
          Image(painterResource(R.drawable.ic_error), null)
        }
      },
      supportingText = supportingText,
      container = {
        OutlinedTextFieldDefaults.ContainerBox(
          enabled = true,
          isError = isError,
          interactionSource = interactionSource,
          colors = OutlinedTextFieldDefaults.colors(
            errorContainerColor = MaterialTheme.colorScheme.errorContainer,
            errorBorderColor = MaterialTheme.colorScheme.error,
          ),
          shape = OutlinedTextFieldDefaults.shape,
          focusedBorderThickness = 1.dp,
          unfocusedBorderThickness = 1.dp,
        )
      },
    )
  }
}

/**
 * Same base as FdsOutlinedTextField, but the innerTextField slot is replaced by a row of prefix,
 * divider and input area. The placeholder is drawn in that row rather than through DecorationBox's
 * placeholder slot. Corners are 8dp, and the error icon carries its own test tag.
 */
@Composable
public fun FdPhoneNumberTextField(
  value: String,
  iconTestTag: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  placeholderTextStyle: TextStyle = MaterialTheme.typography.bodySmall,
  textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  prefixText: String = "",
  placeholderText: String = "",
  isError: Boolean = false,
  visualTransformation: VisualTransformation = VisualTransformation.None,
  supportingText: (@Composable () -> Unit)? = null,
) {
  // When isError flips, each colour moves from its current value to the new target over 500 ms.
  // Both colours only fill the error slots of the container colours, so they show while isError is
  // true.
  val borderColor by animateColorAsState(
    targetValue = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
    animationSpec = tween(500),
  )
  val containerColor by animateColorAsState(
    targetValue = if (isError) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.surface,
    animationSpec = tween(500),
  )
  BasicTextField(
    interactionSource = interactionSource,
    value = value,
    onValueChange = onValueChange,
    modifier = modifier.defaultMinSize(minHeight = 48.dp),
    textStyle = textStyle,
    keyboardOptions = keyboardOptions,
    singleLine = true,
    visualTransformation = visualTransformation,
  ) { innerTextField ->
    OutlinedTextFieldDefaults.DecorationBox(
      value = value,
      innerTextField = {
        // Prefix, a vertical divider, then the input area with its placeholder.
        Row(Modifier.fillMaxWidth()) {
          // The prefix sits in its own column, centred vertically, with 12dp of space before the
          // divider.
          Column(
            Modifier
              .padding(end = 12.dp)
              .align(Alignment.CenterVertically),
          ) {
            Text(text = prefixText, textAlign = TextAlign.Center)
          }
          // fillMaxHeight makes the 1dp divider span the row's height.
          VerticalDivider(
            modifier = Modifier
              .fillMaxHeight()
              .width(1.dp),
            color = MaterialTheme.colorScheme.onSurface,
          )
          // The input area starts 12dp after the divider and aligns its content to the vertical
          // centre at the start.
          Box(
            modifier = Modifier
              .fillMaxHeight()
              .padding(start = 12.dp)
              .align(Alignment.CenterVertically),
            contentAlignment = Alignment.CenterStart,
          ) {
            // The placeholder is shown only while the value is empty. It is drawn before
            // innerTextField in the same Box, so both sit at CenterStart and the caret appears
            // over the placeholder text.
            if (value.isEmpty()) {
              Text(
                text = placeholderText,
                modifier = Modifier.align(Alignment.CenterStart),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                style = placeholderTextStyle,
              )
            }
            // BasicTextField's decoration must call innerTextField for the editable text to be
            // laid out at all. Here it is called once, inside the input Box.
            innerTextField()
          }
        }
      },
      enabled = true,
      singleLine = true,
      visualTransformation = visualTransformation,
      interactionSource = interactionSource,
      trailingIcon = {
        if (isError) {
          // Sized to 24dp and tagged with iconTestTag, so tests can find it only in the error
          // state.
          Image(
            painterResource(R.drawable.ic_error),
            null,
            Modifier
              .size(24.dp)
              .testTag(iconTestTag),
          )
        }
      },
      supportingText = supportingText,
      container = {
        OutlinedTextFieldDefaults.ContainerBox(
          enabled = true,
          isError = isError,
          interactionSource = interactionSource,
          colors = OutlinedTextFieldDefaults.colors(
            errorContainerColor = containerColor,
            errorBorderColor = borderColor,
          ),
          shape = RoundedCornerShape(8.dp),
          focusedBorderThickness = 1.dp,
          unfocusedBorderThickness = 1.dp,
        )
      },
    )
  }
}

/**
 * A multi-line editor. One colour, chosen from isError, is applied to both the typed text and the
 * supporting text. With isError true, both use colorScheme.error; otherwise both use onSurface.
 */
@Composable
public fun FdTextEditor(
  value: String,
  onValueChange: (String) -> Unit,
  supportingText: String,
  modifier: Modifier = Modifier,
  isError: Boolean = false,
  placeholderText: String = "",
) {
  val textColor = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
  // Only singleLine, isError and textStyle are set on the attribute object; every other property
  // comes from TextFieldAttribute.create.
  CoreTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    placeholderText = placeholderText,
    supportingText = {
      CoreSupportingText(text = supportingText, color = textColor)
    },
    properties = TextFieldAttribute.create(
      singleLine = false,
      isError = isError,
      textStyle = MaterialTheme.typography.bodyLarge.copy(color = textColor),
    ),
  )
}

/**
 * Takes its enabled, single-line, error, keyboard, style and interaction settings from the
 * properties getters instead of separate parameters. BasicTextField, the decoration and the
 * container each read getInteractionSource(). The border is 1.5dp when focused and 1dp otherwise,
 * with default outlined colours.
 */
@Composable
private fun CoreTextField(
  value: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  placeholderText: String = "",
  supportingText: (@Composable () -> Unit)? = null,
  properties: TextFieldAttribute = TextFieldAttribute.create(),
  visualTransformation: VisualTransformation = VisualTransformation.None,
) {
  BasicTextField(
    interactionSource = properties.getInteractionSource(),
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    keyboardOptions = properties.getKeyboardOptions(),
    singleLine = properties.getSingleLine(),
    textStyle = properties.getTextStyle(),
    visualTransformation = visualTransformation,
  ) { innerTextField ->
    OutlinedTextFieldDefaults.DecorationBox(
      value = value,
      innerTextField = innerTextField,
      enabled = properties.getIsEnable(),
      singleLine = properties.getSingleLine(),
      visualTransformation = VisualTransformation.None,
      interactionSource = properties.getInteractionSource(),
      placeholder = {
        Text(
          text = placeholderText,
          style = properties.getPlaceholderTextStyle(),
        )
      },
      supportingText = supportingText,
      container = {
        OutlinedTextFieldDefaults.ContainerBox(
          enabled = properties.getIsEnable(),
          isError = properties.getIsError(),
          interactionSource = properties.getInteractionSource(),
          colors = OutlinedTextFieldDefaults.colors(),
          shape = OutlinedTextFieldDefaults.shape,
          focusedBorderThickness = 1.5.dp,
          unfocusedBorderThickness = 1.dp,
        )
      },
    )
  }
}

/**
 * A supporting row with an optional icon and label at the start and the text at the end. An
 * iconRes of 0 means no icon, so with the defaults only the text is shown.
 */
@Composable
private fun CoreSupportingText(
  text: String,
  modifier: Modifier = Modifier,
  color: Color = MaterialTheme.colorScheme.onSurface,
  iconRes: Int = 0,
  iconText: String = ""
) {
  Row(
    modifier.padding(vertical = 8.dp),
    Arrangement.Start,
    Alignment.CenterVertically,
  ) { ->
    if (iconRes != 0) {
      Icon(
        painterResource(iconRes),
        null,
        tint = color,
      )
      Text(
        iconText,
        Modifier.padding(horizontal = 8.dp),
        style = MaterialTheme.typography.bodySmall.copy(color = color),
      )
    }
    // The weighted spacer takes all the remaining width, so the text is always pushed to the end
    // of the row, with or without the icon.
    Spacer(Modifier.weight(1f))
    Text(
      text,
      style = MaterialTheme.typography.bodySmall.copy(color = color),
    )
  }
}
