/*
 * Turns each app request into a band frame and hands it to the bound BluetoothService. Every
 * command except the picture ones goes through send, which lays out header and payload and passes
 * the frame to write. write drops frames while no service is set, so BluetoothService.initialize
 * must run first. Times go out as four big-endian bytes of seconds built by seconds. The two
 * picture methods write their own raw bytes without the frame header.
 */
package com.tormeria.mylibrary.command;

import com.tormeria.mylibrary.Config;
import com.tormeria.mylibrary.service.BluetoothService;
import com.tormeria.mylibrary.utils.CommonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Builds the commands for the band in the frame format of {@link Config} and writes them through
 * the connected {@link BluetoothService}; while no band is connected they are dropped.
 */
public class CommandManager {
    private static final CommandManager INSTANCE = new CommandManager();

    private BluetoothService service;

    public static CommandManager getInstance() {
        return INSTANCE;
    }

    public void setService(BluetoothService service) {
        this.service = service;
    }

    /**
     * The frame is six header bytes plus the payload, and [2] counts everything after it. The
     * battery request has no payload, so its frame is 6 bytes and [2] is 3; [1] stays zero from
     * array creation.
     */
    private void send(int command, int key, byte... payload) {
        byte[] frame = new byte[Config.PAYLOAD + payload.length];
        frame[0] = (byte) Config.HEAD;
        frame[2] = (byte) (frame.length - 3);
        frame[3] = (byte) Config.FLAG;
        frame[4] = (byte) command;
        frame[5] = (byte) key;
        System.arraycopy(payload, 0, frame, Config.PAYLOAD, payload.length);
        write(frame);
    }

    private void write(byte[] data) {
        // Read once into a local so the null check and the call use the same reference even if
        // setService swaps it meanwhile.
        BluetoothService s = service;
        if (s != null) {
            s.writeData(data);
        }
    }

    private static byte[] seconds(long millis) {
        // Whole seconds are kept, and only their low 32 bits are sent, highest byte first.
        long s = millis / 1000;
        return new byte[]{(byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s};
    }

    public void getBatteryInfo() {
        send(Config.CMD_BATTERY, 0);
    }

    public void getVersion() {
        send(Config.CMD_VERSION, 0);
    }

    public void openHourlyMeasure(int control) {
        send(Config.CMD_HOURLY_MEASURE, 0, (byte) control);
    }

    public void upHandLightScreen(int control) {
        send(Config.CMD_RAISE_TO_WAKE, 0, (byte) control);
    }

    public void sendMessage(int messageId, int type, String content) {
        byte[] text = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
        // the length byte counts at most 255 bytes after [2]
        int max = Math.min(text.length, 255 - 4);
        // The type byte comes first, then at most 251 text bytes. Those give a payload of 252, a
        // frame of 258 and a length byte of 255; null content sends only the type byte.
        byte[] payload = new byte[1 + max];
        payload[0] = (byte) type;
        System.arraycopy(text, 0, payload, 1, max);
        send(Config.CMD_MESSAGE, messageId, payload);
    }

    public void setResetBand() {
        send(Config.CMD_RESET, 0);
    }

    public void sedentary(int control, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        send(Config.CMD_SEDENTARY, 0, (byte) control, (byte) startHour, (byte) startMinute,
                (byte) endHour, (byte) endMinute, (byte) interval);
    }

    public void clearData() {
        send(Config.CMD_CLEAR_DATA, 0);
    }

    public void switchChineseOrEnglish(int language) {
        send(Config.CMD_LANGUAGE, 0, (byte) language);
    }

    public void setTimeSync() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months run from zero, hence the +1. The year goes as high byte then low byte,
        // and all fields are local time in the default time zone.
        send(Config.CMD_TIME, 0, (byte) (year >> 8), (byte) year, (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND));
    }

    public void syncSleepData(long fromMillis) {
        send(Config.CMD_SLEEP, 0, seconds(fromMillis));
    }

    public void syncData(long fromMillis) {
        send(Config.CMD_DATA, Config.KEY_SYNC, seconds(fromMillis));
    }

    public void syncDataHr(long fromMillis, long hrFromMillis) {
        byte[] from = seconds(fromMillis);
        byte[] hr = seconds(hrFromMillis);
        // The two start times fill [6..9] and [10..13] in that order.
        send(Config.CMD_DATA, Config.KEY_SYNC_HR, from[0], from[1], from[2], from[3], hr[0], hr[1], hr[2], hr[3]);
    }

    public void oneButtonMeasurement(int control) {
        send(Config.CMD_ONE_BUTTON, 0, (byte) control);
    }

    /** Picture packet header: length, packet index and CRC (two bytes each) and the last-packet flag. */
    public void startSendPic(int dataLength, int req, int crc, int end) {
        write(new byte[]{(byte) Config.PIC_HEAD, (byte) (dataLength / 256), (byte) (dataLength % 256),
                (byte) (req / 256), (byte) (req % 256), (byte) (crc / 256), (byte) (crc % 256), (byte) end});
    }

    /** One 16-byte piece of a picture packet with its running index. */
    public void sendImageContent(int dataID, byte[] data) {
        // Byte [1] is the piece length plus two, 18 for a 16-byte piece, so a full piece is 20
        // bytes and goes out as a single write.
        byte[] head = {(byte) Config.PIC_DATA, (byte) (data.length + 2), (byte) (dataID / 256), (byte) (dataID % 256)};
        write(CommonUtils.addBytes(head, data));
    }
}
