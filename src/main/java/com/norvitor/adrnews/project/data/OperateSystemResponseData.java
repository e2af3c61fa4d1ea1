/*
 * Version-check response: whether a newer version exists, its details, and a force flag. Both
 * booleans default to false and versionInfo defaults to null. Nothing here ties versionInfo to
 * hasNewVersion, so check it for null before use.
 */
package com.norvitor.adrnews.project.data;

import java.io.Serializable;

public class OperateSystemResponseData implements Serializable{

    private boolean hasNewVersion;
    private VersionInfoData versionInfo;
    private boolean force;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public VersionInfoData getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfoData versionInfo) {
        this.versionInfo = versionInfo;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
