/* Stand-in for a shrunk name: Kotlin's listOf(vararg). */
package j7;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class p_2 {
    public static <T> List<T> l(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
