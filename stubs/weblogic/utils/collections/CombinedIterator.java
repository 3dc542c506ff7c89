// Stand-in for the host server's utilities: walks a list of iterators one after another.
package weblogic.utils.collections;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CombinedIterator implements Iterator {
    private final Iterator<Iterator> iterators;
    private Iterator current = Collections.emptyIterator();

    public CombinedIterator(List iterators) {
        this.iterators = iterators.iterator();
    }

    public boolean hasNext() {
        while (!current.hasNext() && iterators.hasNext()) {
            current = iterators.next();
        }
        return current.hasNext();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }
}
