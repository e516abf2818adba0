package k.d.a;

/**
 * Stand-in for the base permission-request builder of a runtime-permission library that no
 * registry serves (obfuscated name kept as the callers use it): holds the listener that gets the
 * outcome.
 */
public abstract class a {
    protected b listener;

    public void a(b listener) {
        this.listener = listener;
    }
}
