import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * aapt v1 makes "attr" type 1 of the app's package; the app's code holds resource ids from a build where
 * attr was type 4 and anim type 1 (0x7f04xxxx, 0x7f01xxxx). This moves the types after linking:
 *  - it reads the type ids aapt gave (from the app's R.java), and renumbers the types so that every type
 *    named in TARGET gets its id there (the type that stood at that id takes the freed one);
 *  - it rewrites resources.arsc (type strings order, typeSpec/type chunk ids, references in values and bags)
 *    and every compiled XML of the resource APK (resource map, attribute values), then R.java.
 * Before aapt runs, aapt.sh writes the public ids of those types at the ids aapt will give them (prepare mode).
 * usage: java RemapTypeIds.java prepare RESDIR      (rewrites <public> ids of TARGET types in RESDIR/values)
 *        java RemapTypeIds.java apply APK R.java
 */
public class RemapTypeIds {
    /** the type ids of the original build, for the types aapt v1 can't place there */
    static final Map<String, Integer> TARGET = new LinkedHashMap<>();
    static { TARGET.put("attr", 0x04); TARGET.put("anim", 0x01); }
    /** where aapt v1 puts them (attr must be first); prepare mode pins anim here */
    static final Map<String, Integer> AAPT = Map.of("attr", 0x01, "anim", 0x02);

    public static void main(String[] args) throws IOException {
        if (args[0].equals("prepare")) prepare(Paths.get(args[1]));
        else apply(Paths.get(args[1]), Paths.get(args[2]));
    }

    static final Pattern PUBLIC = Pattern.compile("(<public\\s[^>]*type=\"(attr|anim)\"[^>]*id=\"0x7f)([0-9a-fA-F]{2})([0-9a-fA-F]{4}\")");
    static final Pattern PUBLIC2 = Pattern.compile("(<public\\s[^>]*id=\"0x7f)([0-9a-fA-F]{2})([0-9a-fA-F]{4}\"[^>]*type=\"(attr|anim)\")");

    static void prepare(Path res) throws IOException {
        Path values = res.resolve("values");
        if (!Files.isDirectory(values)) return;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(values, "*.xml")) {
            for (Path p : ds) {
                String t = Files.readString(p, StandardCharsets.UTF_8);
                if (!t.contains("<public")) continue;
                Matcher m = PUBLIC.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                        m.group(1) + String.format("%02x", AAPT.get(m.group(2))) + m.group(4)));
                m.appendTail(sb);
                m = PUBLIC2.matcher(sb.toString());
                sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                        m.group(1) + String.format("%02x", AAPT.get(m.group(4))) + m.group(3)));
                m.appendTail(sb);
                if (!sb.toString().equals(t)) Files.writeString(p, sb.toString(), StandardCharsets.UTF_8);
            }
        }
    }

    static int[] map = new int[256];

    static void apply(Path apk, Path rJava) throws IOException {
        String r = Files.readString(rJava, StandardCharsets.UTF_8);
        Map<String, Integer> now = new HashMap<>();
        Matcher m = Pattern.compile("public static (?:final )?class (\\w+) \\{").matcher(r);
        Pattern first = Pattern.compile("public static final int \\w+=0x7f([0-9a-f]{2})");
        while (m.find()) {
            if (m.group(1).equals("styleable")) continue;
            Matcher f = first.matcher(r);
            if (f.find(m.end())) now.put(m.group(1), Integer.parseInt(f.group(1), 16));
        }
        for (int i = 0; i < 256; i++) map[i] = i;
        int[] inv = new int[256];
        for (int i = 0; i < 256; i++) inv[i] = i;   // inv[newId] = oldId
        for (Map.Entry<String, Integer> e : TARGET.entrySet()) {
            Integer old = now.get(e.getKey());
            if (old == null) continue;
            int cur = map[old], want = e.getValue();
            if (cur == want) continue;
            int other = inv[want];                  // the old id of the type that would take 'want'
            map[other] = cur; inv[cur] = other;
            map[old] = want; inv[want] = old;
        }
        boolean any = false;
        for (int i = 0; i < 256; i++) any |= map[i] != i;
        if (!any) return;
        // the APK
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (Enumeration<? extends ZipEntry> en = in.entries(); en.hasMoreElements(); ) {
                ZipEntry ze = en.nextElement();
                byte[] data = in.getInputStream(ze).readAllBytes();
                String n = ze.getName();
                if (n.equals("resources.arsc")) data = table(data);
                else if (n.endsWith(".xml") && data.length >= 8 && data[0] == 3 && data[1] == 0) data = xml(data);
                ZipEntry o = new ZipEntry(n);
                if (ze.getMethod() == ZipEntry.STORED) {
                    o.setMethod(ZipEntry.STORED); o.setSize(data.length); o.setCompressedSize(data.length);
                    CRC32 crc = new CRC32(); crc.update(data); o.setCrc(crc.getValue());
                }
                out.putNextEntry(o); out.write(data); out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        // R.java
        m = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(r);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x7f%02x%s", map[Integer.parseInt(m.group(1), 16)], m.group(2)));
        m.appendTail(sb);
        Files.writeString(rJava, sb.toString(), StandardCharsets.UTF_8);
        System.out.println("RemapTypeIds: type ids moved " + describe());
    }

    static String describe() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < 256; i++) if (map[i] != i) sb.append(String.format("%02x->%02x ", i, map[i]));
        return sb.toString().trim();
    }

    static int ref(int v) {
        return (v >>> 24) == 0x7f ? (v & 0xff00ffff) | (map[(v >>> 16) & 0xff] << 16) : v;
    }

    static void value(ByteBuffer b, int at) {   // Res_value: size u16, res0 u8, dataType u8, data u32
        int type = b.get(at + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, ref(b.getInt(at + 4)));
    }

    static byte[] table(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) pkg(b, pos, size);
            pos += size;
        }
        return data;
    }

    static void pkg(ByteBuffer b, int start, int size) {
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        permuteTypeStrings(b, typeStrings);
        int pos = start + (b.getShort(start + 2) & 0xffff), end = start + size;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, csize = b.getInt(pos + 4), hsize = b.getShort(pos + 2) & 0xffff;
            if (type == 0x0202) {                           // typeSpec
                b.put(pos + 8, (byte) map[b.get(pos + 8) & 0xff]);
            } else if (type == 0x0201) {                    // type
                b.put(pos + 8, (byte) map[b.get(pos + 8) & 0xff]);
                int count = b.getInt(pos + 12), entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + hsize + 4 * i);
                    if (off == -1) continue;
                    int e = entriesStart + off, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    if ((flags & 1) != 0) {                 // map entry: parent, count, maps
                        b.putInt(e + 8, ref(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        for (int k = 0, mp = e + esize; k < n; k++, mp += 12) {
                            b.putInt(mp, ref(b.getInt(mp)));
                            value(b, mp + 4);
                        }
                    } else {
                        value(b, e + esize);
                    }
                }
            }
            pos += csize;
        }
    }

    static void permuteTypeStrings(ByteBuffer b, int pool) {
        int count = b.getInt(pool + 8), hsize = b.getShort(pool + 2) & 0xffff;
        int[] offs = new int[count];
        for (int i = 0; i < count; i++) offs[i] = b.getInt(pool + hsize + 4 * i);
        int[] out = offs.clone();
        for (int old = 1; old <= count; old++) {
            int nw = map[old];
            if (nw < 1 || nw > count) throw new IllegalStateException("type id " + nw + " beyond the " + count + " types");
            out[nw - 1] = offs[old - 1];
        }
        for (int i = 0; i < count; i++) b.putInt(pool + hsize + 4 * i, out[i]);
    }

    static byte[] xml(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int pos = b.getShort(2) & 0xffff, end = Math.min(b.getInt(4), data.length);
        while (pos + 8 <= end) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {                           // resource map
                for (int p = pos + hsize; p < pos + size; p += 4) b.putInt(p, ref(b.getInt(p)));
            } else if (type == 0x0102) {                    // start element
                int ext = pos + hsize;
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) value(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {                    // CDATA
                value(b, pos + hsize + 4);
            }
            pos += size;
        }
        return data;
    }
}
