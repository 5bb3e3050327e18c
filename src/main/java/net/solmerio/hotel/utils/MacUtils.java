package net.solmerio.hotel.utils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;

public class MacUtils {
    private static final String[] ADDRESS_FILES = {"/sys/class/net/eth0/address", "/sys/class/net/wlan0/address"};

    /**
     * The box's MAC address, read from the wired interface's address file, else the wireless one's;
     * empty when neither can be read.
     */
    public static String getMacAddressByFile() {
        for (String path : ADDRESS_FILES) {
            String mac = FileIOUtils.readFile2String(path);
            if (!StringUtils.isTrimEmpty(mac)) {
                return mac.trim();
            }
        }
        return "";
    }
}
