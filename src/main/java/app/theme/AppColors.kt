/*
 * Holds the app's light and dark palettes as private Color values, each built from one ARGB
 * literal the first time the object is touched, and hands them out through getters of the same
 * names. The fields are read-only vals, so every getter call returns the same value and nothing
 * can recolour the palette at runtime. Two helpers reuse fields rather than literals:
 * backgroundBrush blends tertiaryContainerLight into backgroundLight from top to bottom, and
 * locationItemBackground returns onTertiaryLight. Editing one of those literals therefore also
 * changes these helpers.
 */
package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Color constants computed once at class initialisation. Each getter returns its stored long
 * unchanged.
 */
object AppColors {

 /**
  * Each color is stored from its raw ARGB literal, so identical literals yield identical stored
  * values.
  */
 private val primaryLight = Color(4278205421L)
 /**
  * The literals are Long because they exceed Int's positive range; Color(Long) reads the low 32
  * bits as alpha, red, green and blue, one byte each, so a literal's decimal form hides its
  * channels.
  */
 private val onPrimaryLight = Color(4294638591L)
 private val primaryContainerLight = Color(4293323773L)
 /**
  * The same literal recurs in onBackgroundLight, onSurfaceLight, onPrimaryContainerDark,
  * onBackgroundDark and onSurfaceDark, so these must change together to stay equal.
  */
 private val onPrimaryContainerLight = Color(4278191903L)
 private val secondaryLight = Color(4279892409L)
 /**
  * onSecondaryLight and onSecondaryContainerLight share a literal, as do onSecondaryDark and
  * onSecondaryContainerDark.
  */
 private val onSecondaryLight = Color(4278394647L)
 private val secondaryContainerLight = Color(4290052073L)
 private val onSecondaryContainerLight = Color(4278394647L)
 private val tertiaryLight = Color(4286403168L)
 /**
  * The same literal is used by backgroundLight, surfaceLight, surfaceVariantLight, onTertiaryDark,
  * backgroundDark, surfaceDark and surfaceVariantDark.
  */
 private val onTertiaryLight = Color(4294967295L)
 private val tertiaryContainerLight = Color(4294957284L)
 private val onTertiaryContainerLight = Color(4281405725L)
 private val errorLight = Color(4292217868L)
 private val onErrorLight = Color(4294966010L)
 private val errorContainerLight = Color(4294963440L)
 private val onErrorContainerLight = Color(4280222210L)
 /**
  * Read afresh by backgroundBrush on each call, which builds a new Brush every time; the Color
  * itself never changes after initialisation.
  */
 private val backgroundLight = Color(4294967295L)
 private val onBackgroundLight = Color(4278191903L)
 private val surfaceLight = Color(4294967295L)
 private val onSurfaceLight = Color(4278191903L)
 private val surfaceVariantLight = Color(4294967295L)
 private val onSurfaceVariantLight = Color(4284045657L)
 private val outlineLight = Color(4289572530L)
 private val outlineVariantLight = Color(4293454056L)
 private val scrimLight = Color(4279966496L)
 private val surfaceContainerLight = Color(4294375417L)
 private val surfaceContainerHighLight = Color(4292861919L)
 /**
  * primaryDark to surfaceContainerHighDark repeat primaryLight to surfaceContainerHighLight literal
  * for literal and in order. Changing one side without the other splits them.
  */
 private val primaryDark = Color(4278205421L)
 private val onPrimaryDark = Color(4294638591L)
 private val primaryContainerDark = Color(4293323773L)
 private val onPrimaryContainerDark = Color(4278191903L)
 private val secondaryDark = Color(4279892409L)
 private val onSecondaryDark = Color(4278394647L)
 private val secondaryContainerDark = Color(4290052073L)
 private val onSecondaryContainerDark = Color(4278394647L)
 private val tertiaryDark = Color(4286403168L)
 private val onTertiaryDark = Color(4294967295L)
 private val tertiaryContainerDark = Color(4294957284L)
 private val onTertiaryContainerDark = Color(4281405725L)
 private val errorDark = Color(4292217868L)
 private val onErrorDark = Color(4294966010L)
 private val errorContainerDark = Color(4294963440L)
 private val onErrorContainerDark = Color(4280222210L)
 private val backgroundDark = Color(4294967295L)
 private val onBackgroundDark = Color(4278191903L)
 private val surfaceDark = Color(4294967295L)
 private val onSurfaceDark = Color(4278191903L)
 private val surfaceVariantDark = Color(4294967295L)
 private val onSurfaceVariantDark = Color(4284045657L)
 private val outlineDark = Color(4289572530L)
 private val outlineVariantDark = Color(4293454056L)
 private val scrimDark = Color(4279966496L)
 private val surfaceContainerDark = Color(4294375417L)
 private val surfaceContainerHighDark = Color(4292861919L)
 /**
  * successLight to onSuccessContainerLight are repeated exactly by successDark to
  * onSuccessContainerDark.
  */
 private val successLight = Color(4280584765L)
 private val onSuccessLight = Color(4294639611L)
 private val successContainerLight = Color(4293522412L)
 private val onSuccessContainerLight = Color(4278198024L)
 private val successDark = Color(4280584765L)
 private val onSuccessDark = Color(4294639611L)
 private val successContainerDark = Color(4293522412L)
 private val onSuccessContainerDark = Color(4278198024L)
 /**
  * pendingLight to onPendingContainerLight are repeated by pendingDark to onPendingContainerDark.
  * onPendingLight, onPendingContainerLight, onPendingDark and onPendingContainerDark all share one
  * literal.
  */
 private val pendingLight = Color(4294953533L)
 private val onPendingLight = Color(4280227584L)
 private val pendingContainerLight = Color(4294965997L)
 private val onPendingContainerLight = Color(4280227584L)
 private val pendingDark = Color(4294953533L)
 private val onPendingDark = Color(4280227584L)
 private val pendingContainerDark = Color(4294965997L)
 private val onPendingContainerDark = Color(4280227584L)
 /**
  * color71 is the only literal used once.
  */
 private val color71 = Color(4278261841L)

