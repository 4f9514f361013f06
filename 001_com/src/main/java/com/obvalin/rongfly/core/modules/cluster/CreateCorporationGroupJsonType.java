package com.obvalin.rongfly.core.modules.cluster;

import com.google.gson.reflect.TypeToken;
import com.obvalin.androidprotocol.xmlobject.cluster.CreateGroupRspArgs;

/** The type that an enterprise group's create body is written as (Gson). */
class CreateCorporationGroupJsonType extends TypeToken<CreateGroupRspArgs> {
    CreateCorporationGroupJsonType(ClusterProtocolHttpHelper helper) {
    }
}
