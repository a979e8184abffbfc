package app.theme;

import n0.g_2;

import x0.y0_2;

import z1.h_2;

public abstract class AppSpacing {

  /**
   * Five entries in ascending order, 4, 8, 16, 24, 32, each passed through h_2.g and then g_2.c.
   */
  private static final y0_2 spacings = new y0_2(
    g_2.c(h_2.g(4)),
    g_2.c(h_2.g(8)),
    g_2.c(h_2.g(16)),
    g_2.c(h_2.g(24)),
    g_2.c(h_2.g(32)));

  public static final y0_2 getSpacings() {
    return spacings;
  }
}
