/*
 * Declares an empty final class holding no fields or methods.
 */
package sg.bravetor.data.model.response;

public final class GetGoResponseKt {
}
