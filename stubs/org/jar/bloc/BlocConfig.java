// Stand-in for the customer-service SDK's configuration: it keeps what is set.
package org.jar.bloc;

public class BlocConfig {
    private String appKey;
    private int gameId;
    private String channelId;
    private boolean log;
    private boolean debugUrlSwitch;
    private boolean refreshSwitch;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public void setDebugUrlSwitch(boolean debugUrlSwitch) {
        this.debugUrlSwitch = debugUrlSwitch;
    }

    public void setRefreshSwitch(boolean refreshSwitch) {
        this.refreshSwitch = refreshSwitch;
    }

    @Override
    public String toString() {
        return "appKey=" + appKey + " gameId=" + gameId + " channelId=" + channelId + " log=" + log
                + " debugUrl=" + debugUrlSwitch + " refresh=" + refreshSwitch;
    }
}
