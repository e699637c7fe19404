/*
 * Null guard throwing NullPointerException, else returning its argument for chaining.
 */
package ad.util;

public class ObjectUtil {
    public <T> T checkNotNull(T aT){
        if(aT == null){
            throw new NullPointerException();
        }
        return aT;
    }
}
