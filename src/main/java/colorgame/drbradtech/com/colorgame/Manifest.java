/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant for code.
 */
package colorgame.drbradtech.com.colorgame;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "colorgame.drbradtech.com.colorgame.permission.C2D_MESSAGE";
    }
}
