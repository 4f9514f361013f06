package provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The city service that other modules get by the route "/util/CityProvider".
 */
public interface CityProviderService extends IProvider {

    /** The code of the city whose name starts the given name, or "". */
    String getCityCode(String cityName);

    /** Keeps the chosen city and the location for later requests. */
    void saveCity(String cityCode, String cityName, String longitude, String latitude);
}
