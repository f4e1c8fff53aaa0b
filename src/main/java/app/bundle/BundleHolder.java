package app.bundle;

import android.os.Bundle;

/** Holds a {@link Bundle}. */
public class BundleHolder
{
  public final Bundle bundle;
  /**
   * Stores the reference as given, so later changes to the bundle show through.
   */
  public BundleHolder(Bundle bundle) { this.bundle = bundle; }
}
