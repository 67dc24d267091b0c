// Stand-in for the Pomelo WebSocket client's protocol codec (ccDNjfr_ledream.KT3otBG_ledream_2): the Pomelo wire format, JSON bodies only.
package ccDNjfr_ledream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packages: [type:1][body length:3, big-endian][body]. A data package's body is one message:
 * [flag = message type << 1][id: varint, for request and response][route: length:1 + bytes, for request, notify
 * and push][body: JSON text]. Routes are never compressed here and no protos are used.
 */
public class KT3otBG_ledream_2 {
    public static final int PKG_HANDSHAKE = 1;
    public static final int PKG_HANDSHAKE_ACK = 2;
    public static final int PKG_HEARTBEAT = 3;
    public static final int PKG_DATA = 4;
    public static final int PKG_KICK = 5;

    public static final int MSG_REQUEST = 0;
    public static final int MSG_NOTIFY = 1;
    public static final int MSG_RESPONSE = 2;
    public static final int MSG_PUSH = 3;

    /** One message: its id (request and response), type, route and body (a JSONObject, or the text). */
    public static class KT3otBG_ledream_3 {
        public int id;
        public int type;
        public String route;
        public Object body;

        public Object r4k8zGO_ledream() {
            return body;
        }
    }

    /** One package: its type and body. */
    public static class Frame {
        public int type;
        public byte[] body;
    }

    public static byte[] encodePackage(int type, byte[] body) {
        int length = body == null ? 0 : body.length;
        byte[] out = new byte[4 + length];
        out[0] = (byte) type;
        out[1] = (byte) (length >> 16);
        out[2] = (byte) (length >> 8);
        out[3] = (byte) length;
        if (length > 0) {
            System.arraycopy(body, 0, out, 4, length);
        }
        return out;
    }

    public static byte[] encodePackage(int type, String body) {
        return encodePackage(type, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
    }

    /** The packages of one frame (a frame may hold several). */
    public static List<Frame> decodePackages(byte[] bytes) {
        List<Frame> packages = new ArrayList<>();
        int offset = 0;
        while (offset + 4 <= bytes.length) {
            Frame p = new Frame();
            p.type = bytes[offset] & 0xff;
            int length = ((bytes[offset + 1] & 0xff) << 16) | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
            p.body = new byte[length];
            System.arraycopy(bytes, offset + 4, p.body, 0, length);
            packages.add(p);
            offset += 4 + length;
        }
        return packages;
    }

    public static byte[] encodeMessage(int id, int type, String route, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type << 1);
        if (type == MSG_REQUEST || type == MSG_RESPONSE) {
            int value = id;
            while ((value & ~0x7f) != 0) {
                out.write((value & 0x7f) | 0x80);
                value >>>= 7;
            }
            out.write(value);
        }
        if (type != MSG_RESPONSE) {
            byte[] r = route.getBytes(StandardCharsets.UTF_8);
            out.write(r.length);
            out.write(r, 0, r.length);
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    public static KT3otBG_ledream_3 decodeMessage(byte[] bytes) {
        KT3otBG_ledream_3 m = new KT3otBG_ledream_3();
        int offset = 0;
        m.type = (bytes[offset++] >> 1) & 0x7;
        if (m.type == MSG_REQUEST || m.type == MSG_RESPONSE) {
            int shift = 0;
            int b;
            do {
                b = bytes[offset++] & 0xff;
                m.id |= (b & 0x7f) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
        }
        if (m.type != MSG_RESPONSE) {
            int length = bytes[offset++] & 0xff;
            m.route = new String(bytes, offset, length, StandardCharsets.UTF_8);
            offset += length;
        }
        String text = new String(bytes, offset, bytes.length - offset, StandardCharsets.UTF_8);
        try {
            m.body = new JSONObject(text);
        } catch (JSONException e) {
            m.body = text;
        }
        return m;
    }
}
