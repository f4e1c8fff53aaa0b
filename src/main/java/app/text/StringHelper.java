/*
 * Static helpers that join strings, mostly through a StringBuilder, and return the result. Methods
 * that take a builder append to the caller's builder, so its earlier content is kept and the
 * builder stays changed after the call.
 */
package app.text;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** Utilities to support {@code StringBuilder} and common string operations */
public class StringHelper
{
  /**
   * String.valueOf turns null into "null", so lengthWithOffset(null, 1) is 5, as is
   * lengthWithOffset("abc", 2).
   */
  public static int lengthWithOffset(String text, int addition) { return String.valueOf(text).length() + addition; }

  /**
   * Calls zzh.zzh with the type's name, index and list first, then returns values.get(itemIndex);
   * an itemIndex outside the list throws from get.
   */
  public static Object getValidatedItem(zzbl type, int index, List values, int itemIndex) { zzh.zzh(type.name(), index, values); return values.get(itemIndex); }

  public static String appendTwo(StringBuilder builder, String string1, String string2) { return builder.append(string1).append(string2).toString(); }

  public static String appendThree(StringBuilder builder, String string1, String string2, String string3) { return builder.append(string1).append(string2).append(string3).toString(); }

  public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String string) { return builder.append(parser.getPositionDescription()).append(string).toString(); }

  /**
   * Returns the builder's whole content, so earlier text comes first; the dialogs grow their
   * message bodies this way.
   */
  public static String appendResourceString(Activity activity, int resId, StringBuilder builder) { return builder.append(activity.getString(resId)).toString(); }
  /**
   * Appends whatever view.exceptionLabel() returns; a null result is appended as "null".
   */
  public static String appendViewDescription(RecyclerView view, StringBuilder builder) { return builder.append(view.exceptionLabel()).toString(); }

  public static void describeFragment(String label, Fragment fragment) { String concatFragment = label + fragment; }
  public static StringBuilder newBuilderWith(String initialValue) { return new StringBuilder().append(initialValue); }
  public static StringBuilder newBuilderWithPair(String a, String b) { return new StringBuilder().append(a).append(b); }
  /**
   * String concatenation turns a null fragment into "null".
   */
  public static String concatFragment(String prefix, Fragment fragment, String suffix) { return prefix + fragment + suffix; }
  public static String concatPair(String a, String b) { return a + b; }
  /**
   * The capacity only presizes the builder and never limits the length: concatWithCapacity(2,
   * "x=", 42) returns "x=42".
   */
  public static String concatWithCapacity(int capacity, String text, int value) { return new StringBuilder(capacity).append(text).append(value).toString(); }
  public static String concatWithCapacityMixed(int capacity, String text, int intValue, String suffix, int lastValue) { return new StringBuilder(capacity).append(text).append(intValue).append(suffix).append(lastValue).toString(); }
  public static String concatWithCapacityStrings(int capacity, String a, String b, String c) { return new StringBuilder(capacity).append(a).append(b).append(c).toString(); }
  public static String concatTriple(String a, String b, String c) { return a + b + c; }
}
