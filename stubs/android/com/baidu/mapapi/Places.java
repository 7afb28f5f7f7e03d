// Stand-in data for Baidu's location and search SDKs: the one small place list (places.txt beside this class, on the class path).
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private static List<Place> sAll;

    private Places() {
    }

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final String province;
        public final String adcode;
        public final double latitude;
        public final double longitude;

        Place(String[] f) {
            name = f[0];
            address = f[1];
            city = f[2];
            district = f[3];
            province = f[4];
            adcode = f[5];
            latitude = Double.parseDouble(f[6]);
            longitude = Double.parseDouble(f[7]);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            // The area code goes into postCode, which in Baidu's PoiInfo holds a postal code, not
            // an area code.
            info.postCode = adcode;
            info.location = new LatLng(latitude, longitude);
            return info;
        }
    }

    /**
     * @return every place, in the file's order
     */
    public static synchronized List<Place> all() {
        if (sAll == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("places.txt")) {
                if (in == null) {
                    throw new IllegalStateException("places.txt is not on the class path");
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    list.add(new Place(line.split("\t")));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read places.txt", e);
            }
            sAll = Collections.unmodifiableList(list);
        }
        return sAll;
    }

    /**
     * @return every place, nearest to the point first
     */
    public static List<Place> byDistance(final double lat, final double lon) {
        List<Place> list = new ArrayList<>(all());
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lon, a.latitude, a.longitude),
                        distance(lat, lon, b.latitude, b.longitude));
            }
        });
        return list;
    }

    public static Place nearest(double lat, double lon) {
        return byDistance(lat, lon).get(0);
    }

    /**
     * @return the great-circle distance in metres
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * @return whether the place's name or address contains the text
     */
    public static boolean mentions(Place place, String text) {
        return text != null && (place.name.contains(text) || place.address.contains(text));
    }

    /**
     * A city given as "郑州" or "郑州市" matches the place's city; no city matches every place.
     */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        return stripShi(place.city).equals(stripShi(city.trim()));
    }

    private static String stripShi(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
