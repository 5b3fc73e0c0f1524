package com.tormeria.mylibrary;

/**
 * The band's settings and its frame format, written down once here; CommandManager builds frames
 * with it and DataParse reads them.
 * <p>
 * A frame, in both directions: {@code [0] HEAD 0xAB, [1] 0x00, [2] n = count of the bytes after
 * [2], [3] 0xFF, [4] command, [5] key, [6..] payload}. Numbers wider than a byte are big-endian;
 * a time is the count of seconds since 1970 in four bytes. Writes longer than 20 bytes are split
 * into 20-byte pieces (the default ATT payload); the band joins them by [2].
 * <p>
 * Payloads (index: field):
 * <ul>
 * <li>BATTERY 0x91: answer [6] percent.</li>
 * <li>VERSION 0x92: answer [6] band type, [7..8] firmware version, [9..10] band version.</li>
 * <li>RAISE_TO_WAKE 0x77, HOURLY_MEASURE 0x78, ONE_BUTTON 0x32 (phone to band): [6] 1 on / 0 off.</li>
 * <li>SEDENTARY 0x76: [6] on/off, [7] start hour, [8] start minute, [9] end hour, [10] end minute,
 * [11] interval in minutes.</li>
 * <li>MESSAGE 0x72: [5] message id (1 call, 2 call over, 3 SMS, 7 QQ, 9 WeChat, 22/23 the apps),
 * [6] 1 reminder on / 0 off / 2 show, [7..] UTF-8 text.</li>
 * <li>RESET 0x7F, CLEAR_DATA 0x23: no payload. LANGUAGE 0x9B: [6] 0 Chinese / 1 English.</li>
 * <li>TIME 0x93: [6..7] year, [8] month, [9] day, [10] hour, [11] minute, [12] second.</li>
 * <li>SLEEP 0x52: request [6..9] from; answer, one a record: [6..9] time, [10] state (sleepId),
 * [11..12] minutes.</li>
 * <li>DATA 0x51: request key 0x00 [6..9] from, or key 0x01 [6..9] from, [10..13] heart-rate from;
 * answers: key 0x20 one hourly record [6..9] time, [10..11] steps, [12..13] kcal, [14] heart rate,
 * [15] oxygen, [16] high and [17] low pressure; key 0x08 today [6..9] time, [10..13] steps,
 * [14..15] kcal, [16..17] deep and [18..19] light sleep minutes; key 0x12 blood [6..9] time,
 * [10] oxygen, [11] high, [12] low; key 0x11 heart [6..9] time, [10] rate; key 0x14 pressure
 * [6..9] time, [10] high, [11] low.</li>
 * <li>ONE_BUTTON 0x32 answer: [6..9] time, [10] heart rate, [11] oxygen, [12] high, [13] low.</li>
 * <li>LIVE 0x31 (band to phone): keys 0x09/0x0A heart, 0x11/0x12 oxygen, 0x21/0x22 pressure, laid
 * out as the DATA answers of the same kind; HEART 0x84 as key 0x11.</li>
 * <li>Band to phone controls: FIND_PHONE 0x7D [6] 1 ring / 0 stop; CALL 0x81 [5] 1 end the call;
 * MUSIC 0x99 [6] 0 play/pause, 1 previous, 2 next.</li>
 * <li>Picture: header {@code [0xAD, len hi, len lo, packet hi, packet lo, crc hi, crc lo, last]},
 * then 16-byte pieces {@code [0xAE, 18, piece hi, piece lo, 16 bytes]}; the band answers each
 * packet with {@code [0xAD, 0, packet hi, packet lo, 0 next / 1 done]}.</li>
 * </ul>
 */
public class Config {
    public static boolean hasContinuousHeart = false;

    public static final int HEAD = 0xAB;
    public static final int FLAG = 0xFF;
    public static final int PAYLOAD = 6;
    public static final int MTU = 20;

    public static final int CMD_BATTERY = 0x91;
    public static final int CMD_VERSION = 0x92;
    public static final int CMD_TIME = 0x93;
    public static final int CMD_LANGUAGE = 0x9B;
    public static final int CMD_RAISE_TO_WAKE = 0x77;
    public static final int CMD_HOURLY_MEASURE = 0x78;
    public static final int CMD_SEDENTARY = 0x76;
    public static final int CMD_MESSAGE = 0x72;
    public static final int CMD_RESET = 0x7F;
    public static final int CMD_CLEAR_DATA = 0x23;
    public static final int CMD_SLEEP = 0x52;
    public static final int CMD_DATA = 0x51;
    public static final int CMD_ONE_BUTTON = 0x32;
    public static final int CMD_LIVE = 0x31;
    public static final int CMD_HEART = 0x84;
    public static final int CMD_FIND_PHONE = 0x7D;
    public static final int CMD_CALL = 0x81;
    public static final int CMD_MUSIC = 0x99;

    public static final int KEY_SYNC = 0x00;
    public static final int KEY_SYNC_HR = 0x01;
    public static final int KEY_HOURLY = 0x20;
    public static final int KEY_CURRENT = 0x08;
    public static final int KEY_CURRENT_BLOOD = 0x12;
    public static final int KEY_HOURLY_HEART = 0x11;
    public static final int KEY_HOURLY_PRESSURE = 0x14;

    public static final int PIC_HEAD = 0xAD;
    public static final int PIC_DATA = 0xAE;
}
