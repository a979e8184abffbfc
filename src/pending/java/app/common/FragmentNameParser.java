package app.common;

public final class FragmentNameParser {
    /**
     * Takes element 4 of the list C0 returns for the fragment's string form, which is "null" for a
     * null fragment. A shorter list throws IndexOutOfBoundsException.
     */
    public final String extractFragmentName(androidx.fragment.app.s_2 fragment) {
        return (String) eb.m_2
                .C0(String.valueOf(fragment), new String[]{"."}, false, 0, 6, null)
                .get(4);
    }
}
