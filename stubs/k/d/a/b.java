package k.d.a;

import java.util.List;

/**
 * Stand-in for the permission listener of a runtime-permission library that no registry serves:
 * a() when every permission is granted, a(List) with the denied ones otherwise.
 */
public interface b {
    void a();

    void a(List<String> deniedPermissions);
}
