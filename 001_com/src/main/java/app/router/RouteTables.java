/*
 * Static, process-wide registries shared by the router. They hold group classes by group name,
 * route metadata by name and by path, provider instances by class, and interceptor classes by
 * priority along with their instances. The interceptor map refuses a second class with the same
 * priority and reports that priority in its message.
 */
package app.router;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RouteTables {
    // 根Group，Group名与 Group类的对应关系
    static Map<String, Class<? extends IRouteGroup>> routeGroups = new HashMap<>();

    // 子Group，有 name和 RouteMeta的对应关系
    static Map<String, RouteMeta> routeMetas = new HashMap<>();

    // Provider 实例，按类型缓存
    static Map<Class, IProvider> providers = new HashMap<>();

    // 存放缓存路由对象（根据路径缓存路由）
    static Map<String, RouteMeta> routeMetasByPath = new HashMap<>();

    // 拦截器类，按优先级排序
    static Map<Integer, Class<? extends IInterceptor>> interceptors = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");

    // 拦截器实例列表
    static List<IInterceptor> interceptorList = new ArrayList<>();
}
