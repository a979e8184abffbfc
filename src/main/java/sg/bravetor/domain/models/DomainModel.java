/*
 * Contract for comparing a value with another T by identity and by contents.
 */
package sg.bravetor.domain.models;

public interface DomainModel<T> {
    boolean areContentsTheSame(T t);

    boolean areItemsTheSame(T t);
}
