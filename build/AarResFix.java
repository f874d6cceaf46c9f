/*
 * Rewrites the XML resources of every extracted package folder in place, then adds one generated
 * values file of ids. fix reads all the XML first, so a macro defined in one file can be inlined
 * in another. The second pass rewrites each file, records both the declared ids and every @id or
 * @+id reference, and writes a file only when its text changed. References that are never declared
 * go to values/aapt1_ids.xml. The second pass skips that file, so a rerun rebuilds it from the
 * same inputs.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Rewrites aapt2-era AAR resources in place so that aapt v1 links them: inlines material's macros,
 * turns values <id> tags into <item type="id">, drops format= on android: attrs in styleables (and repeated
 * attrs), writes fraction dimens as items, and declares every id the AAR's XML names (forward @id).
 * Idempotent. Arg: the folder holding one folder per extracted AAR.
 */
public class AarResFix {
    public static void main(String[] args) throws IOException {
        // Only direct children are taken as package folders, and one without a res folder is left
        // alone.
        try (Stream<Path> aars = Files.list(Path.of(args[0]))) {
            for (Path aar : aars.collect(Collectors.toList())) {
                Path res = aar.resolve("res");
                if (Files.isDirectory(res)) fix(res);
            }
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Only dimens whose text ends in a percent sign match: <dimen name="w">50%</dimen> becomes
     * <item name="w" type="dimen">50%</item>.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    static final Pattern ATTR_IN = Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Either attribute order is accepted, so the name is in group 1 or in group 2.
     */
    static final Pattern DECLARED_ID = Pattern.compile("<item\\s+(?:type=\"id\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"id\")");

    static void fix(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Shared across all files; a name defined twice keeps the last one read.
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> text = new LinkedHashMap<>();
        for (Path p : xmls) {
            String t = Files.readString(p);
            text.put(p, t);
            Matcher m = MACRO.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> ids = new TreeSet<>(), declared = new HashSet<>();
        for (Map.Entry<Path, String> e : text.entrySet()) {
            Path p = e.getKey();
            String t = e.getValue(), o = t;
            if (p.getFileName().toString().equals("aapt1_ids.xml")) continue;
            t = MACRO.matcher(t).replaceAll("");
            // Up to five rounds, so a macro whose value names another macro is resolved to that
            // depth. Only a reference directly before a tag, or a whole quoted value, is replaced.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                for (Map.Entry<String, String> mac : macros.entrySet())
                    t = t.replace("@macro/" + mac.getKey() + "<", mac.getValue() + "<")
                         .replace("\"@macro/" + mac.getKey() + "\"", "\"" + mac.getValue() + "\"");
            }
            t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
            t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
            if (t.contains("<declare-styleable")) t = fixStyleables(t);
            // Counted after the rewrites, so converted <id> tags count as declared.
            Matcher d = DECLARED_ID.matcher(t);
            while (d.find()) declared.add(d.group(1) != null ? d.group(1) : d.group(2));
            Matcher r = ID_REF.matcher(t);
            while (r.find()) ids.add(r.group(1));
            // Unchanged files are not rewritten, so reruns leave them untouched.
            if (!t.equals(o)) Files.writeString(p, t);
        }
        // The sorted set gives the generated file the same order on every run with the same input.
        ids.removeAll(declared);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(res.resolve("values"));
        Files.writeString(res.resolve("values/aapt1_ids.xml"), sb.toString());
    }

    /**
     * Within each declare-styleable, keeps the first attr of each name and removes later ones. It
     * also strips format from android: attrs, so <attr name="android:c" format="color"/> becomes
     * <attr name="android:c"/>. Replacements are quoted so that a $ or a backslash in the text is
     * copied literally.
     */
    static String fixStyleables(String t) {
        Matcher m = STYLEABLE.matcher(t);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String whole = m.group(), body = m.group(1);
            Set<String> seen = new HashSet<>();
            Matcher a = ATTR_IN.matcher(body);
            StringBuffer nb = new StringBuffer();
            while (a.find()) {
                String name = a.group(1), rep = a.group();
                if (!seen.add(name)) rep = "";
                else if (name.startsWith("android:")) rep = rep.replaceFirst("\\s+format=\"[^\"]*\"", "").replaceFirst("<attr\\s+format=\"[^\"]*\"\\s*", "<attr ");
                a.appendReplacement(nb, Matcher.quoteReplacement(rep));
            }
            a.appendTail(nb);
            m.appendReplacement(out, Matcher.quoteReplacement(whole.replace(body, nb.toString())));
        }
        m.appendTail(out);
        return out.toString();
    }
}
