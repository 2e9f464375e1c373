package app.collect;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetBuilders extends androidx.appcompat.app.a_2 {
    /**
     * Keeps insertion order and drops duplicates; the capacity is sized from the argument count.
     */
    public static Set setOf(Object... elements) {
        LinkedHashSet linkedHashSet = new LinkedHashSet(HashCapacity.of(elements.length));
        ArrayCollect.addAllTo(elements, linkedHashSet);
        return linkedHashSet;
    }

    /**
     * Returns the shared empty set for no arguments and a single-element set for one, avoiding a
     * LinkedHashSet in those cases.
     */
    public static Set setOfOrEmpty(Object... elements) {
        if (elements.length <= 0) {
            return EmptySetHolder.INSTANCE;
        }
        int length = elements.length;
        if (length == 0) {
            return EmptySetHolder.INSTANCE;
        }
        if (length == 1) {
            return androidx.appcompat.app.a_2.U(elements[0]);
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet(HashCapacity.of(elements.length));
        ArrayCollect.addAllTo(elements, linkedHashSet);
        return linkedHashSet;
    }
}
