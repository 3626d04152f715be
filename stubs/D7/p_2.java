/* Stand-in for a shrunk name: Kotlin's String.toIntOrNull(). */
package D7;

import kotlin.text.StringsKt;

public final class p_2 {
    public static Integer j(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
