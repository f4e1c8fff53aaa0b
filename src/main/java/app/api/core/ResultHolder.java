/*
 * Generic class bounded by Result that declares no members.
 */
package app.api.core;

public class ResultHolder<T extends Result> {
}
