// Stand-in for androidx.annotation.RecentlyNonNull (the served annotation jar does not carry it).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that was recently declared never null. */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
