/* Stand-in for a shrunk name: Kotlin's CharSequence.trim(). */
package D7;

import kotlin.text.StringsKt;

public final class s_2 {
    public static CharSequence i0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
