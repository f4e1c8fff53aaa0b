// Stand-in for androidx.collection.MapCollections: the served jar keeps it and its KeySet and
// ArrayIterator package-private, while app.api.core.AvailabilityException casts to them.
package androidx.collection;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Index-based views of a map whose entries sit at positions 0..size-1. */
public abstract class MapCollections<K, V> {

    private KeySet keySet;

    protected abstract int colGetSize();

    /** offset 0 gives the key at index, 1 its value. */
    protected abstract Object colGetEntry(int index, int offset);

    protected abstract int colIndexOfKey(Object key);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    public KeySet getKeySet() {
        if (keySet == null) {
            keySet = new KeySet();
        }
        return keySet;
    }

    /** Walks the keys (offset 0) or values (offset 1) by index; remove() drops the last one returned. */
    public final class ArrayIterator<T> implements Iterator<T> {
        private final int offset;
        private int size;
        private int index;
        private boolean canRemove;

        ArrayIterator(int offset) {
            this.offset = offset;
            this.size = colGetSize();
        }

        @Override
        public boolean hasNext() {
            return index < size;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            T item = (T) colGetEntry(index, offset);
            index++;
            canRemove = true;
            return item;
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            index--;
            size--;
            canRemove = false;
            colRemoveAt(index);
        }
    }

    public final class KeySet extends AbstractSet<K> {

        @Override
        public Iterator<K> iterator() {
            return new ArrayIterator<K>(0);
        }

        @Override
        public int size() {
            return colGetSize();
        }

        @Override
        public boolean contains(Object key) {
            return colIndexOfKey(key) >= 0;
        }

        @Override
        public boolean remove(Object key) {
            int index = colIndexOfKey(key);
            if (index < 0) {
                return false;
            }
            colRemoveAt(index);
            return true;
        }

        @Override
        public void clear() {
            colClear();
        }
    }
}
