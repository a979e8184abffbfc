/*
 * Describes a serialized type: its serial name, kind, nullability, inline flag and annotations.
 * Per-element names, optional flags, descriptors and annotations are looked up by index, and an
 * element's index is looked up by name.
 */
package descriptors;

import Ja.s_2;

import java.util.List;

public interface DataDescriptor {

    String getSerialName();

    DescriptorKind getKind();

    int getElementsCount();

    boolean isNullable();

    String getElementName(int index);

    boolean isElementOptional(int index);

    int getElementIndex(String name);

    DataDescriptor getElementDescriptor(int index);

    List getElementAnnotations(int index);

    boolean isInline();

    List getAnnotations();

    /**
     * Static fallbacks an implementation can delegate to: not nullable, not inline, and
     * annotations from s_2.l().
     */
    abstract class DescriptorDefaults {

        public static boolean isNullableDefault(DataDescriptor dataDescriptor) {
            return false;
        }

        public static boolean isInlineDefault(DataDescriptor dataDescriptor) {
            return false;
        }

        public static List getDefaultAnnotations(DataDescriptor dataDescriptor) {
            return s_2.l();
        }
    }
}
