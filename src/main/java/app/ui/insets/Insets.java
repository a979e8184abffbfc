package app.ui.insets;

/** A view's own padding or margins on each edge, read before window insets are added. */
public final class Insets {
   public static final Insets EMPTY = new Insets(0, 0, 0, 0);

   public final int left;
   public final int top;
   public final int right;
   public final int bottom;

   public Insets(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }
}
