// Stand-in for androidx.collection.ArrayMap: a working map in insertion order whose keySet() is
// a MapCollections.KeySet iterated by a MapCollections.ArrayIterator.
package androidx.collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class ArrayMap<K, V> extends AbstractMap<K, V> {

    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();

    private final MapCollections<K, V> collections = new MapCollections<K, V>() {
        @Override
        protected int colGetSize() {
            return keys.size();
        }

        @Override
        protected K colGetKey(int index) {
            return keys.get(index);
        }

        @Override
        protected int colIndexOfKey(Object key) {
            return keys.indexOf(key);
        }
    };

    @Override
    public V get(Object key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }

    @Override
    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    @Override
    public Set<K> keySet() {
        return collections.getKeySet();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public int size() {
                return keys.size();
            }

            @Override
            public Iterator<Entry<K, V>> iterator() {
                final Iterator<K> it = keySet().iterator();
                return new Iterator<Entry<K, V>>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Entry<K, V> next() {
                        K key = it.next();
                        return new SimpleImmutableEntry<>(key, get(key));
                    }
                };
            }
        };
    }
}
