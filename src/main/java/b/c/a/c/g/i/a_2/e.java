package b.c.a.c.g.i.a_2;

/**
 * The callbacks Api.Client.connect receives.
 */
public interface e {

}
