package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Color constants computed once at class initialisation. Each getter returns its stored long
 * unchanged.
 */
public abstract class AppColors {

 /**
  * Each raw literal passes through w0_2.d before storage. Identical literals therefore yield
  * identical stored values.
  */
 private static final long color1 = ColorKt.Color(4278205421L);
 private static final long color2 = ColorKt.Color(4294638591L);
 private static final long color3 = ColorKt.Color(4293323773L);
 /**
  * The same literal recurs in color18, color20, color31, color45 and color47, so these must change
  * together to stay equal.
  */
 private static final long color4 = ColorKt.Color(4278191903L);
 private static final long color5 = ColorKt.Color(4279892409L);
 /**
  * color6 and color8 share a literal, as do color33 and color35.
  */
 private static final long color6 = ColorKt.Color(4278394647L);
 private static final long color7 = ColorKt.Color(4290052073L);
 private static final long color8 = ColorKt.Color(4278394647L);
 private static final long color9 = ColorKt.Color(4286403168L);
 /**
  * The same literal is used by color17, color19, color21, color37, color44, color46 and color48.
  */
 private static final long color10 = ColorKt.Color(4294967295L);
 private static final long color11 = ColorKt.Color(4294957284L);
 private static final long color12 = ColorKt.Color(4281405725L);
 private static final long color13 = ColorKt.Color(4292217868L);
 private static final long color14 = ColorKt.Color(4294966010L);
 private static final long color15 = ColorKt.Color(4294963440L);
 private static final long color16 = ColorKt.Color(4280222210L);
 private static final long color17 = ColorKt.Color(4294967295L);
 private static final long color18 = ColorKt.Color(4278191903L);
 private static final long color19 = ColorKt.Color(4294967295L);
 private static final long color20 = ColorKt.Color(4278191903L);
 private static final long color21 = ColorKt.Color(4294967295L);
 private static final long color22 = ColorKt.Color(4284045657L);
 private static final long color23 = ColorKt.Color(4289572530L);
 private static final long color24 = ColorKt.Color(4293454056L);
 private static final long color25 = ColorKt.Color(4279966496L);
 private static final long color26 = ColorKt.Color(4294375417L);
 private static final long color27 = ColorKt.Color(4292861919L);
 /**
  * color28 to color54 repeat color1 to color27 literal for literal and in order. Changing one side
  * without the other splits them.
  */
 private static final long color28 = ColorKt.Color(4278205421L);
 private static final long color29 = ColorKt.Color(4294638591L);
 private static final long color30 = ColorKt.Color(4293323773L);
 private static final long color31 = ColorKt.Color(4278191903L);
 private static final long color32 = ColorKt.Color(4279892409L);
 private static final long color33 = ColorKt.Color(4278394647L);
 private static final long color34 = ColorKt.Color(4290052073L);
 private static final long color35 = ColorKt.Color(4278394647L);
 private static final long color36 = ColorKt.Color(4286403168L);
 private static final long color37 = ColorKt.Color(4294967295L);
 private static final long color38 = ColorKt.Color(4294957284L);
 private static final long color39 = ColorKt.Color(4281405725L);
 private static final long color40 = ColorKt.Color(4292217868L);
 private static final long color41 = ColorKt.Color(4294966010L);
 private static final long color42 = ColorKt.Color(4294963440L);
 private static final long color43 = ColorKt.Color(4280222210L);
 private static final long color44 = ColorKt.Color(4294967295L);
 private static final long color45 = ColorKt.Color(4278191903L);
 private static final long color46 = ColorKt.Color(4294967295L);
 private static final long color47 = ColorKt.Color(4278191903L);
 private static final long color48 = ColorKt.Color(4294967295L);
 private static final long color49 = ColorKt.Color(4284045657L);
 private static final long color50 = ColorKt.Color(4289572530L);
 private static final long color51 = ColorKt.Color(4293454056L);
 private static final long color52 = ColorKt.Color(4279966496L);
 private static final long color53 = ColorKt.Color(4294375417L);
 private static final long color54 = ColorKt.Color(4292861919L);
 /**
  * color55 to color58 are repeated exactly by color59 to color62.
  */
 private static final long color55 = ColorKt.Color(4280584765L);
 private static final long color56 = ColorKt.Color(4294639611L);
 private static final long color57 = ColorKt.Color(4293522412L);
 private static final long color58 = ColorKt.Color(4278198024L);
 private static final long color59 = ColorKt.Color(4280584765L);
 private static final long color60 = ColorKt.Color(4294639611L);
 private static final long color61 = ColorKt.Color(4293522412L);
 private static final long color62 = ColorKt.Color(4278198024L);
 /**
  * color63 to color66 are repeated by color67 to color70. color64, color66, color68 and color70
  * all share one literal.
  */
 private static final long color63 = ColorKt.Color(4294953533L);
 private static final long color64 = ColorKt.Color(4280227584L);
 private static final long color65 = ColorKt.Color(4294965997L);
 private static final long color66 = ColorKt.Color(4280227584L);
 private static final long color67 = ColorKt.Color(4294953533L);
 private static final long color68 = ColorKt.Color(4280227584L);
 private static final long color69 = ColorKt.Color(4294965997L);
 private static final long color70 = ColorKt.Color(4280227584L);
 /**
  * color71 is the only literal used once.
  */
 private static final long color71 = ColorKt.Color(4278261841L);

