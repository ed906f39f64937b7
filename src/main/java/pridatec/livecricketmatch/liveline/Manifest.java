/*
 * Declares the string name of the app's C2D_MESSAGE permission as a constant.
 */
package pridatec.livecricketmatch.liveline;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "pridatec.livecricketmatch.liveline.permission.C2D_MESSAGE";
    }
}
