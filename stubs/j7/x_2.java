/* Stand-in for a shrunk name: Kotlin's Iterable.asSequence(). */
package j7;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class x_2 {
    public static <T> Sequence<T> K(Iterable<T> items) {
        return CollectionsKt.asSequence(items);
    }
}
