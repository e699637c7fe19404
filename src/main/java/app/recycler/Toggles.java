/*
 * Process-wide switch object. getInstance returns the single instance held in InstanceHolder,
 * which the JVM creates when the holder class is first loaded.
 */
package app.recycler;

public class Toggles {
    public Toggles() {
    }

    public static Toggles getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setLevel(int hint) {

    }

    public void setEnabled(boolean b) {

    }

    public static class InstanceHolder {

        public static final Toggles INSTANCE = new Toggles();

        public static Toggles getInstance() {
            return INSTANCE;
        }
    }
}
