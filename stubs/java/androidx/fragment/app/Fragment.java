// Stand-in for androidx.fragment.app.Fragment: app.text.StringHelper only concatenates one into
// text.
package androidx.fragment.app;

/**
 * Has no members, so concatenating one uses Object's toString, not the library Fragment's summary
 * of class, id and tag.
 */
public class Fragment {
}
