// Stand-in for androidx.collection.ArrayMap: a working map, in insertion order.
package androidx.collection;

import java.util.LinkedHashMap;

/**
 * Iterates in insertion order, whereas the library ArrayMap orders its entries by key hash.
 */
public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
}
