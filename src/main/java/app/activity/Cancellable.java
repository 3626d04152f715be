package app.activity;

/** A registration that can be cancelled. */
public interface Cancellable {
    void cancel();
}
