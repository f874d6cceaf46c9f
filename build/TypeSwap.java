/*
 * Copies a linked APK entry by entry, exchanging the resource ids of types 0x01 and 0x04 in
 * package 0x7f, then does the same to the R.txt text. Each entry is read whole into a
 * little-endian buffer and edited in place. resources.arsc goes through table and pkg, binary XML
 * goes through xml, and every other entry is copied as it is. Every edit keeps its length, so
 * chunk sizes and offsets stay valid.
 */
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * aapt v1 always puts attr at type 1, while the app's pinned ids have anim at 0x7f01 and attr at 0x7f04.
 * public.xml is linked with the two swapped; this swaps them back in the linked apk: in resources.arsc the
 * type and type-spec ids, the order of the type strings and every reference, bag parent and bag key; in each
 * compiled XML the resource map and typed values; and in R.txt.
 * Args: <linked apk> <output apk> <R.txt (rewritten in place)>
 */
public class TypeSwap {
    /**
     * Its own inverse: 0x7f010005 becomes 0x7f040005 and back again, while other ids such as
     * 0x0101xxxx framework ids pass unchanged.
     */
    static int swap(int id) {
        int hi = id >>> 16;
        if (hi == 0x7f01) return 0x7f040000 | (id & 0xffff);
        if (hi == 0x7f04) return 0x7f010000 | (id & 0xffff);
        return id;
    }

    public static void main(String[] args) throws IOException {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) xml(b);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // A STORED entry needs its size and CRC before putNextEntry, so both are taken
                // from the edited bytes.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Path r = Path.of(args[2]);
        StringBuilder sb = new StringBuilder();
        // Matches lowercase hex only: 0x7f010005 becomes 0x7f040005.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("0x7f0([14])([0-9a-f]{4})").matcher(Files.readString(r));
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        m.appendTail(sb);
        Files.writeString(r, sb.toString());
    }

    /**
     * at points to a Res_value, whose data type is the byte at +3 and whose data is at +4. Only
     * the reference and attribute types, plain or dynamic (1, 2, 7, 8), hold ids to swap.
     */
    static void value(ByteBuffer b, int at) {
        int type = b.get(at + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void table(ByteBuffer b) {
        // Walks the top-level chunks from the end of the table header; only package chunks
        // (0x0200) are edited.
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) pkg(b, pos);
            pos += size;
        }
    }

    static void pkg(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
        if (b.getInt(start + 8) != 0x7f) return;
        // The type-string offset comes after the package id (4 bytes at +8) and the 256-byte name,
        // hence +268.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // The type string pool: swap the offsets of strings 0 (attr) and 3 (anim).
        int poolHeader = b.getShort(typeStrings + 2) & 0xffff;
        // Offsets start after the pool header at 4 bytes each, so string 3 is at +12. Type id n is
        // named by string n-1, so the names must follow the swapped ids.
        int idx = typeStrings + poolHeader;
        int s0 = b.getInt(idx), s3 = b.getInt(idx + 12);
        b.putInt(idx, s3);
        b.putInt(idx + 12, s0);
        int pos = start + headerSize, end = start + size;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, csize = b.getInt(pos + 4);
            // 0x0202 is a type spec and 0x0201 is a type chunk; both hold the type id at +8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == 1) b.put(pos + 8, (byte) 4);
                else if (id == 4) b.put(pos + 8, (byte) 1);
            }
            if (type == 0x0201) {
                // Only the dense layout with 32-bit offsets is read here; any other flags end the
                // run.
                if ((b.get(pos + 9) & 0xff) != 0) throw new IllegalStateException("sparse or offset16 type chunk");
                int count = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + hs + 4 * i);
                    if (off == -1) continue;
                    int e = entries + off;
                    int esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Flag 1 marks a bag. Its parent id at +8 is swapped, then each 12-byte map
                    // item holds a key id followed by a Res_value.
                    if ((flags & 1) != 0) {
                        b.putInt(e + 8, swap(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        int m = e + esize;
                        for (int k = 0; k < n; k++, m += 12) {
                            b.putInt(m, swap(b.getInt(m)));
                            value(b, m + 4);
                        }
                    } else {
                        value(b, e + esize);
                    }
                }
            }
            pos += csize;
        }
    }

    static void xml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, hs = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map is a plain array of attribute ids after the chunk header.
                for (int p = pos + hs; p < pos + size; p += 4) b.putInt(p, swap(b.getInt(p)));
            } else if (type == 0x0102) {
                int ext = pos + hs;
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                // Each attribute record has its typed value 12 bytes in, after the namespace, name
                // and raw value.
                for (int i = 0; i < count; i++) value(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                value(b, pos + hs + 4);
            }
            pos += size;
        }
    }
}
