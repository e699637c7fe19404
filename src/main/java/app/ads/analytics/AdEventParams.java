/*
 * Plain holder for the six numeric fields that buildAction attaches to an ad action.
 */
package app.ads.analytics;

public class AdEventParams {
    public int adType;
    public int width;
    public int height;
    public int position;
    public int duration;
    public int sequence;
}
