package net.solmerio.hotel.utils;

import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class BootUtils {
    /**
     * Where the box's boot player looks for its boot video, under the data directory.
     */
    private static final String BOOT_VIDEO = "local/bootvideo";

    /**
     * Installs the file as the box's boot video.
     *
     * @return whether it is in place and readable by the boot player
     */
    public static boolean push(File file) {
        File target = new File(Environment.getDataDirectory(), BOOT_VIDEO);
        return FileUtils.copy(file, target) && target.setReadable(true, false);
    }
}
