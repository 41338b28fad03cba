package com.velrara.sdkmgr;

/**
 * The plug-in's settings: the platform and game that Login reports to Unity, and the Unity
 * GameObject with the names of its methods that receive the plug-in's messages.
 */
public class TmskConfig {
    public static String _BackUnityObject = "";
    public static String _unityLoginFunc = "";
    public static String _uintyPayFunc = "";
    public static String _unityRedPotShow = "";
    public static String _unityKfShow = "";

    private static String platName = "";
    private static String gameId = "";

    public static void init() {
        platName = "googleplay";
        gameId = "5";
        _BackUnityObject = "SDKCallback";
        _unityLoginFunc = "OnLoginResult";
        _uintyPayFunc = "OnPayResult";
        _unityRedPotShow = "OnRedPotShow";
        _unityKfShow = "OnKfShow";
    }

    public static String GetPlatName() {
        return platName;
    }

    public static String GetGameId() {
        return gameId;
    }
}
