package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The cloud drive SDK's route groups, as ARouter's compiler makes them from the @Route marks of its
 * screens. Each key equals the group argument used inside that class.
 */
public class ARouter$$Root$$cloudsdk implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("mcsBackup", ARouter$$Group$$mcsBackup.class);
    routes.put("mcsCommon", ARouter$$Group$$mcsCommon.class);
    routes.put("mcsCommunity", ARouter$$Group$$mcsCommunity.class);
    routes.put("mcsFamily", ARouter$$Group$$mcsFamily.class);
    routes.put("mcsFile", ARouter$$Group$$mcsFile.class);
    routes.put("mcsMain", ARouter$$Group$$mcsMain.class);
    routes.put("mcsShareGroup", ARouter$$Group$$mcsShareGroup.class);
    routes.put("mcsTrans", ARouter$$Group$$mcsTrans.class);
    routes.put("opencontent", ARouter$$Group$$opencontent.class);
  }
}
