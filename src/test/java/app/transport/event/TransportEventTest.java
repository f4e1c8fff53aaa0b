/*
 * Checks that TransportEvent matches the transport library's Event in equals from both sides, in
 * hashCode and in toString, with and without an event code. It must also differ when the priority,
 * code or payload differs, and reject a null payload.
 */
package app.transport.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportEventTest {

  @Test
  public void agreesWithTheTransportApiEvents() {
    // null covers the event built with ofData and no code.
    for (Integer code : new Integer[] {3, null}) {
      Event<String> real = code == null ? Event.ofData("p") : Event.ofData(code, "p");
      TransportEvent<String> event = new TransportEvent<>(code, "p", Priority.DEFAULT);
      assertEquals(real, event);
      assertEquals(event, real);
      assertEquals(real.hashCode(), event.hashCode());
      assertEquals(real.toString(), event.toString());
    }
    TransportEvent<String> event = new TransportEvent<>(3, "p", Priority.DEFAULT);
    // ofUrgent carries another priority, so only Priority.DEFAULT matches.
    assertNotEquals(event, Event.ofUrgent(3, "p"));
    assertNotEquals(event, Event.ofData("p"));
    assertNotEquals(event, Event.ofData(3, "q"));
    // The payload must not be null, even when a code and a priority are given.
    assertThrows(NullPointerException.class, () -> new TransportEvent<>(3, null, Priority.DEFAULT));
  }
}
