/*
 * Holds the three saved-location layout resource ids as int constants, each equal to its R.layout
 * entry. The class has no state, and its private constructor means no instance is ever created.
 */
package favouriteids;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class FavouritesIds {
    public static final int FRAGMENT_ADD_SAVED_LOCATIONS = R.layout.fragment_add_saved_locations;
    public static final int FRAGMENT_MY_SAVED_LOCATIONS = R.layout.fragment_my_saved_locations;
    public static final int ITEM_MY_SAVED_LOCATIONS = R.layout.item_my_saved_locations;

    private FavouritesIds() {
    }
}
