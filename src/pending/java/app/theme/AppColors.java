package app.theme;

import R0.w0_2;

/**
 * Color constants computed once at class initialisation. Each getter returns its stored long
 * unchanged.
 */
public abstract class AppColors {

 /**
  * Each raw literal passes through w0_2.d before storage. Identical literals therefore yield
  * identical stored values.
  */
 private static final long color1 = w0_2.d(4278205421L);
 private static final long color2 = w0_2.d(4294638591L);
 private static final long color3 = w0_2.d(4293323773L);
 /**
  * The same literal recurs in color18, color20, color31, color45 and color47, so these must change
  * together to stay equal.
  */
 private static final long color4 = w0_2.d(4278191903L);
 private static final long color5 = w0_2.d(4279892409L);
 /**
  * color6 and color8 share a literal, as do color33 and color35.
  */
 private static final long color6 = w0_2.d(4278394647L);
 private static final long color7 = w0_2.d(4290052073L);
 private static final long color8 = w0_2.d(4278394647L);
 private static final long color9 = w0_2.d(4286403168L);
 /**
  * The same literal is used by color17, color19, color21, color37, color44, color46 and color48.
  */
 private static final long color10 = w0_2.d(4294967295L);
 private static final long color11 = w0_2.d(4294957284L);
 private static final long color12 = w0_2.d(4281405725L);
 private static final long color13 = w0_2.d(4292217868L);
 private static final long color14 = w0_2.d(4294966010L);
 private static final long color15 = w0_2.d(4294963440L);
 private static final long color16 = w0_2.d(4280222210L);
 private static final long color17 = w0_2.d(4294967295L);
 private static final long color18 = w0_2.d(4278191903L);
 private static final long color19 = w0_2.d(4294967295L);
 private static final long color20 = w0_2.d(4278191903L);
 private static final long color21 = w0_2.d(4294967295L);
 private static final long color22 = w0_2.d(4284045657L);
 private static final long color23 = w0_2.d(4289572530L);
 private static final long color24 = w0_2.d(4293454056L);
 private static final long color25 = w0_2.d(4279966496L);
 private static final long color26 = w0_2.d(4294375417L);
 private static final long color27 = w0_2.d(4292861919L);
 /**
  * color28 to color54 repeat color1 to color27 literal for literal and in order. Changing one side
  * without the other splits them.
  */
 private static final long color28 = w0_2.d(4278205421L);
 private static final long color29 = w0_2.d(4294638591L);
 private static final long color30 = w0_2.d(4293323773L);
 private static final long color31 = w0_2.d(4278191903L);
 private static final long color32 = w0_2.d(4279892409L);
 private static final long color33 = w0_2.d(4278394647L);
 private static final long color34 = w0_2.d(4290052073L);
 private static final long color35 = w0_2.d(4278394647L);
 private static final long color36 = w0_2.d(4286403168L);
 private static final long color37 = w0_2.d(4294967295L);
 private static final long color38 = w0_2.d(4294957284L);
 private static final long color39 = w0_2.d(4281405725L);
 private static final long color40 = w0_2.d(4292217868L);
 private static final long color41 = w0_2.d(4294966010L);
 private static final long color42 = w0_2.d(4294963440L);
 private static final long color43 = w0_2.d(4280222210L);
 private static final long color44 = w0_2.d(4294967295L);
 private static final long color45 = w0_2.d(4278191903L);
 private static final long color46 = w0_2.d(4294967295L);
 private static final long color47 = w0_2.d(4278191903L);
 private static final long color48 = w0_2.d(4294967295L);
 private static final long color49 = w0_2.d(4284045657L);
 private static final long color50 = w0_2.d(4289572530L);
 private static final long color51 = w0_2.d(4293454056L);
 private static final long color52 = w0_2.d(4279966496L);
 private static final long color53 = w0_2.d(4294375417L);
 private static final long color54 = w0_2.d(4292861919L);
 /**
  * color55 to color58 are repeated exactly by color59 to color62.
  */
 private static final long color55 = w0_2.d(4280584765L);
 private static final long color56 = w0_2.d(4294639611L);
 private static final long color57 = w0_2.d(4293522412L);
 private static final long color58 = w0_2.d(4278198024L);
 private static final long color59 = w0_2.d(4280584765L);
 private static final long color60 = w0_2.d(4294639611L);
 private static final long color61 = w0_2.d(4293522412L);
 private static final long color62 = w0_2.d(4278198024L);
 /**
  * color63 to color66 are repeated by color67 to color70. color64, color66, color68 and color70
  * all share one literal.
  */
 private static final long color63 = w0_2.d(4294953533L);
 private static final long color64 = w0_2.d(4280227584L);
 private static final long color65 = w0_2.d(4294965997L);
 private static final long color66 = w0_2.d(4280227584L);
 private static final long color67 = w0_2.d(4294953533L);
 private static final long color68 = w0_2.d(4280227584L);
 private static final long color69 = w0_2.d(4294965997L);
 private static final long color70 = w0_2.d(4280227584L);
 /**
  * color71 is the only literal used once.
  */
 private static final long color71 = w0_2.d(4278261841L);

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
