// Stand-in for the Zendesk UI SDK's resource table (not served by Maven Central): its one colour named by the code, pointed at the framework white.
package zendesk.ui.compose.android;

public final class R {
    public static final class color {
        public static final int zma_color_on_primary = android.R.color.white;
    }
}
