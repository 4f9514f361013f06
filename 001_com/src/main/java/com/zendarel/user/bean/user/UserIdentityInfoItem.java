package com.zendarel.user.bean.user;

import java.io.Serializable;

/**
 * An identity of a song sheet's owner, kept with the sheet in its serialized column.
 */
public class UserIdentityInfoItem implements Serializable {
}
