/*
 * The copy is one pass over the file's top-level atoms: setCover reads each atom header, holds
 * moov in memory, streams every other atom to the output, and appends the moov that withCover
 * rebuilds. children, typeOf, atom and fourCc read and build big-endian atoms on byte arrays.
 * cancel may come from another thread; the copy loop checks the flag once per atom and then
 * deletes the partial output.
 */
package com.dalnolin.mediakit.meta;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.dalnolin.mediakit.codec.media.CodecEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Copies an MP4 file and gives the copy a cover picture: the moov/udta/meta/ilst/covr atom that
 * players and galleries show. Media data is copied as it is. The old moov becomes a free atom of
 * the same size (dropped when nothing follows it) and the new moov goes at the end, so no chunk
 * offset changes. Both uris are file paths; the cover is a JPEG or PNG file.
 */
public class Mp4CoverEditor extends CodecEngine {
    /**
     * Atom types are compared as ints: fourCc packs four ASCII bytes big-endian, so "moov" becomes
     * 0x6D6F6F76.
     */
    private static final int MOOV = fourCc("moov");
    private static final int UDTA = fourCc("udta");
    private static final int META = fourCc("meta");
    private static final int ILST = fourCc("ilst");
    private static final int COVR = fourCc("covr");
    private static final int COPY_BUFFER = 64 * 1024;

    private final Uri video;
    private final Uri cover;
    private ProgressCallback progressCallback;
    /**
     * Volatile so that a cancel from another thread is seen by the copy loop.
     */
    private volatile boolean canceled;

    public Mp4CoverEditor(@NonNull Uri video, @NonNull Uri cover) {
        this.video = video;
        this.cover = cover;
    }

    @Override
    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    @Override
    protected void cancel() {
        canceled = true;
    }

    @Override
    protected boolean isCanceled() {
        return canceled;
    }

    /**
     * Writes the copy to outputPath. A canceled copy is deleted.
     */
    @Override
    protected void setCover(String outputPath) throws IOException {
        // The whole cover is read into memory before copying starts.
        byte[] image = readFile(new File(cover.getPath()));
        byte[] moov = null;
        long freeSize = 0;
        try (RandomAccessFile in = new RandomAccessFile(video.getPath(), "r");
             FileOutputStream out = new FileOutputStream(outputPath)) {
            long length = in.length();
            long position = 0;
            byte[] buffer = new byte[COPY_BUFFER];
            // A header needs 8 bytes, so fewer trailing bytes than that are not copied.
            while (position + 8 <= length && !canceled) {
                in.seek(position);
                // The 32-bit size is unsigned; the mask keeps sizes of 2 GiB and more positive.
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                // Size 1 means a 64-bit size follows the type; size 0 means the atom runs to end
                // of file, e.g. at position 1000 of a 5000-byte file it becomes 4000.
                if (size == 1) {
                    size = in.readLong();
                } else if (size == 0) {
                    size = length - position;
                }
                // A size below 8 would not move position past the header, so the loop could never
                // advance.
                if (size < 8) {
                    throw new IOException("Bad atom size " + size + " in " + video);
                }
                // The moov size is kept in freeSize so that the next atom written is preceded by a
                // free atom of the same length; if moov is the last atom, nothing is written for
                // it and the copy is that much shorter.
                if (type == MOOV) {
                    moov = new byte[(int) size];
                    in.seek(position);
                    in.readFully(moov);
                    freeSize = size;
                } else {
                    if (freeSize > 0) {
                        // A 2000-byte moov becomes an 8-byte free header followed by 1992 zero
                        // bytes.
                        out.write(ByteBuffer.allocate(8).putInt((int) freeSize).putInt(fourCc("free")).array());
                        out.write(new byte[(int) freeSize - 8]);
                        freeSize = 0;
                    }
                    // The atom is copied from its start, header included, in chunks of up to 64
                    // KiB.
                    in.seek(position);
                    for (long left = size; left > 0; ) {
                        int count = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (count < 0) throw new IOException("Truncated atom in " + video);
                        out.write(buffer, 0, count);
                        left -= count;
                    }
                }
                position += size;
                // Progress counts input bytes passed, moov included, e.g. 3 MB of 12 MB reports
                // 0.25.
                if (progressCallback != null) progressCallback.onProgress((double) position / length);
            }
            if (moov == null && !canceled) {
                throw new IOException("No moov atom in " + video);
            }
            if (!canceled) {
                out.write(withCover(moov, image));
            }
        }
        // Deletion waits until the try block has closed both files.
        if (canceled) {
            new File(outputPath).delete();
        }
    }

