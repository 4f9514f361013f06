/*
 * Builds the rows of a privacy settings screen, one per permission group, and publishes them
 * through LiveData. The titles, descriptions and permission sets are parallel arrays matched by
 * index, in the order phone, location, storage. loadPermissionStatus uses postValue, so it can run
 * on any thread, and observers of getPermissionGroups receive the new list.
 */
package com.cmic.cmlife.viewmodel;

import android.Manifest;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.PermissionUtils;
import com.cmic.cmlife.model.my.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class PrivateSettingViewModel extends AndroidViewModel {
    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    private String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private String[] permissionTitles = new String[]{
            "允许和生活（5G版）访问设备信息",
            "允许和生活（5G版）访问定位信息",
            "允许和生活（5G版）访问存储信息"
    };
    private String[] permissionDescriptions = new String[]{
            "需要获取设备信息（电话）权限，用于登录和消息推送",
            "需要获取位置信息权限，用于向您推荐附近商家和吃喝玩乐服务优惠",
            "需要获取存储空间权限，用于应用下载存储、数据缓存、离线定位信息存储和推送消息存储"
    };
    /**
     * Entry i pairs with permissionTitles[i] and permissionDescriptions[i]. A new group needs an
     * entry in all three arrays, or loadPermissionStatus throws ArrayIndexOutOfBoundsException.
     */
    private Object[] permissionSets = new Object[]{phonePermissions, locationPermissions, storagePermissions};

    private final MutableLiveData<List<MenuItem2>> groupsData = new MutableLiveData<>();

    public PrivateSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<MenuItem2>> getPermissionGroups() {
        return groupsData;
    }

    public void loadPermissionStatus() {
        List<MenuItem2> groups = new ArrayList<>();
        String[] permissions;
        MenuItem2 group;
        for (int i = 0; i < permissionSets.length; i++) {
            permissions = (String[]) permissionSets[i];
            group = new MenuItem2();
            group.label = permissionTitles[i];
            group.route = permissionDescriptions[i];
            // tags carries the group's permission names, while label and route hold the title and
            // description text.
            group.tags = permissions;

            // A group is checked only if every permission in it is granted. For storage, granting
            // one of the two permissions leaves the row unchecked. An empty set would stay true.
            boolean allChecked = true;
            for (String permission : permissions) {
                allChecked &= PermissionUtils.hasPermission(getApplication().getApplicationContext(), permission);
            }
            group.checked = allChecked;
            groups.add(group);
        }
        // postValue delivers on the main thread. A later post made before delivery replaces this
        // list.
        groupsData.postValue(groups);
    }
}
