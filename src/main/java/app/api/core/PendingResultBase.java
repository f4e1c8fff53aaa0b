/*
 * Adds nothing to PendingResult; subclasses inherit its two abstract methods.
 */
package app.api.core;

public abstract class PendingResultBase<R extends Result> extends PendingResult<R> {
}
