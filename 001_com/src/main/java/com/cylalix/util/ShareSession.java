package com.cylalix.util;

import com.tencent.tauth.Tencent;

/**
 * The QQ entry that the share menu creates and the QQ share screen uses (the same holder as the
 * menu's ShareDialogUtil.tencent).
 */
public class ShareSession {
    public static Tencent tencent;
}
