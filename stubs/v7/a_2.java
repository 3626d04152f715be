/* Stand-in for a shrunk name: Kotlin's Function0, whose invoke() it calls c(). */
package v7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0<Unit> {
    default void c() {
        invoke();
    }
}
