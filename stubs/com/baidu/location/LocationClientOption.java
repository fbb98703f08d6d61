// Stand-in for the Baidu Location SDK (com.baidu.location): options of a LocationClient.
package com.baidu.location;

/**
 * Of these options only scanSpan has any effect in this stub; the real SDK also applies the others
 * when getting a fix.
 */
public class LocationClientOption {
    String coorType = "gcj02";
    String addrType;
    boolean isNeedAddress;
    boolean openGps;
    boolean needDeviceDirect;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
