package app.common;

public final class FragmentNameParser {
    /**
     * Takes element 4 of the list split returns for the fragment's string form, which is "null" for a
     * null fragment. A shorter list throws IndexOutOfBoundsException.
     */
    public final String extractFragmentName(androidx.fragment.app.FragmentActivity fragment) {
        return kotlin.text.StringsKt
                .split(String.valueOf(fragment), new String[]{"."}, false, 0)
                .get(4);
    }
}
