/*
 * Robolectric tests for StringHelper. Each append or concat helper must return the builder's full
 * text, with the new parts after whatever the builder already held. getValidatedItem must check
 * the operand count before it indexes into the list.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Xml;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.zzbl;
import com.solsatra.android.GloftBEHP.R;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest
{
  @Test
  public void helpersAppendToWhatTheBuilderHolds() throws Exception
  {
    Activity activity = Robolectric.setupActivity(Activity.class);
    // newBuilderWith puts Play in first, and the app_name text is appended after it.
    assertEquals("Play GloftBEHP", StringHelper.appendResourceString(activity, R.string.app_name, StringHelper.newBuilderWith("Play ")));
    RecyclerView view = new RecyclerView(activity);
    view.setId(7);
    // The description follows the existing list text after a space and gives the view class, the
    // id 7 and a child count of 0.
    assertEquals("list RecyclerView{id=7, children=0}", StringHelper.appendViewDescription(view, new StringBuilder("list")));

    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader("<menu/>"));
    parser.next();
    String text = StringHelper.appendPositionDescription(parser, new StringBuilder("at "), "!");
    assertTrue(text, text.startsWith("at START_TAG") && text.contains("<menu>@1:8") && text.endsWith("!"));

    assertEquals("a-b", StringHelper.appendTwo(new StringBuilder("a"), "-", "b"));
    // newBuilderWithPair joins x and y, appendThree adds z and 1, and the empty third piece
    // changes nothing.
    assertEquals("xyz1", StringHelper.appendThree(StringHelper.newBuilderWithPair("x", "y"), "z", "1", ""));
    // The text n=1, m=2 comes from the arguments after the first one, in order.
    assertEquals("n=1, m=2", StringHelper.concatWithCapacityMixed(1, "n=", 1, ", m=", 2));
    // A null string counts as the four characters of null, and adding the offset 2 gives 6.
    assertEquals(6, StringHelper.lengthWithOffset(null, 2));
  }

  @Test
  public void getValidatedItemChecksTheOperandCount()
  {
    List<Object> values = Arrays.asList("a", "b");
    assertEquals("b", StringHelper.getValidatedItem(zzbl.ADD, 2, values, 1));
    // A count of 3 does not match the two values, so the call fails with IllegalArgumentException
    // before any lookup.
    assertThrows(IllegalArgumentException.class, () -> StringHelper.getValidatedItem(zzbl.ADD, 3, values, 0));
    // Even with a matching count, index 2 is past the end of the two-item list.
    assertThrows(IndexOutOfBoundsException.class, () -> StringHelper.getValidatedItem(zzbl.ADD, 2, values, 2));
  }
}
