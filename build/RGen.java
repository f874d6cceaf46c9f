/*
 * Builds a symbol set per package, then writes one R.java per package, taking the values from the
 * linked R.txt. The app package starts with every symbol in R.txt order. Each package folder,
 * taken in sorted order, adds the type-and-name keys of its own R.txt to the set of the package
 * its manifest names, so folders that share a package merge. Values come only from the linked
 * R.txt, never from a folder's R.txt.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Writes R classes from the linked table's R.txt: the app package with every symbol, and each AAR's package with
 * the symbols of that AAR's own R.txt (non-final, as the Android build does). A package with a hand-written
 * R.java under the source root keeps that one.
 * Args: <R.txt> <extracted AARs folder> <output folder> <source root> <app package>
 */
public class RGen {
    public static void main(String[] args) throws IOException {
        Map<String, String> values = new HashMap<>();
        List<String> all = new ArrayList<>();
        for (String l : Files.readAllLines(Path.of(args[0]))) {
            // The limit of four keeps an array value with spaces whole: in "int[] styleable Foo {
            // 0x7f040001, 0x7f040002 }" the braces and everything between them stay in p[3].
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            // Keyed by type and name; a repeated key keeps the later line.
            values.put(p[1] + " " + p[2], l);
            all.add(p[1] + " " + p[2]);
        }
        Map<String, Set<String>> packages = new TreeMap<>();
        packages.put(args[4], new LinkedHashSet<>(all));
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        try (Stream<Path> s = Files.list(Path.of(args[1]))) {
            for (Path aar : s.sorted().collect(Collectors.toList())) {
                Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
                // A folder without both files, or whose manifest has no package attribute, adds
                // nothing.
                if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
                Matcher m = pkg.matcher(Files.readString(manifest));
                if (!m.find()) continue;
                Set<String> syms = packages.computeIfAbsent(m.group(1), k -> new LinkedHashSet<>());
                for (String l : Files.readAllLines(rtxt)) {
                    String[] p = l.split(" ", 4);
                    if (p.length == 4) syms.add(p[1] + " " + p[2]);
                }
            }
        }
        for (Map.Entry<String, Set<String>> e : packages.entrySet()) {
            String dir = e.getKey().replace('.', '/');
            if (Files.exists(Path.of(args[3], dir, "R.java"))) continue;
            // The TreeMap puts the nested type classes in name order.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String sym : e.getValue()) {
                String line = values.get(sym);
                // A symbol missing from the linked R.txt is skipped rather than written without a
                // value.
                if (line == null) continue;
                String[] p = line.split(" ", 4);
                StringBuilder sb = types.computeIfAbsent(p[1], k -> new StringBuilder());
                if (p[0].equals("int[]"))
                    sb.append("    public static int[] ").append(p[2]).append(" = ").append(p[3]).append(";\n");
                else
                    sb.append("    public static int ").append(p[2]).append(" = ").append(p[3]).append(";\n");
            }
            StringBuilder out = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            out.append("}\n");
            Path f = Path.of(args[2], dir, "R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, out);
        }
    }
}
