package app.ad.http;

import android.util.Pair;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NonNullPair extends Pair<String, String> {

    /**
     * Constructor for a Pair.
     *
     * @param first the first object in the Pair
     * @param second the second object in the pair
     */
    public NonNullPair(String first, String second) {
        super(first, second);

        if (first == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 115));
        }

        if (second == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 103));
        }
    }

    public String getFirst() {
        return super.first;
    }

    public String getSecond() {
        return super.second;
    }
}
