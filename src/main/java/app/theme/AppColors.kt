package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Color constants computed once at class initialisation. Each getter returns its stored long
 * unchanged.
 */
object AppColors {

 /**
  * Each raw literal passes through w0_2.d before storage. Identical literals therefore yield
  * identical stored values.
  */
 private val color1 = Color(4278205421L)
 private val color2 = Color(4294638591L)
 private val color3 = Color(4293323773L)
 /**
  * The same literal recurs in color18, color20, color31, color45 and color47, so these must change
  * together to stay equal.
  */
 private val color4 = Color(4278191903L)
 private val color5 = Color(4279892409L)
 /**
  * color6 and color8 share a literal, as do color33 and color35.
  */
 private val color6 = Color(4278394647L)
 private val color7 = Color(4290052073L)
 private val color8 = Color(4278394647L)
 private val color9 = Color(4286403168L)
 /**
  * The same literal is used by color17, color19, color21, color37, color44, color46 and color48.
  */
 private val color10 = Color(4294967295L)
 private val color11 = Color(4294957284L)
 private val color12 = Color(4281405725L)
 private val color13 = Color(4292217868L)
 private val color14 = Color(4294966010L)
 private val color15 = Color(4294963440L)
 private val color16 = Color(4280222210L)
 private val color17 = Color(4294967295L)
 private val color18 = Color(4278191903L)
 private val color19 = Color(4294967295L)
 private val color20 = Color(4278191903L)
 private val color21 = Color(4294967295L)
 private val color22 = Color(4284045657L)
 private val color23 = Color(4289572530L)
 private val color24 = Color(4293454056L)
 private val color25 = Color(4279966496L)
 private val color26 = Color(4294375417L)
 private val color27 = Color(4292861919L)
 /**
  * color28 to color54 repeat color1 to color27 literal for literal and in order. Changing one side
  * without the other splits them.
  */
 private val color28 = Color(4278205421L)
 private val color29 = Color(4294638591L)
 private val color30 = Color(4293323773L)
 private val color31 = Color(4278191903L)
 private val color32 = Color(4279892409L)
 private val color33 = Color(4278394647L)
 private val color34 = Color(4290052073L)
 private val color35 = Color(4278394647L)
 private val color36 = Color(4286403168L)
 private val color37 = Color(4294967295L)
 private val color38 = Color(4294957284L)
 private val color39 = Color(4281405725L)
 private val color40 = Color(4292217868L)
 private val color41 = Color(4294966010L)
 private val color42 = Color(4294963440L)
 private val color43 = Color(4280222210L)
 private val color44 = Color(4294967295L)
 private val color45 = Color(4278191903L)
 private val color46 = Color(4294967295L)
 private val color47 = Color(4278191903L)
 private val color48 = Color(4294967295L)
 private val color49 = Color(4284045657L)
 private val color50 = Color(4289572530L)
 private val color51 = Color(4293454056L)
 private val color52 = Color(4279966496L)
 private val color53 = Color(4294375417L)
 private val color54 = Color(4292861919L)
 /**
  * color55 to color58 are repeated exactly by color59 to color62.
  */
 private val color55 = Color(4280584765L)
 private val color56 = Color(4294639611L)
 private val color57 = Color(4293522412L)
 private val color58 = Color(4278198024L)
 private val color59 = Color(4280584765L)
 private val color60 = Color(4294639611L)
 private val color61 = Color(4293522412L)
 private val color62 = Color(4278198024L)
 /**
  * color63 to color66 are repeated by color67 to color70. color64, color66, color68 and color70
  * all share one literal.
  */
 private val color63 = Color(4294953533L)
 private val color64 = Color(4280227584L)
 private val color65 = Color(4294965997L)
 private val color66 = Color(4280227584L)
 private val color67 = Color(4294953533L)
 private val color68 = Color(4280227584L)
 private val color69 = Color(4294965997L)
 private val color70 = Color(4280227584L)
 /**
  * color71 is the only literal used once.
  */
 private val color71 = Color(4278261841L)

  /**
   * Getters appear in name order (1, 10, 11, ...), not numeric order, which affects nothing at
   * runtime.
   */
  /** Background of the referral history card: the tertiary container fading into the background. */
  fun backgroundBrush(): Brush = Brush.verticalGradient(listOf(color11, color17))

  /** Background of a location search row. */
  fun locationItemBackground(): Color = color10

