/*
 * Declares an empty final class with no fields or methods.
 */
package sg.bravetor.domain.models.account.transaction;

public final class Transaction {
}
