package app.healthconnect.fields;

/** Utility class that does nothing. */
public abstract class NoOpHelper1 {
    public static void doNothing() {}
}
