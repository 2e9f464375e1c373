package app.collect;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Routes size through count, so subclasses implement only that.
 */
public abstract class AbstractCountedSet extends AbstractSet implements Set, app.markers.CountedSet {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
