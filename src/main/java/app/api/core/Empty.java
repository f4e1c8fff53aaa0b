/*
 * Memberless type that NoOptions accepts as an ignored constructor argument.
 */
package app.api.core;

public final class Empty {
}
