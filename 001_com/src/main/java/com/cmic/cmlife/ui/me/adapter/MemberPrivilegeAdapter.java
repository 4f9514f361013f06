/*
 * Binds MemberPrivilege items to rows: the non-member price label is built from privilegeCode, the
 * member price label from privilegeDesc, and the image is loaded from privilegeName with the
 * privilege placeholder.
 */
package com.cmic.cmlife.ui.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.util.imageutil.ImageLoader;
import com.cmic.cmlife.model.me.MemberPrivilege;
import com.cylalix.wicity.china.R;

import java.util.List;

public class MemberPrivilegeAdapter extends BaseQuickAdapter<MemberPrivilege, BaseViewHolder> {

    private List<MemberPrivilege> items;

    @Override
    protected void convert(BaseViewHolder helper, MemberPrivilege item) {
        helper.a(R.id.tv_origin_price, "非会员价 ¥" + item.privilegeCode);
        helper.a(R.id.tv_member_price, "会员价 ¥" + item.privilegeDesc);
        ImageView imageView = (ImageView) helper.b(R.id.iv_member_privilege);
        ImageLoader.load(f_3,item.privilegeName,imageView, ImageLoader.PLACEHOLDER_PRIVILEGE);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Protected, so only subclasses or classes in this package can create it; no layout id is
     * passed, and the data is null.
     */
    protected MemberPrivilegeAdapter() {
        super(null);
    }
}
