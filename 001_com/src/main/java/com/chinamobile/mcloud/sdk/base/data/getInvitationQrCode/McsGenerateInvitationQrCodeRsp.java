/*
 * Response for invitation QR generation; adds nothing beyond McsNetRespone's inherited fields.
 */
package com.chinamobile.mcloud.sdk.base.data.getInvitationQrCode;

import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;

public class McsGenerateInvitationQrCodeRsp extends McsNetRespone{
}