  /**
   * Getters are not in the order of the colors above, which affects nothing at runtime.
   */
  /** Background of the referral history card: the tertiary container fading into the background. */
  fun backgroundBrush(): Brush = Brush.verticalGradient(listOf(tertiaryContainerLight, backgroundLight))

  /** Background of a location search row. */
  fun locationItemBackground(): Color = onTertiaryLight

  /**
   * Each getter returns the private val of the same name. Kotlin keeps functions and properties in
   * separate namespaces, so the shared name compiles, and inside the object a bare name reads the
   * field while a call with parentheses runs the getter.
   */
  fun primaryLight(): Color {
    return primaryLight
  }

  /**
   * Returns the same field as locationItemBackground, so a change to this literal recolours
   * location search rows too.
   */
  fun onTertiaryLight(): Color {
    return onTertiaryLight
  }

  /**
   * Also the top colour of backgroundBrush's gradient, so a change here alters the referral
   * history card's background.
   */
  fun tertiaryContainerLight(): Color {
    return tertiaryContainerLight
  }

  fun onTertiaryContainerLight(): Color {
    return onTertiaryContainerLight
  }

  fun errorLight(): Color {
    return errorLight
  }

  fun onErrorLight(): Color {
    return onErrorLight
  }

  fun errorContainerLight(): Color {
    return errorContainerLight
  }

  fun onErrorContainerLight(): Color {
    return onErrorContainerLight
  }

  /**
   * Also the bottom colour of backgroundBrush; verticalGradient spreads its list from top to
   * bottom in order, so swapping the two would flip the card's fade.
   */
  fun backgroundLight(): Color {
    return backgroundLight
  }

  /**
   * Compose's Color is a value class compared by its packed value, so this getter,
   * onSurfaceLight() and onPrimaryContainerLight() return equal Colors, and comparing them cannot
   * tell the roles apart.
   */
  fun onBackgroundLight(): Color {
    return onBackgroundLight
  }

  fun surfaceLight(): Color {
    return surfaceLight
  }

  fun onPrimaryLight(): Color {
    return onPrimaryLight
  }

  fun onSurfaceLight(): Color {
    return onSurfaceLight
  }

  fun surfaceVariantLight(): Color {
    return surfaceVariantLight
  }

  fun onSurfaceVariantLight(): Color {
    return onSurfaceVariantLight
  }

  fun outlineLight(): Color {
    return outlineLight
  }

  fun outlineVariantLight(): Color {
    return outlineVariantLight
  }

  fun scrimLight(): Color {
    return scrimLight
  }

  fun surfaceContainerLight(): Color {
    return surfaceContainerLight
  }

  fun surfaceContainerHighLight(): Color {
    return surfaceContainerHighLight
  }

  /**
   * First of the dark getters. Each dark getter's value equals its light twin's, so picking one of
   * the pair by theme gives the same colour until their literals are edited apart.
   */
  fun primaryDark(): Color {
    return primaryDark
  }

  fun onPrimaryDark(): Color {
    return onPrimaryDark
  }