  /**
   * Getters appear in name order (1, 10, 11, ...), not numeric order, which affects nothing at
   * runtime.
   */
  public static final long getColor1() {
    return color1;
  }

  public static final long getColor10() {
    return color10;
  }

  public static final long getColor11() {
    return color11;
  }

  public static final long getColor12() {
    return color12;
  }

  public static final long getColor13() {
    return color13;
  }

  public static final long getColor14() {
    return color14;
  }

  public static final long getColor15() {
    return color15;
  }

  public static final long getColor16() {
    return color16;
  }

  public static final long getColor17() {
    return color17;
  }

  public static final long getColor18() {
    return color18;
  }

  public static final long getColor19() {
    return color19;
  }

  public static final long getColor2() {
    return color2;
  }

  public static final long getColor20() {
    return color20;
  }

  public static final long getColor21() {
    return color21;
  }

  public static final long getColor22() {
    return color22;
  }

  public static final long getColor23() {
    return color23;
  }

  public static final long getColor24() {
    return color24;
  }

  public static final long getColor25() {
    return color25;
  }

  public static final long getColor26() {
    return color26;
  }

  public static final long getColor27() {
    return color27;
  }

  public static final long getColor28() {
    return color28;
  }

  public static final long getColor29() {
    return color29;
  }

  public static final long getColor3() {
    return color3;
  }

  public static final long getColor30() {
    return color30;
  }

  public static final long getColor31() {
    return color31;
  }

  public static final long getColor32() {
    return color32;
  }

  public static final long getColor33() {
    return color33;
  }

  public static final long getColor34() {
    return color34;
  }

  public static final long getColor35() {
    return color35;
  }

  public static final long getColor36() {
    return color36;
  }

  public static final long getColor37() {
    return color37;
  }

  public static final long getColor38() {
    return color38;
  }

  public static final long getColor39() {
    return color39;
  }

  public static final long getColor4() {
    return color4;
  }

  public static final long getColor40() {
    return color40;
  }

  public static final long getColor41() {
    return color41;
  }

  public static final long getColor42() {
    return color42;
  }

  public static final long getColor43() {
    return color43;
  }

  public static final long getColor44() {
    return color44;
  }

  public static final long getColor45() {
    return color45;
  }

  public static final long getColor46() {
    return color46;
  }

  public static final long getColor47() {
    return color47;
  }

  public static final long getColor48() {
    return color48;
  }

  public static final long getColor49() {
    return color49;
  }

  public static final long getColor5() {
    return color5;
  }

  public static final long getColor50() {
    return color50;
  }

  public static final long getColor51() {
    return color51;
  }

  public static final long getColor52() {
    return color52;
  }

  public static final long getColor53() {
    return color53;
  }

  public static final long getColor54() {
    return color54;
  }

  public static final long getColor55() {
    return color55;
  }

  public static final long getColor56() {
    return color56;
  }

  public static final long getColor57() {
    return color57;
  }

  public static final long getColor58() {
    return color58;
  }

  public static final long getColor59() {
    return color59;
  }

  public static final long getColor6() {
    return color6;
  }

  public static final long getColor60() {
    return color60;
  }

  public static final long getColor61() {
    return color61;
  }

  public static final long getColor62() {
    return color62;
  }

  public static final long getColor63() {
    return color63;
  }

  public static final long getColor64() {
    return color64;
  }

  public static final long getColor65() {
    return color65;
  }

  public static final long getColor66() {
    return color66;
  }

  public static final long getColor67() {
    return color67;
  }

  public static final long getColor68() {
    return color68;
  }

  public static final long getColor69() {
    return color69;
  }

  public static final long getColor7() {
    return color7;
  }

  public static final long getColor70() {
    return color70;
  }

  public static final long getColor71() {
    return color71;
  }

  public static final long getColor8() {
    return color8;
  }

  public static final long getColor9() {
    return color9;
  }

}
