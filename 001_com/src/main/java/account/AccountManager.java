package account;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;

import java.util.Map;

import app.license.SdkConfig;
import app.probe.collector.NetworkInfoCollector;
import app.probe.collector.NetworkSnapshot;
import location.LocationInfo;

/**
 * The tester and the device as the engine sees them: the registered profile, the SDK account, the
 * last known position and what the radio and the network collector report. It reads the Context
 * that the SDK's initializer gave SdkConfig.
 */
public class AccountManager {
    private static AccountManager instance;
    private final UserProfile profile = new UserProfile();
    private boolean collectorStarted;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private static Context context() {
        return SdkConfig.getInstance().getContext();
    }

    public UserProfile getProfile() {
        return profile;
    }

    public Account getAccount() {
        return new Account(SdkConfig.getInstance().getProduct(), SdkConfig.getInstance().getUid());
    }

    /** The last position a location provider knows, or an unknown one. */
    public LocationInfo getLocation() {
        LocationInfo info = new LocationInfo();
        try {
            LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
            Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                info.longitude = last.getLongitude();
                info.latitude = last.getLatitude();
                info.accuracy = last.hasAccuracy() ? last.getAccuracy() : -1.0f;
                info.velocity = last.getSpeed();
            }
        } catch (Exception e) {
            // no provider, or no permission to read it
        }
        return info;
    }

    /** The external address; no lookup fills it in this build, so it is null. */
    public IpInfo getIpInfo() {
        return null;
    }

    public RadioState getSignalStrength() {
        return new RadioState(context());
    }

    public RadioState getCellInfo() {
        return new RadioState(context());
    }

    public RadioState getNetworkState() {
        return new RadioState(context());
    }

    public RadioState getDeviceInfo() {
        return new RadioState(context());
    }

    /** The network collector's summary, or null before the SDK has a Context. */
    public synchronized NetworkSnapshot getNetworkSnapshot() {
        Context context = context();
        if (context == null) {
            return null;
        }
        if (!collectorStarted) {
            NetworkInfoCollector.getInstance().initialize(context);
            collectorStarted = true;
        }
        return NetworkInfoCollector.getInstance().collectSummary();
    }

    /** The remote control session; this build has none. */
    public Object getRemoteControl() {
        return null;
    }

    /**
     * The signed-in account of the video SDK's analytics (accountName, userId, accountType,
     * loginType): stored where the analytics SDK reads it (DeviceInfo.loadUserInfo) for its events.
     */
    public static void setAccountInfo(Map<String, String> info) {
        Context context = app.core.AppContext.getContext();
        if (context != null && info != null) {
            context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                    .putString("userInfo", new JSONObject(info).toString()).apply();
        }
    }
}
