package b.c.a.c.g.i.a_2;

/**
 * The callbacks Api.Client.setCallbacks receives.
 */
public interface c_2 {

}
