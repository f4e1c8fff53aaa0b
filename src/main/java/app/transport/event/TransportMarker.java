/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.transport.event;

public interface TransportMarker {}