    /**
     * Rebuilds moov with udta/meta/ilst holding the new covr. Other children of moov and udta, and
     * the other ilst items, are kept.
     */
    private static byte[] withCover(byte[] moov, byte[] image) throws IOException {
        // The three bodies are filled bottom-up and wrapped in their headers at the end.
        ByteArrayOutputStream moovBody = new ByteArrayOutputStream();
        ByteArrayOutputStream udtaBody = new ByteArrayOutputStream();
        ByteArrayOutputStream ilstBody = new ByteArrayOutputStream();
        for (byte[] child : children(moov, 8)) {
            // Other moov children keep their order; udta is dropped here and a rebuilt one goes
            // last, with the children of every udta merged into it.
            if (typeOf(child) != UDTA) {
                moovBody.write(child);
                continue;
            }
            for (byte[] udtaChild : children(child, 8)) {
                if (typeOf(udtaChild) != META) {
                    udtaBody.write(udtaChild);
                    continue;
                }
                // meta is a full atom: 4 bytes of version and flags come before its children.
                for (byte[] metaChild : children(udtaChild, 12)) {
                    // Only ilst survives from the old meta, since a new hdlr is written below; its
                    // items other than covr are kept, so an old cover is replaced, not added to.
                    if (typeOf(metaChild) == ILST) {
                        for (byte[] item : children(metaChild, 8)) {
                            if (typeOf(item) != COVR) ilstBody.write(item);
                        }
                    }
                }
            }
        }
        // data atom: type 14 is PNG, 13 is JPEG; then a 4-byte locale.
        boolean png = image.length > 4 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        // The data payload is the 4-byte type code, a 4-byte zero locale, then the image bytes.
        byte[] data = atom("data", ByteBuffer.allocate(8).putInt(png ? 14 : 13).putInt(0).array(), image);
        ilstBody.write(atom("covr", data));
        // The mdir handler marks the iTunes-style item list.
        byte[] hdlr = atom("hdlr", new byte[8], "mdirappl".getBytes(StandardCharsets.US_ASCII), new byte[9]);
        // The four zero bytes are meta's version and flags; a new udta and meta are made even if
        // the source had none.
        udtaBody.write(atom("meta", new byte[4], hdlr, atom("ilst", ilstBody.toByteArray())));
        moovBody.write(atom("udta", udtaBody.toByteArray()));
        // moov grows by the added atoms, which is harmless because it now ends the file.
        return atom("moov", moovBody.toByteArray());
    }

    /**
     * Walks sibling atoms from offset and stops at the first size below 8 or past the parent's
     * end, so later bytes and any 64-bit-size child are left out.
     */
    private static java.util.List<byte[]> children(byte[] atom, int offset) {
        java.util.List<byte[]> list = new java.util.ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(atom);
        while (offset + 8 <= atom.length) {
            int size = buffer.getInt(offset);
            if (size < 8 || offset + size > atom.length) break;
            byte[] child = new byte[size];
            System.arraycopy(atom, offset, child, 0, size);
            list.add(child);
            offset += size;
        }
        return list;
    }

    private static int typeOf(byte[] atom) {
        return ByteBuffer.wrap(atom).getInt(4);
    }

    /**
     * The size counts the 8-byte header, e.g. a covr atom around a 1016-byte data atom is 1024.
     */
    private static byte[] atom(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) size += part.length;
        ByteBuffer buffer = ByteBuffer.allocate(size).putInt(size).putInt(fourCc(type));
        for (byte[] part : parts) buffer.put(part);
        return buffer.array();
    }

    private static int fourCc(String type) {
        return ByteBuffer.wrap(type.getBytes(StandardCharsets.US_ASCII)).getInt();
    }

    /**
     * The file length is cast to int, so the image must be under 2 GiB.
     */
    private static byte[] readFile(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return bytes;
        }
    }
}
