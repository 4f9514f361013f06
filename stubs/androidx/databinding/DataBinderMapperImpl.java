/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, which the data binding compiler writes
 * into the app: the app module's mapper, com.cmic.cmlife.DataBinderMapperImpl, and through it the
 * mappers of the modules it depends on. The app's mapper is taken by its name, as it is built
 * only with all the module's layouts.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.cmic.cmlife.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's data binding mapper is not built: " + APP_MAPPER, e);
        }
    }
}
