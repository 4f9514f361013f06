/*
 * Hosts four web-based child pages behind a bottom navigation bar and picks the starting page from
 * an index argument. init builds two maps: one from menu item id to child fragment, and one from
 * index 0–3 to menu item id. Selecting an item swaps the child into the frame, sets the title and
 * toggles the playing flag that the layout binds to. Setting the selected item at the end of init
 * fires that same listener, so the first child is shown through the same path. The "my" and
 * "search" actions open different links depending on whether the read tab is selected.
 */
package com.jalrelor.huisanqin.ui.play;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.databinding.FragmentPlayBinding;
import com.jalrelor.huisanqin.ui.play.child.GameFragment;
import com.jalrelor.huisanqin.ui.play.child.MusicFragment;
import com.jalrelor.huisanqin.ui.play.child.ReadFragment;
import com.jalrelor.huisanqin.ui.play.child.VarFragment;
import com.jalrelor.huisanqin.util.Constants;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.Map;

import app.res.LayoutIds;
import app.res.ViewIds;

public class PlayFrament extends BaseFragment<FragmentPlayBinding> {

    @Override
    protected void init() {
        // Both maps are local and captured by the listener, so each call to init creates fresh
        // child fragment instances.
        Map<Integer, Fragment> fragmentMap = new HashMap<>();
        Map<Integer, Integer> pagesMap = new HashMap<>();
        binding.setPosition(AppInfo.getInstance().getBarHeight());
        binding.setShowControls(true);
        binding.setFragment(this);
        fragmentMap.put(ViewIds.game, new GameFragment());
        fragmentMap.put(ViewIds.music, new MusicFragment());
        fragmentMap.put(ViewIds.read, new ReadFragment());
        fragmentMap.put(ViewIds.vr, new VarFragment());
        pagesMap.put(0, ViewIds.game);
        pagesMap.put(1, ViewIds.music);
        pagesMap.put(2, ViewIds.read);
        pagesMap.put(3, ViewIds.vr);
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // commitNow applies the replace synchronously, so the child is already in the frame
            // before the title and playing flag change.
            getChildFragmentManager().beginTransaction().replace(ViewIds.frame, fragmentMap.get(item.getItemId())).commitNow();
            binding.setTitle(item.getTitle().toString());
            updateVisibilityForTab(item.getItemId());
            return true;
        });
        //取消底部导航之间的长按提示
        disableItemLongClick(binding.bottomNavigationView);
        //取消bottomNavigationView图标着色
        binding.bottomNavigationView.setItemIconTintList(null);
        // A missing key defaults to index 0, the game tab. An index outside 0–3 makes pagesMap
        // return null, and unboxing that null for setSelectedItemId throws a NullPointerException.
        int type = getArguments().getInt(Constants.JUMP_DATA, 0);
        binding.bottomNavigationView.setSelectedItemId(pagesMap.get(type));
    }

    /**
     * Returning true marks the long click as handled, so the tab shows no tooltip.
     */
    private static boolean alwaysConsumeLongClick(View v) {
        return true;
    }

    /**
     * 禁止按钮长按提示
     *
     */
    private void disableItemLongClick(BottomNavigationView navigationView) {
        navigationView.setLongClickable(false);
        navigationView.cancelLongPress();
        // Assumes the navigation view's first child is the menu view, holding one child per item;
        // with no children, only the outer view is changed.
        if (navigationView.getChildCount() > 0) {
            ViewGroup bottomNavigationMenuView = (ViewGroup) navigationView.getChildAt(0);
            final int N = bottomNavigationMenuView.getChildCount();
            for (int i = 0; i < N; i++) {
                bottomNavigationMenuView.getChildAt(i).setHapticFeedbackEnabled(false);
                bottomNavigationMenuView.getChildAt(i).setOnLongClickListener(PlayFrament::alwaysConsumeLongClick);
            }
        }
    }

    @Override
    protected int initLayout() {
        return LayoutIds.fragment_play;
    }

    /**
     * 根据选中的底部按钮更新状态
     *
     * @param itemId 底部按钮的id
     */
    private void updateVisibilityForTab(int itemId) {
        // The game and VR tabs clear the playing flag, while the music and read tabs set it.
        if (itemId == ViewIds.game || itemId == ViewIds.vr) {
            binding.setPlaying(false);
        } else {
            binding.setPlaying(true);
        }
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        Navigation.findNavController(getView()).navigateUp();
    }

    /**
     * 跳转到我的
     */
    public void jumpToMy() {
        // Only the read tab selects the read links; every other tab, including game and VR, falls
        // through to the music links.
        if (binding.bottomNavigationView.getSelectedItemId() == ViewIds.read) {
            jumpWebWithType(Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_READ_MY&type=7", true);
        } else {
            jumpWebWithType(Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_MUSIC_MY&type=7", true);
        }
    }

    /**
     * 跳转到搜索
     */
    public void jumpToSearch() {
        if (binding.bottomNavigationView.getSelectedItemId() == ViewIds.read) {
            jumpWebWithType(Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_READ_SEARCH&type=7", true);
        } else {
            jumpWebWithType(Constants.BASE_URL + "unification/html/auth.html?linkCode=HSQMIGU_MUSIC_SEARCH&type=7", true);
        }
    }
}
