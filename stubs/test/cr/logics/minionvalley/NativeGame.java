//Stand-in for the native game library: implements crClass's natives, printing and keeping each callback in order
package cr.logics.minionvalley;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric shadow of crClass: each native callback, instead of running native code, prints and
 * appends "name args" to the static calls list, e.g. "callBackRemoteConfig key value".
 */
@Implements(crClass.class)
public class NativeGame {

    public static final List<String> calls = new ArrayList<>();

    static void receive(String name, String... args) {
        String call = name + " " + String.join(" ", args);
        System.out.println("NATIVE GAME <- " + call);
        calls.add(call);
    }

    @Implementation
    public static void callBackPurchase(String str_SKU) {
        receive("callBackPurchase", str_SKU);
    }

    @Implementation
    public static void callBackAdShown(String str_AdShown) {
        receive("callBackAdShown", str_AdShown);
    }

    @Implementation
    public static void callBackInternet(String str_Internet) {
        receive("callBackInternet", str_Internet);
    }

    @Implementation
    public static void callBackWatchAdLoad(String str_WatchAdLoad) {
        receive("callBackWatchAdLoad", str_WatchAdLoad);
    }

    @Implementation
    public static void callBackWatchAd(String str_WatchAdShowed) {
        receive("callBackWatchAd", str_WatchAdShowed);
    }

    @Implementation
    public static void callBackCloudLoad(String str_Cloud) {
        receive("callBackCloudLoad", str_Cloud);
    }

    @Implementation
    public static void callBackLoadLanguage(String str_Language) {
        receive("callBackLoadLanguage", str_Language);
    }

    @Implementation
    public static void callBackRemoteConfig(String str_Remote_Key, String str_Remote_Value) {
        receive("callBackRemoteConfig", str_Remote_Key, str_Remote_Value);
    }
}
