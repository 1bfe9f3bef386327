/** Stand-in for the outside ad SDK's run settings: shows no ad, it only keeps the values set. */
package adregistry;

import com.prisario.adv.request.RequestBuilder;

public class AdSettings {
    private RequestBuilder requestBuilder;
    private boolean debug;
    private boolean primaryOption;
    private boolean secondaryOption;
    private String label;
    private String[] testDeviceIds;

    public void setRequestBuilder(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPrimaryOption(boolean primaryOption) {
        this.primaryOption = primaryOption;
    }

    public void setSecondaryOption(boolean secondaryOption) {
        this.secondaryOption = secondaryOption;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTestDeviceIds(String[] testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
