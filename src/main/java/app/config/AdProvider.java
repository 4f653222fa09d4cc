/*
 * Parses the list of ad providers from a JSON stream into plain objects whose public fields the
 * rest of the app reads. read turns the whole stream into one string and builds a JSONArray from
 * it. It then maps each element to one AdProvider, keeping the array's order, so index 0 is the
 * first provider that the application checks.
 */
package app.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * One ad provider of the settings file res/raw/ad_providers.json: its network ("admob" or "fb")
 * and its ad unit ids.
 */
public class AdProvider {
    public String network;
    public String interstitialId;
    public String admobInterstitialId;
    public String fbInterstitialId;
    public String fbFolderNativeBannerId;
    public String fbThemeNativeBannerId;

    /** Reads a JSON array of providers, in order. */
    public static List<AdProvider> read(InputStream in) throws JSONException {
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // stream as one token. An empty stream makes next() throw NoSuchElementException, not
        // JSONException.
        JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        List<AdProvider> providers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            AdProvider provider = new AdProvider();
            // network is required, and getString throws JSONException when it is missing. Every id
            // below is optional, so an entry such as {"network": "fb"} still parses.
            provider.network = entry.getString("network");
            provider.interstitialId = entry.optString("interstitialId");
            provider.admobInterstitialId = entry.optString("admobInterstitialId");
            provider.fbInterstitialId = entry.optString("fbInterstitialId");
            provider.fbFolderNativeBannerId = entry.optString("fbFolderNativeBannerId");
            provider.fbThemeNativeBannerId = entry.optString("fbThemeNativeBannerId");
            providers.add(provider);
        }
        return providers;
    }
}
