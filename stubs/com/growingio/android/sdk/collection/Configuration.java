// Stand-in for GrowingIO's Configuration: holds the settings the app passes to GrowingIO.
package com.growingio.android.sdk.collection;

public class Configuration {
    boolean useId, trackAllFragments;
    String channel;
    public Configuration useID() { useId = true; return this; }
    public Configuration trackAllFragments() { trackAllFragments = true; return this; }
    public Configuration setChannel(String channel) { this.channel = channel; return this; }
}
