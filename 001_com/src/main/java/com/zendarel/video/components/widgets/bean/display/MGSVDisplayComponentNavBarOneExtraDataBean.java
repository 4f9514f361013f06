/*
 * Describes the extra data of a navigation bar: background colour and images, an expandable flag
 * and a list of tab menus. Each menu carries display strings (title, icons, two pairs of text
 * colours, backgrounds), flags stored as strings, an optional TV data bean and an action. The
 * action's params hold target fields named frameID, pageID, url, location and path. getPath walks
 * from menu to action to params and returns an empty string when the action or params is missing.
 * All flags and colours stay as raw strings, so callers do any parsing.
 */
package com.zendarel.video.components.widgets.bean.display;

import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;

import java.util.ArrayList;

/**
 * @Class MGSVDisplayComponentNavBarOneExtraDataBean
 * @Description NavigationBar中的extraData数据
 */
public class MGSVDisplayComponentNavBarOneExtraDataBean {

    /**
     * Colour kept as a raw string; no format is checked here.
     */
    private String backgroundColor;//背景色

    private String backgroundImg;//背景图片
    /**
     * Kept apart from backgroundImg; each menu also has its own pair of these two image fields.
     */
    private String headBackgroundImg;

    /**
     * Tabs in the order given. The field is null until setMenus is called.
     */
    private ArrayList<MenusBean> menus;//tab数据列表

    /**
     * String flag rather than a boolean; any value set is stored unchanged.
     */
    private String expandable;

    public String getExpandable() {
        return expandable;
    }

    public void setExpandable(String expandable) {
        this.expandable = expandable;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getHeadBackgroundImg() {
        return headBackgroundImg;
    }

    public void setHeadBackgroundImg(String headBackgroundImg) {
        this.headBackgroundImg = headBackgroundImg;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this bean.
     */
    public ArrayList<MenusBean> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<MenusBean> menus) {
        this.menus = menus;
    }

    /**
     * One tab of the bar, with its own display strings, flags and action.
     */
    public static class MenusBean {

        /**
         * Stored as a string like deletable; this class does not interpret either value.
         */
        private String recommendable;//是否可推荐
        private String id;
        private String title;
        private String icon;
        private String manageIcon;
        private ActionBean action;
        /**
         * Kept separately from action; nothing here ties it to the action bean's fields.
         */
        private String actionId;
        private String deletable; //是否可删除
        /**
         * Separate from defaultTextColor and activatedTextColor below. Each pair has its own
         * getter and setter, and neither pair falls back to the other.
         */
        private String defTextColor;//文字默认色值
        private String actTextColor;//文字选中色值
        private String backgroundImg;//背景图片
        private String headBackgroundImg;
        /**
         * Second default-colour field, independent of defTextColor.
         */
        private String defaultTextColor;
        private String activatedTextColor;
        /**
         * Optional data bean for this tab. Its accessors are named getMGSVTvDataBean and
         * setMGSVTvDataBean.
         */
        private MGSVTVDataBean mMGSVTvDataBean;

        public String getActTextColor() {
            return actTextColor;
        }

        public void setActTextColor(String actTextColor) {
            this.actTextColor = actTextColor;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public String getHeadBackgroundImg() {
            return headBackgroundImg;
        }

        public void setHeadBackgroundImg(String headBackgroundImg) {
            this.headBackgroundImg = headBackgroundImg;
        }

        public String getDefTextColor() {
            return defTextColor;
        }

        public void setDefTextColor(String defTextColor) {
            this.defTextColor = defTextColor;
        }

        public MGSVTVDataBean getMGSVTvDataBean() {
            return mMGSVTvDataBean;
        }

        /**
         * The parameter has the same name as the type MGSVTVDataBean, so inside this method that
         * name refers to the argument.
         */
        public void setMGSVTvDataBean(MGSVTVDataBean MGSVTVDataBean) {
            mMGSVTvDataBean = MGSVTVDataBean;
        }

        public String getDefaultTextColor() {
            return defaultTextColor;
        }

        public void setDefaultTextColor(String defaultTextColor) {
            this.defaultTextColor = defaultTextColor;
        }

        public String getActivatedTextColor() {
            return activatedTextColor;
        }

        public void setActivatedTextColor(String activatedTextColor) {
            this.activatedTextColor = activatedTextColor;
        }

        public String getRecommendable() {
            return recommendable;
        }

        public void setRecommendable(String recommendable) {
            this.recommendable = recommendable;
        }

        public String getDeletable() {
            return deletable;
        }

        public void setDeletable(String deletable) {
            this.deletable = deletable;
        }

        public String getId() {
            return id;
        }

        public String getManageIcon() {
            return manageIcon;
        }

        public void setManageIcon(String manageIcon) {
            this.manageIcon = manageIcon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Null until setAction is called; getPath relies on that check rather than assuming an
         * action exists.
         */
        public ActionBean getAction() {
            return action;
        }

        public void setAction(ActionBean action) {
            this.action = action;
        }

        public String getActionId() {
            return actionId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        /**
         * 获取 path
         *
         * @return path
         */
        public String getPath() {
            // Checks action and then params, so a tab missing either one yields an empty string
            // instead of throwing. When both exist, the stored path is returned as is and may be
            // null. Example: an action whose params is null returns "".
            if (getAction() != null && getAction().getParams() != null) {
                return getAction().getParams().getPath();
            }
            return "";
        }

        /**
         * Action attached to a tab: a type string, a name and a params bean, all null until set.
         */
        public static class ActionBean {

            private String type;
            private ParamsBean params;
            private String name;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public ParamsBean getParams() {
                return params;
            }

            public void setParams(ParamsBean params) {
                this.params = params;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Target fields for an action. All are plain strings that read as null until set.
             */
            public static class ParamsBean {
                private String frameID;
                private String pageID;
                private String url;
                private String location;
                private String path;

                public String getFrameID() {
                    return frameID;
                }

                public void setFrameID(String frameID) {
                    this.frameID = frameID;
                }

                public String getPageID() {
                    return pageID;
                }

                public void setPageID(String pageID) {
                    this.pageID = pageID;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                /**
                 * Read by MenusBean.getPath, which passes the value through unchanged, null
                 * included.
                 */
                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }
    }
}
