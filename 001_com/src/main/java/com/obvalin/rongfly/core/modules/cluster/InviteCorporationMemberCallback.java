package com.obvalin.rongfly.core.modules.cluster;

/**
 * Members invited into an enterprise group: the group's members are fetched again, as for any group.
 */
class InviteCorporationMemberCallback extends InviteGroupMemberCallback {

    InviteCorporationMemberCallback(ClusterProtocolHttpHelper helper, String groupUri) {
        super(helper, groupUri);
    }
}
