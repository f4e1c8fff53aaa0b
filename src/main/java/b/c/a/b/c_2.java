package b.c.a.b;

/**
 * Declares no members. d.a returns instances typed by its Class argument.
 */
public interface c_2<T> {

}
