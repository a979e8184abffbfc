/*
 * Enumerates two row kinds that carry no fields or behaviour.
 */
package sg.bravetor.domain.models.account.transaction;

public enum RowType {
    TRANSACTION,
    HEADER
}
