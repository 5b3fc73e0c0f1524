/*
 * Holds the band's answer to the version command as DataParse fills it. bandType is byte [6], and
 * the two version codes are big-endian two-byte numbers from [7..8] and [9..10], so bytes 0x01
 * 0x02 give 258; toString is for logging.
 */
package com.tormeria.mylibrary.bean;

public class BandInfo {
    private int bandType;
    private int firmwareVersionCode;
    private int bandVersionCode;

    public int getBandType() {
        return bandType;
    }

    public void setBandType(int bandType) {
        this.bandType = bandType;
    }

    public int getFirmwareVersionCode() {
        return firmwareVersionCode;
    }

    public void setFirmwareVersionCode(int firmwareVersionCode) {
        this.firmwareVersionCode = firmwareVersionCode;
    }

    public int getBandVersionCode() {
        return bandVersionCode;
    }

    public void setBandVersionCode(int bandVersionCode) {
        this.bandVersionCode = bandVersionCode;
    }

    @Override
    public String toString() {
        return "BandInfo{" + "bandType=" + bandType + ", " + "firmwareVersionCode=" + firmwareVersionCode + ", " + "bandVersionCode=" + bandVersionCode + "}";
    }
}
