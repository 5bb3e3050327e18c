package com.arialyy.aria.core.inf;

/**
 * Part of the Aria stand-in (see com.arialyy.aria.core.Aria): what is known of a download's file.
 */
public class AbsNormalEntity {
    private final String fileName;

    public AbsNormalEntity(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
