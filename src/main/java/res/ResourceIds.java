/*
 * Holds four navigation action ids from the bio screens, each field named exactly as the id it
 * resolves to. It shares its simple name with resources.ResourceIds, so the import decides which
 * set a caller gets.
 */
package res;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class ResourceIds {
    public static final int action_bioFailureFragment_to_bioHelpdeskFragment = R.id.action_bioFailureFragment_to_bioHelpdeskFragment;
    public static final int action_bioFailureFragment_to_bioTipsDialogFragment = R.id.action_bioFailureFragment_to_bioTipsDialogFragment;
    public static final int action_bioIntroductionFragment_to_bioExplainerFragment = R.id.action_bioIntroductionFragment_to_bioExplainerFragment;
    public static final int action_bioIntroductionFragment_to_bioTutorialFragment = R.id.action_bioIntroductionFragment_to_bioTutorialFragment;

    private ResourceIds() {
    }
}
