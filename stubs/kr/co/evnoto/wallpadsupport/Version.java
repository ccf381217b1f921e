// Plain stand-in for the wall pad platform's device identity. Java system properties pick the
// device: wallpad.model (default 31100), wallpad.platform (default from the model: 31xxx -> 30000,
// 21xxx -> 20000), wallpad.gateway (default false). Read on each call.
package kr.co.evnoto.wallpadsupport;

public class Version {
    public static int getModelType() {
        return Integer.getInteger("wallpad.model", 31100);
    }

    public static int getPlatformType() {
        return Integer.getInteger("wallpad.platform", getModelType() / 10000 * 10000);
    }

    public static boolean getGatewayUsage() {
        return Boolean.getBoolean("wallpad.gateway");
    }
}
