/*
 * Wraps a code, a payload and a priority as a datatransport Event with final fields and value
 * equality against any Event.
 */
package app.transport.event;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import java.util.Objects;

/**
 * An immutable {@link Event} made of a code, a payload and a priority.
 */
public final class TransportEvent<T> extends Event<T> {

  public final Integer code;

  public final T payload;

  public final Priority priority;

  public TransportEvent(Integer code, T payload, Priority priority) {
    this.code = code;
    // A null payload throws NullPointerException here, so equals and hashCode call payload methods
    // without a check; code may stay null.
    Objects.requireNonNull(payload, "Null payload");
    this.payload = payload;
    this.priority = priority;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public T getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Event through its getters, not only TransportEvent, and counts two null codes as
    // equal.
    if (o instanceof Event) {
      Event<?> event = (Event<?>) o;
      return (code == null ? event.getCode() == null : code.equals(event.getCode()))
          && payload.equals(event.getPayload())
          && priority.equals(event.getPriority());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the three fields in by alternately multiplying by 1000003 and XOR-ing, with a null
    // code counting as 0.
    int h = 1;
    h *= 1000003;
    h ^= code == null ? 0 : code.hashCode();
    h *= 1000003;
    h ^= payload.hashCode();
    h *= 1000003;
    h ^= priority.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
  }
}
