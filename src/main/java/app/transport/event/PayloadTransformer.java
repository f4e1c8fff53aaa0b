package app.transport.event;

/**
 * Generic input and output types.
 */
public interface PayloadTransformer<I,O> {

}
