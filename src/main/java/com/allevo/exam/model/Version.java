package com.allevo.exam.model;

/**
 * The latest release: its version code and where to download it.
 */
public class Version {
    public int version_number;
    public String download_url;
}
