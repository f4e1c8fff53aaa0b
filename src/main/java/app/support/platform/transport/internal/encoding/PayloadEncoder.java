package app.support.platform.transport.internal.encoding;

/**
 * Marks an encoder of transport payloads; DefaultPayloadEncoder is the one implementation.
 */
public interface PayloadEncoder {

}