  /**
   * A light getter placed among the dark ones; look a getter up by name, since its position says
   * nothing about which palette it belongs to.
   */
  fun primaryContainerLight(): Color {
    return primaryContainerLight
  }

  fun primaryContainerDark(): Color {
    return primaryContainerDark
  }

  fun onPrimaryContainerDark(): Color {
    return onPrimaryContainerDark
  }

  fun secondaryDark(): Color {
    return secondaryDark
  }

  fun onSecondaryDark(): Color {
    return onSecondaryDark
  }

  fun secondaryContainerDark(): Color {
    return secondaryContainerDark
  }

  fun onSecondaryContainerDark(): Color {
    return onSecondaryContainerDark
  }

  fun tertiaryDark(): Color {
    return tertiaryDark
  }

  fun onTertiaryDark(): Color {
    return onTertiaryDark
  }

  fun tertiaryContainerDark(): Color {
    return tertiaryContainerDark
  }

  fun onTertiaryContainerDark(): Color {
    return onTertiaryContainerDark
  }

  /**
   * Another light getter in the dark run; its value equals that of onPrimaryContainerDark(), which
   * sits above.
   */
  fun onPrimaryContainerLight(): Color {
    return onPrimaryContainerLight
  }

  fun errorDark(): Color {
    return errorDark
  }

  fun onErrorDark(): Color {
    return onErrorDark
  }

  fun errorContainerDark(): Color {
    return errorContainerDark
  }

  fun onErrorContainerDark(): Color {
    return onErrorContainerDark
  }

  fun backgroundDark(): Color {
    return backgroundDark
  }

  fun onBackgroundDark(): Color {
    return onBackgroundDark
  }

  fun surfaceDark(): Color {
    return surfaceDark
  }

  fun onSurfaceDark(): Color {
    return onSurfaceDark
  }

  fun surfaceVariantDark(): Color {
    return surfaceVariantDark
  }

  fun onSurfaceVariantDark(): Color {
    return onSurfaceVariantDark
  }

  /**
   * The getters for secondaryLight, onSecondaryLight, secondaryContainerLight and
   * onSecondaryContainerLight are scattered through the rest of the list, each returning its own
   * field.
   */
  fun secondaryLight(): Color {
    return secondaryLight
  }

  fun outlineDark(): Color {
    return outlineDark
  }

  fun outlineVariantDark(): Color {
    return outlineVariantDark
  }

  fun scrimDark(): Color {
    return scrimDark
  }

  fun surfaceContainerDark(): Color {
    return surfaceContainerDark
  }

  /**
   * Closes the Material colour roles. The success and pending getters below have no counterpart
   * among those roles, and callers can reach them only through these functions, since the fields
   * are private.
   */
  fun surfaceContainerHighDark(): Color {
    return surfaceContainerHighDark
  }

  fun successLight(): Color {
    return successLight
  }

  fun onSuccessLight(): Color {
    return onSuccessLight
  }

  fun successContainerLight(): Color {
    return successContainerLight
  }

  fun onSuccessContainerLight(): Color {
    return onSuccessContainerLight
  }

  fun successDark(): Color {
    return successDark
  }

  fun onSecondaryLight(): Color {
    return onSecondaryLight
  }

  fun onSuccessDark(): Color {
    return onSuccessDark
  }

  fun successContainerDark(): Color {
    return successContainerDark
  }

  fun onSuccessContainerDark(): Color {
    return onSuccessContainerDark
  }

  /**
   * onPendingLight() and onPendingContainerLight() return equal values, so text on the pending
   * colour and text on its container look the same until one literal changes.
   */
  fun pendingLight(): Color {
    return pendingLight
  }

  fun onPendingLight(): Color {
    return onPendingLight
  }

  fun pendingContainerLight(): Color {
    return pendingContainerLight
  }

  fun onPendingContainerLight(): Color {
    return onPendingContainerLight
  }

  fun pendingDark(): Color {
    return pendingDark
  }

  fun onPendingDark(): Color {
    return onPendingDark
  }

  fun pendingContainerDark(): Color {
    return pendingContainerDark
  }

  fun secondaryContainerLight(): Color {
    return secondaryContainerLight
  }

  fun onPendingContainerDark(): Color {
    return onPendingContainerDark
  }

  /**
   * The only getter with a get prefix, so its name does not match its field; it also has no light
   * or dark twin.
   */
  fun getColor71(): Color {
    return color71
  }

  fun onSecondaryContainerLight(): Color {
    return onSecondaryContainerLight
  }

  /**
   * Last getter. Its dark twin is tertiaryDark(), far above, like several other pairs the
   * unordered listing splits.
   */
  fun tertiaryLight(): Color {
    return tertiaryLight
  }

}
