/*
 * Stand-in for AMap search's PoiSearch (com.amap.api:search). The SDK is served, but it needs
 * AMap's service, which no machine here reaches. searchPOIAsyn() searches the places shipped in
 * com/amap/places.json (on the class path): the keyword must be a substring of the name or the
 * address (an empty keyword matches all), the place must lie within the bound's radius, nearest
 * first, then the page the query asks for (page numbers from 0). The answer goes to the listener on
 * the main thread with code 1000; a bound without a center answers 1901 (invalid parameter). The
 * query's category and city are not used.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {
    static final int CODE_SUCCESS = 1000;
    static final int CODE_INVALID_PARAMS = 1901;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    /** One entry of places.json. */
    private static class Place {
        String name, address, province, city, district;
        double lat, lng;
    }

    private static List<Place> places;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        if (l == null) return;
        final PoiResult result = bound == null || bound.center == null ? null : search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, result == null ? CODE_INVALID_PARAMS : CODE_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        final LatLonPoint c = bound.center;
        String keyword = query.queryString == null ? "" : query.queryString.trim();
        List<Place> found = new ArrayList<>();
        for (Place p : places()) {
            boolean matches = p.name.contains(keyword) || p.address.contains(keyword);
            if (matches && distance(c, p) <= bound.radiusInMeters) found.add(p);
        }
        found.sort((a, b) -> Double.compare(distance(c, a), distance(c, b)));
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i >= 0 && i < found.size() && i < from + query.pageSize; i++) {
            Place p = found.get(i);
            PoiItem item = new PoiItem("laola-poi-" + places().indexOf(p),
                    new LatLonPoint(p.lat, p.lng), p.name, p.address);
            item.setProvinceName(p.province);
            item.setCityName(p.city);
            item.setAdName(p.district);
            page.add(item);
        }
        return new PoiResult(query, page);
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            try (Reader r = new InputStreamReader(
                    PoiSearch.class.getClassLoader().getResourceAsStream("com/amap/places.json"),
                    StandardCharsets.UTF_8)) {
                places = Arrays.asList(new Gson().fromJson(r, Place[].class));
            } catch (Exception e) {
                throw new IllegalStateException("com/amap/places.json missing or unreadable", e);
            }
        }
        return places;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint c, Place p) {
        double la1 = Math.toRadians(c.getLatitude()), la2 = Math.toRadians(p.lat);
        double dLa = la2 - la1, dLo = Math.toRadians(p.lng - c.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
