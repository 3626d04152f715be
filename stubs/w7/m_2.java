/* Stand-in for a shrunk name: Kotlin's null and equality checks (kotlin.jvm.internal.Intrinsics). */
package w7;

import kotlin.jvm.internal.Intrinsics;

public final class m_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
