/*
 * Stand-in for the outside app-wall service's pop config loader: shows no ad. It reads the named
 * properties file from the app's assets; when the file is absent the campaign values stay null.
 */
package popconfig;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import appwall.PopConfig;

public final class PopConfigLoader {

    private PopConfigLoader() {
    }

    public static PopConfig load(Context context, String fileName) {
        PopConfig config = new PopConfig();
        config.fileName = fileName;
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            config.campaignSource = properties.getProperty("campaign_source");
            config.campaign = properties.getProperty("campaign");
        } catch (Exception ignored) {
            // no such file: no campaign values
        }
        return config;
    }
}
