// Stand-in for androidx.collection.MapCollections: the served jar keeps it and its KeySet and
// ArrayIterator package-private, while app.api.core.AvailabilityException casts to them.
package androidx.collection;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Index-based view of the keys of a map whose entries sit at positions 0..size-1. */
public abstract class MapCollections<K, V> {

    private KeySet keySet;

    protected abstract int colGetSize();

    protected abstract K colGetKey(int index);

    protected abstract int colIndexOfKey(Object key);

    public KeySet getKeySet() {
        if (keySet == null) {
            keySet = new KeySet();
        }
        return keySet;
    }

    /** Walks the keys by index. */
    public final class ArrayIterator implements Iterator<K> {
        private final int size = colGetSize();
        private int index;

        @Override
        public boolean hasNext() {
            return index < size;
        }

        @Override
        public K next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return colGetKey(index++);
        }
    }

    public final class KeySet extends AbstractSet<K> {

        @Override
        public Iterator<K> iterator() {
            return new ArrayIterator();
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public boolean contains(Object key) {
            return colIndexOfKey(key) >= 0;
        }
    }
}
