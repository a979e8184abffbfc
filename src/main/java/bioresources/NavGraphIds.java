package bioresources;

import sg.bravetor.booking.R;

/** Resource ids under the names the code reads. */
public final class NavGraphIds {
    public static final int BIO_GRAPH = R.xml.bio_graph;

    private NavGraphIds() {
    }
}
