/*
 * Declares one method, release, for implementers to define.
 */
package app.api.core;

public interface Releasable {
    void release();
}