  fun primaryLight(): Color {
    return color1
  }

  fun onTertiaryLight(): Color {
    return color10
  }

  fun tertiaryContainerLight(): Color {
    return color11
  }

  fun onTertiaryContainerLight(): Color {
    return color12
  }

  fun errorLight(): Color {
    return color13
  }

  fun onErrorLight(): Color {
    return color14
  }

  fun errorContainerLight(): Color {
    return color15
  }

  fun onErrorContainerLight(): Color {
    return color16
  }

  fun backgroundLight(): Color {
    return color17
  }

  fun onBackgroundLight(): Color {
    return color18
  }

  fun surfaceLight(): Color {
    return color19
  }

  fun onPrimaryLight(): Color {
    return color2
  }

  fun onSurfaceLight(): Color {
    return color20
  }

  fun surfaceVariantLight(): Color {
    return color21
  }

  fun onSurfaceVariantLight(): Color {
    return color22
  }

  fun outlineLight(): Color {
    return color23
  }

  fun outlineVariantLight(): Color {
    return color24
  }

  fun scrimLight(): Color {
    return color25
  }

  fun surfaceContainerLight(): Color {
    return color26
  }

  fun surfaceContainerHighLight(): Color {
    return color27
  }

  fun primaryDark(): Color {
    return color28
  }

  fun onPrimaryDark(): Color {
    return color29
  }

  fun primaryContainerLight(): Color {
    return color3
  }

  fun primaryContainerDark(): Color {
    return color30
  }

  fun onPrimaryContainerDark(): Color {
    return color31
  }

  fun secondaryDark(): Color {
    return color32
  }

  fun onSecondaryDark(): Color {
    return color33
  }

  fun secondaryContainerDark(): Color {
    return color34
  }

  fun onSecondaryContainerDark(): Color {
    return color35
  }

  fun tertiaryDark(): Color {
    return color36
  }

  fun onTertiaryDark(): Color {
    return color37
  }

  fun tertiaryContainerDark(): Color {
    return color38
  }

  fun onTertiaryContainerDark(): Color {
    return color39
  }

  fun onPrimaryContainerLight(): Color {
    return color4
  }

  fun errorDark(): Color {
    return color40
  }

  fun onErrorDark(): Color {
    return color41
  }

  fun errorContainerDark(): Color {
    return color42
  }

  fun onErrorContainerDark(): Color {
    return color43
  }

  fun backgroundDark(): Color {
    return color44
  }

  fun onBackgroundDark(): Color {
    return color45
  }

  fun surfaceDark(): Color {
    return color46
  }

  fun onSurfaceDark(): Color {
    return color47
  }

  fun surfaceVariantDark(): Color {
    return color48
  }

  fun onSurfaceVariantDark(): Color {
    return color49
  }

  fun secondaryLight(): Color {
    return color5
  }

  fun outlineDark(): Color {
    return color50
  }

  fun outlineVariantDark(): Color {
    return color51
  }

  fun scrimDark(): Color {
    return color52
  }

  fun surfaceContainerDark(): Color {
    return color53
  }

  fun surfaceContainerHighDark(): Color {
    return color54
  }

  fun successLight(): Color {
    return color55
  }

  fun onSuccessLight(): Color {
    return color56
  }

  fun successContainerLight(): Color {
    return color57
  }

  fun onSuccessContainerLight(): Color {
    return color58
  }

  fun successDark(): Color {
    return color59
  }

  fun onSecondaryLight(): Color {
    return color6
  }

  fun onSuccessDark(): Color {
    return color60
  }

  fun successContainerDark(): Color {
    return color61
  }

  fun onSuccessContainerDark(): Color {
    return color62
  }

  fun pendingLight(): Color {
    return color63
  }

  fun onPendingLight(): Color {
    return color64
  }

  fun pendingContainerLight(): Color {
    return color65
  }

  fun onPendingContainerLight(): Color {
    return color66
  }

  fun pendingDark(): Color {
    return color67
  }

  fun onPendingDark(): Color {
    return color68
  }

  fun pendingContainerDark(): Color {
    return color69
  }

  fun secondaryContainerLight(): Color {
    return color7
  }

  fun onPendingContainerDark(): Color {
    return color70
  }

  fun getColor71(): Color {
    return color71
  }

  fun onSecondaryContainerLight(): Color {
    return color8
  }

  fun tertiaryLight(): Color {
    return color9
  }

}
