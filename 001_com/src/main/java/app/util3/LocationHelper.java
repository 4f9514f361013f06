package app.util3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.util.Constants;

import java.util.List;
import java.util.Locale;

/**
 * One position of the device (the newest that the system's location providers hold) and its
 * address from the system's geocoder. The callbacks get error code Constants.TYPE_ZERO on success,
 * "1" when no position is known or the address can't be found.
 */
public class LocationHelper {
    private static final String ERROR = "1";
    private static final LocationHelper INSTANCE = new LocationHelper();

    public interface LocateCallback {
        void onLocated(String province, String city, String adCode, String cityName, String district,
                       String streetNumber, String errorCode, String errorMsg);
    }

    public interface RequestCallback {
        void onLocated(String longitude, String latitude, String address, String city, String province,
                       String area, String errorCode, String errorInfo);
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void locate(LocateCallback callback) {
        Location location = lastLocation();
        Address address = location == null ? null : address(location);
        if (address == null) {
            callback.onLocated(null, null, null, null, null, null, ERROR, "no location");
            return;
        }
        String city = address.getLocality();
        callback.onLocated(address.getAdminArea(), city, address.getPostalCode(), city == null ? "" : city,
                address.getSubLocality(), address.getSubThoroughfare(), Constants.TYPE_ZERO, "");
    }

    public void requestLocation(RequestCallback callback) {
        Location location = lastLocation();
        if (location == null) {
            callback.onLocated("", "", "", "", "", "", ERROR, "no location");
            return;
        }
        Address address = address(location);
        String line = address == null ? "" : address.getAddressLine(0);
        callback.onLocated(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
                line == null ? "" : line, address == null ? "" : address.getLocality(),
                address == null ? "" : address.getAdminArea(), address == null ? "" : address.getSubLocality(),
                Constants.TYPE_ZERO, "");
    }

    @SuppressLint("MissingPermission")
    private static Location lastLocation() {
        LocationManager manager = (LocationManager) BaseApplication.getApp().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }

    private static Address address(Location location) {
        try {
            List<Address> list = new Geocoder(BaseApplication.getApp(), Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
