/*
 * Exposes one shared PayloadEncoder instance through INSTANCE and adds no further members.
 */
package app.transport.event.impl;

import app.support.platform.transport.internal.encoding.PayloadEncoder;

public final class DefaultPayloadEncoder implements PayloadEncoder {

  public static final DefaultPayloadEncoder INSTANCE = new DefaultPayloadEncoder();

}
