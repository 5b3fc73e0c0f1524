/*
 * Decodes one notification from the band, given as a list of unsigned byte values, into a bean.
 * The bean is chosen by command byte [4] and, for live and history data, by key byte [5].
 * parseData checks the head byte and a minimum length before it dispatches; the shared shapes go
 * to heart, blood and pressure, and every multi-byte field is read through num or time. Unknown
 * commands and keys yield null, so callers must handle null as well as the bean types.
 */
package com.tormeria.mylibrary.data;

import com.tormeria.mylibrary.Config;
import com.tormeria.mylibrary.bean.BandInfo;
import com.tormeria.mylibrary.bean.Battery;
import com.tormeria.mylibrary.bean.BloodOxygenBean;
import com.tormeria.mylibrary.bean.BloodPressureBean;
import com.tormeria.mylibrary.bean.CurrentDataBean;
import com.tormeria.mylibrary.bean.HeartRateBean;
import com.tormeria.mylibrary.bean.HourlyMeasureDataBean;
import com.tormeria.mylibrary.bean.OneButtonMeasurementBean;
import com.tormeria.mylibrary.bean.SleepData;

import java.util.List;

/** Turns one frame from the band (unsigned bytes, the format of {@link Config}) into its bean. */
public class DataParse {
    private static final DataParse INSTANCE = new DataParse();

    public static DataParse getInstance() {
        return INSTANCE;
    }

    public Object parseData(List<Integer> d) {
        // Seven bytes are the least accepted, so [4], [5] and [6] exist. A frame without the 0xAB
        // head, such as a picture acknowledgement starting 0xAD, is not parsed.
        if (d.size() <= Config.PAYLOAD || d.get(0) != Config.HEAD) {
            return null;
        }
        int key = d.get(5);
        switch (d.get(4)) {
            case Config.CMD_BATTERY:
                Battery battery = new Battery();
                battery.setBattery(d.get(6));
                return battery;
            case Config.CMD_VERSION:
                BandInfo info = new BandInfo();
                info.setBandType(d.get(6));
                info.setFirmwareVersionCode(num(d, 7, 2));
                info.setBandVersionCode(num(d, 9, 2));
                return info;
            case Config.CMD_SLEEP:
                SleepData sleep = new SleepData();
                sleep.setTimeInMillis(time(d));
                sleep.setSleepId(d.get(10));
                sleep.setSleepTime(num(d, 11, 2));
                return sleep;
            case Config.CMD_ONE_BUTTON:
                OneButtonMeasurementBean one = new OneButtonMeasurementBean();
                one.setTimeInMillis(time(d));
                one.setHeartRate(d.get(10));
                one.setBloodOxygen(d.get(11));
                one.setBloodPressure_h(d.get(12));
                one.setBloodPressure_l(d.get(13));
                return one;
            case Config.CMD_HEART:
                return heart(d);
            case Config.CMD_LIVE:
                // Live readings come in pairs of keys per kind, and both keys of a pair map to the
                // same bean.
                if (key == 0x09 || key == 0x0A) {
                    return heart(d);
                } else if (key == 0x11 || key == 0x12) {
                    return blood(d);
                } else if (key == 0x21 || key == 0x22) {
                    return pressure(d);
                }
                return null;
            case Config.CMD_DATA:
                switch (key) {
                    case Config.KEY_HOURLY:
                        HourlyMeasureDataBean hour = new HourlyMeasureDataBean();
                        hour.setTimeInMillis(time(d));
                        hour.setSteps(num(d, 10, 2));
                        hour.setCalory(num(d, 12, 2));
                        hour.setHeartRate(d.get(14));
                        hour.setBloodOxygen(d.get(15));
                        hour.setBloodPressure_high(d.get(16));
                        hour.setBloodPressure_low(d.get(17));
                        return hour;
                    case Config.KEY_CURRENT:
                        CurrentDataBean current = new CurrentDataBean();
                        current.setTimeInMillis(time(d));
                        current.setSteps(num(d, 10, 4));
                        current.setCalory(num(d, 14, 2));
                        current.setDeepSleep(num(d, 16, 2));
                        current.setShallowSleep(num(d, 18, 2));
                        return current;
                    case Config.KEY_CURRENT_BLOOD:
                        return blood(d);
                    case Config.KEY_HOURLY_HEART:
                        return heart(d);
                    case Config.KEY_HOURLY_PRESSURE:
                        return pressure(d);
                }
                // A data key outside these five gives null.
                return null;
        }
        return null;
    }

    private static HeartRateBean heart(List<Integer> d) {
        HeartRateBean bean = new HeartRateBean();
        bean.setTimeInMillis(time(d));
        // Byte [10] is the rate in all three frame kinds that share this shape.
        bean.setHeartRate(d.get(10));
        return bean;
    }

    private static BloodOxygenBean blood(List<Integer> d) {
        BloodOxygenBean bean = new BloodOxygenBean();
        bean.setTimeInMillis(time(d));
        bean.setBloodOxygen(d.get(10));
        bean.setBloodPressure_high(d.get(11));
        bean.setBloodPressure_low(d.get(12));
        return bean;
    }

    private static BloodPressureBean pressure(List<Integer> d) {
        BloodPressureBean bean = new BloodPressureBean();
        bean.setTimeInMillis(time(d));
        bean.setBloodPressure_high(d.get(10));
        bean.setBloodPressure_low(d.get(11));
        return bean;
    }

    private static long time(List<Integer> d) {
        // num folds four bytes into a signed int, so seconds at or above 0x80000000 come out
        // negative. The mask restores the unsigned value before scaling: bytes 80 00 00 00 give
        // 2147483648 seconds, or 2147483648000 ms.
        return (num(d, Config.PAYLOAD, 4) & 0xFFFFFFFFL) * 1000;
    }

    private static int num(List<Integer> d, int from, int count) {
        // Big-endian: each step shifts the sum left by a byte and adds the next value, so 0x01,
        // 0x2C gives 300. Indices past the end of the list count as zero, so a short frame gives
        // zeros in the missing low bytes, not an exception. Each value is expected to be 0 to 255,
        // because a larger one would spill into the byte above.
        int v = 0;
        for (int i = from; i < from + count; i++) {
            v = (v << 8) | (i < d.size() ? d.get(i) : 0);
        }
        return v;
    }
}
