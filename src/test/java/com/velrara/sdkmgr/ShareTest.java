/*
 * Checks the Facebook link, photo and video shares through the SDKManager stub, which succeeds on
 * a non-empty link, a decoded bitmap or an existing video file. The result is read from the latest
 * toast.
 */
package com.velrara.sdkmgr;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends PluginCase {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Runs the posted work first, so that the share's toast has been shown before it is read.
     */
    private String shared() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void linkShareShowsItsResult() {
        // The stub reports success for any non-empty link.
        GATBasePlugin.FBShareLink(act, "https://example.com/game", "Knight", "Join me", "");
        assertEquals("链接分享结果：true", shared());
    }

    @Test
    public void photoShareDecodesTheFile() {
        // The path is relative to the working directory, where the file exists and
        // ShadowDeviceBitmapFactory decodes it. The missing file decodes to null and gives false.
        GATBasePlugin.FBSharePhoto(act, "src/main/res/drawable/com_zz_sdk_login_background.png");
        assertEquals("图片分享结果：true", shared());
        GATBasePlugin.FBSharePhoto(act, dir.getRoot() + "/missing.png");
        assertEquals("图片分享结果：false", shared());
    }

    @Test
    public void videoShareUploadsAnExistingFile() throws Exception {
        dir.newFile("clip.mp4");
        GATBasePlugin.FBShareVideo(act, dir.getRoot().getPath(), "clip.mp4");
        // An existing video gives a toast other than the share-result one, while a missing file
        // gives a false result.
        assertEquals("视频正在上传~", shared());
        GATBasePlugin.FBShareVideo(act, dir.getRoot().getPath(), "missing.mp4");
        assertEquals("视频分享结果：false", shared());
    }
}
