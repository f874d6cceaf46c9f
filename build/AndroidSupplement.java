import java.io.File;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;

/**
 * Writes a small resource package named "android" with the attrs and colours of API 31-35 that the AARs use and
 * that Debian's framework-res (API 29) lacks, at their real ids read from android-all's android.R.
 * Args: <android-all jar> <output folder> <file of framework-res names, e.g. android:attr/x>
 */
public class AndroidSupplement {

    public static void main(String[] args) throws Exception {
        ClassLoader cl = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, null);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder val = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        java.util.Set<String> have = new java.util.HashSet<>(Files.readAllLines(Path.of(args[2])));
        for (Field f : cl.loadClass("android.R$attr").getFields()) {
            int id = f.getInt(null);
            if ((id >>> 16) != 0x0101 || have.contains("android:attr/" + f.getName())) continue;
            pub.append(String.format("  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>%n", f.getName(), id));
            val.append(String.format("  <attr name=\"%s\" format=\"%s\"/>%n", f.getName(), f.getName().equals("lStar") ? "float" : "reference|color|dimension|boolean|integer|float|string|enum|flags"));
        }
        for (Field f : cl.loadClass("android.R$color").getFields()) {
            int id = f.getInt(null);
            if ((id >>> 16) != 0x0106 || have.contains("android:color/" + f.getName())) continue;
            pub.append(String.format("  <public type=\"color\" name=\"%s\" id=\"0x%08x\"/>%n", f.getName(), id));
            // A plain grey ramp by shade number: the real system palette is the device's.
            String name = f.getName();
            int shade = 500;
            String[] parts = name.split("_");
            try { shade = Integer.parseInt(parts[parts.length - 1]); } catch (NumberFormatException e) { }
            int g = Math.max(0, Math.min(255, 255 - shade * 255 / 1000));
            val.append(String.format("  <color name=\"%s\">#ff%02x%02x%02x</color>%n", name, g, g, g));
        }
        pub.append("</resources>\n");
        val.append("</resources>\n");
        Path out = Path.of(args[1]);
        Files.createDirectories(out.resolve("res/values"));
        Files.writeString(out.resolve("res/values/public.xml"), pub);
        Files.writeString(out.resolve("res/values/values.xml"), val);
        Files.writeString(out.resolve("AndroidManifest.xml"),
            "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    }
}
