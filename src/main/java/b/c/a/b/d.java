package b.c.a.b;

import com.google.android.datatransport.Encoding;

import app.transport.event.PayloadTransformer;

/**
 * Creates {@link c_2} instances.
 */
public interface d {

  <T> c_2<T> a(String name, Class<T> clazz, Encoding encoding, PayloadTransformer<T,byte[]> transformer);

}
