/*
 * Describes a list of matches. Each match has an action, category, start and end time strings, id,
 * logo, round, title, type and a list of teams, and each team holds a score, logo and name. The
 * action nests a type, a timestamp and a parameter bean of page, content, frame, album and group
 * ids, urls, a path, a location, an index, an area array and an extra string map. Only the action
 * and its parameters implement Serializable; the match, team and outer beans do not.
 */
package com.zendarel.video.components.widgets.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MGSVMatchBean {

    /**
     * Null until setMatches runs. There is no add method or lazy creation, so getMatches can
     * return null.
     */
    private List<MatchesBean> matches;

    public List<MatchesBean> getMatches() {
        return matches;
    }

    public void setMatches(List<MatchesBean> matches) {
        this.matches = matches;
    }

    /**
     * A static nested class, so matches can be built without an outer MGSVMatchBean. All fields
     * are null until set.
     */
    public static class MatchesBean {

        private ActionBean action;
        private String category;
        private String endTime;
        private String id;
        private String logo;
        private String round;
        private String startTime;
        /**
         * Holds the caller's list by reference; neither accessor makes a copy.
         */
        private List<TeamsBean> teams;
        private String title;
        private String type;

        public ActionBean getAction() {
            return action;
        }

        public void setAction(ActionBean action) {
            this.action = action;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getRound() {
            return round;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public List<TeamsBean> getTeams() {
            return teams;
        }

        public void setTeams(List<TeamsBean> teams) {
            this.teams = teams;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Serializable, so an action and its params can be written out on their own even though
         * the enclosing match and team beans are not Serializable.
         */
        public static class ActionBean implements Serializable{

            /**
             * Public like the other action fields, so it can be read or written directly as well
             * as through the accessors. It reads 0 until set.
             */
            public long timeStamp;

            public long getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }

            /**
             * An overload that stamps the action with the current wall-clock time in milliseconds
             * from System.currentTimeMillis, replacing any earlier value.
             */
            public void setTimeStamp() {
                this.timeStamp = System.currentTimeMillis();
            }

            public ParamBean params;
            public String type;

            public ParamBean getParams() {
                return params;
            }

            public void setParams(ParamBean params) {
                this.params = params;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Serializable like its enclosing action. Every field is a String, an int, a String
             * array or a HashMap of strings, all of which Java can serialize, so writing a
             * ParamBean writes all its fields.
             */
            public static class ParamBean implements Serializable {

                /**
                 * Starts as an empty map so callers can put entries without a null check. setExtra
                 * can still replace it with null.
                 */
                public HashMap<String,String> extra = new HashMap<>();
                public String imgUrl;
                /**
                 * A primitive int, so it reads 0 when never set.
                 */
                public int index;
                public String pageID;
                public String contentID;
                public String frameID;
                public String url;
                public String path;
                public String location;
                public String groupId;
                public String albumID;
                /**
                 * An array, not a list, so its length is fixed once set. The getter returns the
                 * same array, so element writes through it change this bean.
                 */
                public String[] fitArea;

                public String getGroupId() {
                    return groupId;
                }

                public void setGroupId(String groupId) {
                    this.groupId = groupId;
                }

                public String getAlbumID() {
                    return albumID;
                }

                public void setAlbumID(String albumID) {
                    this.albumID = albumID;
                }

                public String getContentID() {
                    return contentID;
                }

                public void setContentID(String contentID) {
                    this.contentID = contentID;
                }

                /**
                 * Returns the map itself, so entries put through it are stored in this bean.
                 */
                public HashMap<String,String> getExtra() {
                    return extra;
                }

                public void setExtra(HashMap<String, String> extra) {
                    this.extra = extra;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public String getFrameID() {
                    return frameID;
                }

                public void setFrameID(String frameID) {
                    this.frameID = frameID;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public String[] getFitArea() {
                    return fitArea;
                }

                public void setFitArea(String[] fitArea) {
                    this.fitArea = fitArea;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getPageID() {
                    return pageID;
                }

                public void setPageID(String pageID) {
                    this.pageID = pageID;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * A plain holder for one team's score, logo and name, all kept as strings. It does not
         * implement Serializable.
         */
        public static class TeamsBean {

            private String score;
            private String teamLogo;
            private String teamName;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getTeamLogo() {
                return teamLogo;
            }

            public void setTeamLogo(String teamLogo) {
                this.teamLogo = teamLogo;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }
        }
    }
}
