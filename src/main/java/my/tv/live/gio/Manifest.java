/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package my.tv.live.gio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "my.tv.live.gio.permission.C2D_MESSAGE";
    }
}
