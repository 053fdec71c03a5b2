/*
 * Holds a list of posts, each a ListBean with a creation time, ids, coordinates, a news id and
 * type, and receiver ids and users. Each post also has a SignBean with a short text and images,
 * and a UserBean with an icon, an id and a username. All nested classes are static and
 * Serializable, so a single post or any of its parts can be passed on alone. No field is checked
 * or computed: unset references stay null and unset numbers read 0.
 */
package com.minofen.papa.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class FriendDayBean extends ResponseResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * gmtCreated is a raw long. This class does not convert it to a date or fix its unit.
         */
        private long gmtCreated;
        private int id;
        /**
         * Latitude and longitude are strings and must be parsed before any distance or map use. A
         * blank or malformed value is not caught here.
         */
        private String latitude;
        private String longitude;
        private int newsId;
        private int newsType;
        /**
         * receiveIdStr and receiveUsers are kept separately. Nothing here keeps them in step, so
         * they may disagree.
         */
        private String receiveIdStr;
        private SignBean sign;
        private UserBean user;
        /**
         * userId is stored apart from user.id. Both are kept as given and are never compared.
         */
        private int userId;
        /**
         * receiveUsers is a raw Object list, so callers must check each element's type.
         */
        private List<Object> receiveUsers;

        public long getGmtCreated() {
            return gmtCreated;
        }

        public int getId() {
            return id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getNewsId() {
            return newsId;
        }

        public int getNewsType() {
            return newsType;
        }

        public String getReceiveIdStr() {
            return receiveIdStr;
        }

        public List<Object> getReceiveUsers() {
            return receiveUsers;
        }

        public SignBean getSign() {
            return sign;
        }

        public UserBean getUser() {
            return user;
        }

        public int getUserId() {
            return userId;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public void setReceiveIdStr(String receiveIdStr) {
            this.receiveIdStr = receiveIdStr;
        }

        public void setReceiveUsers(List<Object> receiveUsers) {
            this.receiveUsers = receiveUsers;
        }

        public void setSign(SignBean sign) {
            this.sign = sign;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public static class SignBean implements Serializable {

            private String shortDesc;
            /**
             * images is a list of picture strings held as given. It may be null when a post has
             * none set.
             */
            private List<String> images;

            public List<String> getImages() {
                return images;
            }

            public String getShortDesc() {
                return shortDesc;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public void setShortDesc(String shortDesc) {
                this.shortDesc = shortDesc;
            }
        }

        public static class UserBean implements Serializable {

            private String icon;
            private int id;
            private String username;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }

}
