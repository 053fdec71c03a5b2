package com.minofen.papa.protocol.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the Places nearby search: the results and the token of the next page.
 */
public class GooglePlacesResponse {
    private List<Place> results;
    @SerializedName("next_page_token")
    private String nextPageToken;

    public List<Place> getResults() {
        return results;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public static class Place {
        private String name;
        @SerializedName("vicinity")
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
