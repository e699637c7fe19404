/*
 * Holds two public, mutable int values, reachable directly or through getFirst and getSecond.
 */
package app.device;

/**
 * 用于存储两个整数值的类
 */
public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
