// Stands for the static image hosts and the goods-poster service: pictures drawn in memory and written as PNG.
package appserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {
    private Images() {
    }

    /** A striped picture whose colour follows the seed, so each path keeps its own look. */
    static int[] picture(String seed, int w, int h) {
        int c = seed.hashCode() & 0xFFFFFF;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                px[y * w + x] = (x + y) / 24 % 2 == 0 ? c : c ^ 0x404040;
            }
        }
        return px;
    }

    static byte[] plain(String seed) throws IOException {
        return png(240, 240, picture(seed, 240, 240));
    }

    /** A poster: the goods picture above, a QR code of the link below with the logo in its middle. */
    static byte[] poster(String picture, String link, String logo) throws IOException, WriterException {
        int w = 400, h = 580, q = 170;
        int[] px = new int[w * h];
        Arrays.fill(px, 0xFFFFFF);
        paste(px, w, picture(picture, w, w), w, w, 0, 0);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, q, q, hints);
        int[] qr = new int[q * q];
        for (int y = 0; y < q; y++) {
            for (int x = 0; x < q; x++) {
                qr[y * q + x] = m.get(x, y) ? 0 : 0xFFFFFF;
            }
        }
        if (logo != null) {
            paste(qr, q, picture(logo, 34, 34), 34, 34, (q - 34) / 2, (q - 34) / 2);
        }
        paste(px, w, qr, q, q, w - q - 5, w + 5);
        return png(w, h, px);
    }

    private static void paste(int[] to, int tw, int[] from, int fw, int fh, int left, int top) {
        for (int y = 0; y < fh; y++) {
            System.arraycopy(from, y * fw, to, (top + y) * tw + left, fw);
        }
    }

    static byte[] png(int w, int h, int[] px) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
