package app.transport.event;

/**
 * Generic input and output types. d.a takes one whose output is byte[].
 */
public interface PayloadTransformer<I,O> {

}
