/*
 * Performs one NTP exchange over UDP port 123 and keeps its outcome in the public fields
 * clockOffset, correctedTime and elapsedRealtime, which the getters return. requestTime stamps a
 * 48-byte request with writeTimestamp, sends it and receives the reply into the same buffer. It
 * then decodes the header and the three server timestamps through readTimestamp and readInt32 and
 * checks them with validateHeader. The fields change only when a whole exchange succeeds, so they
 * hold 0 before the first success.
 */
package app.device;

import android.os.SystemClock;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * NTP时间同步客户端
 * <p>
 * 实现从网络时间服务器获取准确时间。
 * 主要功能：
 * 1. 向指定 NTP 服务器发送请求
 * 2. 解析服务器返回的时间戳
 * 3. 计算时钟偏移量和校正时间
 */
public class NtpClient {

    /** 客户端时钟相对于服务器的偏移量 (ms) */
    public long clockOffset;

    /** 最近一次请求到的校正后时间 (ms) */
    public long correctedTime;

    /** 最近一次成功同步时的 SystemClock.elapsedRealtime */
    public long elapsedRealtime;

    /**
     * NTP 异常
     */
    public static class NtpException extends Exception {
        public NtpException(String msg) {
            super(msg);
        }
    }

    /**
     * 校验 NTP 包头字段合法性
     */
    public static void validateHeader(byte status, byte mode, int stratumInt, long transmitMs)
            throws NtpException {
        // Rejects a leap value of 3, any mode other than 4 or 5, a stratum outside 1..15, and a
        // transmit time of 0, which readTimestamp returns for an all-zero timestamp.
        byte li = status;
        if (li == 3) {
            throw new NtpException(StringDecoder2.decode(new byte[]{},23));
        }
        int mode1 = mode;
        if (mode1 != 4 && mode1 != 5) {
            throw new NtpException(StringDecoder.decode(new byte[]{},76) + mode1);
        }
        if (stratumInt == 0 || stratumInt > 15) {
            throw new NtpException(StringDecoder.decode(new byte[]{},97) + stratumInt);
        }
        if (transmitMs == 0L) {
            throw new NtpException(StringDecoder2.decode(new byte[]{},0));
        }
    }

    /**
     * 读取 32bit 无符号整型
     */
    public final long readInt32(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // 转无符号
        b0 = (b0 & 0x80) == 0x80 ? b0 & 0x7F + 0x80 : b0;
        // Because + binds tighter than &, each such expression is b & 0xFF, so a negative byte
        // such as -100 becomes 156; the combined result ranges from 0 to 4294967295.
        b1 = (b1 & 0x80) == 0x80 ? b1 & 0x7F + 0x80 : b1;
        b2 = (b2 & 0x80) == 0x80 ? b2 & 0x7F + 0x80 : b2;
        b3 = (b3 & 0x80) == 0x80 ? b3 & 0x7F + 0x80 : b3;
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + ((long) b3);
    }

    /**
     * 发起一次 NTP 时间同步
     */
    public boolean requestTime(String host, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);

            byte[] buf = new byte[48];
            DatagramPacket packet = new DatagramPacket(buf, buf.length, address, 123);
            // 设置请求包（LI=0, VN=3, Mode=3）
            buf[0] = 0x1B;

            // The wall clock is read only once. The response time is derived from the monotonic
            // elapsedRealtime difference, so a wall-clock change during the exchange does not skew
            // it.
            long requestTimeMs = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            // The local send time goes into the transmit field at offset 40; the reply's originate
            // field at offset 24 is read back below.
            writeTimestamp(buf, 40, requestTimeMs);

            socket.send(packet);

            // 接收服务器响应
            DatagramPacket response = new DatagramPacket(buf, buf.length);
            socket.receive(response);

            long responseTicks = SystemClock.elapsedRealtime();
            long responseTimeMs = requestTimeMs + (responseTicks - requestTicks);

            byte leap = (byte) ((buf[0] >> 6) & 0x03);
            byte mode = (byte) (buf[0] & 0x07);
            int stratum = buf[1] & 0xFF;

            long originateTime = readTimestamp(buf, 24);
            long receiveTime = readTimestamp(buf, 32);
            long transmitTime = readTimestamp(buf, 40);

            validateHeader(leap, mode, stratum, transmitTime);

            // Locally measured elapsed time minus the server's hold time; e.g. 120 ms locally with
            // receive and transmit 20 ms apart gives 100.
            long roundTripTime = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            // Averages the two one-way differences; e.g. originate 1000, receive 1600, transmit
            // 1610 and response 1200 give (600 + 410) / 2 = 505, truncated by integer division.
            long clockOffsetMs = ((receiveTime - originateTime) + (transmitTime - responseTimeMs)) / 2;

            LogUtils.logWarn(NetworkTimeClock.TAG,StringDecoder.decode(new byte[]{},183) + address.toString() + StringDecoder.decode(new byte[]{},150) + roundTripTime);
            LogUtils.logWarn(NetworkTimeClock.TAG,StringDecoder.decode(new byte[]{},68) + roundTripTime + StringDecoder2.decode(new byte[]{},188) + StringDecoder2.decode(new byte[]{},209) + clockOffsetMs + StringDecoder2.decode(new byte[]{},31));

            clockOffset = clockOffsetMs;
            // correctedTime is server-aligned time at the moment responseTicks was read;
            // elapsedRealtime stores that same tick alongside it.
            correctedTime = responseTimeMs + clockOffsetMs;
            elapsedRealtime = responseTicks;
            return true;
        } catch (Exception e) {
            // Lookup, socket, timeout and validation failures all end here; the fields keep their
            // previous values and false is returned.
            LogUtils.logWarn(NetworkTimeClock.TAG,StringDecoder.decode(new byte[]{},209) + host + StringDecoder2.decode(new byte[]{},169) + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return false;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    public long getCorrectedTime() {
        return correctedTime;
    }

    /**
     * 读取时间戳（秒小数格式 -> 毫秒）
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readInt32(buffer, offset);
        long fraction = readInt32(buffer, offset + 4);
        if (seconds == 0L && fraction == 0L) return 0L;
        // 2208988800 is the number of seconds between the NTP epoch of 1900 and the Unix epoch of
        // 1970; the fraction is scaled by 1000 / 2^32, e.g. 0x80000000 gives 500 ms.
        return ((seconds - 2208988800L) * 1000L) +
                ((fraction * 1000L) / 0x100000000L);
    }

    /**
     * 写入时间戳（毫秒 -> 秒小数格式）
     */
    public final void writeTimestamp(byte[] buffer, int offset, long timeMs) {
        if (timeMs == 0L) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = timeMs / 1000L;
        long ntpSeconds = seconds + 2208988800L;
        buffer[offset++] = (byte) (ntpSeconds >> 24);
        buffer[offset++] = (byte) (ntpSeconds >> 16);
        buffer[offset++] = (byte) (ntpSeconds >> 8);
        buffer[offset++] = (byte) (ntpSeconds >> 0);
        // The sub-second part is scaled to 32 bits, e.g. 500 ms gives 0x80000000. Only its upper
        // three bytes are written, and the last byte is filled from Math.random() with a value
        // from 0 to 254.
        long fraction = ((timeMs - seconds * 1000L) * 0x100000000L) / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (Math.random() * 255.0);
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }
}
