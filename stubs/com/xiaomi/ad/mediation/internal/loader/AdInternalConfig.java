// Stand-in for the ad mediation SDK's per-request settings that it hands to its network adapters.
package com.xiaomi.ad.mediation.internal.loader;

public class AdInternalConfig {
    public String placementId;
}
