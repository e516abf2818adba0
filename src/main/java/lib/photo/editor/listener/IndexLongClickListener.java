/*
 * Declares a single abstract method, so callers can supply it as a lambda or a method reference.
 */
package lib.photo.editor.listener;

/**
 * Receives the index of the view that was long-pressed.
 */
public interface IndexLongClickListener {
    void onLongClick(int index);
}
