/*
 * Supplies the fragments for the emoji ViewPager: two fixed pages first, then one page for each
 * emoji group, so the count is the number of groups plus 2. Each page receives the transparency
 * flag and operation listener at the moment it is created. setEmojiGroups swaps the group list and
 * notifies the pager. Because getItemPosition always returns POSITION_NONE, the pager then queries
 * every page again, and getItemId decides whether an existing fragment is reused or a new one is
 * built.
 */
package com.obvalin.rongfly.ui.uibase.view.xexpression.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvalin.rongfly.core.modules.session.model.VemoticonGroupBean;
import com.obvalin.rongfly.ui.uibase.view.xexpression.ExpressionOperationListener;
import com.obvalin.rongfly.ui.uibase.view.xexpression.fragment.EmojiPageFragment;
import com.obvalin.rongfly.ui.uibase.view.xexpression.fragment.FacePageFragment;
import com.obvalin.rongfly.ui.uibase.view.xexpression.fragment.PrinofenEmojiPageFragment;

import java.util.List;

/**
 *
 * Description: 表情分页adapter
 */

public class XExpressionFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<VemoticonGroupBean> emojiGroups;
    private ExpressionOperationListener operationListener;
    private boolean overlayVoWifi;

    public XExpressionFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setOverlayVoWifi(boolean overlayVoWifi) {
        this.overlayVoWifi = overlayVoWifi;
    }

    @Override
    public int getCount() {
        // A null group list counts as empty, giving 2 pages.
        return (emojiGroups == null ? 0 : emojiGroups.size()) + 2;
    }

    @Override
    public Fragment getItem(int position) {
        // 第一页为私有表情，第二页为默认表情，其余为表情包
        if (position == 0) {
            PrinofenEmojiPageFragment pageFragment = new PrinofenEmojiPageFragment();
            pageFragment.setTransparent(overlayVoWifi);
            pageFragment.setOnOperationListener(operationListener);
            return pageFragment;
        } else if (position == 1) {
            EmojiPageFragment pageFragment = new EmojiPageFragment();
            pageFragment.setTransparent(overlayVoWifi);
            pageFragment.setOnOperationListener(operationListener);
            return pageFragment;
        } else {
            FacePageFragment pageFragment = new FacePageFragment();
            pageFragment.setTransparent(overlayVoWifi);
            pageFragment.setOnOperationListener(operationListener);
            Bundle bundle = new Bundle();
            // Group pages are offset by the two fixed pages. For example, position 3 reads group
            // index 1 and passes its name under the face_folder_id key.
            bundle.putString("face_folder_id", emojiGroups.get(position - 2).getName());
            pageFragment.setArguments(bundle);
            return pageFragment;
        }
    }

    @Override
    public long getItemId(int position) {
        if (position < 2) {
            return position;
        }
        // Pack pages are keyed by folder so a changed group list gets matching fragments
        return 2L + (String.valueOf(emojiGroups.get(position - 2).getName()).hashCode() & 0xffffffffL);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so a notifyDataSetChanged call makes the pager look up each
        // page's id again.
        return POSITION_NONE;
    }

    public void setOnOperationListener(ExpressionOperationListener listener) {
        operationListener = listener;
    }

    public void setEmojiGroups(List<VemoticonGroupBean> emojiGroups) {
        this.emojiGroups = emojiGroups;
        this.notifyDataSetChanged();
    }

}
