package app.healthconnect.fields;

/** Utility class that does nothing. */
public abstract class NoOpHelper3 {
    public static void doNothing() {}
}
